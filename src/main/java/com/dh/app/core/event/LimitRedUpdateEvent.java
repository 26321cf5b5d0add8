/*
 * Event carrying bet rules grouped by game type, with each game type mapping to its list of bet
 * rule commands; the map is passed by reference.
 */
package com.dh.app.core.event;

import com.dh.app.core.constant.GameType;
import com.dh.app.core.socket.command.CMDBetRule;

import java.util.ArrayList;
import java.util.Map;

public class LimitRedUpdateEvent {

    private Map<GameType, ArrayList<CMDBetRule>> mBetRules;

    public LimitRedUpdateEvent(Map<GameType, ArrayList<CMDBetRule>> betRules) {
        mBetRules = betRules;
    }

    public Map<GameType, ArrayList<CMDBetRule>> getBetRules() {
        return mBetRules;
    }

}
