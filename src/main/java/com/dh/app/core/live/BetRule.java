/*
 * Placeholder type with only a no-argument constructor and no state.
 */
package com.dh.app.core.live;

public class BetRule {

    public BetRule() {
        ;
    }

}
