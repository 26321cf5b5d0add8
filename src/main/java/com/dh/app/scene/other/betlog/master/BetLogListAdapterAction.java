package com.dh.app.scene.other.betlog.master;

/**
 * Callback that receives the bet-log item whose row was tapped.
 */
public interface BetLogListAdapterAction
{
	void selectBetLogCell(SingleBetLogItem betLogEntity);
}
