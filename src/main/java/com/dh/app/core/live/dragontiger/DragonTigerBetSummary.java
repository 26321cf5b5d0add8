/*
 * Wraps the latest dragon tiger bet-total command and derives figures for each side from it. A
 * null summary means no data, and the percent and amount getters then return 0. getSideSummary
 * picks the dragon, tiger or tie block for a side, and the public getters read their figures from
 * that block.
 */
package com.dh.app.core.live.dragontiger;

import com.dh.app.core.GameCore;
import com.dh.app.core.executor.AppUtils;
import com.dh.app.core.socket.command.BetSummary;
import com.dh.app.core.socket.command.TotalBetDragontigerCommand;

/**
 * 龙虎下注汇总数据
 */
public class DragonTigerBetSummary {
    ////////////// DragonTigerBetSummary ////////////////

    private TotalBetDragontigerCommand summary; // 汇总消息

    /**
     * 构造函数
     */
    public DragonTigerBetSummary() {
        summary = null;
    }

    /**
     * 设置汇总消息数据
     * @param summary 汇总消息
     */
    public void setSummary(TotalBetDragontigerCommand summary) {
        this.summary = summary;
    }

    /**
     * 押注百分比
     * @param type 枚举类型
     * @return 百分比
     */
    public int getBetPercent(Type type) {
        int percent = 0;
        if (summary != null) {
            long betTotal = summary.total.amount;
            BetSummary betSummary = getSideSummary(type);
            if (betTotal > 0 && betSummary != null) {
                float betAmount = betSummary.amount;
                // betAmount is a float, so this is not integer division: 250 on a side out of a
                // 1000 total gives 250 / 1000 * 100 = 25, and 333 of 1000 rounds 33.3 down to 33.
                percent = Math.round(betAmount / summary.total.amount * 100);
            }
        }
        return percent;
    }

    /**
     * 押注总金额
     * @param type 枚举类型
     * @return 押注总金额
     */
    public long getBetAmount(Type type) {
        BetSummary betSummary = getSideSummary(type);
        if (betSummary == null) {
            return 0;
        } else {
            // The raw side amount goes through AppUtils.roundUpFee together with the lobby
            // session's max bet.
            return AppUtils.roundUpFee(betSummary.amount, GameCore.getInstance().getLobbySession().getMaxBet());
        }
    }

    /**
     * 押注派奖金额
     * @param type 枚举类型
     * @return 押注派奖金额
     */
    public long getPayoutAmount(Type type) {
        BetSummary betSummary = getSideSummary(type);
        return summary == null ? 0 : betSummary.betPlayerCount;
    }

    /**
     * 龙虎汇总数据
     * @param type 枚举类型
     * @return 龙虎汇总数据
     */
    private BetSummary getSideSummary(Type type) {
        // Stays null while no summary has been set.
        BetSummary betSummary = null;
        if (summary != null) {
            switch (type) {
                case Dragon:
                    betSummary = summary.dragon;
                    break;
                case Tiger:
                    betSummary = summary.tiger;
                    break;
                case Tie:
                    betSummary = summary.tie;
                    break;
            }
        }
        return betSummary;
    }

    // 枚举类型
    public enum Type {
        Dragon,
        Tiger,
        Tie
    }
}
