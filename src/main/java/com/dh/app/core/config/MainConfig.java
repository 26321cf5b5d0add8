/*
 * Top-level client configuration: the environment, control and lobby server lists, and nested
 * groups of game, API and client URLs. Values are only read here, because no setters exist. The
 * nested URL classes are inner classes, so each one belongs to a MainConfig instance.
 */
package com.dh.app.core.config;

import java.util.List;
import java.util.Map;

public class MainConfig {

    private Environment env;
    private List<String> controlServer;
    private List<String> lobbyServer;
    private GameUrls slotGame;
    private ApiUrls api;
    private String rule;
    private String giftImagePath;
    private Map<String, String>downloadUrl;
    private ClientUrls config;

    public Environment getEnv() {
        return env;
    }

    public List<String> getControlServer() {
        return controlServer;
    }

    public List<String> getLobbyServer() {
        return lobbyServer;
    }

    public GameUrls getSlotGame() {
        return slotGame;
    }

    public ApiUrls getApi() {
        return api;
    }

    public String getGameRuleUrl() {
        return rule;
    }

    public String getGiftImagePath() {
        return giftImagePath;
    }

    /**
     * Reads the "android" entry and turns a missing entry into an empty string.
     * VersionInfo.getDownloadUrl passes this on, so callers get a string rather than null. A null
     * map itself throws.
     */
    public String getDownloadUrl() {
        String url = downloadUrl.get("android");
        return (url == null) ? "" : url;
    }

    public ClientUrls getConfig() {
        return config;
    }

    public class GameUrls {
        private String gameDomain;
        private String imageDomain;
        private String betLogUrl;

        public String getGameDomain() {
            return gameDomain;
        }

        public String getImageDomain() {
            return imageDomain;
        }

        public String getBetLogUrl() {
            return betLogUrl;
        }
    }

    public class ApiUrls {
        private String chgpwd;
        private String ip;
        private String mli;
        private String notice;
        private String statistic;

        public String getMli() {return mli;}
        public String getNotice() { return notice; }
        /**
         * The change-password URL is stored under the field name chgpwd.
         */
        public String getChangePassword() {
            return chgpwd;
        }
        public String getIp() {return ip;}
        public String getStatistic() {
            return statistic;
        }
    }
    public class ClientUrls {
        private String android;
        private String live;
        private String setting;
        private String slot;

        public String getLive() {
            return live;
        }
        public String getSetting() {
            return setting;
        }
        public String getSlot() {
            return slot;
        }
        /**
         * The version comes from the field named android. There is no separate version field.
         */
        public String getVersion() {
            return android;
        }
    }

    public enum Environment {
        Develop,
        Staging,
        Sai,
        PreProd,
        Production;

        /**
         * The numbers do not follow declaration order. Sai is declared third but returns 4, and
         * PreProd is declared fourth but returns 3, so ordinal() cannot replace this method. Every
         * constant has a case, so the final return 0 is reached by none of them and only satisfies
         * Java's rule that the method must return a value.
         */
        public int getValue() {
            switch (this) {
                case Develop:
                    return 1;
                case Staging:
                    return 2;
                case PreProd:
                    return 3;
                case Sai:
                    return 4;
                case Production:
                    return 5;
            }

            return 0;
        }
    }
}
