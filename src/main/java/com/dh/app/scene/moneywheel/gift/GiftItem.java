package com.dh.app.scene.moneywheel.gift;

import com.dh.app.base.recyclerview.SuperModel;
import com.dh.app.core.live.GiftItem2;
import com.dh.app.util.MoneyFormatter;

/**
 * Model for one gift cell. It holds an image given either as a drawable id or as a URL, the amount
 * text shown under the image, and the selection flag that the dialog rewrites on each tap.
 */
public class GiftItem extends SuperModel {
    private String giftImageUrl = "";
    /**
     * -1 means no drawable; GiftAdapter uses the drawable only when the id is above zero.
     */
    private int giftDrawableId = -1;
    private String giftAmountString = "";
    private boolean isSelected = false;
    private GiftItem2 gift;
    public GiftItem(int giftDrawableId, String giftAmountString) {
        this.giftDrawableId = giftDrawableId;
        this.giftAmountString = giftAmountString;
    }

    public GiftItem(String giftImageUrl, String giftAmountString) {
        this.giftImageUrl = giftImageUrl;
        this.giftAmountString = giftAmountString;
    }

    public GiftItem(GiftItem2 gift) {
        this.gift=gift;
        // The price is formatted with digit grouping for display, and the gift's text value is
        // used as the image URL.
        this.giftAmountString = MoneyFormatter.formatWithGrouping(gift.getPrice(), false);
        this.giftImageUrl = gift.getText();
    }

    public int getDrawableId() {
        return giftDrawableId;
    }

    public String getAmountText() {
        // Returns an empty string for null, so that callers such as GiftAdapter can trim the
        // result without a null check.
        return giftAmountString == null ? "" : giftAmountString;
    }

    public String getImageUrl() {
        return giftImageUrl == null ? "" : giftImageUrl;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public GiftItem2 getGift() {
        return gift;
    }
}
