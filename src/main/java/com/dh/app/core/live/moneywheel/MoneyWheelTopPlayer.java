/*
 * Turns one top-result player entry from the server into a display row: the name is shown in full
 * only for the logged-in user and masked for everyone else, and the amount is converted into the
 * user's currency when the player used a different one.
 */
package com.dh.app.core.live.moneywheel;

import com.dh.app.core.GameCore;
import com.dh.app.core.User;
import com.dh.app.core.socket.command.CMDTopResultPlayer;
import com.dh.app.core.utils.GameUtils;

public class MoneyWheelTopPlayer {

    private long mId;
    private String mName;
    private long mAmount;
    
    /**
     * Package-private, so only code in this package builds rows; it reads the current user from
     * GameCore, which must already hold one.
     */
    MoneyWheelTopPlayer(CMDTopResultPlayer player) {
        User user = GameCore.getInstance().getUser();
        
        mId = player.PlayerID;
        
        // The row is treated as the user's own by matching the player id to the user's id.
        if (player.PlayerID == user.getId()) {
            mName = GameUtils.GetPlayerNameWithoutSuffix(player.PlayerName);
        } else {
            mName = GameUtils.GetPrivacyPlayerName(player.PlayerName);
        }
        
        mAmount = player.ResultAmount;
        // Conversion happens only when currencies differ, using the rate for the player's currency
        // and the user's own rate.
        if (player.CurrencyType != user.getCurrencyType()) {
            mAmount = GameUtils.ExchangeBetAmountByCurrencyType(mAmount, user.getExchangeRateByType(player.CurrencyType),
                    user.getExchangeRate());
        }
    }
    
    public long getId() {
        return mId;
    }
    
    public String getName() {
        return mName;
    }
    
    public long getAmount() {
        return mAmount;
    }
    
    @Override
    public String toString() {
        return mName + " " + mAmount;
    }
}
