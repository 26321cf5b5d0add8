package com.dh.app.core.live;

public class PlayingCard {
    public int value;

    public PlayingCard(int value) {
        this.value = value;
    }

    public PlayingCard() {
        this.value = 0;
    }

    // Baccarat points: face cards and tens count as zero
    public int getPoints() {
        int r = getRank();
        return (value <= 0 || r >= 10) ? 0 : r;
    }

    /**
     * Maps value to a rank from 1 to 13, and multiples of 13 become 13. For example, 14 gives 1
     * and 26 gives 13.
     */
    public int getRank() {
        int r = value % 13;
        return (r == 0) ? 13 : r;
    }
}
