/*
 * Parses one serialised XMPP message stanza with a namespace-aware pull parser, doing all its work
 * in the constructor. The message element sets the sender, id and a type of "Operator" or
 * "Dealer". A later body element builds a GroupMessage from these, a remove element marks the
 * stanza as a removal of the given id, and a tips element builds an XmppMessage for a gift. The
 * sender is compared with the lower-cased nickname to mark the client's own messages, and
 * displayed names pass through AppUtils.maskEmail.
 */
package com.dh.app.core.chat;

import com.dh.app.core.chat.model.GroupMessage;
import com.dh.app.core.xmpp.model.XmppMessage;
import com.dh.app.core.executor.AppUtils;
import com.dh.app.core.executor.Logger;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmppStanzaParser {
    private String TAG = getClass().getSimpleName();
    private boolean self = false;
    private String from;
    private String id;
    private String type;
    private boolean removed = false;
    protected boolean hasMessage = false;
    protected boolean hasTips = false;
    protected GroupMessage message;
    protected XmppMessage tips;

    /**
     * Fields set by earlier elements feed later ones, so the message element must come before body
     * and tips for from, id and type to be filled; grpId and grdDomain are stripped from the from
     * attribute.
     */
    public XmppStanzaParser(String xml, String nickName, String grpId, String grdDomain) throws IOException, XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(new StringReader(xml.toString()));

        int eventType = parser.getEventType();
        String name = null;

        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    name = parser.getName();
                    if (name.equalsIgnoreCase("message")) {
                        from = parser.getAttributeValue("", "from");
                        // A sender containing "__1024" is labelled Operator; its name is not
                        // stripped or masked, and it is never checked for self.
                        if (from.contains("__1024")) {
                            type = "Operator";
                        } else {
                            Logger.i(TAG, "1 mFrom = " + from + " grpID = " + grpId + " domainName = " + grdDomain);
                            // Worked example: from "room@conf/abc$1" with grpId "room@conf"
                            // becomes "abc$1" after removing "room@conf/"; with no "@domain"
                            // present, the split at "$" gives "abc", which is then compared with
                            // the nickname.
                            if (from.contains(grpId)) {
                                from = from.replace(grpId + "/", "");
                                Logger.i(TAG, "2 mFrom = " + from + " grpID = " + grpId + " domainName = " + grdDomain);
                                if (from.contains(grdDomain)) {
                                    from = from.replace("@" + grdDomain, "");
                                    Logger.i(TAG, "3 mFrom = " + from + " grpID = " + grpId + " domainName = " + grdDomain);
                                }
                            }
                            from.trim();

                            if (from.contains("$")) {
                                from = from.split("\\$")[0];
                            }
                            Logger.i(TAG, "4 mFrom = " + from + " grpID = " + grpId + " domainName = " + grdDomain);

                            // Compared before masking, on the bare name.
                            if (from.equals(nickName.toLowerCase())) {
                                self = true;
                                Logger.i(TAG, "mIsSelf = " + self);
                            }
                            from = AppUtils.maskEmail(from);
                            Logger.i(TAG, "mFrom = " + from + " userJID = " + nickName);
                            type = "Dealer";
                        }
                        id = parser.getAttributeValue("", "id");
                    } else if (name.equalsIgnoreCase("body")) {
                        // nextText reads the body's text and moves the parser to the body's end
                        // tag.
                        message = new GroupMessage(from, parser.nextText(), id, type, self);
                        hasMessage = true;
                    } else if (name.equalsIgnoreCase("remove")) {
                        removed = true;
                        // The remove element's id replaces the message id, and processMessage
                        // posts it as MessagePayload.
                        id = parser.getAttributeValue("", "id");
                    } else if (name.equalsIgnoreCase("tips")) {
                        String playerName = parser.getAttributeValue("", "playerName");
                        // Cut at the first "@", for example "abc@host" to "abc", before the self
                        // check.
                        if (playerName.contains("@")) {
                            playerName = playerName.split("@")[0];
                        }
                        if (playerName.equals(nickName.toLowerCase())) {
                            self = true;
                        }
                        Logger.i(TAG, "xmpp gift userJID = " + nickName + " playerName = " + playerName + " isSelf = " + self);


                        String playerNameMasked = AppUtils.maskEmail(playerName);
                        // The gift reuses the message element's id; amounts and ids stay as
                        // attribute strings, and an absent attribute gives null.
                        tips = new XmppMessage(playerNameMasked, id,
                                parser.getAttributeValue("", "tipsAmount"),
                                parser.getAttributeValue("", "currencyType"),
                                parser.getAttributeValue("", "tipsAmountInCNY"),
                                parser.getAttributeValue("", "giftID"),
                                self);
                        hasTips = true;
                    }
                    break;
                case XmlPullParser.END_TAG:
                    break;
            }
            eventType = parser.next();
        }
    }

    public String getId() {
        return id;
    }

    public boolean isRemoved() {
        return removed;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Joins id, sender and the removed flag for the log lines in XmppChatClient.
        sb.append(id).append(" ").append(from).append("  ").append(removed);
        return sb.toString();
    }
}
