/*
 * Picks the controller subclass for a table's config: Baccarat, MoneyWheel and DragonTiger each
 * get their own game class, while a null type or any other type yields null, so callers must check
 * the result.
 */
package com.dh.app.core.live;

import com.dh.app.core.config.VideoConfig;
import com.dh.app.core.constant.GameType;
import com.dh.app.core.live.baccarat.BaccaratGame;
import com.dh.app.core.live.dragontiger.DragonTigerGame;
import com.dh.app.core.live.moneywheel.MoneyWheelGame;

public class LiveBetFactory {

    public static LiveBetController create(VideoConfig.HostConfig config)
    {
        GameType gameType = config.getType();

        if (gameType != null)
        {
            switch (gameType)
            {
                case Baccarat:
                    return new BaccaratGame(config);
                case MoneyWheel:
                    return new MoneyWheelGame(config);
                case DragonTiger:
                    return new DragonTigerGame(config);
            }
        }
        return null;
    }
}
