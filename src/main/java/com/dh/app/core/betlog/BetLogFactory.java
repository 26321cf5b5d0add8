package com.dh.app.core.betlog;

import com.dh.app.core.GameCore;
import com.dh.app.core.constant.GameType;

public class BetLogFactory {
    public static BetLog create(com.dh.app.core.socket.command.BetLog data){
        GameType gameType = GameType.FromValue(data.gameType);
        if (gameType != null){
            switch (gameType){
                case Baccarat:
                    if (GameCore.getInstance().getLiveConfig().getHost(data.hostId) != null)
                        return new BaccaratBetLog(data);
                    break;

                case MoneyWheel:
                    return new MoneyWheelBetLog(data);

                case DragonTiger:
                    return new DragonTigerBetLog(data);
            }
        }

        return null;
    }
}
