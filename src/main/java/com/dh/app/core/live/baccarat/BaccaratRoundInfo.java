package com.dh.app.core.live.baccarat;

import com.dh.app.core.live.Poker;
import com.dh.app.core.live.baccarat.constant.BaccaratPokerPosition;

/**
 * Baccarat one round info.
 * It has Player Hand Info and Banker Hand Info
 */
public class BaccaratRoundInfo {
	private BaccaratHand mPlayerHand = new BaccaratHand();
	private BaccaratHand mBankerHand = new BaccaratHand();

	/**
	 * Setting a position again replaces the earlier card. Positions not listed are ignored.
	 */
	public void setCard(BaccaratPokerPosition pokerPosition, Poker card) {
		switch (pokerPosition) {
			case PlayerFirstCard:
				mPlayerHand.mFirstCard = card;
				break;
			case PlayerSecondCard:
				mPlayerHand.mSecondCard = card;
				break;
			case PlayerAdditionalCard:
				mPlayerHand.mAdditionalCard = card;
				break;
			case BankerFirstCard:
				mBankerHand.mFirstCard = card;
				break;
			case BankerSecondCard:
				mBankerHand.mSecondCard = card;
				break;
			case BankerAdditionalCard:
				mBankerHand.mAdditionalCard = card;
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
	 * Takes the higher hand point whichever side won. Player 7 and banker 3 gives 7; a 5-5 tie
	 * gives 5.
	 */
	public int getWinPoint() {
		return Math.max(mPlayerHand.getPoint(), mBankerHand.getPoint());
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
