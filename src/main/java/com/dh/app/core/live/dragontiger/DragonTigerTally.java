/*
 * Holds the dragon and tiger cards of one round; the count getters read each card's rank and treat
 * a missing card as 0, and toString prints both card values.
 */
package com.dh.app.core.live.dragontiger;

import com.dh.app.core.live.PlayingCard;

public class DragonTigerTally {
    public PlayingCard dragon;
    public PlayingCard tiger;

    public void clear() {
        dragon = null;
        tiger = null;
    }

    public int getDragonCount() {
        return dragon != null ? dragon.getRank() : 0;
    }

    public int getTigerCount() {
        return tiger != null ? tiger.getRank() : 0;
    }

    /**
     * With one card still null its count is 0, so this returns the other side's rank alone.
     */
    public int getMaxCount() {
        return Math.max(getDragonCount(), getTigerCount());
    }

    @Override
    public String toString() {
        // An absent card leaves its slot empty, giving "D: T:" when both are null.
        String str = "";
        str += "D:";
        str += (dragon != null ? dragon.value : "") + " ";
        str += "T:";
        str += (tiger != null ? tiger.value : "");
        return str;
    }
}
