/*
 * Picks the concrete host class from a host config's game type. Only MoneyWheel, Baccarat and
 * DragonTiger produce a host.
 */
package com.dh.app.core.live;

import com.dh.app.core.config.LiveConfig;
import com.dh.app.core.constant.GameType;
import com.dh.app.core.live.baccarat.BaccaratHost;
import com.dh.app.core.live.dragontiger.DragonTigerHost;
import com.dh.app.core.live.moneywheel.MoneyWheelHost;

public class HostFactory {

    public static AbstractHost CreateHost(LiveConfig.HostConfig hostConfig) {
        GameType type = hostConfig.getType();
        if (type != null) {
            switch (type) {
                case MoneyWheel:
                    return new MoneyWheelHost(hostConfig);
                case Baccarat:
                    return new BaccaratHost(hostConfig);
                case DragonTiger:
                    return new DragonTigerHost(hostConfig);
            }
        }
        // Reached for a null type and for any type the switch lacks, such as FanTan, so callers
        // must skip a null result.
        return null;
    }

}
