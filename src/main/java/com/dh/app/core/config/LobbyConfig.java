/*
 * Plain lobby settings, mostly public fields, with the host id read only through getHostId. The
 * nested classes are inner, not static, so each instance needs an enclosing LobbyConfig.
 */
package com.dh.app.core.config;

import java.util.List;
import java.util.Map;

public class LobbyConfig {
    public LobbyLanguage language;
    public Map<String, String> tag;
    public String image;
    public List<LobbyGame> game;
    private int hostId;

    public int getHostId() {
        return hostId;
    }

    public class LobbyLanguage {
        public String defaultLang;
        public List<String> list;
    }

    public class LobbyGame {
        public String code;
        public Map<String, String> name;
        public String tag;
        public int state;
        public String gameUrl;
    }

}
