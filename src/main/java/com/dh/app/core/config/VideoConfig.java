/*
 * Holds the video source and a list of per-table host settings, each with its game type, HD and SD
 * URLs, limits and timing values. getHost finds one table's settings by scanning that list. Both
 * nested classes are inner classes tied to a VideoConfig instance.
 */
package com.dh.app.core.config;

import com.dh.app.core.constant.GameType;

import java.util.List;

public class VideoConfig {

    String video;
    List<HostConfig> hosts;

    public String getVideoSource() {
        return video;
    }

    public List<HostConfig> getHosts() {
        return hosts;
    }

    /**
     * Linear scan that returns the first host whose id equals tableId. Duplicate ids make later
     * entries unreachable. It returns null when nothing matches, and a null hosts list throws.
     */
    public HostConfig getHost(int tableId) {
        for (HostConfig config : hosts) {
            if (config.getId() == tableId) {
                return config;
            }
        }
        return null;
    }

    public class HostConfig {

        /**
         * The key that getHost matches against a table id.
         */
        private int id;
        private GameType type;
        private VideoUrls video;
        private long tableLimit;
        private int drawDelay;
        private int resultDelay;
        private int resultDuration;
        private int allowNoBetCount;

        public int getId() {
            return id;
        }

        public GameType getType() {
            return type;
        }

        public VideoUrls getVideo() {
            return video;
        }

        public long getTableLimit() {
            return tableLimit;
        }

        public int getDrawDelay() {
            return drawDelay;
        }

        public int getResultDelay() {
            return resultDelay;
        }

        public int getResultDuration() {
            return resultDuration;
        }

        public int getAllowNoBetCount() {
            return allowNoBetCount;
        }

    }

    public class VideoUrls {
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
