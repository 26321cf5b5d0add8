/*
 * Chooses the game-specific bet log class for a raw record from its game type code. It returns
 * null when the code maps to no GameType, when a baccarat record's host is absent from the live
 * configuration, or when the type has no case here. BetLogFetcher drops those nulls.
 */
package com.dh.app.core.betlog;

import com.dh.app.core.GameCore;
import com.dh.app.core.constant.GameType;

public class BetLogFactory {
    public static BetLog create(com.dh.app.core.socket.command.BetLog data){
        GameType gameType = GameType.FromValue(data.gameType);
        if (gameType != null){
            switch (gameType){
                case Baccarat:
                    // Baccarat records are kept only for hosts the live config knows. Otherwise
                    // break falls through to the null return.
                    if (GameCore.getInstance().getLiveConfig().getHost(data.hostId) != null)
                        return new BaccaratBetLog(data);
                    break;

                case MoneyWheel:
                    return new MoneyWheelBetLog(data);

                case DragonTiger:
                    return new DragonTigerBetLog(data);

                case SicBo:
                    return new SicboBetLog(data);

                case Roulette:
                    return new RouletteBetLog(data);

                case FanTan:
                    return new FantanBetLog(data);

                case Blackjack:
                    return new BlackjackBetLog(data);

                case Slot:
                    return new SlotBetLog(data);

                case Mini:
                    return new MiniGameBetLog(data);

                case PartnerGame:
                    return new PartnerGameBetLog(data);
            }
        }

        return null;
    }
}
