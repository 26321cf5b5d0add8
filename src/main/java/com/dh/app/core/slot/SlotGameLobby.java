/*
 * Builds, for each configured language, the list of slot games shown in the lobby. load first sets
 * the lobby state from whether the configured host id appears in the server's host list. Games are
 * built only when the lobby is enabled, combining domain prefixes from the main config with path
 * patterns from the lobby config. Each load call discards the previous result, and
 * getGamesByLanguage returns null until the first call.
 */
package com.dh.app.core.slot;

import com.dh.app.core.config.LobbyConfig;
import com.dh.app.core.config.LobbyConfig.LobbyGame;
import com.dh.app.core.config.MainConfig;
import com.dh.app.core.socket.command.HostListCommand;
import com.dh.app.core.socket.command.HostWithSettingCommand;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SlotGameLobby {
    private Map<String, List<SlotGameInfo>> gamesByLanguage;
    private SlotLobbyState lobbyState = SlotLobbyState.Disabled;

    public void load(HostListCommand hostList, MainConfig mainConfig, LobbyConfig reviewConfig) {
        // Reset on every call, so a reload never keeps games or state from an earlier host list.
        gamesByLanguage = new HashMap<>();
        lobbyState = SlotLobbyState.Disabled;

        // the lobby is enabled when the configured host is in the host list
        for (HostWithSettingCommand host : hostList.hosts) {
            if (host.hostId == reviewConfig.getHostId()) {
                lobbyState = SlotLobbyState.Enabled;
                break;
            }
        }
        if (lobbyState == SlotLobbyState.Enabled || lobbyState == SlotLobbyState.DisplayOnly) {
            String gameDomain = mainConfig.getSlotGame().getGameDomain();
            String imgDomain = mainConfig.getSlotGame().getImageDomain();
            // preset empty list
            for (String lang : reviewConfig.language.list) {
                // Every language gets a list, even when no game passes the filter; duplicate
                // language entries collapse to one key.
                gamesByLanguage.put(lang, new ArrayList<>());
            }
            // game info
            for (Map.Entry<String, List<SlotGameInfo>> entry : gamesByLanguage.entrySet()) {
                for (LobbyGame game : reviewConfig.game) {
                    // Games whose state code equals Disabled's value are skipped in every
                    // language.
                    if (game.state != SlotGameState.Disabled.getValue()) {
                        String lang = entry.getKey();
                        List<SlotGameInfo> list = entry.getValue();
                        String name = game.name.get(lang);
                        String code = game.code;
                        String url = gameDomain + game.gameUrl;
                        // Only the first |lang| in the tag pattern is replaced: for example,
                        // pattern tags/|lang|/new.png with lang en gives imgDomain followed by
                        // tags/en/new.png. A tag missing from the map gives null.
                        String tagUrl = reviewConfig.tag.keySet().contains(game.tag)
                                ? imgDomain + reviewConfig.tag.get(game.tag).replaceFirst("\\|lang\\|", lang)
                                : null;

                        String imageUrl = imgDomain + reviewConfig.image
                                .replaceFirst("\\|lang\\|", lang).replaceFirst("\\|code\\|", game.code);
                        // fromValue maps the code by ordinal, so 1 gives ProductionTest.
                        SlotGameState state = SlotGameState.fromValue(game.state);
                        list.add(new SlotGameInfo(code, name, url, tagUrl, imageUrl, state));
                    }
                }
            }
        }
    }

    public Map<String, List<SlotGameInfo>> getGamesByLanguage() {
        return gamesByLanguage;
    }

    /**
     * Fixed amounts that do not depend on load.
     */
    public long getHundredMillion() {
        return 100_000_000;
    }

    public long getTenMillion() {
        return 10_000_000;
    }

    public long getMillion() {
        return 1_000_000;
    }
}
