/*
 * Holds one chat entry received from the server: either a group message with its emoji-rendered
 * text and a local system string id, or a gift message. Each constructor sets only one of the two,
 * and ChatRoomFragment.refreshChatList checks getGroupMessage first before falling back to
 * getGiftMessage.
 */
package com.dh.app.scene.moneywheel.chatroom;

import android.text.Spanned;

import com.dh.app.base.recyclerview.SuperModel;

/**
 * to record all chat information received from server
 */
public class ChatServerObjectItem extends SuperModel {
    public ChatServerObjectItem(com.dh.app.core.chat.model.GroupMessage groupMessage, Spanned message, int localSystemMessageContentStringId) {
        this.groupMessage = groupMessage;
        this.message = message;
        this.localSystemMessageContentStringId = localSystemMessageContentStringId;
    }

    public ChatServerObjectItem(com.dh.app.core.xmpp.model.XmppMessage giftMessage) {
        this.giftMessage = giftMessage;
    }

    public int getLocalSystemMessageContentStringId() {
        return localSystemMessageContentStringId;
    }

    public com.dh.app.core.xmpp.model.XmppMessage getGiftMessage() {
        return giftMessage;
    }

    public com.dh.app.core.chat.model.GroupMessage getGroupMessage() {
        return groupMessage;
    }

    public Spanned getMessage() {
        return message;
    }

    private com.dh.app.core.chat.model.GroupMessage groupMessage;
    private com.dh.app.core.xmpp.model.XmppMessage giftMessage = null;
    private Spanned message;  /** Message with emoji symbol in it */
    /**
     * -1 means no local system string; entries built from a gift keep this value.
     */
    private int localSystemMessageContentStringId = -1;
}
