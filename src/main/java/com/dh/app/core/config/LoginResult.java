/*
 * Parses a login response XML string, entirely inside the constructor, into the status and session
 * values that the getters expose afterwards. isValidResult then checks the parsed status code.
 */
package com.dh.app.core.config;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class LoginResult {
    private String mStatusCode;
    private String mDisplayName;
    private String mVerificationCode;
    private String mStatusMsg;
    private String mLobbyId;

    /**
     * Walks the pull-parser events up to END_DOCUMENT. With namespace awareness on, getName
     * returns the local name, so a prefixed tag still matches its case-insensitive comparison. A
     * tag that appears twice keeps its last text, and a tag that never appears leaves its field
     * null.
     */
    public LoginResult(String xmlString) throws IOException, XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser xpp = factory.newPullParser();
        xpp.setInput(new StringReader(xmlString.toString()));
        int eventType = xpp.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    String value = xpp.getName();
                    if(value.equalsIgnoreCase("StatusCode")) {
                        // nextText reads the element's text and leaves the parser on its END_TAG.
                        // It throws XmlPullParserException if the element contains child elements.
                        mStatusCode = xpp.nextText();
                    }else if(value.equalsIgnoreCase("VerificationCode")) {
                        mVerificationCode = xpp.nextText();
                    }else if(value.equalsIgnoreCase("StatusMsg")) {
                        mStatusMsg = xpp.nextText();
                    }else if(value.equalsIgnoreCase("LobbyID")) {
                        mLobbyId = xpp.nextText();
                    }else if(value.equalsIgnoreCase("DisplayName")) {
                        mDisplayName = xpp.nextText();
                    }
                    break;
            }
            // Advancing here steps past the END_TAG that nextText left current, or past any other
            // event, so the loop keeps progressing.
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

    /**
     * Only the exact string "1" counts as valid. If no StatusCode tag was parsed, mStatusCode is
     * null and this call throws NullPointerException.
     */
    public boolean isValidResult() {
        if (mStatusCode.equals("1")) {
            return true;
        } else {
            return false;
        }
    }
}
