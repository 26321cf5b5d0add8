/*
 * Wraps one chat GroupMessage body. The class's type parameter is also named GroupMessage and
 * would shadow the simple name, so the field uses the model class's full name.
 */
package com.dh.app.core.holder.message;

public class GroupMessageHolder<GroupMessage> {
    private com.dh.app.core.chat.model.GroupMessage body;

    public GroupMessageHolder(com.dh.app.core.chat.model.GroupMessage body) {
        this.body = body;
    }

    public com.dh.app.core.chat.model.GroupMessage getBody() {
        return this.body;
    }
}
