/*
 * A baccarat hand of up to three cards. A missing card counts as zero points, and the sum wraps
 * modulo 10.
 */
package com.dh.app.core.live.baccarat;

import com.dh.app.core.live.PlayingCard;

public class BaccaratHand {
    public PlayingCard cardOne;
    public PlayingCard cardTwo;
    public PlayingCard cardThree;

    public int getPoints() {
        int one = cardOne == null ? 0 : cardOne.getPoints();
        int two = cardTwo == null ? 0 : cardTwo.getPoints();
        int three = cardThree == null ? 0 : cardThree.getPoints();
        // For example 7 + 8 gives 15, scored as 5.
        return (one + two + three) % 10;
    }

    public void clear() {
        cardOne = cardTwo = cardThree = null;
    }

    @Override
    public String toString() {
        // Card values are joined by spaces, and a missing card leaves an empty slot.
        String r = "";
        r += (cardOne != null ? cardOne.value : "") + " ";
        r += (cardTwo != null ? cardTwo.value : "") + " ";
        r += (cardThree != null ? cardThree.value : "");
        return r;
    }
}
