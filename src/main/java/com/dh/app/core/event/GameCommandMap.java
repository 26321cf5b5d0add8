/*
 * Wraps a map from game type to its bet rules. The reference is stored without copying, so later
 * changes to the map show through.
 */
package com.dh.app.core.event;

import com.dh.app.core.constant.GameType;
import com.dh.app.core.socket.command.BetRule;

import java.util.ArrayList;
import java.util.Map;

public class GameCommandMap {
    private Map<GameType, ArrayList<BetRule>> gameCommands;

    public GameCommandMap(Map<GameType, ArrayList<BetRule>> commands) {
        this.gameCommands = commands;
    }
}
