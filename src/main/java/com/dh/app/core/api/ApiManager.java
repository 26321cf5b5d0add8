/*
 * Wraps the HTTP calls to the game's web services in futures, so no caller blocks. Each public
 * method runs its work through CompletableFuture.runAsync and builds a fresh Retrofit instance. It
 * makes a blocking execute call and completes its own future with the result, or fails it with a
 * GameException carrying a GameError. The three token methods only build a query string and pass
 * it to the private requestToken, which encrypts it, parses the reply as an MliResponse and maps a
 * failing status to an error. No state is kept between calls.
 */
package com.dh.app.core.api;

import android.net.Uri;

import com.dh.app.core.GameCore;
import com.dh.app.core.config.IpInfo;
import com.dh.app.core.config.MliResponse;
import com.dh.app.core.constant.AppLangCode;
import com.dh.app.core.constant.GameError;
import com.dh.app.core.constant.LoginMethod;
import com.dh.app.core.exception.GameException;
import com.dh.app.core.executor.DesEncrypter;
import com.dh.app.core.utils.GameUtils;
import com.dh.app.core.utils.LogUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import java9.util.concurrent.CompletableFuture;

import org.xmlpull.v1.XmlPullParserException;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiManager {

    public static final String RETROFIT_BASE_URL = "http://www.blankretrofitbaseurl.com/";

    /**
     * Sends one login record as JSON; the returned future completes with null on success or fails
     * with ApiIoError.
     */
    public CompletableFuture<Void> postLoginStatistic(String api_url, String tag_id, String ip_address, LoginMethod login_method, long login_duration, String login_result) {
        CompletableFuture<Void> future = new CompletableFuture<>();
        // The request is blocking, so it runs on the common async pool while the caller gets the
        // still-open future at once.
        CompletableFuture.runAsync(() -> {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(RETROFIT_BASE_URL)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build();
            LoginStatisticInfo info = new LoginStatisticInfo();
            info.type = "Login";
            info.platform = GameCore.getInstance().getConfig().getEnv().getValue();
            info.client = 6;
            info.username = tag_id;
            info.ip_address = ip_address;
            info.user_agent = GameUtils.GetUserAgent();
            // Reads the socket client's remote address, so the socket client must already exist
            // when this runs.
            info.ls = GameCore.getInstance().getSocketClient().getRemoteAddress();
            info.login_method = login_method.getValue();
            info.login_duration = login_duration;
            info.login_result = login_result;

            try {
                // The record is serialized here and sent as a raw string body; the scalars
                // converter writes it unchanged under the JSON content type declared on the
                // interface.
                String json = new Gson().toJson(info);
                LogUtils.d("GameCore", "Post login statistic to " + api_url + " with parameter: " + json);
                WebServiceApi service = retrofit.create(WebServiceApi.class);
                Call<Void> call = service.postLoginStatistic(api_url, json);
                // Only an IOException counts as failure; the response status is not read, so any
                // HTTP reply completes the future normally.
                call.execute();
                LogUtils.d("GameCore", "Post login statistic complete");
                future.complete(null);
            } catch (IOException e) {
                LogUtils.d("GameCore", "Post login statistic failure");
                future.completeExceptionally(new GameException(GameError.ApiIoError));
            }
        });
        return future;
    }

    /**
     * 請求token
     *
     * @param api_url       呼叫api的路徑
     * @param account_name  會員名稱
     * @param account_mobil 密碼
     */
    public CompletableFuture<MliResponse> requestToken(String api_url, String account_name, String account_mobil) {
        // Values are joined as they are and the whole string is encrypted afterwards, so only the
        // encrypted form travels in the q parameter.
        String param = "username=" + account_name + "&" + "password=" + account_mobil;
        return requestToken(api_url, param);
    }

    public CompletableFuture<MliResponse> requestTrialToken(String api_url, AppLangCode lang) {
        // The trial currency is chosen from the app language by GameUtils.
        String param = "trial=true&currency=" + GameUtils.GetTrialDefaultCurrency(lang);
        return requestToken(api_url, param);
    }

    public CompletableFuture<MliResponse> requestPatternToken(String api_url, String account_name, String pattern) {
        String param = "username=" + account_name + "&" + "pattern=" + pattern;
        return requestToken(api_url, param);
    }

    /**
     * Shared path for all token requests: encrypt, send as q, parse the reply, then complete with
     * the MliResponse or fail with a GameError.
     */
    private CompletableFuture<MliResponse> requestToken(String api_url, String param) {
        CompletableFuture<MliResponse> future = new CompletableFuture<>();
        CompletableFuture.runAsync(() -> {
            String encrypt_param;
            try {
                // If encryption throws, the future fails with EncryptionError and nothing is sent.
                encrypt_param = DesEncrypter.desEncrypt("<TOKEN_DES_KEY>", param);
            } catch (Exception e) {
                future.completeExceptionally(new GameException(GameError.EncryptionError));
                return;
            }

            // Uri.encode is applied only to the logged text; Retrofit encodes the @Query value
            // itself when it builds the request.
            LogUtils.i("GameCore", "Request token: " + api_url + "?q=" + Uri.encode(encrypt_param));
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(RETROFIT_BASE_URL)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build();
            String body;
            try {
                WebServiceApi service = retrofit.create(WebServiceApi.class);
                Call<String> call = service.mli(api_url, encrypt_param);
                body = call.execute().body();
            } catch (IOException e) {
                future.completeExceptionally(new GameException(GameError.ApiIoError));
                return;
            }
            LogUtils.i("GameCore", "Token response:" + body);
            // Retrofit returns a null body for an unsuccessful HTTP status or an empty reply, and
            // both are reported as ApiIoError.
            if (body == null) {
                future.completeExceptionally(new GameException(GameError.ApiIoError));
                return;
            }

            MliResponse response;
            try {
                // The MliResponse constructor parses the reply: a parser exception becomes
                // DataParseError, and a read failure becomes ApiIoError.
                response = new MliResponse(body);
            } catch (XmlPullParserException e) {
                future.completeExceptionally(new GameException(GameError.DataParseError));
                return;
            } catch (IOException e) {
                future.completeExceptionally(new GameException(GameError.ApiIoError));
                return;
            }
            if (!response.isValidResult()) {
                // The status code text must be numeric; GameError.FromValue turns it into the
                // error that is reported.
                int statusCode = Integer.parseInt(response.getStatusCode());
                GameError error = GameError.FromValue(statusCode);
                if (error == GameError.InvalidLocation) {
                    // For InvalidLocation the future fails only after fetchIpInfo finishes,
                    // whether that fetch succeeded or not, and the error reported stays
                    // InvalidLocation.
                    GameCore.getInstance().fetchIpInfo().whenComplete((v, e) -> {
                        future.completeExceptionally(new GameException(error));
                    });
                    return;
                }
                future.completeExceptionally(new GameException(error));
                return;
            }
            future.complete(response);
        });
        return future;
    }

    /**
     * Requests a password change; the future completes with null when the server answers with
     * status 1.
     */
    public CompletableFuture<Void> changePassword(String api_url, long user_id, String usrnm, String lobby_code, String old_password, String new_password) {
        CompletableFuture<Void> future = new CompletableFuture<>();
        CompletableFuture.runAsync(() -> {
            // All fields go into one query string in this order, and it is encrypted as a whole.
            String data = "usrid=" + user_id + "&usrnm=" + usrnm + "&oldpw=" + old_password + "&newpw=" + new_password + "&lbycode=" + lobby_code;
            String encrypt_param;
            try {
                // This uses a different key from the token request, so the two payloads are not
                // interchangeable.
                encrypt_param = DesEncrypter.desEncrypt("<PASSWORD_DES_KEY>", data);
            } catch (Exception e) {
                future.completeExceptionally(new GameException(GameError.EncryptionError));
                return;
            }

            LogUtils.i("GameCore", "Change password: " + api_url + "?q=" + encrypt_param);
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(RETROFIT_BASE_URL)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build();
            String body;
            try {
                WebServiceApi service = retrofit.create(WebServiceApi.class);
                Call<String> call = service.changePassword(api_url, encrypt_param);
                body = call.execute().body();
            } catch (IOException e) {
                future.completeExceptionally(new GameException(GameError.ApiIoError));
                return;
            }
            LogUtils.i("GameCore", "Change password response: " + body);
            if (body == null) {
                future.completeExceptionally(new GameException(GameError.ApiIoError));
                return;
            }

            // Only the first space-separated token of the reply is read. For example, the reply
            // "12 x" gives result[0] "12", which becomes PasswordIncorrect; "4" gives
            // DecryptionError, "1" gives success and anything else gives UnknownError.
            String result[] = body.split(" ");
            if (result.length > 0) {
                if (result[0].equals("1")) {
                    future.complete(null);
                } else {
                    if (result[0].equals("12")) {
                        // password not match
                        future.completeExceptionally(new GameException(GameError.PasswordIncorrect));
                        return;
                    } else if (result[0].equals("4")) {
                        future.completeExceptionally(new GameException(GameError.DecryptionError));
                        return;
                    }
                    future.completeExceptionally(new GameException(GameError.UnknownError));
                }
            } else {
                // Reached only when the body is made of spaces alone: split drops trailing empty
                // strings and returns an empty array, while an empty body gives one empty token.
                future.completeExceptionally(new GameException(GameError.UnknownError));
            }
        });
        return future;
    }

    /**
     * Fetches the caller's IP details as JSON and decodes them into an IpInfo.
     */
    public CompletableFuture<IpInfo> getIpInfo(String api_url) {
        LogUtils.i("GameCore", "load ip info " + api_url);
        CompletableFuture<IpInfo> future = new CompletableFuture<>();
        CompletableFuture.runAsync(() -> {
            // Unlike the other calls, this one uses the Gson converter so the reply is decoded
            // straight into IpInfo.
            WebServiceApi service = new Retrofit.Builder()
                    .baseUrl(RETROFIT_BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(WebServiceApi.class);

            IpInfo ipInfo;
            try {
                Call<IpInfo> call = service.getJsonIp(api_url);
                ipInfo = call.execute().body();
            } catch (IOException e) {
                future.completeExceptionally(new GameException(GameError.ApiIoError));
                return;
            }
            if (ipInfo == null) {
                future.completeExceptionally(new GameException(GameError.ApiIoError));
                return;
            }
            LogUtils.i("GameCore", "ip info: " + ipInfo.toString());
            future.complete(ipInfo);
        });
        // orTimeout fails the future with a TimeoutException after 10 seconds; the background
        // request is not stopped and its later completion has no effect.
        return future.orTimeout(10, TimeUnit.SECONDS);
    }
}
