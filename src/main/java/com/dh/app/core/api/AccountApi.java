/*
 * Wraps the account HTTP endpoints of GameApi in CompletableFutures. Each public method builds its
 * own Retrofit instance inside a runAsync task, runs the call synchronously on that worker, and
 * settles a separately created future with the result or with a GameException carrying a
 * GameError. The three login methods differ only in the query string they pass to requestToken.
 * requestToken encrypts that string with DesEncrypter, fetches an XML reply, parses it into a
 * LoginResult and maps failure status codes to GameError. Login statistics and password changes
 * follow the same pattern, while getIpInfo decodes a JSON reply with Gson instead of reading a raw
 * string.
 */
package com.dh.app.core.api;

import android.net.Uri;

import com.dh.app.core.GameCore;
import com.dh.app.core.config.ClientIpInfo;
import com.dh.app.core.config.LoginResult;
import com.dh.app.core.constant.AppLangCode;
import com.dh.app.core.constant.GameError;
import com.dh.app.core.constant.LoginMethod;
import com.dh.app.core.executor.AppUtils;
import com.dh.app.core.executor.DesEncrypter;
import com.dh.app.core.executor.Logger;
import com.dh.app.core.exception.GameException;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import java9.util.concurrent.CompletableFuture;

import org.xmlpull.v1.XmlPullParserException;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Keeps no fields; each call builds its own Retrofit and Gson objects, so concurrent calls share
 * nothing held by this class.
 */
public class AccountApi {
    /**
     * Posts a JSON login record to the env URL. The returned future completes with null once
     * execute() returns without an IOException, whatever the HTTP status, and fails with
     * ApiIoError otherwise. The env argument is the target URL, while statistic.env is read from
     * the core config, so the two can differ.
     */
    public CompletableFuture<Void> postLoginStatistic(String env, String account, String token, LoginMethod method, long timestamp, String extra) {
        // Created outside the async task so the caller can hold it at once; the future returned by
        // runAsync is not kept, so the outcome is reported solely through this one.
        CompletableFuture<Void> result = new CompletableFuture<>();
        CompletableFuture.runAsync(() -> {
            // Retrofit's builder requires a base URL even though the request target comes from the
            // @Url argument; the scalars converter sends the String body as-is.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("http://www.blankretrofitbaseurl.com/")
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build();
            LoginStatistic statistic = new LoginStatistic();
            statistic.action = "Login";
            statistic.env = GameCore.getInstance().getConfig().getEnv().getValue();
            statistic.platform = 6;
            statistic.account = account;
            statistic.token = token;
            statistic.deviceInfo = AppUtils.getDeviceInfo();
            statistic.ip = GameCore.getInstance().getSocketClient().getRemoteAddress();
            statistic.method = method.getValue();
            statistic.timestamp = timestamp;
            statistic.extra = extra;
            try {
                // Serialised once so the same string is both logged and posted.
                String body = new Gson().toJson(statistic);
                Logger.i("GameCore", "Post login statistic to " + env + " with parameter: " + body);
                // execute() blocks this worker thread until the response arrives; the Void body is
                // not read.
                retrofit.create(GameApi.class)
                        .postLoginStatistic(env, body).execute();
                Logger.i("GameCore", "Post login statistic complete");
                result.complete(null);
            } catch (IOException e) {
                // The IOException itself is not attached; callers see only ApiIoError.
                Logger.i("GameCore", "Post login statistic failure");
                result.completeExceptionally(new GameException(GameError.ApiIoError));
            }
        });
        return result;
    }

    /**
     * The credentials are joined into a query-style string that requestToken encrypts as a whole;
     * only the ciphertext is sent.
     */
    public CompletableFuture<LoginResult> loginWithPassword(String env, String username, String password) {
        return requestToken(env, "username=" + username + "&password=" + password);
    }

    /**
     * Trial logins send no credentials; the currency is derived from the language code by
     * AppUtils.currencyOf.
     */
    public CompletableFuture<LoginResult> loginAsTrial(String env, AppLangCode lang) {
        return requestToken(env, "trial=true&currency=" + AppUtils.currencyOf(lang));
    }

    /**
     * Same as loginWithPassword, but sends a pattern value in place of the password.
     */
    public CompletableFuture<LoginResult> loginWithPattern(String env, String username, String pattern) {
        return requestToken(env, "username=" + username + "&pattern=" + pattern);
    }

    /**
     * Shared login path: encrypt param, GET env with it as the q query parameter, parse the XML
     * reply, and turn each failing stage into its own GameError (EncryptionError, ApiIoError,
     * DataParseError, or the server's status code). The returned future completes normally only
     * with a LoginResult whose isValidResult() is true.
     */
    private CompletableFuture<LoginResult> requestToken(String env, String param) {
        CompletableFuture<LoginResult> result = new CompletableFuture<>();
        CompletableFuture.runAsync(() -> {
            String ciphertext;
            try {
                // Any exception from encryption, checked or not, becomes EncryptionError and ends
                // the task before any network call.
                ciphertext = DesEncrypter.desEncrypt("YOURKEY1", param);
            } catch (Exception e) {
                result.completeExceptionally(new GameException(GameError.EncryptionError));
                return;
            }
            // Uri.encode is applied only for this log line; the raw ciphertext goes to Retrofit,
            // whose @Query parameter URL-encodes it.
            Logger.d("GameCore", "Request token: " + env + "?q=" + Uri.encode(ciphertext));
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("http://www.blankretrofitbaseurl.com/")
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build();
            String xml;
            try {
                // body() is null when the response status is not successful, so an HTTP error
                // status reaches the null check below rather than this catch.
                xml = retrofit.create(GameApi.class)
                        .getToken(env, ciphertext)
                        .execute().body();
            } catch (IOException e) {
                result.completeExceptionally(new GameException(GameError.ApiIoError));
                return;
            }
            Logger.d("GameCore", "Token response:" + xml);
            // Covers both a non-2xx status and an empty converted body; both are treated as an I/O
            // failure.
            if (xml == null) {
                result.completeExceptionally(new GameException(GameError.ApiIoError));
                return;
            }
            LoginResult loginResult;
            try {
                // LoginResult parses the XML in its constructor, so malformed XML surfaces here as
                // XmlPullParserException (DataParseError), while read errors map to ApiIoError.
                loginResult = new LoginResult(xml);
            } catch (XmlPullParserException e) {
                result.completeExceptionally(new GameException(GameError.DataParseError));
                return;
            } catch (IOException e) {
                result.completeExceptionally(new GameException(GameError.ApiIoError));
                return;
            }
            if (!loginResult.isValidResult()) {
                // The server's status code arrives as a string; it is parsed as an int and mapped
                // to a GameError, and a code that maps to InvalidLocation takes the branch below.
                GameError error = GameError.FromValue(Integer.parseInt(loginResult.getStatusCode()));
                if (error == GameError.InvalidLocation) {
                    // For InvalidLocation the failure is held back until fetchIpInfo finishes,
                    // whether it succeeds or fails, so the IP info request has ended before the
                    // caller sees the error; the fetched value itself is ignored here.
                    GameCore.getInstance().fetchIpInfo()
                            .whenComplete((ipInfo, throwable) -> result.completeExceptionally(new GameException(error)));
                    return;
                }
                result.completeExceptionally(new GameException(error));
                return;
            }
            result.complete(loginResult);
        });
        return result;
    }

    /**
     * Encrypts the user id, name, both passwords and lobby code into one query string, sends it as
     * q to env, and reads the first space-separated token of the plain-text reply as a status
     * code.
     */
    public CompletableFuture<Void> changePassword(String env, long id, String username,
                                                  String lobby, String oldPassword, String newPassword) {
        CompletableFuture<Void> result = new CompletableFuture<>();
        CompletableFuture.runAsync(() -> {
            String param = "usrid=" + id + "&usrnm=" + username + "&oldpw=" + oldPassword
                    + "&newpw=" + newPassword + "&lbycode=" + lobby;
            String ciphertext;
            try {
                // As in requestToken, an encryption failure ends the task before any request is
                // made.
                ciphertext = DesEncrypter.desEncrypt("YOURKEY2", param);
            } catch (Exception e) {
                result.completeExceptionally(new GameException(GameError.EncryptionError));
                return;
            }
            Logger.d("GameCore", "Change password: " + env + "?q=" + ciphertext);
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("http://www.blankretrofitbaseurl.com/")
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build();
            String response;
            try {
                response = retrofit.create(GameApi.class)
                        .changePassword(env, ciphertext)
                        .execute().body();
            } catch (IOException e) {
                result.completeExceptionally(new GameException(GameError.ApiIoError));
                return;
            }
            Logger.d("GameCore", "Change password response: " + response);
            if (response == null) {
                result.completeExceptionally(new GameException(GameError.ApiIoError));
                return;
            }
            // Only the first token is examined: "1" means success, "12" PasswordIncorrect, "4"
            // DecryptionError, anything else UnknownError. For example, the reply "12 wrong"
            // splits to ["12", "wrong"] and fails with PasswordIncorrect.
            String[] tags = response.split(" ");
            // split drops trailing empty strings, so a reply made only of spaces yields an empty
            // array and lands in the outer else. An empty reply yields one empty token and reaches
            // UnknownError through the inner else.
            if (tags.length > 0) {
                if (tags[0].equals("1")) {
                    result.complete(null);
                } else if (tags[0].equals("12")) {
                    result.completeExceptionally(new GameException(GameError.PasswordIncorrect));
                } else if (tags[0].equals("4")) {
                    result.completeExceptionally(new GameException(GameError.DecryptionError));
                } else {
                    result.completeExceptionally(new GameException(GameError.UnknownError));
                }
            } else {
                result.completeExceptionally(new GameException(GameError.UnknownError));
            }
        });
        return result;
    }

    /**
     * Fetches JSON from path and decodes it into ClientIpInfo via Gson. Unlike the other calls,
     * the returned future carries a 10-second orTimeout: a slow request fails the caller with
     * TimeoutException while the worker may keep running, and its later complete call is then
     * ignored.
     */
    public CompletableFuture<ClientIpInfo> getIpInfo(String path) {
        Logger.d("GameCore", "load ip info " + path);
        CompletableFuture<ClientIpInfo> result = new CompletableFuture<>();
        CompletableFuture.runAsync(() -> {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("http://www.blankretrofitbaseurl.com/")
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                    .build();
            GameApi api = retrofit.create(GameApi.class);
            ClientIpInfo response;
            try {
                response = api.getIpInfo(path).execute().body();
            } catch (IOException e) {
                result.completeExceptionally(new GameException(GameError.ApiIoError));
                return;
            }
            // A null body means a non-2xx status or empty content; both become ApiIoError.
            if (response == null) {
                result.completeExceptionally(new GameException(GameError.ApiIoError));
                return;
            }
            Logger.d("GameCore", "ip info: " + response.toString());
            result.complete(response);
        });
        return result.orTimeout(10, TimeUnit.SECONDS);
    }
}
