/*
 * Carries the latest and minimum version strings. The download URL is not stored. It is read from
 * GameCore.getInstance().getConfig() on each call, so that config must exist before getDownloadUrl
 * is used.
 */
package com.dh.app.core.config;

import com.dh.app.core.GameCore;

public class VersionInfo {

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
