/*
 * Parses one chat stanza from an XML string, in the constructor, into a chat line (GroupMessage),
 * a tip (GiftMessage) or a removal mark. A single pull-parser pass walks the start tags. The
 * message element stores the sender, id, type and self flag in fields. Later body or tips elements
 * reuse those fields, so the message element must come before them in the stanza. mMsg and mGift
 * record which protected payload was built, and the getters only read state fixed by the
 * constructor.
 */
package com.dh.app.core.chat;

import android.util.Log;

import com.dh.app.core.chat.model.GiftMessage;
import com.dh.app.core.chat.model.GroupMessage;
import com.dh.app.core.utils.GameUtils;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ChatMessageXml {

    /**
     * Log tag taken from the runtime class name, so a subclass logs under its own name.
     */
    private String TAG = getClass().getSimpleName();
    private String mId;
    private String mFrom;
    private boolean mRemove = false;
    private boolean mIsSelf = false;
    private String mType;

    /**
     * Set only when a body element is parsed; it tells callers that groupMessage holds a chat
     * line.
     */
    protected boolean mMsg = false;
    /**
     * Set only when a tips element is parsed; it tells callers that giftMsg holds a tip.
     */
    protected boolean mGift = false;
    protected GroupMessage groupMessage;
    protected GiftMessage giftMsg;

    public ChatMessageXml(String xml, String jid, String grpId, String domainName)
            throws XmlPullParserException, IOException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser xpp = factory.newPullParser();
        xpp.setInput(new StringReader(xml.toString()));
        int eventType = xpp.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                String tagName = xpp.getName();
                if (tagName.equalsIgnoreCase("message")) {
                    mFrom = xpp.getAttributeValue("", "from");

                    // senders marked with __1024 are operators
                    if (mFrom.contains("__1024")){
                        mType = "Operator";
                    }else {
                        Log.d(TAG, "1 mFrom = " + mFrom + " grpID = " + grpId + " domainName = " + domainName);
                        if (mFrom.contains(grpId)) {
                            mFrom = mFrom.replace(grpId + "/", "");
                            Log.d(TAG, "2 mFrom = " + mFrom + " grpID = " + grpId + " domainName = " + domainName);
                            if (mFrom.contains(domainName)) {
                                mFrom = mFrom.replace("@" + domainName, "");
                                Log.d(TAG, "3 mFrom = " + mFrom + " grpID = " + grpId + " domainName = " + domainName);
                            }
                        }
                        mFrom = mFrom.trim();
                        if (mFrom.contains("$")) {
                            // The "$" is escaped because split takes a regex; everything from the
                            // first "$" on is dropped.
                            mFrom = mFrom.split("\\$")[0];
                        }
                        Log.d(TAG, "4 mFrom = " + mFrom + " grpID = " + grpId + " domainName = " + domainName);
                        // Only jid is lowercased, so a sender with upper-case letters never counts
                        // as self.
                        if (mFrom.equals(jid.toLowerCase())){
                            mIsSelf = true;
                            Log.d(TAG, "mIsSelf = " + mIsSelf);
                        }

                        // Runs after the self check, because the renamed value would no longer
                        // compare equal to jid.
                        mFrom = GameUtils.GetPrivacyPlayerName(mFrom);
                        Log.d(TAG, "mFrom = " + mFrom + " userJID = " + jid);
                        mType = "Dealer";
                    }
                    // Read for operators and dealers alike; body and tips elements later in the
                    // stanza pick this id up.
                    mId = xpp.getAttributeValue("", "id");
                } else if (tagName.equalsIgnoreCase("body")) {
                    // nextText reads the body's text. Sender, id, type and self flag come from the
                    // earlier message element, or stay null/false when there was none.
                    groupMessage = new GroupMessage(
                            mFrom, xpp.nextText(), mId, mType, mIsSelf
                    );
                    mMsg = true;
                } else if (tagName.equalsIgnoreCase("remove")) {
                    // A remove element replaces mId with its own id attribute, so getId returns
                    // the id of the message to remove.
                    mRemove =true;
                    mId = xpp.getAttributeValue("", "id");
                } else if (tagName.equalsIgnoreCase("tips")) {
                    String jIdTemp = xpp.getAttributeValue("", "playerName");

                    if (jIdTemp.contains("@")) {
                        jIdTemp = jIdTemp.split("@")[0];
                    }
                    if (jIdTemp.equals(jid.toLowerCase())){
                        // mIsSelf is shared with the message branch and is only ever set to true,
                        // so a self sender on the message element also marks the gift as self.
                        mIsSelf = true;
                    }
                    Log.d(TAG, "xmpp gift userJID = " + jid + " playerName = " + jIdTemp + " isSelf = " + mIsSelf);

                    jIdTemp = GameUtils.GetPrivacyPlayerName(jIdTemp);
                    // msgId is the id from the message or remove element parsed earlier. The
                    // amount, currency and gift id stay as raw attribute strings and are null when
                    // absent.
                    giftMsg = new GiftMessage(
                            jIdTemp,
                            mId,
                            xpp.getAttributeValue("", "tipsAmount"),
                            xpp.getAttributeValue("", "currencyType"),
                            xpp.getAttributeValue("", "tipsAmountInCNY"),
                            xpp.getAttributeValue("", "giftID"),
                            mIsSelf
                    );
                    mGift = true;
                }
            }
            eventType = xpp.next();
        }
    }

    public String getId() {
        return mId;
    }

    public boolean isRemove() {
        return mRemove;
    }

    @Override
    public String toString() {
        return mId+" "+mFrom+ "  "+mRemove;
    }

    public boolean isSelf() {
        return mIsSelf;
    }
}
