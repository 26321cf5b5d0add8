/*
 * Retrofit interface for the account endpoints. Each method takes its target URL through @Url. The
 * String-returning calls need a scalars converter, while getIpInfo needs a JSON converter, and
 * AccountApi sets up each of these.
 */
package com.dh.app.core.api;

import com.dh.app.core.config.ClientIpInfo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface GameApi {
    @GET
    Call<ClientIpInfo> getIpInfo(@Url String path);

    @GET
    Call<String> getToken(@Url String path, @Query("q") String param);

    @GET
    Call<String> getLobbyInfo(@Url String path, @Query("lobby") String lobby);

    @GET
    Call<String> changePassword(@Url String path, @Query("q") String param);

    @Headers("Content-Type: application/json")
    @POST
    Call<Void> postLoginStatistic(@Url String path, @Body String body);
}
