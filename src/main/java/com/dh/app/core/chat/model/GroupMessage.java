/*
 * Holds one chat line that ChatMessageXml builds from a body element. It keeps the displayed
 * sender, the text, the message id, the sender type ("Operator" or "Dealer" there) and whether the
 * current user sent it. The fields are set once and have no setters.
 */
package com.dh.app.core.chat.model;

public class GroupMessage {

    String from;
    String msg;
    String msgId;
    String type;
    Boolean isSelf;

    public GroupMessage(String from, String msg, String id, String type, Boolean isSelf) {
        this.from = from;
        this.msg = msg;
        this.msgId = id;
        this.type = type;
        this.isSelf = isSelf;
    }

    public String getFrom() {
        return from;
    }

    public String getMsg() {
        return msg;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getType() {
        return type;
    }

    public Boolean getSelf() {
        return isSelf;
    }
}
