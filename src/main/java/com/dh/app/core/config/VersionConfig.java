/*
 * Holds the latest and minimum version strings. The download URL is not stored here; each call
 * reads it from the GameCore singleton's config at that moment.
 */
package com.dh.app.core.config;

import com.dh.app.core.GameCore;

public class VersionConfig {
    private String latestVersion;
    private String miniVersion;

    public String getLatestVersion() {
        return latestVersion;
    }

    public String getMiniVersion() {
        return miniVersion;
    }

    public String getDownloadUrl() {
        return GameCore.getInstance().getConfig().getDownloadUrl();
    }

    @Override
    public String toString() {
        return latestVersion + " " + miniVersion;
    }
}
