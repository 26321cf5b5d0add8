/*
 * Wraps one XmppMessage body that is given at construction and returned by getBody. The class
 * declares a type parameter named GiftMessage.
 */
package com.dh.app.core.holder.message;

public class GiftMessageHolder<GiftMessage> {
    private com.dh.app.core.xmpp.model.XmppMessage body;

    public GiftMessageHolder(com.dh.app.core.xmpp.model.XmppMessage body) {
        this.body = body;
    }

    public com.dh.app.core.xmpp.model.XmppMessage getBody() {
        return this.body;
    }
}
