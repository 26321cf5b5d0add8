/*
 * Holds the cards of one baccarat round in a player hand and a banker hand. setCard routes each
 * card into the slot for its position, and clear empties both hands so the object can be reused
 * for the next round.
 */
package com.dh.app.core.live.baccarat;

import com.dh.app.core.live.PlayingCard;
import com.dh.app.core.live.baccarat.constant.BaccaratPokerPosition;

/**
 * Baccarat one round info.
 * It has Player Hand Info and Banker Hand Info
 */
public class BaccaratRoundInfo {
	/**
	 * Both hands are created once and cleared in place, so references returned by the getters stay
	 * the same objects across rounds.
	 */
	private BaccaratHand mPlayerHand = new BaccaratHand();
	private BaccaratHand mBankerHand = new BaccaratHand();

	public void setCard(BaccaratPokerPosition pokerPosition, PlayingCard card) {
		switch (pokerPosition) {
			case PlayerFirstCard:
				mPlayerHand.cardOne = card;
				break;
			case PlayerSecondCard:
				mPlayerHand.cardTwo = card;
				break;
			case PlayerAdditionalCard:
				mPlayerHand.cardThree = card;
				break;
			case BankerFirstCard:
				mBankerHand.cardOne = card;
				break;
			case BankerSecondCard:
				mBankerHand.cardTwo = card;
				break;
			case BankerAdditionalCard:
				mBankerHand.cardThree = card;
				break;
			default:
				break;
		}
	}

	public BaccaratHand getPlayerHand() {
		return mPlayerHand;
	}
	
	public BaccaratHand getBankerHand() {
		return mBankerHand;
	}

	/**
	 * Returns the higher of the two hand totals: player 6 and banker 8 gives 8, and on a tie it
	 * gives the shared total.
	 */
	public int getWinPoint() {
		return Math.max(mPlayerHand.getPoints(), mBankerHand.getPoints());
	}
	public void clear() {
		mPlayerHand.clear();
		mBankerHand.clear();
	}
	@Override
	public String toString() {
		String result = "P:" + mPlayerHand.toString() + " B:" + mBankerHand.toString();
		return result;
	}
}
