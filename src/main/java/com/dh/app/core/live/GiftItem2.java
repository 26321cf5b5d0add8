/*
 * Wraps a GiftInfo with display text in which every %s is replaced by the gift id, or empty text
 * when none is given; getCount returns that id, which LiveBetController.sendGift sends as the bet
 * type.
 */
package com.dh.app.core.live;

import com.dh.app.core.socket.command.GiftInfo;

public class GiftItem2
{
    private GiftInfo gift;
    private String text = "";

    GiftItem2(GiftInfo gift, final String apiText)
    {
        this.gift = gift;

        //文本中的%s替换为礼物id
        if (apiText != null)
        {
            this.text = apiText.replace("%s", String.valueOf(gift.giftId));
        }
    }

    public int getCount()
    {
        return gift.giftId;
    }

    public long getPrice()
    {
        return gift.price;
    }

    public String getText()
    {
        return text;
    }

    @Override
    public String toString()
    {
        return getCount() + " " + getPrice() + " " + getText();
    }
}
