/*
 * Pairs a gift command with an image path built from a template.
 */
package com.dh.app.core.live;

import com.dh.app.core.socket.command.CMDGift;

public class GiftInfo {

    private String mImage = "";
    private CMDGift mCmd;

    /**
     * Every %s in the path is replaced by the gift id, so "g/%s.png" with id 7 gives "g/7.png"; a
     * null path keeps the empty string.
     */
    GiftInfo(CMDGift cmd, String imagePath) {
        mCmd = cmd;
        if (imagePath != null) {
            mImage = imagePath.replace("%s", String.valueOf(mCmd.ID));
        }
    }

    public int getId() {
        return mCmd.ID;
    }

    public long getPrice() {
        return mCmd.Price;
    }

    public String getImage() {
        return mImage;
    }

    @Override
    public String toString() {
        return getId() + " " + getPrice() + " " + getImage();
    }

}
