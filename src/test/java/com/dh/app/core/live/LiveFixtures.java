package com.dh.app.core.live;

import com.dh.app.core.GameCore;
import com.dh.app.core.constant.GameType;
import com.dh.app.core.socket.command.BaseInformation;
import com.dh.app.core.socket.command.BaseResult;
import com.dh.app.core.socket.command.BetRule;
import com.dh.app.core.socket.command.BetRuleByGameType;
import com.dh.app.core.socket.command.InitBet;
import com.dh.app.core.socket.command.InitBetCommand;
import com.dh.app.core.socket.command.LimitRedUpdateCommand;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * What the live config and the server would hand the live games: GameCore.init loads the main,
 * live, slot and setting configs from a loopback HTTP source (delays 0, so TaskScheduler runs the
 * delayed card and result tasks at once), the bet-limit push, the init and bet-sync records.
 */
public class LiveFixtures {

    private static final String HOSTS = "[" + host(101, 1) + "," + host(102, 1) + "," + host(103, 1) + ","
            + host(201, 2) + "," + host(202, 2) + "," + host(301, 8192) + "," + host(302, 8192) + ","
            + host(303, 8192) + "]";

    /** The room LiveBetFactory makes for a host of the loaded live config. */
    public static LiveBetController room(int hostId) {
        loadConfig();
        return LiveBetFactory.create(GameCore.getInstance().getLiveConfig().getHost(hostId));
    }

    private static String host(int id, int type) {
        return "{\"id\":" + id + ",\"type\":\"" + type + "\",\"video\":{\"hd\":\"hd\",\"sd\":\"sd\"},"
                + "\"tableLimit\":0,\"drawDelay\":0,\"resultDelay\":0,\"resultDuration\":0,\"allowNoBetCount\":0}";
    }

    private static void loadConfig() {
        // Another test may have loaded other configs into the singleton: load ours unless present.
        GameCore core = GameCore.getInstance();
        if (core.isInitialized() && core.getLiveConfig().getHost(101) != null) {
            return;
        }
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            serve(server, "main.json", "{\"env\":\"Develop\",\"api\":{\"notice\":\"" + base + "notice\"},"
                    + "\"config\":{\"live\":\"" + base + "live.json\",\"slot\":\"" + base + "slot.json\","
                    + "\"setting\":\"" + base + "setting.json\"}}");
            serve(server, "live.json", "{\"video\":\"rtmp://127.0.0.1/live/\",\"hosts\":" + HOSTS + "}");
            serve(server, "slot.json", "{}");
            serve(server, "setting.json", "{\"betLimit\":{\"group\":[[\"1\"],[\"2\"],[\"8192\"]]}}");
            server.start();
            core.init(base + "main.json", "1.2.3").get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void serve(HttpServer server, String name, String body) {
        server.createContext("/" + name, exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
    }

    /** SpLimitRedUpdate with one rule for the game type, handled as the socket would deliver it. */
    public static void pushRule(GameType gameType, int minBet, long limitRed) {
        loadConfig();
        BetRule rule = new BetRule();
        rule.selected = 1;
        rule.ruleId = 7;
        rule.minBet = minBet;
        rule.limitRed = limitRed;
        rule.tokens = new ArrayList<>();
        BetRuleByGameType byType = new BetRuleByGameType();
        byType.gameType = gameType.getValue();
        byType.betRules = new ArrayList<>();
        byType.betRules.add(rule);
        LimitRedUpdateCommand command = new LimitRedUpdateCommand();
        command.betRules = new ArrayList<>();
        command.betRules.add(byType);
        GameCore.getInstance().getLobbySession().onSpLimitRedUpdate(command);
    }

    public static BaseInformation information(int hostId, int rest, int countDown) {
        BaseInformation information = new BaseInformation();
        information.hostId = hostId;
        information.countDown = countDown;
        information.remainTime = countDown;
        information.rest = rest;
        return information;
    }

    /** gameCount is shoe × 10000 + round; flags are bit numbers of the 8-byte result field. */
    public static BaseResult baseResult(long gameId, int gameCount, int... flags) {
        BaseResult result = new BaseResult();
        result.gameId = gameId;
        result.gameCount = gameCount;
        result.result = new byte[8];
        for (int bit : flags) {
            result.result[bit / 8] |= (byte) (1 << (bit % 8));
        }
        return result;
    }

    /** SpInitBet: the server's list of the player's confirmed bets, as wire codes and amounts. */
    public static InitBetCommand confirmedBets(long gameId, int[] codes, long[] amounts) {
        InitBetCommand command = new InitBetCommand();
        command.gameId = gameId;
        command.bets = new ArrayList<>();
        for (int i = 0; i < codes.length; i++) {
            InitBet bet = new InitBet();
            bet.betType = codes[i];
            bet.betAmount = amounts[i];
            command.bets.add(bet);
        }
        return command;
    }
}
