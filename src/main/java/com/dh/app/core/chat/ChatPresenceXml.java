/*
 * Parses one presence stanza from an XML string, in the constructor, into three results. These are
 * whether the current user's role changed (and the new role), whether the room is full, and a
 * numeric system reason code. The presence element stores from, id and to. A later item element
 * strips the sender down to a bare name and compares it with jid, so presence must come first. The
 * reason element carries JSON, and an error element with code "503" marks the room as full.
 */
package com.dh.app.core.chat;

import android.util.Log;

import java.io.IOException;
import java.io.StringReader;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ChatPresenceXml {

    private final String TAG = getClass().getSimpleName();
    private String mFrom;
    private String mId;
    private String mTo;
    /**
     * Boxed Booleans that start at false, so the primitive getters unbox them without hitting
     * null.
     */
    private Boolean mRoleChanged = false;
    private Boolean mRoomFull = false;
    private String mRole;
    /**
     * Stays 0 unless a reason element yields a systemCode.
     */
    private int mReason = 0;

    /**
     * Reason exists in presence xml with jsonstring like {"systemCode":4}
     */
    public ChatPresenceXml(String xml, String jid, String grpId, String domainName)
            throws XmlPullParserException, IOException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser xpp = factory.newPullParser();
        xpp.setInput(new StringReader(xml.toString()));
        int eventType = xpp.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                String tagName = xpp.getName();
                if (tagName.equalsIgnoreCase("presence")) {
                    mId = xpp.getAttributeValue("", "id");
                    mFrom = xpp.getAttributeValue("", "from");
                    mTo = xpp.getAttributeValue("", "to");
                    Log.d(TAG, "xmpp mFrom = " + mFrom);
                } else if (tagName.equalsIgnoreCase("item")) {
                    if (mFrom.contains(grpId)) {
                        mFrom = mFrom.replace(grpId + "/", "");
                        if (mFrom.contains(domainName)) {
                            mFrom = mFrom.replace("@" + domainName, "");
                        }
                    }

                    if (mFrom.contains("$")) {
                        mFrom = mFrom.split("\\$")[0];
                    }
                    // Only jid is lowercased. The role is read only when the item refers to the
                    // current user; otherwise mRole stays null and mRoleChanged stays false.
                    if (mFrom.equals(jid.toLowerCase())){
                        Log.d(TAG, "xmpp item mFrom = " + mFrom + " jid = " + jid);
                        mRole = xpp.getAttributeValue("", "role");
                        mRoleChanged = true;
                        Log.d(TAG, "xmpp item role = " + mRole);
                    }
                } else if (tagName.equalsIgnoreCase("reason")){
                    String reason = xpp.nextText();
                    // The literal "{}" is skipped, leaving the reason at 0. For {"systemCode":4}
                    // the reason becomes 4. Malformed JSON or a missing systemCode raises
                    // JSONException, which is caught, so the reason keeps its previous value.
                    if (!reason.equals("{}")){
                        JSONObject jObject;
                        try {
                            jObject = new JSONObject(reason);
                            int code = jObject.getInt("systemCode");
                            Log.d(TAG, "xmpp reason systemCode = " + code);
                            mReason = code;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (tagName.equalsIgnoreCase("error")){
                    String errCode = xpp.getAttributeValue("","code");
                    // The code attribute is compared as a string; a missing code is not a full room.
                    if ("503".equalsIgnoreCase(errCode)){
                        mRoomFull = true;
                    }
                } else {
                    // Any other tag is only logged and has no effect on the result.
                    Log.d(TAG, "xmpp other item = " + tagName);
                }
            }
            eventType = xpp.next();
        }
    }

    public boolean isRoleChanged(){
        return mRoleChanged;
    }

    public boolean isRoomFull() {
        return mRoomFull;
    }

    public String getRole(){
        return mRole;
    }

    public int getReason(){
        return mReason;
    }

}
