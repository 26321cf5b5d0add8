/*
 * Declares the Retrofit calls ApiManager makes, each taking a full URL through @Url. String
 * results come through the scalars converter and IpInfo through Gson, so each method needs a
 * Retrofit built with the right factory.
 */
package com.dh.app.core.api;

import com.dh.app.core.config.IpInfo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface WebServiceApi {

    @POST
    @Headers("Content-Type: application/json")
    Call<Void> postLoginStatistic(@Url String fullUrl, @Body String body);

    /**
     * 透過api取得公告
     * @param url  http(s)://host:port/api
     * @param lobby_code 會員所在大廳的代碼
     */
    @GET
    Call<String> GetNotices(@Url String url, @Query("lobby") String lobby_code);

    @GET
    Call<String> mli(@Url String fullUrl, @Query("q") String q);

    /**
     * 透過api取得使用者目前的ip
     * @param json_ip_url  http(s)://host:port/api
     */
    @GET
    Call<IpInfo> getJsonIp(@Url String json_ip_url);

    @GET
    Call<String> changePassword(@Url String fullUrl, @Query("q") String q);
}
