/*
 * Event carrying notice content as a list of strings, stored and returned by reference.
 */
package com.dh.app.core.event;

import java.util.ArrayList;

public class NoticeUpdateEvent {

    private ArrayList<String> mContent;

    public NoticeUpdateEvent(ArrayList<String> content) {
        mContent = content;
    }

    public ArrayList<String> getContent() {
        return mContent;
    }

}
