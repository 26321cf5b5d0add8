/*
 * Callback that receives the dropdown position whose account should be removed.
 */
package com.dh.app.scene.login.pattern;

public interface RemoveAccountAction {
    void removeAccount(int removePosition);
}
