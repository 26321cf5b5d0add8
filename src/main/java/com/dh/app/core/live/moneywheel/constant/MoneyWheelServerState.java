/*
 * Lists the money wheel server states with integer codes and looks a state up by its code,
 * returning null for any code not listed.
 */
package com.dh.app.core.live.moneywheel.constant;

import java.util.HashMap;
import java.util.Map;

/**
 * 金钱轮服务器状态
 */
public enum MoneyWheelServerState {
	Idle(0),
	Betting(1),
	Started(2),
	GameResult(0x7000)
	;

	MoneyWheelServerState(int value) {
		this.value = value;
	}

	private int value;
	
	private final static Map<Integer, MoneyWheelServerState> byValue = new HashMap<Integer, MoneyWheelServerState>(); 
	
	static {
		for(MoneyWheelServerState e : MoneyWheelServerState.values()) {
			byValue.put(e.value, e);
		}
	}
	
	public static MoneyWheelServerState fromValue(int value) {
		return byValue.get(value);
	}
}
