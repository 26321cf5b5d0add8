/*
 * Holds seven message values set once in the constructor. Only id, value and enabled have getters,
 * and the other fields are package-private, so code outside this package cannot read them. enabled
 * is a boxed Boolean and may be null.
 */
package com.dh.app.core.xmpp.model;

public class XmppMessage {
    public XmppMessage(String id, String name, String title, String type, String status, String value, Boolean enabled) {
        this.id = id;
        this.name = name;
        this.title = title;
        this.type = type;
        this.status = status;
        this.value = value;
        this.enabled = enabled;
    }

    String id;
    String name;
    String title;
    String type;
    String status;
    String value;
    Boolean enabled;

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public Boolean getEnabled() {
        return enabled;
    }
}
