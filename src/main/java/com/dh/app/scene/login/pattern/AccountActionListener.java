/*
 * Callbacks from the account list rows: add an account, select one, or remove one.
 */
package com.dh.app.scene.login.pattern;

public interface AccountActionListener {
    void onAddAccount();
    void onAccountSelected(int position, PatternLockAccountItem item);
    void onAccountRemove(int position, PatternLockAccountItem item);
}
