/*
 * Parses a status XML response into five text values: status code, verification code, status
 * message, lobby id and display name. Element names are matched case-insensitively at any depth
 * during one pull-parser pass. When an element repeats, the last one wins, and a missing element
 * leaves its field null. isValidResult treats the status code "1" as success.
 */
package com.dh.app.core.config;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class MliResponse {

    private String mStatusCode;
    private String mVerificationCode;
    private String mStatusMsg;
    private String mLobbyId;

    private String mDisplayName;

    public MliResponse(String xml)
            throws XmlPullParserException, IOException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser xpp = factory.newPullParser();
        xpp.setInput(new StringReader(xml.toString()));
        int eventType = xpp.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                String tagName = xpp.getName();
                if (tagName.equalsIgnoreCase("StatusCode")) {
                    // nextText requires text-only content; a child element inside StatusCode makes
                    // it throw XmlPullParserException.
                    mStatusCode = xpp.nextText();
                } else if (tagName.equalsIgnoreCase("VerificationCode")) {
                    mVerificationCode = xpp.nextText();
                } else if (tagName.equalsIgnoreCase("StatusMsg")) {
                    mStatusMsg = xpp.nextText();
                } else if (tagName.equalsIgnoreCase("LobbyID")) {
                    mLobbyId = xpp.nextText();
                } else if (tagName.equalsIgnoreCase("DisplayName")) {
                    mDisplayName = xpp.nextText();
                }
            }
            eventType = xpp.next();
        }
    }

    public String getStatusCode() {
        return mStatusCode;
    }

    public String getVerificationCode() {
        return mVerificationCode;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public String getStatusMsg() {
        return mStatusMsg;
    }

    public String getLobbyId() {
        return mLobbyId;
    }

    public boolean isValidResult(){
        // Exact comparison, so " 1" or "01" count as not valid.
        return mStatusCode.equals("1");
    }

}
