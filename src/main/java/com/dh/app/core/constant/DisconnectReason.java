/*
 * Enumerates the reasons a connection can end, from a normal close to account locks.
 */
package com.dh.app.core.constant;

public enum DisconnectReason {
    Normal,
    HeartBeatTimeout,
    DuplicateLogin,
    AccountLocked
}
