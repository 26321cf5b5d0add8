// Stand-in for the app's HTTPS services: the remote config files (main config at the fixed URL of
// SplashScreenActivity, live, slot, setting, version: stubs/data/config/) and the account API the
// main config names (mli, chgpwd, ip, statistic, notice), the game rules page and plain slot game
// pages. One HttpsServer on 127.0.0.1:443 answers for every host name in stubs/hosts.
//
// notice: GET api.notice?lobby=CODE answers XML, one <Notice> element per entry of
// stubs/data/notices.json for that lobby:
//   <?xml version="1.0" encoding="utf-8"?><Notices><Notice>text</Notice>...</Notices>
// (an entry is plain text or a JSON object of language code to text, as NoticeChecker reads it).
package stubs;

import com.dh.app.core.constant.GameError;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.SSLContext;

public class ConfigServer {
    public static final int PORT = 443;

    private final Path dataDir;
    private final Accounts accounts;
    private final HttpsServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /** Bodies posted to api.statistic, in order. */
    public final List<String> statistics = Collections.synchronizedList(new ArrayList<>());
    /** When set, the version config answers these versions instead of version.json's (an update on the server). */
    public volatile String latestVersion;
    public volatile String miniVersion;

    public ConfigServer(Path dataDir, Accounts accounts, SSLContext ssl) throws IOException {
        this.dataDir = dataDir;
        this.accounts = accounts;
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery(), true);
        try {
            if (path.endsWith("/version.json")) {
                reply(exchange, 200, "application/json", version());
            } else if (path.startsWith("/apps/native/config/") && path.endsWith(".json")) {
                file(exchange, dataDir.resolve("config").resolve(path.substring(path.lastIndexOf('/') + 1)), "application/json");
            } else if (path.startsWith("/rules/GameRules") && path.endsWith(".html")) {
                file(exchange, dataDir.resolve("rules.html"), "text/html; charset=utf-8");
            } else if (path.startsWith("/games/")) {
                reply(exchange, 200, "text/html; charset=utf-8",
                        "<!DOCTYPE html><html><body><h1>Slot game " + path.substring(7) + "</h1></body></html>");
            } else if (path.equals("/api/mli")) {
                reply(exchange, 200, "text/xml; charset=utf-8", mli(query.get("q")));
            } else if (path.equals("/api/chgpwd")) {
                reply(exchange, 200, "text/plain", changePassword(query.get("q")));
            } else if (path.equals("/api/ip")) {
                reply(exchange, 200, "application/json", "{\"IP\":\"" + exchange.getRemoteAddress().getAddress().getHostAddress()
                        + "\",\"Address\":\"Loopback\",\"CountryCode\":\"ZZ\"}");
            } else if (path.equals("/api/statistic")) {
                statistics.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                reply(exchange, 200, "application/json", "");
            } else if (path.equals("/api/notice")) {
                reply(exchange, 200, "text/xml; charset=utf-8", notices(query.get("lobby")));
            } else {
                reply(exchange, 404, "text/plain", "not found");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(exchange, 500, "text/plain", e.toString());
        }
    }

    /** Token request: q carries username+password, username+pattern, or trial+currency. */
    private String mli(String q) {
        Map<String, String> params;
        try {
            params = query(decrypt("YOURKEY1", q), false);
        } catch (Exception e) {
            return loginXml(GameError.MliDecryptionError.getValue(), "Decryption error", null, null);
        }
        Accounts.Account account;
        if ("true".equals(params.get("trial"))) {
            account = accounts.newTrial(params.get("currency"));
        } else {
            account = accounts.byName(params.get("username"));
            if (account == null || account.trial) {
                return loginXml(GameError.AccountNotFound.getValue(), "Account not found", null, null);
            }
            if (params.containsKey("pattern")) {
                if (account.pattern == null) {
                    return loginXml(GameError.AccountNoPattern.getValue(), "No pattern", null, null);
                }
                if (!account.pattern.equals(params.get("pattern"))) {
                    return loginXml(GameError.AccountPatternIncorrect.getValue(), "Pattern incorrect", null, null);
                }
            } else if (!account.password.equals(params.get("password"))) {
                return loginXml(GameError.AuthUsernamePasswordError.getValue(), "Username or password incorrect", null, null);
            }
            if (account.statusCode != 0 && account.statusCode != 1) {
                return loginXml(account.statusCode, GameError.FromValue(account.statusCode).toString(), null, null);
            }
        }
        return loginXml(1, "OK", account, accounts.issueToken(account));
    }

    private static String loginXml(int status, String message, Accounts.Account account, String token) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><LoginResult>"
                + "<StatusCode>" + status + "</StatusCode><StatusMsg>" + message + "</StatusMsg>"
                + (account == null ? "" : "<VerificationCode>" + token + "</VerificationCode><DisplayName>"
                + account.username + "</DisplayName><LobbyID>" + account.lobby + "</LobbyID>")
                + "</LoginResult>";
    }

    /** Plain-text reply whose first word AccountApi reads: 1 done, 12 wrong old password, 4 undecryptable. */
    private String changePassword(String q) {
        Map<String, String> params;
        try {
            params = query(decrypt("YOURKEY2", q), false);
        } catch (Exception e) {
            return "4 DecryptionError";
        }
        Accounts.Account account = accounts.byName(params.get("usrnm"));
        synchronized (accounts) {
            if (account == null || account.password == null || !account.password.equals(params.get("oldpw"))) {
                return "12 PasswordIncorrect";
            }
            account.password = params.get("newpw");
        }
        return "1 OK";
    }

    /** version.json, with latestVersion / miniVersion replaced where set. */
    private String version() throws IOException {
        JsonObject version = new Gson().fromJson(
                new String(Files.readAllBytes(dataDir.resolve("config/version.json")), StandardCharsets.UTF_8), JsonObject.class);
        if (latestVersion != null) {
            version.addProperty("latestVersion", latestVersion);
        }
        if (miniVersion != null) {
            version.addProperty("miniVersion", miniVersion);
        }
        return version.toString();
    }

    private String notices(String lobby) throws IOException {
        JsonObject all = new Gson().fromJson(
                new String(Files.readAllBytes(dataDir.resolve("notices.json")), StandardCharsets.UTF_8), JsonObject.class);
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><Notices>");
        for (JsonElement notice : all.getAsJsonArray(lobby != null && all.has(lobby) ? lobby : "default")) {
            xml.append("<Notice>").append(notice.getAsString().replace("&", "&amp;").replace("<", "&lt;")).append("</Notice>");
        }
        return xml.append("</Notices>").toString();
    }

    /** Reverses the app's DesEncrypter: Base64 of DES/CBC with PKCS#7 padding (PKCS5 in the JDK), IV = key. */
    static String decrypt(String key, String base64) throws Exception {
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "DES"), new IvParameterSpec(keyBytes));
        return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    /** a=1&b=2; URL query values are percent-decoded (a '+' stays a '+': Base64), the app's plain texts are not. */
    private static Map<String, String> query(String raw, boolean percentDecode) {
        Map<String, String> params = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    String value = pair.substring(eq + 1);
                    params.put(pair.substring(0, eq),
                            percentDecode ? URLDecoder.decode(value.replace("+", "%2B"), StandardCharsets.UTF_8) : value);
                }
            }
        }
        return params;
    }

    private static void file(HttpExchange exchange, Path file, String type) throws IOException {
        if (Files.isRegularFile(file)) {
            reply(exchange, 200, type, Files.readAllBytes(file));
        } else {
            reply(exchange, 404, "text/plain", "not found");
        }
    }

    private static void reply(HttpExchange exchange, int status, String type, String body) throws IOException {
        reply(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
