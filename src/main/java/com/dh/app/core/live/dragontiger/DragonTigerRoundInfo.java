/*
 * Holds the two cards of one round; a card not yet dealt is null and scores 0.
 */
package com.dh.app.core.live.dragontiger;

import com.dh.app.core.live.Poker;

public class DragonTigerRoundInfo {

    public Poker mDragonCard;

    public Poker mTigerCard;

    public void clear() {
        mDragonCard = null;
        mTigerCard = null;
    }

    public int getDragonPoint() {
        return (null != mDragonCard) ? mDragonCard.getNum() : 0;
    }

    public int getTigerPoint() {
        return (null != mTigerCard) ? mTigerCard.getNum() : 0;
    }

    /**
     * The win point is the higher of the two points, for example 11 from dragon 11 against tiger
     * 3.
     */
    public int getWinPoint() {
        return Math.max(getDragonPoint(), getTigerPoint());
    }

    @Override
    public String toString() {
        // Gives "D:<id> T:" when only the dragon card is dealt, using the raw card ids.
        String info = "";
        info += "D:";
        info += mDragonCard != null ? mDragonCard.id : "";
        info += " ";
        info += "T:";
        info += mTigerCard != null ? mTigerCard.id : "";
        return info;
    }
}
