// Stand-in for the game servers the app reaches over WebSocket: the control server (main config
// controlServer, ws://ctl.gamehost.example:7000) that hands out the lobby port, and the lobby server
// (lobbyServer + that port, 7100) that logs the player in with the mli token and answers the
// screens' requests. GameSocket adds 1000 to the port and uses wss above SDK 23, so each also listens
// with TLS on port + 1000 (8000, 8100). Frames as GameSocket frames them (u8 0xAA, i32 length, then
// u16 id, i32 body length, body; little-endian), encoded and decoded with the app's own command
// classes. ScAck is pushed when a socket opens; every CsAck gets an ScAck. The players online and at
// each table (SpLivePlayerCount, ScPlayerCount) go to everyone when they change. Tests act as the
// other side of the game: bet() as another player at a table, rest() as a dealer taking a rest.
package stubs;

import com.dh.app.core.config.LobbyConfig;
import com.dh.app.core.config.VideoConfig;
import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.command.Bet;
import com.dh.app.core.socket.command.BetLog;
import com.dh.app.core.socket.command.BetRule;
import com.dh.app.core.socket.command.BetRuleByGameType;
import com.dh.app.core.socket.command.CommandFactory;
import com.dh.app.core.socket.command.CommandId;
import com.dh.app.core.socket.command.ConfirmedBet;
import com.dh.app.core.socket.command.CsAck;
import com.dh.app.core.socket.command.CsRequestServer;
import com.dh.app.core.socket.command.Currency2;
import com.dh.app.core.socket.command.GiftInfo;
import com.dh.app.core.socket.command.GiftSettingCommand;
import com.dh.app.core.socket.command.HostListCommand;
import com.dh.app.core.socket.command.HostWithSettingCommand;
import com.dh.app.core.socket.command.IndexedValue;
import com.dh.app.core.socket.command.HostPlayerCommand;
import com.dh.app.core.socket.command.LimitRedUpdateCommand;
import com.dh.app.core.socket.command.LivePlayerCountCommand;
import com.dh.app.core.socket.command.LoginCommand;
import com.dh.app.core.socket.command.LoginFailCommand;
import com.dh.app.core.socket.command.PlayerBeDisabled;
import com.dh.app.core.socket.command.PlayerPattern;
import com.dh.app.core.socket.command.PlayerReport;
import com.dh.app.core.socket.command.PsBet;
import com.dh.app.core.socket.command.PsBetLogQuery;
import com.dh.app.core.socket.command.PsChatroomAuth;
import com.dh.app.core.socket.command.PsDealerTips;
import com.dh.app.core.socket.command.PsLogin;
import com.dh.app.core.socket.command.PsOpinion;
import com.dh.app.core.socket.command.PsPlayerPattern;
import com.dh.app.core.socket.command.PsPlayerReport;
import com.dh.app.core.socket.command.PsQueryPatternExisted;
import com.dh.app.core.socket.command.PsRequestChatroom;
import com.dh.app.core.socket.command.PsRequestInitClient;
import com.dh.app.core.socket.command.PsRequestVideoToken;
import com.dh.app.core.socket.command.PsRoomSeat;
import com.dh.app.core.socket.command.PsRuleChange;
import com.dh.app.core.socket.command.PsSetLimitRedToken;
import com.dh.app.core.socket.command.PsTableEnter;
import com.dh.app.core.socket.command.PsTokenUpdate;
import com.dh.app.core.socket.command.QueryPatternExisted;
import com.dh.app.core.socket.command.RequestFailCommand;
import com.dh.app.core.socket.command.RequestVideoToken;
import com.dh.app.core.socket.command.RoomSeatCommand;
import com.dh.app.core.socket.command.RuleChange;
import com.dh.app.core.socket.command.ScAck;
import com.dh.app.core.socket.command.ScGameRest;
import com.dh.app.core.socket.command.ScPlayerCount;
import com.dh.app.core.socket.command.ServerCommand;
import com.dh.app.core.socket.command.SetLimitRedTokenResult;
import com.dh.app.core.socket.command.SocketCommand;
import com.dh.app.core.socket.command.SpBetLogQuery;
import com.dh.app.core.socket.command.SpBetLogQueryTotal;
import com.dh.app.core.socket.command.SpBetResult;
import com.dh.app.core.socket.command.SpChatroomAuth;
import com.dh.app.core.socket.command.SpChatroomAuthFail;
import com.dh.app.core.socket.command.SpChatroomInfo;
import com.dh.app.core.socket.command.SpDuplicateLogin;
import com.dh.app.core.socket.command.SyncDataCommand;
import com.dh.app.core.socket.command.TipsResult;
import com.google.gson.Gson;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.DefaultSSLWebSocketServerFactory;
import org.java_websocket.server.WebSocketServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.SSLContext;

public class GameServer {
    public static final int CONTROL_PORT = 7000;
    public static final int LOBBY_PORT = 7100;
    public static final int TLS_OFFSET = 1000;
    static final String CHAT_DOMAIN = "chat.gamehost.example";

    /** The file stubs/data/game.json. */
    static class Settings {
        static class Limits {
            long gameType;
            List<Rule> rules;
        }

        static class Rule {
            long ruleId;
            int minBet;
            long limitRed;
            List<Integer> tokens;
        }

        List<Limits> limits;
        List<GiftInfo> gifts;
        long exchangeRate;
        long gameFeature;
        long trialGameFeature;
        int minimumToken;
    }

    /** One open socket; account is set once PsLogin was accepted, table while it is at one (PsTableEnter, PsRoomSeat). */
    static class Session {
        final WebSocket socket;
        volatile Accounts.Account account;
        volatile String token;
        volatile int table;
        volatile boolean silent;

        Session(WebSocket socket) {
            this.socket = socket;
        }
    }

    final Accounts accounts;
    final int betSeconds;
    final long cardMillis;
    final long resultMillis;
    final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
    private final Settings settings;
    private final List<Tables.Table> tables = new ArrayList<>();
    private final int slotHostId;
    private final List<Endpoint> endpoints = new ArrayList<>();
    private final Set<Session> sessions = ConcurrentHashMap.newKeySet();
    private final AtomicLong gameIds = new AtomicLong(880000001L);
    /** The chat's XMPP server (prosody) and its operator; set by StandIns. */
    ChatServer chat;
    /** Feedback sent with PsOpinion, in order. */
    public final List<PsOpinion> opinions = Collections.synchronizedList(new ArrayList<>());
    /** While set, the lobby refuses every login as under maintenance (SpLoginFail 23, InMaintenance). */
    public volatile boolean maintenance;

    public GameServer(Path dataDir, Accounts accounts, SSLContext ssl, int betSeconds, long cardMillis, long resultMillis)
            throws IOException {
        this.accounts = accounts;
        this.betSeconds = betSeconds;
        this.cardMillis = cardMillis;
        this.resultMillis = resultMillis;
        Gson gson = new Gson();
        settings = gson.fromJson(read(dataDir.resolve("game.json")), Settings.class);
        // the tables and the slot lobby's host are those of the app's own config files
        VideoConfig live = gson.fromJson(read(dataDir.resolve("config/live.json")), VideoConfig.class);
        for (VideoConfig.HostConfig host : live.getHosts()) {
            Tables.Table table = Tables.create(this, host.getId(), host.getType().getValue());
            if (table != null) {
                tables.add(table);
            }
        }
        slotHostId = gson.fromJson(read(dataDir.resolve("config/slot.json")), LobbyConfig.class).getHostId();
        endpoints.add(new Endpoint(CONTROL_PORT, true, null));
        endpoints.add(new Endpoint(CONTROL_PORT + TLS_OFFSET, true, ssl));
        endpoints.add(new Endpoint(LOBBY_PORT, false, null));
        endpoints.add(new Endpoint(LOBBY_PORT + TLS_OFFSET, false, ssl));
    }

    private static String read(Path file) throws IOException {
        return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
    }

    public void start() throws InterruptedException {
        for (Endpoint endpoint : endpoints) {
            endpoint.start();
        }
        for (Endpoint endpoint : endpoints) {
            endpoint.started.await(10, TimeUnit.SECONDS);
            if (endpoint.failure != null) {
                stop();
                throw new IllegalStateException("stand-in on port " + endpoint.getPort() + " did not start", endpoint.failure);
            }
        }
        for (int i = 0; i < tables.size(); i++) {
            tables.get(i).start(200L * i);
        }
    }

    public void stop() throws InterruptedException {
        timer.shutdownNow();
        for (Endpoint endpoint : endpoints) {
            endpoint.stop(1000);
        }
    }

    long nextGameId() {
        return gameIds.getAndIncrement();
    }

    /**
     * Another player at a table: the account bets as PsBet would in the table's open round (the
     * lobby's bet totals). Returns the reason of SpBetResult (Tables.OK = 255 accepted).
     */
    public int bet(String username, int hostId, int betType, long amount) {
        Tables.Table table = table(hostId);
        PsBet bet = new PsBet();
        bet.bets = new ArrayList<>();
        Bet b = new Bet();
        b.betType = betType;
        b.betAmount = amount;
        bet.bets.add(b);
        SpBetResult result;
        synchronized (table) {
            bet.gameId = table.gameId;
            result = table.placeBets(accounts.byName(username), bet);
        }
        if (result.reason == Tables.OK) {
            broadcast(table.totals());
        }
        return result.reason;
    }

    /** The result bits (as ScGameResult carries them) of a baccarat or dragon tiger table's rounds in this shoe, oldest first. */
    public List<Long> shoeResults(int hostId) {
        Tables.Table table = table(hostId);
        List<Long> results = new ArrayList<>();
        synchronized (table) {
            List<com.dh.app.core.socket.command.BaseResult> rounds = new ArrayList<>();
            if (table instanceof Tables.DragonTigerTable) {
                ((Tables.DragonTigerTable) table).history.forEach(round -> rounds.add(round.baseResult));
            } else {
                ((Tables.BaccaratTable) table).history.forEach(round -> rounds.add(round.baseResult));
            }
            for (com.dh.app.core.socket.command.BaseResult round : rounds) {
                results.add(ByteBuffer.wrap(round.result).order(ByteOrder.LITTLE_ENDIAN).getLong());
            }
        }
        return results;
    }

    /** The dealer of a table takes a rest (ScGameRest on) or comes back (off); no round starts while resting. */
    public void rest(int hostId, boolean on) {
        Tables.Table table = table(hostId);
        synchronized (table) {
            table.rest = on;
        }
        ScGameRest rest = new ScGameRest();
        rest.hostId = hostId;
        rest.onOrOff = on ? 1 : 0;
        broadcast(rest);
    }

    /** Closes the account's lobby sockets, as a server dropping the player (tests of reLogin). */
    public void drop(String username) {
        for (Session session : sessions) {
            if (session.account != null && session.account.username.equals(username)) {
                session.socket.close();
            }
        }
    }

    // ---------------------------------------------------------------- framing

    static byte[] frame(SocketCommand command) throws IOException {
        byte[] body = command.toStream();
        return ByteBuffer.allocate(11 + body.length).order(ByteOrder.LITTLE_ENDIAN)
                .put((byte) 0xAA).putInt(6 + body.length).putShort((short) command.getId()).putInt(body.length).put(body)
                .array();
    }

    static List<SocketCommand> unframe(ByteBuffer message) throws Exception {
        ByteBuffer in = message.order(ByteOrder.LITTLE_ENDIAN);
        List<SocketCommand> commands = new ArrayList<>();
        if ((in.get() & 0xFF) != 0xAA) {
            return commands;
        }
        in.getInt();
        while (in.remaining() >= 6) {
            int id = in.getShort() & 0xFFFF;
            byte[] body = new byte[in.getInt()];
            in.get(body);
            SocketCommand command = CommandFactory.createCommand(CommandId.fromValue(id));
            if (command != null) {
                command.fromStream(new DataReader(new ByteArrayInputStream(body)));
                commands.add(command);
            }
        }
        return commands;
    }

    void send(Session session, SocketCommand command) {
        try {
            if (session.socket.isOpen()) {
                session.socket.send(frame(command));
            }
        } catch (IOException | RuntimeException e) {
            System.err.println("stubs: cannot send " + command.getName() + ": " + e);
        }
    }

    /** To every logged-in lobby socket (round commands of every table). */
    void broadcast(SocketCommand command) {
        for (Session session : sessions) {
            if (session.account != null) {
                send(session, command);
            }
        }
    }

    void sendTo(Accounts.Account account, SocketCommand command) {
        for (Session session : sessions) {
            if (session.account == account) {
                send(session, command);
            }
        }
    }

    /** ScSyncData: balance low and high 32 bits (7, 8), held balance (9, 10), valid (19), tips (32). */
    void sendBalance(Accounts.Account account) {
        SyncDataCommand sync = new SyncDataCommand();
        sync.playerId = account.playerId;
        sync.fields = new ArrayList<>();
        long balance = account.balance;
        sync.fields.add(field(7, (int) balance));
        sync.fields.add(field(8, (int) (balance >>> 32)));
        sync.fields.add(field(9, 0));
        sync.fields.add(field(10, 0));
        sync.fields.add(field(19, 1));
        sync.fields.add(field(32, (feature(account) & 4) != 0 ? 1 : 0));
        sendTo(account, sync);
    }

    private static IndexedValue field(int index, int value) {
        IndexedValue field = new IndexedValue();
        field.index = index;
        field.value = value;
        return field;
    }

    /** Players online (SpLivePlayerCount) and at each table (ScPlayerCount), to every logged-in socket. */
    void sendPlayerCounts() {
        LivePlayerCountCommand online = new LivePlayerCountCommand();
        ScPlayerCount counts = new ScPlayerCount();
        counts.hostPlayerCounts = new ArrayList<>();
        for (Tables.Table table : tables) {
            HostPlayerCommand count = new HostPlayerCommand();
            count.hostId = table.hostId;
            for (Session session : sessions) {
                if (session.account != null && session.table == table.hostId) {
                    count.playerCount++;
                }
            }
            counts.hostPlayerCounts.add(count);
        }
        for (Session session : sessions) {
            if (session.account != null) {
                online.playerCount++;
            }
        }
        counts.serverPlayerCount = online.playerCount;
        broadcast(online);
        broadcast(counts);
    }

    private long feature(Accounts.Account account) {
        return account.gameFeature != null ? account.gameFeature : account.trial ? settings.trialGameFeature : settings.gameFeature;
    }

    // ---------------------------------------------------------------- sockets

    class Endpoint extends WebSocketServer {
        final boolean control;
        final CountDownLatch started = new CountDownLatch(1);
        volatile Exception failure;

        Endpoint(int port, boolean control, SSLContext ssl) {
            super(new InetSocketAddress("127.0.0.1", port));
            this.control = control;
            setReuseAddr(true);
            if (ssl != null) {
                setWebSocketFactory(new DefaultSSLWebSocketServerFactory(ssl));
            }
        }

        @Override
        public void onStart() {
            started.countDown();
        }

        @Override
        public void onOpen(WebSocket socket, ClientHandshake handshake) {
            Session session = new Session(socket);
            socket.setAttachment(session);
            if (!control) {
                sessions.add(session);
            }
            send(session, new ScAck());
        }

        @Override
        public void onClose(WebSocket socket, int code, String reason, boolean remote) {
            if (socket.getAttachment() != null && sessions.remove((Session) socket.getAttachment())) {
                sendPlayerCounts();
            }
        }

        @Override
        public void onMessage(WebSocket socket, String message) {
        }

        @Override
        public void onMessage(WebSocket socket, ByteBuffer message) {
            Session session = socket.getAttachment();
            try {
                for (SocketCommand command : unframe(message)) {
                    if (command instanceof CsAck) {
                        if (!session.silent) {
                            send(session, new ScAck());
                        }
                    } else if (control) {
                        onControl(session, command);
                    } else {
                        onLobby(session, command);
                    }
                }
            } catch (Exception e) {
                System.err.println("stubs: bad frame: " + e);
            }
        }

        @Override
        public void onError(WebSocket socket, Exception e) {
            System.err.println("stubs: socket error: " + e);
            if (socket == null) {
                // the server itself failed, e.g. its port is taken
                failure = e;
                started.countDown();
            }
        }
    }

    private void onControl(Session session, SocketCommand command) {
        if (command instanceof CsRequestServer) {
            if (((CsRequestServer) command).clientKey != 841465453) {
                RequestFailCommand fail = new RequestFailCommand();
                fail.errorCode = 20;
                send(session, fail);
                return;
            }
            ServerCommand server = new ServerCommand();
            server.ip = "127.0.0.1";
            server.port = LOBBY_PORT;
            server.utcOffset = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000;
            server.system = 0;
            send(session, server);
        }
    }

    private void onLobby(Session session, SocketCommand command) throws Exception {
        if (command instanceof PsLogin) {
            login(session, ((PsLogin) command).token);
            return;
        }
        Accounts.Account account = session.account;
        if (account == null) {
            return;
        }
        if (command instanceof PsQueryPatternExisted) {
            QueryPatternExisted reply = new QueryPatternExisted();
            reply.existed = account.pattern != null ? 1 : 0;
            send(session, reply);
        } else if (command instanceof PsPlayerPattern) {
            account.pattern = ((PsPlayerPattern) command).pattern;
            PlayerPattern reply = new PlayerPattern();
            reply.result = Tables.OK;
            send(session, reply);
        } else if (command instanceof PsRequestInitClient) {
            for (int hostId : ((PsRequestInitClient) command).hosts) {
                Tables.Table table = table(hostId);
                if (table != null) {
                    synchronized (table) {
                        send(session, table.init());
                    }
                }
            }
        } else if (command instanceof PsRuleChange) {
            PsRuleChange change = (PsRuleChange) command;
            RuleChange reply = new RuleChange();
            reply.result = 13; // ErrorRuleIndex
            for (Settings.Limits limits : settings.limits) {
                for (Settings.Rule rule : limits.rules) {
                    if (limits.gameType == change.gameType && rule.ruleId == change.ruleIndex) {
                        account.chosenRules.put(change.gameType, change.ruleIndex);
                        reply.result = Tables.OK;
                    }
                }
            }
            send(session, reply);
        } else if (command instanceof PsSetLimitRedToken) {
            PsSetLimitRedToken set = (PsSetLimitRedToken) command;
            List<Integer> chips = new ArrayList<>();
            for (long chip : new long[]{set.token1, set.token2, set.token3, set.token4, set.token5, set.token6}) {
                if (chip > 0) {
                    chips.add((int) chip);
                }
            }
            account.chips.put(set.ruleId, chips);
            SetLimitRedTokenResult reply = new SetLimitRedTokenResult();
            reply.result = Tables.OK;
            send(session, reply);
        } else if (command instanceof PsTableEnter) {
            // entering (host id) or leaving (0, 32767) a table needs no answer
            session.table = ((PsTableEnter) command).hostId;
            sendPlayerCounts();
        } else if (command instanceof PsRoomSeat) {
            RoomSeatCommand seat = new RoomSeatCommand();
            seat.hostId = ((PsRoomSeat) command).hostId;
            seat.seat = table(seat.hostId) != null ? 1 : 0;
            seat.playerId = account.playerId;
            send(session, seat);
            session.table = seat.hostId;
            sendPlayerCounts();
        } else if (command instanceof PsBet) {
            PsBet bet = (PsBet) command;
            Tables.Table table = tableOfRound(bet.gameId);
            SpBetResult reply;
            if (table != null) {
                reply = table.placeBets(account, bet);
            } else {
                reply = new SpBetResult();
                reply.gameId = bet.gameId;
                reply.reason = Tables.NO_GAME_ID;
                reply.bets = new ArrayList<>();
            }
            send(session, reply);
            sendBalance(account);
            if (table != null && reply.reason == Tables.OK) {
                broadcast(table.totals());
                chat.placedBet(table.hostId, account.username.toLowerCase());
            }
        } else if (command instanceof PsDealerTips) {
            PsBet gift = ((PsDealerTips) command).tips;
            Tables.Table table = tableOfRound(gift.gameId);
            TipsResult reply = tips(account, gift);
            send(session, reply);
            sendBalance(account);
            if (reply.tips.reason == Tables.OK && table != null) {
                // announced in the table's room, as the parser of <tips/> reads it
                Map<String, String> tips = new LinkedHashMap<>();
                tips.put("playerName", account.username.toLowerCase() + "@" + CHAT_DOMAIN);
                tips.put("tipsAmount", String.valueOf(gift.bets.get(0).betAmount));
                tips.put("currencyType", "1");
                tips.put("tipsAmountInCNY", String.valueOf(gift.bets.get(0).betAmount));
                tips.put("giftID", String.valueOf(gift.bets.get(0).betType));
                chat.post(table.hostId, "tips", tips);
            }
        } else if (command instanceof PsTokenUpdate) {
            sendBalance(account);
        } else if (command instanceof PsBetLogQuery) {
            PsBetLogQuery query = (PsBetLogQuery) command;
            SpBetLogQuery reply = new SpBetLogQuery();
            reply.bets = new ArrayList<>();
            for (Accounts.BetRecord record : bets(account, query.fromDate, query.toDate)) {
                reply.bets.add(betLog(record));
            }
            SpBetLogQueryTotal total = new SpBetLogQueryTotal();
            total.totalRow = reply.bets.size();
            send(session, total);
            send(session, reply);
        } else if (command instanceof PsPlayerReport) {
            PsPlayerReport query = (PsPlayerReport) command;
            PlayerReport report = new PlayerReport();
            // every table here is a live game (GameCategory GCLive = 2); gifts (type 254) are no bets
            if ((query.gameCategory & 2) != 0) {
                for (Accounts.BetRecord record : bets(account, query.fromDate, query.toDate)) {
                    if (record.betType == 254) {
                        continue;
                    }
                    report.totalBet += record.amount;
                    report.totalWash += record.amount;
                    report.totalResult += record.settled ? record.returned - record.amount : 0;
                }
            }
            report.total = report.totalResult + report.refund;
            send(session, report);
        } else if (command instanceof PsRequestVideoToken) {
            RequestVideoToken reply = new RequestVideoToken();
            reply.token = accounts.issueToken(account).substring(0, 16);
            send(session, reply);
        } else if (command instanceof PsChatroomAuth) {
            if ((feature(account) & 2) == 0) {
                SpChatroomAuthFail fail = new SpChatroomAuthFail();
                fail.errorCode = 170; // ChatRoomError
                send(session, fail);
                return;
            }
            SpChatroomAuth auth = new SpChatroomAuth();
            auth.userJid = account.username.toLowerCase() + "@" + CHAT_DOMAIN;
            auth.chatRoomAccessToken = session.token;
            auth.chatRoomDomain = CHAT_DOMAIN;
            auth.xmppPort = 5222;
            auth.boshUrl = "https://" + CHAT_DOMAIN + "/http-bind";
            auth.wsUrl = "wss://" + CHAT_DOMAIN + "/xmpp-websocket";
            auth.sendMsgCoolDownMilliSec = 1000;
            chat.register(account.username.toLowerCase(), session.token);
            send(session, auth);
        } else if (command instanceof PsRequestChatroom) {
            SpChatroomInfo info = new SpChatroomInfo();
            info.chatRoomJid = "table" + ((PsRequestChatroom) command).hostId + "@conference." + CHAT_DOMAIN;
            info.userJid = account.username.toLowerCase() + "@" + CHAT_DOMAIN;
            chat.room(((PsRequestChatroom) command).hostId);
            send(session, info);
        } else if (command instanceof PsOpinion) {
            opinions.add((PsOpinion) command);
        }
    }

    /** SpLogin, then the four pushes the app waits for (balance, host list, gifts) and the bet limits. */
    private void login(Session session, String token) {
        Accounts.Account account = accounts.byToken(token);
        if (account == null || maintenance) {
            LoginFailCommand fail = new LoginFailCommand();
            fail.reason = maintenance ? 23 : 26; // InMaintenance, TokenError
            send(session, fail);
            return;
        }
        session.token = token;
        LoginCommand login = new LoginCommand();
        login.playerId = account.playerId;
        login.currencyName = account.currency;
        login.duplicateLogin = 0;
        login.playerPrefs = new byte[8];
        login.currencyType = 1;
        login.currencyList = new ArrayList<>();
        Currency2 currency = new Currency2();
        currency.currencyType = 1;
        currency.exchangeRate = settings.exchangeRate;
        login.currencyList.add(currency);
        login.noChanceJackpot = 0;
        login.playerPrefs2 = new byte[8];
        login.lobbyCode = account.lobby;
        login.allowLoginSource = 0;
        login.videoToken = "";
        login.reconnectKey = token;
        login.minimumToken = settings.minimumToken;
        login.gameFeature = feature(account);
        login.username = account.username;
        session.account = account;
        send(session, login);

        sendBalance(account);

        send(session, hostList());

        GiftSettingCommand gifts = new GiftSettingCommand();
        gifts.gifts = new ArrayList<>(settings.gifts);
        send(session, gifts);

        send(session, limits(account));
        sendPlayerCounts();
    }

    /** SpHostList: every table and the slot lobby's host. */
    private HostListCommand hostList() {
        HostListCommand hosts = new HostListCommand();
        hosts.hosts = new ArrayList<>();
        List<Integer> ids = new ArrayList<>();
        for (Tables.Table table : tables) {
            ids.add(table.hostId);
        }
        ids.add(slotHostId);
        for (int id : ids) {
            HostWithSettingCommand host = new HostWithSettingCommand();
            host.hostId = id;
            host.setting = 0;
            hosts.hosts.add(host);
        }
        return hosts;
    }

    /** SpLimitRedUpdate: the rules of game.json with the account's chosen rule and chip sets. */
    private LimitRedUpdateCommand limits(Accounts.Account account) {
        LimitRedUpdateCommand limits = new LimitRedUpdateCommand();
        limits.betRules = new ArrayList<>();
        for (Settings.Limits byType : settings.limits) {
            BetRuleByGameType rules = new BetRuleByGameType();
            rules.gameType = byType.gameType;
            rules.betRules = new ArrayList<>();
            for (Settings.Rule r : byType.rules) {
                BetRule rule = new BetRule();
                Long chosen = account.chosenRules.get(byType.gameType);
                rule.selected = (chosen == null ? r == byType.rules.get(0) : chosen == r.ruleId) ? 1 : 0;
                rule.ruleId = r.ruleId;
                rule.minBet = r.minBet;
                rule.limitRed = r.limitRed;
                rule.tokens = new ArrayList<>(account.chips.getOrDefault(r.ruleId, r.tokens));
                rules.betRules.add(rule);
            }
            limits.betRules.add(rules);
        }
        return limits;
    }

    // ---------------------------------------------------------------- operator actions (tests call them)

    /** The account signed in elsewhere: SpDuplicateLogin, then its lobby sockets are closed. */
    public void duplicateLogin(String username) {
        sendTo(accounts.byName(username), new SpDuplicateLogin());
        drop(username);
    }

    /** The account is disabled: PlayerBeDisabled, then its lobby sockets are closed. */
    public void disable(String username) {
        sendTo(accounts.byName(username), new PlayerBeDisabled());
        drop(username);
    }

    /** The account's lobby sockets stay open but answer no more heartbeats. */
    public void stopAcks(String username) {
        for (Session session : sessions) {
            if (session.account != null && session.account.username.equals(username)) {
                session.silent = true;
            }
        }
    }

    /** The bet limits were changed: SpLimitRedUpdate again. */
    public void pushLimits(String username) {
        sendTo(accounts.byName(username), limits(accounts.byName(username)));
    }

    /** The tables were changed: SpHostList again to everyone logged in. */
    public void pushHostList() {
        broadcast(hostList());
    }

    /** The dealer cancels the table's round while betting: ScRoundCancel, the bets refunded. */
    public void cancelRound(int hostId) {
        table(hostId).cancel();
    }

    /** A gift to the dealer: a PsBet whose one bet is {gift id, price}; kept in the bet log as type 254. */
    private TipsResult tips(Accounts.Account account, PsBet tips) {
        TipsResult reply = new TipsResult();
        reply.tips = new SpBetResult();
        reply.tips.gameId = tips.gameId;
        reply.tips.bets = new ArrayList<>();
        Tables.Table table = tableOfRound(tips.gameId);
        Bet gift = tips.bets.isEmpty() ? null : tips.bets.get(0);
        boolean known = false;
        for (GiftInfo info : settings.gifts) {
            known |= gift != null && info.giftId == gift.betType && info.price == gift.betAmount;
        }
        if ((feature(account) & 4) == 0) {
            reply.tips.reason = 173; // PlayerNotAllowToGiveTips
        } else if (table == null) {
            reply.tips.reason = Tables.NO_GAME_ID;
        } else if (!known) {
            reply.tips.reason = 178; // GiftNotFound
        } else {
            synchronized (accounts) {
                if (account.balance < gift.betAmount) {
                    reply.tips.reason = Tables.NOT_ENOUGH_MONEY;
                    return reply;
                }
                account.balance -= gift.betAmount;
                Accounts.BetRecord record = new Accounts.BetRecord();
                record.betId = accounts.nextBetId();
                record.time = System.currentTimeMillis();
                record.hostId = table.hostId;
                record.gameType = table.gameType;
                record.gameId = tips.gameId;
                record.gameCount = table.gameCount();
                record.betType = 254;
                record.amount = gift.betAmount;
                record.remark = String.valueOf(gift.betAmount);
                record.settled = true;
                record.balanceAfter = account.balance;
                account.bets.add(record);
                ConfirmedBet confirmed = new ConfirmedBet();
                confirmed.bet = gift;
                confirmed.betId = record.betId;
                reply.tips.bets.add(confirmed);
            }
            reply.tips.reason = Tables.OK;
        }
        return reply;
    }

    /** The account's bets placed between the two times the app sends ("yyyy-MM-dd HH:mm:ss", local time). */
    private List<Accounts.BetRecord> bets(Accounts.Account account, String from, String to) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long start = format.parse(from).getTime();
        long end = format.parse(to).getTime() + 999;
        List<Accounts.BetRecord> found = new ArrayList<>();
        synchronized (accounts) {
            for (Accounts.BetRecord record : account.bets) {
                if (record.time >= start && record.time <= end) {
                    found.add(record);
                }
            }
        }
        return found;
    }

    private static BetLog betLog(Accounts.BetRecord record) {
        BetLog log = new BetLog();
        log.betId = record.betId;
        log.utcSecond = record.time / 1000;
        log.hostId = record.hostId;
        log.gameType = record.gameType;
        log.gameCount = record.gameCount;
        // a baccarat round not yet dealt: no player cards, no banker cards
        log.result = record.gameType == 1 && record.result.isEmpty() ? "0,0" : record.result;
        log.winSlot = 0;
        log.betType = record.betType;
        log.betAmount = record.amount;
        log.resultAmount = record.settled ? record.returned - record.amount : 0;
        log.balance = record.balanceAfter;
        // 0 win, 1 lose, 2 draw, 3 ongoing (BetLog.getState)
        log.state = !record.settled ? 3 : record.returned > record.amount ? 0 : record.returned == record.amount ? 2 : 1;
        log.remark = record.remark;
        log.gameId = record.gameId;
        log.isAutoBet = 0;
        return log;
    }

    private Tables.Table table(int hostId) {
        for (Tables.Table table : tables) {
            if (table.hostId == hostId) {
                return table;
            }
        }
        return null;
    }

    private Tables.Table tableOfRound(long gameId) {
        for (Tables.Table table : tables) {
            synchronized (table) {
                if (table.gameId == gameId) {
                    return table;
                }
            }
        }
        return null;
    }
}
