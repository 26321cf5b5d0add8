/*
 * Parses one XMPP presence stanza entirely in the constructor and exposes what it found through
 * getters. A pull parser walks every start tag. A presence tag records the id, from and to
 * attributes, and an item tag normalises from and compares it with the given jid to pick up the
 * role. A reason tag reads a JSON systemCode, and an error tag with code 503 marks the target
 * busy. Because item reuses from, a presence tag must come before any item tag.
 */
package com.dh.app.core.chat;

import com.dh.app.core.executor.Logger;

import java.io.IOException;
import java.io.StringReader;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmppPresenceParser {
    private final String tag = this.getClass().getSimpleName();

    private String presenceId;

    public String getRole() {
        return role;
    }

    private String role;
    /**
     * Stays 0 when no reason tag arrives, when its text is "{}", or when the JSON lacks a readable
     * systemCode.
     */
    private int systemCode = 0;

    public int getSystemCode() {
        return systemCode;
    }

    private String from;

    private String to;

    public boolean isItemMatched() {
        return itemMatched;
    }

    private  Boolean itemMatched = false;

    private  Boolean busy  = false;

    public boolean isBusy() {
        return busy;
    }

    public XmppPresenceParser(String message, String jid, String hostName, String xmppServer) throws IOException, XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        // With namespaces on, getName returns local names without prefixes, and unprefixed
        // attributes are read with the empty namespace.
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(new StringReader(message.toString()));

        for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    String tagName = parser.getName();
                    if (tagName.equalsIgnoreCase("presence")) {
                        presenceId = parser.getAttributeValue("", "id");
                        from = parser.getAttributeValue("", "from");
                        to = parser.getAttributeValue("", "to");
                        Logger.debug(tag, "xmpp mFrom = " + from);
                    } else if (tagName.equalsIgnoreCase("item")) {
                        // Normalisation strips hostName plus a slash, then @ plus xmppServer, then
                        // everything from $. With hostName h and xmppServer s, "h/user1@s$7"
                        // becomes "user1@s$7", then "user1$7", then "user1".
                        if (from.contains(hostName)) {
                            from = from.replace(hostName + "/", "");
                            if(from.contains(xmppServer)) {
                                from = from.replace("@"+xmppServer, "");
                            }
                        }

                        if(from.contains("$")){
                            from = from.split("\\$")[0];
                        }

                        // Only the jid is lowercased, so a from value with capitals never matches,
                        // and each matching item overwrites role.
                        if(from.equals(jid.toLowerCase())) {
                            Logger.debug(tag, "xmpp item mFrom = " + from + " jid = " + jid);
                            role = parser.getAttributeValue("", "role");
                            itemMatched = true;
                            Logger.debug(tag, "xmpp item role = " + role);
                        }

                    } else if (tagName.equalsIgnoreCase("reason")) {
                        // nextText consumes the element's text. Invalid JSON or a missing key is
                        // logged and leaves the code unchanged, while later reason tags overwrite
                        // earlier ones.
                        String jsonString = parser.nextText();
                        if(!jsonString.equals("{}")) {
                            JSONObject jsonObject = null;
                            int systemCode;
                            try {
                                jsonObject = new JSONObject(jsonString);
                                systemCode = jsonObject.getInt("systemCode");
                                Logger.debug(tag, "xmpp reason systemCode = " + systemCode);
                                this.systemCode = systemCode;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (tagName.equalsIgnoreCase("error")) {
                        String code = parser.getAttributeValue("", "code");

                        // The constant is compared first, so a missing code attribute gives false
                        // rather than an exception.
                        if("503".equalsIgnoreCase(code)) {
                            busy = true;
                        }
                    } else {
                        Logger.debug(tag, "xmpp other item = "+tagName);
                    }

                    break;
                case XmlPullParser.END_TAG:

                    break;
                default:
                    break;
            }
        }
    }

}
