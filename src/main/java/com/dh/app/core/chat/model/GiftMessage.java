/*
 * Holds one tip event that ChatMessageXml builds from a tips element. The amounts, currency and
 * gift id are kept as the raw attribute strings, unparsed, and each may be null. The fields are
 * set once in the constructor and have no setters.
 */
package com.dh.app.core.chat.model;

public class GiftMessage {
    String playerName;
    String msgId;
    String tipsAmount;
    String currencyType;
    String tipsAmountInCNY;
    String giftID;
    /**
     * Boxed, but ChatMessageXml always passes a primitive boolean, so it is never null from that
     * path.
     */
    Boolean isSelf;

    public GiftMessage(String playerName, String msgId, String tipsAmount, String currencyType, String tipsAmountInCNY, String giftID, Boolean isSelf) {
        this.playerName = playerName;
        this.msgId = msgId;
        this.tipsAmount = tipsAmount;
        this.currencyType = currencyType;
        this.tipsAmountInCNY = tipsAmountInCNY;
        this.giftID = giftID;
        this.isSelf = isSelf;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getTipsAmount() {
        return tipsAmount;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public String getTipsAmountInCNY() {
        return tipsAmountInCNY;
    }

    public String getGiftID() {
        return giftID;
    }

    public Boolean getIsSelf() {
        return isSelf;
    }
}
