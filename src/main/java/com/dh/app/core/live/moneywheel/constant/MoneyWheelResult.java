/*
 * Decodes a wheel outcome into one main segment and one side symbol, either from a bit array or
 * from two integer codes, and answers whether a given bet type wins. The byte constructor reads
 * bits 0–12, whose positions match the MoneyWheelBetType codes, then checks the keys of the wins
 * map against the decoded result to set the hit flags.
 */
package com.dh.app.core.live.moneywheel.constant;

import com.dh.app.core.executor.BitArray;
import com.dh.app.core.executor.Bits;

import java.util.HashMap;
import java.util.Map;

public class MoneyWheelResult {

	public MoneyWheelResult(byte[] resultData, Map<MoneyWheelBetType, Long> wins) {
		BitArray bits = Bits.fromBytes(resultData);		
		boolean o = bits.getBit(0);
		boolean t = bits.getBit(1);
		boolean n = bits.getBit(2);
		boolean s = bits.getBit(3);
		boolean f = bits.getBit(4);
		boolean sg = bits.getBit(5);
		boolean sb = bits.getBit(6);
		boolean fish = bits.getBit(7);
		boolean p = bits.getBit(8);
		boolean crab = bits.getBit(9);
		boolean coin = bits.getBit(10);
		boolean g = bits.getBit(11);
		boolean r = bits.getBit(12);
		
		// Bits are tested in code order and the first set one wins, so with bits 0 and 3 both set
		// the main result is One; with none of bits 0–6 set, mainResult stays null and isValid
		// returns false.
		if(o) {
			mainResult = MainResult.One;
		} else if(t) {
			mainResult = MainResult.Two;
		} else if(n) {
			mainResult = MainResult.Nine;
		} else if(s) {
			mainResult = MainResult.Sixteen;
		} else if(f) {
			mainResult = MainResult.TwentyFour;
		} else if(sg) {
			mainResult = MainResult.SaGold;
		} else if(sb) {
			mainResult = MainResult.SaBlack;
		}
		
		// Same first-match rule for bits 7–12; with none set, sideResult stays null and no side
		// bet hits.
		if(fish) {
			sideResult = SideResult.Fish;
		} else if(p) {
			sideResult = SideResult.Prawn;
		} else if(crab) {
			sideResult = SideResult.Crab;
		} else if(coin) {
			sideResult = SideResult.Coin;
		} else if(g) {
			sideResult = SideResult.Gourd;
		} else if(r) {
			sideResult = SideResult.Rooster;
		}
		
		// Must run after both results are decoded because isHit reads them; only the map's keys
		// matter and its Long values are ignored, so mainHit becomes true when any key is a
		// winning main type.
		for(MoneyWheelBetType type : wins.keySet()) {
			if(this.isHit(type)) {
				if(type.isMain()) {
					mainHit = true;
				} else if(type.isSide()) {
					sideHit = true;
				}
			}
		}
	}

	/**
	 * Codes use the same numbering as MoneyWheelBetType; an unknown code yields null, and both hit
	 * flags stay false since no wins map is given.
	 */
	public MoneyWheelResult(int mainResult, int sideResult) {
		this.mainResult = MainResult.fromValue(mainResult);
		this.sideResult = SideResult.fromValue(sideResult);
	}

	public boolean isHit(MoneyWheelBetType type) {
		// A null type throws NullPointerException from the switch, while a null result field just
		// makes the comparison false.
		switch (type) {
		case MWBOne:
			return mainResult == MainResult.One;
		case MWBTwo:
			return mainResult == MainResult.Two;
		case MWBNine:
			return mainResult == MainResult.Nine;
		case MWBSixteen:
			return mainResult == MainResult.Sixteen;
		case MWBTwentyFour:
			return mainResult == MainResult.TwentyFour;
		case MWBSaGold:
			return mainResult == MainResult.SaGold;
		case MWBSaBlack:
			return mainResult == MainResult.SaBlack;
		case MWBFish:
			return sideResult == SideResult.Fish;
		case MWBPrawn:
			return sideResult == SideResult.Prawn;
		case MWBCrab:
			return sideResult == SideResult.Crab;
		case MWBCoin:
			return sideResult == SideResult.Coin;
		case MWBGourd:
			return sideResult == SideResult.Gourd;
		case MWBRooster:
			return sideResult == SideResult.Rooster;
		default:
			return false;
		}
	}

	public enum MainResult {
		One(0),
		Two(1),
		Nine(2),
		Sixteen(3),
		TwentyFour(4),
		SaGold(5),
		SaBlack(6);

		private MainResult(int value) {
			this.value = value;
		}

		private int value;

		public int getValue() {
			return value;
		}

		private final static Map<Integer, MainResult> byValue = new HashMap<Integer, MainResult>();

		static {
			for (MainResult e : MainResult.values()) {
				byValue.put(e.getValue(), e);
			}
		}

		public static MainResult fromValue(int value) {
			return byValue.get(value);
		}
	}

	public enum SideResult {
		Fish(7),
		Prawn(8),
		Crab(9),
		Coin(10),
		Gourd(11),
		Rooster(12)
		;

		private SideResult(int value) {
			this.value = value;
		}

		private int value;

		public int getValue() {
			return value;
		}

		private final static Map<Integer, SideResult> byValue = new HashMap<Integer, SideResult>();

		static {
			for (SideResult e : SideResult.values()) {
				byValue.put(e.getValue(), e);
			}
		}

		public static SideResult fromValue(int value) {
			return byValue.get(value);
		}
	}
	
	private MainResult mainResult;
	
	private SideResult sideResult;

	/**
	 * A result is valid when its bits name a main segment.
	 */
	public boolean isValid() {
		return mainResult != null;
	}

	public MainResult getMainResult() {
		return mainResult;
	}
	
	public SideResult getSideResult() {
		return sideResult;
	}
	
	private boolean mainHit;
	
	private boolean sideHit;
	
	public boolean isMainHit() {
		return mainHit;
	}
}
