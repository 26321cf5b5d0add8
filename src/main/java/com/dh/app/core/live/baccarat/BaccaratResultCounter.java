/*
 * Keeps running tallies of finished rounds: player wins, banker wins, ties, player pairs, banker
 * pairs and a round total. Results are added one BaccaratRoundResult at a time, and reset zeroes
 * all six counts.
 */
package com.dh.app.core.live.baccarat;

import com.dh.app.core.live.baccarat.constant.BaccaratResultType;
import com.dh.app.core.live.baccarat.constant.BaccaratRoundResult;

public class BaccaratResultCounter {

    private int playerWins = 0;
    private int bankerWins = 0;
    private int ties = 0;
    private int playerPairs = 0;
    private int bankerPairs = 0;
    private int total = 0;

    /**
     * An outcome outside the three listed cases adds to total only. Pair flags are counted on top
     * of the outcome, so one round can raise three counters, for example a banker win with both
     * pairs.
     */
    public void addResult(BaccaratRoundResult result) {
        BaccaratResultType outcome = result.getResult();
        switch (outcome) {
            case PlayerWin:
                playerWins++;
                break;
            case BankerWin:
                bankerWins++;
                break;
            case Tie:
                ties++;
                break;
        }
        if (result.isPlayerPair()) {
            playerPairs++;
        }
        if (result.isBankerPair()) {
            bankerPairs++;
        }
        total++;
    }

    /**
     * Zeroes the counts in place, so anyone holding this instance sees the reset.
     */
    public void reset() {
        playerWins = 0;
        bankerWins = 0;
        ties = 0;
        playerPairs = 0;
        bankerPairs = 0;
        total = 0;
    }

    public int getPlayerWins() {
        return playerWins;
    }

    public int getBankerWins() {
        return bankerWins;
    }

    public int getTies() {
        return ties;
    }

    public int getPlayerPairs() {
        return playerPairs;
    }

    public int getBankerPairs() {
        return bankerPairs;
    }

    public int getTotal() {
        return total;
    }
}
