/*
 * Read-only view over a PlayerReport whose getters return raw fields under other names: for
 * example, getBetAmount returns total and getPlayerCount returns totalWash. toString joins the
 * four values with spaces in getter order.
 */
package com.dh.app.core.report;

import com.dh.app.core.socket.command.PlayerReport;

public class PlayerReportStats {
    private PlayerReport source;

    public PlayerReportStats(PlayerReport raw) {
        source = raw;
    }

    public long getTotalBets() {
        return source.totalBet;
    }

    public long getWins() {
        return source.totalResult;
    }

    public long getBetAmount() {
        return source.total;
    }

    public long getPlayerCount() {
        return source.totalWash;
    }

    @Override
    public String toString() {
        return getTotalBets() + " " + getWins() + " " + getBetAmount() + " " + getPlayerCount();
    }
}
