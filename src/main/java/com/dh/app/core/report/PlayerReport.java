/*
 * Read-only view of a player report socket response, exposing its total bet, win/lose result,
 * total and wash amounts; toString prints those four values separated by spaces.
 */
package com.dh.app.core.report;

import com.dh.app.core.socket.command.CMDSpPlayerReport;

public class PlayerReport {
	
	private CMDSpPlayerReport mDelegate;

	public PlayerReport(CMDSpPlayerReport delegate) {
		mDelegate = delegate;
	}

	public long getBetAmount() {
		return mDelegate.TotalBet;
	}

	public long getWinLoseAmount() {
		return mDelegate.TotalResult;
	}

	public long getTotalAmount() {
		return mDelegate.Total;
	}

	public long getWashAmount() {
		return mDelegate.TotalWash;
	}

	@Override
	public String toString() {
		return getBetAmount() + " " + getWinLoseAmount() + " " + getTotalAmount() + " " + getWashAmount();
	}
}
