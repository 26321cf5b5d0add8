package com.dh.app.core.holder.message;

import com.dh.app.core.xmpp.model.ChatMessage;

public class GroupMessageHolder<GroupMessage> {
    private ChatMessage body;

    public GroupMessageHolder(ChatMessage body) {
        this.body = body;
    }

    public ChatMessage getBody() {
        return this.body;
    }
}
