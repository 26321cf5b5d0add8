/*
 * Holds the latest baccarat bet totals and derives per-bet figures from them. Every getter falls
 * back to zero while no summary is set.
 */
package com.dh.app.core.live.baccarat;

import com.dh.app.core.GameCore;
import com.dh.app.core.executor.AppUtils;
import com.dh.app.core.socket.command.BetSummary;
import com.dh.app.core.socket.command.TotalBetBaccaratCommand;

public class BaccaratBetSummary {
    private TotalBetBaccaratCommand summary;

    public void setSummary(TotalBetBaccaratCommand rows) {
        summary = rows;
    }

    /**
     * Percent of the main-bet total, rounded; for example banker 300, player 600, tie 100 give a
     * total of 1000, so banker is 30. Side bets are measured against the same total, so a pair bet
     * of 50 gives 5.
     */
    public int getPercent(Type bet) {
        long total = getTotalCount();
        BetSummary stat = getStat(bet);
        return (total > 0 && stat != null) ? Math.round(((float) stat.amount / total) * 100) : 0;
    }

    public long getBetAmount(Type bet) {
        BetSummary stat = getStat(bet);
        return (stat == null) ? 0 : AppUtils.roundUpFee(stat.amount, GameCore.getInstance().getLobbySession().getMaxBet());
    }

    public long getWinAmount(Type bet) {
        BetSummary stat = getStat(bet);
        // Returns the number of players on that bet, not a money amount.
        return summary == null ? 0 : stat.betPlayerCount;
    }

    private BetSummary getStat(Type bet) {
        if (summary != null) {
            switch (bet) {
                case Banker:
                    return summary.banker;
                case Player:
                    return summary.player;
                case Tie:
                    return summary.tie;
                case BankerPair:
                    return summary.bankerPair;
                case PlayerPair:
                    return summary.playerPair;
                case SuperSix:
                    return summary.superSix;
                default:
                    return null;
            }
        }
        return null;
    }

    private long getTotalCount() {
        if (summary != null) {
            // The sum is kept as long.
            return (long) summary.player.amount + summary.banker.amount + summary.tie.amount;
        }
        return 0;
    }

    public enum Type {
        Banker,
        Player,
        Tie,
        BankerPair,
        PlayerPair,
        SuperSix;
    }
}
