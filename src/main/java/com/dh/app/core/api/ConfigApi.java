/*
 * Retrofit interface whose GET methods each fetch a configuration document from a full URL given
 * at call time and decode it into a config type; the converter chosen when building Retrofit
 * decides how the reply is parsed.
 */
package com.dh.app.core.api;

import com.dh.app.core.config.BetPanelConfig;
import com.dh.app.core.config.LobbyConfig;
import com.dh.app.core.config.MainConfig;
import com.dh.app.core.config.VersionInfo;
import com.dh.app.core.config.VideoConfig;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ConfigApi {
    @GET
    Call<MainConfig> getMainConfig(@Url String path);

    @GET
    Call<VersionInfo> getGameConfig(@Url String path);

    @GET
    Call<VideoConfig> getNoticeConfig(@Url String path);

    @GET
    Call<LobbyConfig> getChannelConfig(@Url String path);

    @GET
    Call<BetPanelConfig> getLangConfig(@Url String path);
}
