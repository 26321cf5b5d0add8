// Stand-in for the operator's account service behind the app's servers: the user list
// (stubs/data/accounts.json), the login tokens the "mli" call hands out and the game server accepts,
// passwords, patterns, balances and the bets each account placed. Shared by stubs.ConfigServer and
// stubs.GameServer; everything lives in memory for one run.
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Accounts {

    /** One user. The fields named as in accounts.json are read by Gson. */
    public static class Account {
        public String username;
        public String password;
        public String lobby;
        public String currency;
        public long balance;
        public int statusCode;
        /** The pattern as the app sends it (AppUtils.md5Padded of the drawn pattern); null: none set. */
        public String pattern;
        /** The game features sent in SpLogin for this account (stubs/data/game.json's when absent). */
        public Long gameFeature;

        public long playerId;
        public boolean trial;
        /** Chosen rule per game type (PsRuleChange) and chips per rule id (PsSetLimitRedToken). */
        public final Map<Long, Long> chosenRules = new HashMap<>();
        public final Map<Long, List<Integer>> chips = new HashMap<>();
        public final List<BetRecord> bets = new ArrayList<>();
    }

    /** One bet of one type in one round, as the bet log and the player report list it. */
    public static class BetRecord {
        public long betId;
        public long time;
        public int hostId;
        public long gameType;
        public long gameId;
        public int gameCount;
        public int betType;
        public long amount;
        /** Filled when the round is settled: what came back (stake included), the result text. */
        public boolean settled;
        public long returned;
        public String result = "";
        public long balanceAfter;
        public String remark = "";
    }

    private final Map<String, Account> byName = new HashMap<>();
    private final Map<String, Account> byToken = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final long trialBalance;
    private long nextPlayerId = 1001;
    private long nextBetId = 500001;
    private int nextTrial = 1;

    public Accounts(Path dataDir) throws IOException {
        JsonObject file = new Gson().fromJson(
                new String(Files.readAllBytes(dataDir.resolve("accounts.json")), StandardCharsets.UTF_8), JsonObject.class);
        for (Account account : new Gson().fromJson(file.get("accounts"), Account[].class)) {
            account.playerId = nextPlayerId++;
            byName.put(account.username, account);
        }
        trialBalance = file.get("trialBalance").getAsLong();
    }

    public synchronized Account byName(String username) {
        return byName.get(username);
    }

    public synchronized Account byToken(String token) {
        return byToken.get(token);
    }

    /** A new token (40 hex characters) for the account; earlier tokens stay valid for reconnects. */
    public synchronized String issueToken(Account account) {
        byte[] bytes = new byte[20];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        byToken.put(token.toString(), account);
        return token.toString();
    }

    public synchronized Account newTrial(String currency) {
        Account account = new Account();
        account.username = "TRIAL" + (nextTrial++);
        account.lobby = "trial";
        account.currency = currency;
        account.balance = trialBalance;
        account.trial = true;
        account.playerId = nextPlayerId++;
        byName.put(account.username, account);
        return account;
    }

    public synchronized long nextBetId() {
        return nextBetId++;
    }
}
