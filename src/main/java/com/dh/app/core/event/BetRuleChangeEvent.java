/*
 * Event carrying the selected bet rule command, which the getter returns unchanged.
 */
package com.dh.app.core.event;

import com.dh.app.core.socket.command.CMDBetRule;

public class BetRuleChangeEvent {

    private CMDBetRule mSelectedBetRule;

    public BetRuleChangeEvent(CMDBetRule rule) {
        mSelectedBetRule = rule;
    }

    public CMDBetRule getSelectedBetRule() {
        return mSelectedBetRule;
    }

}
