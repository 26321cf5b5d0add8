/*
 * Read-only live-game configuration: a list of host entries plus one video source string. getHost
 * finds a host by numeric id with a linear scan. Each host carries its game type, HD/SD video
 * sources, a table limit, draw and result timings and an allowed no-bet count. HostConfig and
 * HostVideoConfig are inner, non-static classes, so their instances belong to an enclosing
 * LiveConfig.
 */
package com.dh.app.core.config;

import com.dh.app.core.constant.GameType;

import java.util.List;

public class LiveConfig {
    List<HostConfig> hosts;
    String video;

    public String getVideoSource() {
        return video;
    }

    public List<HostConfig> getHosts() {
        return hosts;
    }

    /**
     * Returns the first host whose id matches, or null when none does. With duplicate ids the
     * earlier list entry wins.
     */
    public HostConfig getHost(int id) {
        for (HostConfig hostConfig : hosts) {
            if (hostConfig.getId() == id) return hostConfig;
        }
        return null;
    }

    public class HostConfig {
        private int id;
        private GameType type;
        private HostVideoConfig video;
        /**
         * A long, unlike the other numeric settings, which are ints.
         */
        private long tableLimit;
        private int drawDelay;
        private int resultDelay;
        private int resultDuration;
        private int allowNoBetCount;

        public int getId(){
            return id;
        }

        public GameType getType(){
            return type;
        }

        public HostVideoConfig getVideo(){
            return video;
        }

        public long getTableLimit(){
            return tableLimit;
        }

        public int getDrawDelay(){
            return drawDelay;
        }

        public int getResultDelay(){
            return resultDelay;
        }

        public int getResultDuration(){
            return resultDuration;
        }

        public int getAllowNoBetCount(){
            return allowNoBetCount;
        }
    }

    public class HostVideoConfig {
        private String hd;
        private String sd;

        public String getSd() {
            return sd;
        }

        public String getHd() {
            return hd;
        }
    }
}
