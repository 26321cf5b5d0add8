/*
 * Slot-game configuration held mostly in public fields. It covers the default language and
 * language list, a tag map, an image, and a list of games. Each game has a code, a URL, per-key
 * names, a tag and an integer state. Only hostId is private, and it is read through its getter.
 */
package com.dh.app.core.config;

import java.util.List;
import java.util.Map;

public class SlotConfig {
    public SlotLangConfig language;
    public Map<String, String> tag;
    public String image;
    public List<SlotGameInfoConfig> game;

    private int hostId;

    public int getHostId() {
        return hostId;
    }

    public class SlotLangConfig {
        public String defaultLang;
        public List<String> list;
    }

    public class SlotGameInfoConfig {
        public String code;
        public String gameUrl;
        public Map<String, String> name;
        public String tag;
        public int state;
    }
}
