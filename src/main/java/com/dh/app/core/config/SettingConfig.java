/*
 * Display settings for the client. They cover which keys show a gift button, a bet panel map, and
 * bet-limit groups that tie game types together. isDisplayGiftButton and BetLimit.getGroup are the
 * lookups built on these maps and lists.
 */
package com.dh.app.core.config;

import com.dh.app.core.constant.GameType;

import java.util.ArrayList;
import java.util.Map;

public class SettingConfig {
    private Map<String, Integer> giftButton;

    private BetPanel betPanel;

    private BetLimit betLimit;

    /**
     * Falls back to the "default" entry only when the key is absent, and shows the button when the
     * mode is above 0. With {"default":1,"x":0}, "x" gives false (0 found, no fallback) and "y"
     * gives true. Without either entry it gives false.
     */
    public boolean isDisplayGiftButton(String netEnt) {
        Integer mode = giftButton.get(netEnt);
        if (mode == null) {
            mode = giftButton.get("default");
        }
        return mode != null && mode > 0;
    }

    public BetPanel getBetPanel() {
        return betPanel;
    }

    public BetLimit getBetLimit(){
        return betLimit;
    }

    public class BetPanel {
        private Map<String, ArrayList<String>> baccarat;
    }

    public class BetLimit{
        ArrayList<ArrayList<GameType>> group;

        /**
         * Returns the first group that contains the type, so a type listed in several groups
         * matches the earliest one. Returns null when no group contains it.
         */
        public ArrayList<GameType> getGroup(GameType type){
            for (ArrayList<GameType> list : group){
                if (list.contains(type))return list;
            }
            return null;
        }
    }
}
