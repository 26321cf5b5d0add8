/*
 * Holds a chat row's id, display name, rendered message and system text string id, with the same
 * null handling as BorderChatMessageItem but a stricter operator check.
 */
package com.dh.app.scene.moneywheel.chatroom;

import android.text.Spanned;

import com.dh.app.base.recyclerview.SuperModel;
import com.dh.app.constant.EmojiAssets;

public class ChatMessageItem extends SuperModel {
    
    private String id = "";
    private String userName = "";
    private Spanned message = null;
    private int localSystemMessageContentStringId = -1;
    
    public ChatMessageItem(String id, String userName, Spanned willAddMessage,
            int localSystemMessageContentStringId) {
        this.id = id;
        this.userName = userName;
        message = willAddMessage;
        this.localSystemMessageContentStringId = localSystemMessageContentStringId;
    }
    
    public int getLocalSystemMessageContentStringId() {
        return localSystemMessageContentStringId;
    }
    
    /**
     * Requires both that the id equals EmojiAssets.lastIndex as a string and that the trimmed name
     * is empty. An id match with the name "Me" gives false, while a name of "  " passes.
     */
    public boolean isOperatorMessage() {
        if (id == null) {
            return false;
        }
        if (userName == null) {
            return false;
        }
        return id.equalsIgnoreCase(String.valueOf(EmojiAssets.lastIndex)) == true
                && userName.trim().equalsIgnoreCase("") == true;
    }
    
    public boolean isFromUser(String userName) {
        if (userName == null) {
            return false;
        }
        if (id == null) {
            return false;
        }
        // Matches on the id, ignoring case; the argument is compared with the id, not with the
        // stored name.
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
