/*
 * Represents one baccarat round's outcome as boolean flags. The flags are either decoded from a
 * packed byte array or set from a single expected outcome for road prediction. getResultType,
 * isBetWin and getColor derive the outcome, bet settlement and road color from the core win and
 * pair flags. The win point is carried alongside for road cells, and no member changes a flag
 * after construction.
 */
package com.dh.app.core.live.baccarat.constant;

import com.dh.app.core.live.road.IJumpRoadData;
import com.dh.app.core.live.road.JumpRoadColor;
import com.dh.app.core.utils.BitArray;
import com.dh.app.core.utils.BitwiseUtils;

/**
 * Baccarat Round Result
 * BR -- BaccaratRound
 * BRS -- BaccaratResultSummary
 */
public class BaccaratResult implements IJumpRoadData {

	// BitArray variables definition
	// @formatter:off
	private boolean BRTie = false;
	private boolean BRPlayerWin = false;
	private boolean BRBankerWin = false;
	private boolean BRPlayerPair = false;
	private boolean BRBankerPair = false;

	/**
	 * The flags from here down are filled only by the byte-array constructor; the expected-outcome
	 * constructor leaves them false.
	 */
	private boolean BRSPlayerPointOdd = false;
	private boolean BRSBankerPointOdd = false;
	private boolean BRSTotalPointOdd = false;
	private boolean BRSPlayerPointEven = false;
	private boolean BRSBankerPointEven = false;
	private boolean BRSTotalPointEven = false;
	private boolean BRSPlayerPointSmall = false;
	private boolean BRSBankerPointSmall = false;
	private boolean BRSTotalPointSmall = false;
	private boolean BRSPlayerPointBig = false;
	private boolean BRSBankerPointBig = false;
	private boolean BRSTotalPointBig = false;
	private boolean BRSPlayerCardSmall = false;
	private boolean BRSBankerCardSmall = false;
	private boolean BRSTotalCardSmall = false;
	private boolean BRSPlayerCardBig = false;
	private boolean BRSBankerCardBig = false;
	private boolean BRSTotalCardBig = false;
	private boolean BRSPlayerDragon = false;
	private boolean BRSBankerDragon = false;

	private boolean BRSSTie = false;
	private boolean BRSSPlayerWin = false;
	private boolean BRSSBankerWin = false;
	private boolean BRSSPlayerPair = false;
	private boolean BRSSBankerPair = false;
	private boolean BRSSSuperSix = false;

	private boolean BRSTie = false;
	private boolean BRSPlayerWin = false;
	private boolean BRSBankerWin = false;
	private boolean BRSPlayerPair = false;
	private boolean BRSBankerPair = false;

	private boolean BRPlayerNatural = false;
	private boolean BRBankerNatural = false;
	private boolean BRSPlayerNatural = false;
	private boolean BRSBankerNatural = false;
	private boolean BRSSPlayerNatural = false;
	private boolean BRSSBankerNatural = false;
	// @formatter:on

	private int mWinPoint = 0;
	/**
	 * Ask result round constructor.
	 * 
	 * @param resultType Expect result type.
	 */
	public BaccaratResult(BaccaratResultType resultType) {
		// Only the matching win or tie flag is set. Pairs and super six stay false and the win
		// point stays 0, so a cell built from this result shows just the outcome.
		switch (resultType) {
			case Tie:
				BRTie = true;
				break;
			case PlayerWin:
				BRPlayerWin = true;
				break;
			case BankerWin:
				BRBankerWin = true;
				break;
			default:
				break;
		}
	}

	/**
	 * Baccarat result round constructor.
	 * 
	 * @param allResults All round result
	 */
	public BaccaratResult(byte[] allResults, int winPoint) {
		// Each flag takes a fixed bit index, 0 through 41, from the bits that BitwiseUtils
		// unpacks. The sender's bit layout must therefore match these indices, and reordering the
		// assignments changes what each flag means.
		mWinPoint = winPoint;
		BitArray bitArray = BitwiseUtils.BytesToBits(allResults);

		BRTie = bitArray.get(0);
		BRPlayerWin = bitArray.get(1);
		BRBankerWin = bitArray.get(2);
		BRPlayerPair = bitArray.get(3);
		BRBankerPair = bitArray.get(4);

		BRSPlayerPointOdd = bitArray.get(5);
		BRSBankerPointOdd = bitArray.get(6);
		BRSTotalPointOdd = bitArray.get(7);
		BRSPlayerPointEven = bitArray.get(8);
		BRSBankerPointEven = bitArray.get(9);
		BRSTotalPointEven = bitArray.get(10);

		BRSPlayerPointSmall = bitArray.get(11);
		BRSBankerPointSmall = bitArray.get(12);
		BRSTotalPointSmall = bitArray.get(13);
		BRSPlayerPointBig = bitArray.get(14);
		BRSBankerPointBig = bitArray.get(15);
		BRSTotalPointBig = bitArray.get(16);

		BRSPlayerCardSmall = bitArray.get(17);
		BRSBankerCardSmall = bitArray.get(18);
		BRSTotalCardSmall = bitArray.get(19);
		BRSPlayerCardBig = bitArray.get(20);
		BRSBankerCardBig = bitArray.get(21);
		BRSTotalCardBig = bitArray.get(22);

		BRSPlayerDragon = bitArray.get(23);
		BRSBankerDragon = bitArray.get(24);
		BRSSTie = bitArray.get(25);
		BRSSPlayerWin = bitArray.get(26);
		BRSSBankerWin = bitArray.get(27);
		BRSSPlayerPair = bitArray.get(28);
		BRSSBankerPair = bitArray.get(29);
		BRSSSuperSix = bitArray.get(30);
		BRSTie = bitArray.get(31);
		BRSPlayerWin = bitArray.get(32);
		BRSBankerWin = bitArray.get(33);
		BRSPlayerPair = bitArray.get(34);
		BRSBankerPair = bitArray.get(35);
		BRPlayerNatural = bitArray.get(36);
		BRBankerNatural = bitArray.get(37);
		BRSPlayerNatural = bitArray.get(38);
		BRSBankerNatural = bitArray.get(39);
		BRSSPlayerNatural = bitArray.get(40);
		BRSSBankerNatural = bitArray.get(41);
	}

	/**
	 * Tie is the fallback when neither win flag is set. If both were set, player win would be
	 * returned because it is checked first.
	 */
	public BaccaratResultType getResultType() {
		BaccaratResultType baccaratResultType = BaccaratResultType.Tie;
		if (BRPlayerWin) {
			baccaratResultType = BaccaratResultType.PlayerWin;
		} else if (BRBankerWin) {
			baccaratResultType = BaccaratResultType.BankerWin;
		}
		return baccaratResultType;
	}

	public boolean isPlayerPair() {
		return BRPlayerPair;
	}

	public boolean isBankerPair() {
		return BRBankerPair;
	}

	public boolean isSuperSix() {
		return BRSSSuperSix;
	}

	/**
	 * The super six, side-game and cow variants of a bet settle on the same core flag as the plain
	 * bet; for example, BBCowBankerWin wins exactly when BRBankerWin is set. Any bet type not
	 * listed falls through to false.
	 */
	public boolean isBetWin(BaccaratBetType betType) {
		switch (betType) {
			case BBTie:
			case BBSSTie:
			case BBCowTie:
				return BRTie;
			case BBPlayerWin:
			case BBSSPlayerWin:
			case BBCowPlayerWin:
				return BRPlayerWin;
			case BBBankerWin:
			case BBSSBankerWin:
			case BBCowBankerWin:
				return BRBankerWin;
			case BBPlayerPair:
			case BBSSPlayerPair:
				return BRPlayerPair;
			case BBBankerPair:
			case BBSSBankerPair:
				return BRBankerPair;
			case BBSSSuperSix:
				return BRSSSuperSix;
			default:
		}
		return false;
	}

	@Override
	public JumpRoadColor getColor() {
		// A tie yields null, since only a player win (blue) or a banker win (red) gets a jump road
		// color.
		BaccaratResultType baccaratResultType = getResultType();
		JumpRoadColor jumpRoadColor = null;
		switch (baccaratResultType) {
			case PlayerWin:
				jumpRoadColor = JumpRoadColor.Blue;
				break;
			case BankerWin:
				jumpRoadColor = JumpRoadColor.Red;
				break;
			default:
				break;
		}
		return jumpRoadColor;
	}

	/**
	 * Set by the byte-array constructor; it is 0 for an expected-outcome result.
	 */
	public int getWinPoint() {
		return mWinPoint;
	}
}
