/*
 * Callbacks from PatternLockAccountAdapter for removing, selecting or adding an account.
 */
package com.dh.app.scene.login.pattern;

public interface PatternLockAccountAdapterAction {
    void removeAccountAction(int position, PatternLockAccountItem patternLockAccountItem);

    void selectAccountAction(int position, PatternLockAccountItem patternLockAccountItem);

    void scanToAddActionAction();
}
