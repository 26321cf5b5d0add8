/*
 * Turns one top-result entry into a winner for display. The signed-in user's own name is shown
 * with its email domain stripped and every other name is masked, while amounts in another currency
 * group are converted with roundUpProduct using the session's tier limit for that currency and its
 * max bet.
 */
package com.dh.app.core.live.moneywheel;

import com.dh.app.core.GameCore;
import com.dh.app.core.LobbySession;
import com.dh.app.core.executor.AppUtils;
import com.dh.app.core.socket.command.TopResultPlayer;

public class MoneyWheelWinner {
    private long userId;
    private String name;
    private long amount;

    /**
     * The constructor is package-private, so only code in this package can create winners.
     */
    MoneyWheelWinner(TopResultPlayer item) {
        LobbySession lobbySession = GameCore.getInstance().getLobbySession();
        userId = item.playerId;
        // Comparing player ids is what tells the signed-in user apart from the others.
        if (item.playerId == lobbySession.getUserId()) {
            name = AppUtils.stripEmailDomain(item.playerName);
        } else {
            name = AppUtils.maskEmail(item.playerName);
        }
        amount = item.resultAmount;
        // When the currency type equals the session's group id, resultAmount is kept as sent.
        if (item.currencyType != lobbySession.getGroupId()) {
            amount = AppUtils.roundUpProduct(amount, lobbySession.getTierLimit(item.currencyType), lobbySession.getMaxBet());
        }
    }

    public String getName() {
        return name;
    }

    public long getAmount() {
        return amount;
    }

    @Override
    public String toString() {
        return (name + " " + amount);
    }
}
