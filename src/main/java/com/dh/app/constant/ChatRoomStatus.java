/*
 * Eight states a chat room can be in, from connecting to trial account.
 */
package com.dh.app.constant;

public enum ChatRoomStatus {
    CONNECTING,
    DISABLE,
    DISCONNECTED,
    BET_BEFORE_CHAT,
    CAN_CHAT,
    BLOCKED_BY_ADMIN,
    ROOM_FULL,
    TRIAL_ACCOUNT
}
