/*
 * Builds the slot lobby from the host list and the slot config. update first enables the lobby
 * only if the configured slot host appears among the listed hosts. Only then does it build one
 * game list per configured language, joining paths to the main config's domains. Results are read
 * afterwards through getLobbyState and getSlotGameList.
 */
package com.dh.app.core.slot;

import com.dh.app.core.config.MainConfig;
import com.dh.app.core.config.SlotConfig;
import com.dh.app.core.socket.command.CMDHostWithSetting;
import com.dh.app.core.socket.command.CMDSpHostList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SlotGameManager {

    private SlotLobbyState _lobbyState = SlotLobbyState.Disabled;
    private Map<String, List<SlotGameInfo> > _gameList;

    public void update(CMDSpHostList hostList, MainConfig mainConfig, SlotConfig slotConfig) {
        // The map is replaced on every update, so a disabled lobby leaves it empty; before the
        // first update it is null.
        _gameList = new HashMap<>();

        _lobbyState = SlotLobbyState.Disabled;
        for (CMDHostWithSetting host : hostList.Host) {
            if (host.HostID == slotConfig.getHostId()) {
                _lobbyState = SlotLobbyState.Enabled;
                break;
            }
        }

        if (_lobbyState != SlotLobbyState.Enabled && _lobbyState != SlotLobbyState.DisplayOnly) {
            return;
        }
        String gameDomain  = mainConfig.getSlotGame().getGameDomain();
        String imageDomain = mainConfig.getSlotGame().getImageDomain();


        // A language listed twice maps to a single list, because put replaces the earlier one.
        for (String lang : slotConfig.language.list) {
            List<SlotGameInfo> infoList = new ArrayList<>();
            _gameList.put(lang, infoList);
        }

        for (Map.Entry<String, List<SlotGameInfo>> entry : _gameList.entrySet()) {
            for (SlotConfig.SlotGameInfoConfig gameInfo : slotConfig.game) {
                // Disabled games are left out of every language's list.
                if (gameInfo.state == SlotGameState.Disabled.getValue()) {
                    continue;
                }

                String lang         = entry.getKey();
                List<SlotGameInfo>      infoList = entry.getValue();
                String name         = gameInfo.name.get(lang);
                String code         = gameInfo.code;
                String gameUrl      = gameDomain+gameInfo.gameUrl;
                String imageUrl     = null;
                String tagUrl       = null;

                if (slotConfig.tag.keySet().contains(gameInfo.tag)) {
                    String path = slotConfig.tag.get(gameInfo.tag);
                    // replaceFirst takes a regex, hence the escaped pipes; only the first |lang|
                    // is substituted.
                    String tmpUrl = path.replaceFirst("\\|lang\\|", lang);
                    tagUrl = imageDomain+tmpUrl;
                }

                // For example, template img/|lang|/|code|.png with lang en and code abc gives
                // imageDomain followed by img/en/abc.png.
                String url = slotConfig.image.replaceFirst("\\|lang\\|", lang);
                url     = url.replaceFirst("\\|code\\|", gameInfo.code);
                imageUrl  = imageDomain+url;

                infoList.add(new SlotGameInfo(code, name, gameUrl, tagUrl, imageUrl, SlotGameState.fromValue(gameInfo.state)));
            }
        }
    }

    public SlotLobbyState getLobbyState() {
        return _lobbyState;
    }

    public Map<String, List<SlotGameInfo> > getSlotGameList() {
        return _gameList;
    }

    public long getJackpot() { return 0; }
    public long getJackpotMajor() { return 100000000; }
    public long getJackpotMini() { return 1000000; }
    public long getJackpotMinor() { return 10000000; }
    public boolean isJackpotEnabled() { return true; }

}
