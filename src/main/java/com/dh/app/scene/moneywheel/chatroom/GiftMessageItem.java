/*
 * Wraps a gift XmppMessage for the chat list, giving its sender name, an icon path looked up by
 * the gift's value in CardResources.cardMap, and a drawable chosen with RandomUtil.
 */
package com.dh.app.scene.moneywheel.chatroom;

import com.dh.app.base.recyclerview.SuperModel;
import com.dh.app.constant.CardResources;
import com.dh.app.sa.R;

/**
 * gift item to show the gift received
 */
public class GiftMessageItem extends SuperModel {
    public GiftMessageItem() {
    }

    public GiftMessageItem(com.dh.app.core.xmpp.model.XmppMessage giftMessage) {
        this.giftMessage = giftMessage;
    }

    /**
     * With no message this gives "Name" followed by RandomUtil.randomInt(10, 1000); otherwise it
     * gives the message id, or "" when that is null.
     */
    public String getSenderName() {
        if (giftMessage == null)
            return "Name" + String.valueOf(com.dh.app.dummy.RandomUtil.randomInt(10, 1000));
        return giftMessage.getId() == null ? "" : giftMessage.getId();
    }

    public String getIconPath() {
        if (giftMessage == null ||
                giftMessage.getValue() == null ||
                !CardResources.cardMap.containsKey(giftMessage.getValue()))
            return "";
        String iconPath = CardResources.cardMap.get(giftMessage.getValue());
        return iconPath;
    }

    /**
     * Takes RandomUtil.randomInt(10, 100) modulo 8 to pick one of eight drawables; for example, 42
     * % 8 = 2 gives heart, and 7 falls through to purse.
     */
    public int getIconResource() {
        int index = com.dh.app.dummy.RandomUtil.randomInt(10, 100) % 8;
        if (index == 0)
            return R.drawable.red_pocket;
        else if (index == 1)
            return R.drawable.flower;
        else if (index == 2)
            return R.drawable.heart;
        else if (index == 3)
            return R.drawable.like;
        else if (index == 4)
            return R.drawable.lip_print;
        else if (index == 5)
            return R.drawable.diamond;
        else if (index == 6)
            return R.drawable.yellowhorse;
        else
            return R.drawable.purse;
    }

    private com.dh.app.core.xmpp.model.XmppMessage giftMessage = null;
}
