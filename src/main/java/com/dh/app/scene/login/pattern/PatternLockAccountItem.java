package com.dh.app.scene.login.pattern;

import com.dh.app.base.recyclerview.SuperModel;

/**
 * One saved pattern-lock account: the account used to log in and the name shown for it. The list
 * is stored as JSON under "pattern_lock_account_list".
 */
public class PatternLockAccountItem extends SuperModel {

    private String accountName;
    private String account;

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public boolean isSameAccount(PatternLockAccountItem other) {
        return account != null && account.equals(other.account);
    }
}
