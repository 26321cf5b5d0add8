/*
 * Holds the bet panel lists and gift-button flags per area, plus groups of game types that share a
 * bet limit. Area lookups fall back to the "default" key. Nothing in this class assigns the
 * fields, so they must be filled before any lookup.
 */
package com.dh.app.core.config;

import com.dh.app.core.constant.BetPanelType;
import com.dh.app.core.constant.GameType;

import java.util.ArrayList;
import java.util.Map;

public class BetPanelConfig {

    private BetLimitConfig betLimit;
    private Map<String, Integer> giftButton;
    private ArrayList<BetPanelEntry> betPanel;

    public class BetPanelEntry {

        private GameType gameType;
        private Map<String, ArrayList<BetPanelType>> panel;

        public GameType getGameType() {
            return gameType;
        }

        public Map<String, ArrayList<BetPanelType>> getPanel() {
            return panel;
        }
    }

    /**
     * The area's own value wins even when it is 0. For example, area 0 with default 1 returns
     * false. Only a missing area reads "default", and a missing or non-positive result hides the
     * button.
     */
    public boolean isDisplayGiftButton(String area) {
        Integer display = giftButton.get(area);
        if (display == null) {
            display = giftButton.get("default");
        }
        return display != null && display.intValue() > 0;
    }

    /**
     * The first entry whose game type is == the argument decides the result. It returns the area's
     * list if that key exists, even with a null value, or else the "default" list, which may be
     * null. It returns null when no entry matches.
     */
    public ArrayList<BetPanelType> getBetPanelSetting(GameType gameType, String area) {

        for (BetPanelEntry entry : betPanel) {
            if (gameType == entry.gameType) {
                if (entry.panel.containsKey(area)) {
                    return entry.panel.get(area);
                } else {
                    return entry.panel.get("default");
                }
            }
        }

        return null;
    }

    public class BetLimitConfig {

        ArrayList<ArrayList<GameType>> group;

        /**
         * Returns the first group that contains the type, so a type listed in two groups only ever
         * gets the earlier group.
         */
        public ArrayList<GameType> getGroup(GameType gameType) {
            for (ArrayList<GameType> games : group) {
                if (games.contains(gameType)) {
                    return games;
                }
            }
            return null;
        }
    }

    public BetLimitConfig getBetLimit() {
        return betLimit;
    }
}
