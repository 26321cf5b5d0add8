/*
 * Holds one chat row: the sender id, the display name, the rendered message, and a string resource
 * id for locally generated system text, which defaults to -1. The checks treat a null id or name
 * as no match.
 */
package com.dh.app.scene.moneywheel.chatroom;

import android.text.Spanned;

import com.dh.app.base.recyclerview.SuperModel;
import com.dh.app.constant.EmojiAssets;

public class BorderChatMessageItem extends SuperModel {
    
    private String id = "";
    private String userName = "";
    private Spanned message = null;
    private int localSystemMessageContentStringId = -1;
    
    public BorderChatMessageItem(String id, String userName, Spanned willAddMessage, int localSystemMessageContentStringId) {
        this.id = id;
        this.userName = userName;
        message = willAddMessage;
        this.localSystemMessageContentStringId = localSystemMessageContentStringId;
    }
    
    public int getLocalSystemMessageContentStringId() {
        return localSystemMessageContentStringId;
    }
    
    /**
     * True when the id equals the decimal form of EmojiAssets.lastIndex, ignoring case. The name
     * must be non-null, but its content is not checked, so the welcome row built with an empty
     * name qualifies.
     */
    public boolean isOperatorMessage() {
        if (id == null) {
            return false;
        }
        if (userName == null) {
            return false;
        }
        return id.equalsIgnoreCase(String.valueOf(EmojiAssets.lastIndex));
    }
    
    /**
     * Compares the stored id, not the name, with the given value, ignoring case; removeMessage
     * uses this to find a row by key.
     */
    public boolean isFromUser(String userName) {
        if (userName == null) {
            return false;
        }
        if (id == null) {
            return false;
        }
        return id.equalsIgnoreCase(userName);
    }
    
    public Spanned getMessage() {
        return message;
    }
    
    public String getUserName() {
        if (userName == null) {
            return "";
        }
        return userName;
    }
}
