package com.dh.app.core.config;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Reads the notice reply: the text of each element, in document order, is one notice, whatever the
 * element is named. A notice is plain text or a JSON object of language code to text; both are kept
 * as they are. Blank text between tags is skipped.
 */
public class NoticeParser {
    private ArrayList<String> mContent = new ArrayList<>();

    public NoticeParser(String xml) throws XmlPullParserException, IOException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser xpp = factory.newPullParser();
        xpp.setInput(new StringReader(xml));
        int eventType = xpp.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.TEXT && !xpp.isWhitespace()) {
                mContent.add(xpp.getText().trim());
            }
            eventType = xpp.next();
        }
    }

    public ArrayList<String> getContent() {
        return mContent;
    }
}
