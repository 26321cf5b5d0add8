/*
 * Holds the player and banker hands of one baccarat round as six card slots, which setCard fills
 * by position, and reports the higher hand total. The two hands are created once and only cleared
 * afterwards, so references from the getters stay valid across rounds.
 */
package com.dh.app.core.live.baccarat;

import com.dh.app.core.live.PlayingCard;
import com.dh.app.core.live.baccarat.constant.BaccaratPokerPosition;

public class BaccaratTable {

    private BaccaratHand playerHand;
    private BaccaratHand bankerHand;

    public BaccaratTable() {
        this.playerHand = new BaccaratHand();
        this.bankerHand = new BaccaratHand();
    }

    /**
     * Overwrites the slot whatever it held, and a position outside the six cases is ignored.
     */
    public void setCard(BaccaratPokerPosition position, PlayingCard card) {
        switch (position) {
            case PlayerFirstCard:
                playerHand.cardOne = card;
                break;
            case PlayerSecondCard:
                playerHand.cardTwo = card;
                break;
            case PlayerAdditionalCard:
                playerHand.cardThree = card;
                break;
            case BankerFirstCard:
                bankerHand.cardOne = card;
                break;
            case BankerSecondCard:
                bankerHand.cardTwo = card;
                break;
            case BankerAdditionalCard:
                bankerHand.cardThree = card;
                break;
        }
    }

    public BaccaratHand getPlayerHand() {
        return playerHand;
    }

    public BaccaratHand getBankerHand() {
        return bankerHand;
    }

    /**
     * Takes the larger points value, so player 6 and banker 8 gives 8, and a tie gives the shared
     * total.
     */
    public int getHighestTotal() {
        int playerTotal = playerHand.getPoints();
        int bankerTotal = bankerHand.getPoints();
        return Math.max(playerTotal, bankerTotal);
    }

    public void clearHands() {
        playerHand.clear();
        bankerHand.clear();
    }

    @Override
    public String toString() {
        return "P:" + playerHand.toString() + " B:" + bankerHand.toString();
    }
}
