/*
 * Lists permission flags covering password changes, pattern login, gifting and chat display.
 */
package com.dh.app.core.constant;

public enum GamePermission {
    ChangePassword,
    PatternLogin,
    SendGift,
    ShowDisabledGiftButton,
    Chat,
    ShowOtherChatMsg
}
