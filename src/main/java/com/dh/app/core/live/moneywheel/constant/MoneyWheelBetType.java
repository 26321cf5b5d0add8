/*
 * Names the thirteen money wheel bet types with fixed integer codes, maps a code back to its type,
 * splits the types into a main group (codes 0–6) and a side group (codes 7–12), and gives each
 * type a float odds value.
 */
package com.dh.app.core.live.moneywheel.constant;

import java.util.HashMap;
import java.util.Map;

public enum MoneyWheelBetType {
	MWBOne(0),
	MWBTwo(1),
	MWBNine(2),
	MWBSixteen(3),
	MWBTwentyFour(4),
	MWBSaGold(5),
	MWBSaBlack(6),
	MWBFish(7),
	MWBPrawn(8),
	MWBCrab(9),
	MWBCoin(10),
	MWBGourd(11),
	MWBRooster(12)
	;
	
	private MoneyWheelBetType(int value) {
		this.value = value;
	}
	
	private int value;
	
	public int getValue() {
		return value;
	}
	
	/**
	 * Filled once by the static block below; fromValue returns null for a code with no type, such
	 * as 13.
	 */
	private final static Map<Integer, MoneyWheelBetType> valueMap = new HashMap<Integer, MoneyWheelBetType>(); 
	
	static {
		for(MoneyWheelBetType e : MoneyWheelBetType.values()) {
			valueMap.put(e.getValue(), e);
		}
	}
	
	public static MoneyWheelBetType fromValue(int value) {
		return valueMap.get(value);
	}
	
	public boolean isMain() {
		// A plain range test on the codes, so the main/side split holds only while each group's
		// codes stay contiguous.
		return value >= MWBOne.value && value <= MWBSaBlack.value;
	}
	
	public boolean isSide() {
		return value >= MWBFish.value && value <= MWBRooster.value;
	}
	
	private final static Map<MoneyWheelBetType, Float> oddsMap = new HashMap<MoneyWheelBetType, Float>();
	
	static {
		oddsMap.put(MWBOne, 1f);
		oddsMap.put(MWBTwo, 2f);
		oddsMap.put(MWBNine, 9f);
		oddsMap.put(MWBSixteen, 16f);
		oddsMap.put(MWBTwentyFour, 24f);
		oddsMap.put(MWBSaGold, 50f);
		oddsMap.put(MWBSaBlack, 50f);
		oddsMap.put(MWBFish, 4.5f);
		oddsMap.put(MWBPrawn, 4.5f);
		oddsMap.put(MWBCrab, 4.5f);
		oddsMap.put(MWBCoin, 4.5f);
		oddsMap.put(MWBGourd, 4.5f);
		oddsMap.put(MWBRooster, 4.5f);
	}

	public static float getOdds(MoneyWheelBetType type) {
		// Every type has an entry, so only a null argument misses, and unboxing that null result
		// throws NullPointerException.
		return oddsMap.get(type);
	}
}
