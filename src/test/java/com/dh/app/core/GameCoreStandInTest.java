package com.dh.app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dh.app.AppRunner;
import com.dh.app.core.betlog.BetLog;
import com.dh.app.core.constant.DisconnectReason;
import com.dh.app.core.constant.GameError;
import com.dh.app.core.constant.GamePermission;
import com.dh.app.core.constant.GameScreen;
import com.dh.app.core.constant.GameType;
import com.dh.app.core.event.DisconnectState;
import com.dh.app.core.executor.AppUtils;
import com.dh.app.core.live.baccarat.BaccaratGame;
import com.dh.app.core.live.baccarat.constant.BaccaratBetType;
import com.dh.app.core.report.PlayerReportCategory;
import com.dh.app.core.socket.command.ConfirmedBet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import java9.util.concurrent.CompletableFuture;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.StandIns;

/**
 * GameCore driven through the stand-in servers the way the screens call it: init with the app's
 * config URL, the logins, a baccarat table entered with a bet limit, a bet, the bet log and report,
 * the notices, change password and reLogin after the server drops the socket.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GameCoreStandInTest {
    /** SplashScreenActivity's config URL; the run's hosts file takes it to the stand-ins. */
    private static final String CONFIG_URL = "https://cfg.gamehost.example/apps/native/config/v1.0.1/prod.json";
    private static final long DAY = 24 * 3600 * 1000L;

    private static StandIns standIns;
    private final GameCore core = GameCore.getInstance();
    private final BlockingQueue<DisconnectState> disconnects = new LinkedBlockingQueue<>();

    @BeforeClass
    public static void startStandIns() throws Exception {
        standIns = StandIns.start(2, 100, 200);
    }

    @AfterClass
    public static void stopStandIns() throws Exception {
        GameCore.getInstance().logout();
        standIns.stop();
    }

    @Before
    public void init() throws Exception {
        await(core.init(CONFIG_URL, "1.2.3"));
        // the login screens' onResume, before any login
        core.setScreen(GameScreen.Login);
    }

    @Subscribe
    public void onDisconnect(DisconnectState state) {
        disconnects.add(state);
    }

    @Test
    public void passwordLoginBetsAtABaccaratTableThenReLogsInAfterADroppedSocket() throws Exception {
        assertEquals(Arrays.asList("ws://ctl.gamehost.example:7000"), core.getConfig().getControlServer());
        assertEquals(GameType.Baccarat, core.getLiveConfig().getHost(601).getType());
        assertNotNull(core.getSettingConfig().getBetLimit());

        await(core.loginNormal("player1", "pass1111"));
        LobbySession lobby = core.getLobbySession();
        assertEquals("player1", lobby.getDisplayName());
        assertEquals("A355", lobby.getLobbyCode());
        assertEquals(10000000, lobby.getAvailableBalance());
        assertTrue(core.hasPermission(GamePermission.PatternLogin));
        assertTrue(core.hasPermission(GamePermission.ChangePassword));
        assertTrue(core.hasPermission(GamePermission.SendGift));
        assertTrue(core.hasPermission(GamePermission.Chat));
        // the notice list of the lobby, fetched right after login
        assertTrue(AppRunner.waitFor(() -> !core.getNotices("en").isEmpty(), 5000));
        assertEquals(Arrays.asList("Welcome to the live tables.", "Maintenance on Sunday 02:00-04:00."), core.getNotices("en"));

        // the bet limit dialog: the table is entered with the higher limit
        BaccaratGame table = (BaccaratGame) core.getLiveManager().getRoom(601);
        await(table.confirmBet(12));
        assertEquals(12, lobby.getCurrentRule(GameType.Baccarat).ruleId);
        // confirmBet marks the table current in a step of its own after the future completes
        assertTrue(AppRunner.waitFor(() -> core.getLiveManager().getCurrentRoom() == table, 3000));
        assertEquals(10000000, table.getBetLimit(BaccaratBetType.BBPlayerWin));

        // a bet at the start of a betting window, confirmed and charged
        assertTrue(AppRunner.waitFor(() -> !table.isBetOpen(), 10000));
        assertTrue(AppRunner.waitFor(table::isBetOpen, 10000));
        assertEquals(1000, await(table.placeSingleBet(BaccaratBetType.BBPlayerWin, 1000)).getAmount());
        ArrayList<ConfirmedBet> confirmed = await(table.submitPendingBets());
        assertEquals(1, confirmed.size());
        assertEquals(1000, table.getPlayerBet(BaccaratBetType.BBPlayerWin));
        assertTrue(AppRunner.waitFor(() -> lobby.getAvailableBalance() == 10000000 - 1000, 3000));

        // the bet log and the report of a day around now list it
        Date from = new Date(System.currentTimeMillis() - DAY);
        Date to = new Date(System.currentTimeMillis() + DAY);
        ArrayList<BetLog> logs = await(core.getBetLog(from, to));
        assertEquals(1, logs.size());
        assertEquals(confirmed.get(0).betId, logs.get(0).getBetId());
        assertEquals(601, logs.get(0).getTableId());
        assertEquals(1000, logs.get(0).getAmount());
        assertEquals(1000, await(core.getPlayerReport(PlayerReportCategory.Live, from, to)).getTotalBets());

        // the server drops the socket; the screen's reconnect button logs out and logs in again
        EventBus.getDefault().register(this);
        try {
            standIns.game.drop("player1");
            assertTrue(AppRunner.waitFor(() -> !disconnects.isEmpty(), 5000));
            assertEquals(DisconnectReason.Normal, disconnects.peek().getReason());
        } finally {
            EventBus.getDefault().unregister(this);
        }
        core.logout();
        await(core.reLogin());
        assertTrue(core.getSocketClient().isConnected());
        assertEquals("player1", lobby.getDisplayName());
        assertTrue(AppRunner.waitFor(() -> lobby.getAvailableBalance() == standIns.accounts.byName("player1").balance, 3000));
        assertSame(table, core.getLiveManager().getCurrentRoom());
        assertEquals(12, lobby.getCurrentRule(GameType.Baccarat).ruleId);
    }

    @Test
    public void patternSetThenPatternLoginAndChangedPasswordRefusesTheOldOne() throws Exception {
        // the balance's low word has its top bit set
        standIns.accounts.byName("player2").balance = 3000000000L;
        await(core.loginNormal("player2", "pass2222"));
        assertEquals(3000000000L, core.getLobbySession().getAvailableBalance());
        assertFalse(core.getLobbySession().isPatternExisted());

        // set as the pattern dialog does, then logged in with as the pattern screen does
        await(core.getLobbySession().setPlayerPattern("14789"));
        assertEquals(GameError.AccountPatternIncorrect, errorOf(core.loginByPattern("player2", "14786")));
        core.setScreen(GameScreen.Login);
        await(core.loginByPattern("player2", "14789"));
        assertEquals("player2", core.getLobbySession().getDisplayName());
        assertTrue(core.getLobbySession().isPatternExisted());

        await(core.changePassword("pass2222", "pass2229"));
        assertEquals(GameError.AuthUsernamePasswordError, errorOf(core.loginNormal("player2", "pass2222")));
        core.setScreen(GameScreen.Login);
        await(core.loginNormal("player2", "pass2229"));
        assertEquals("player2", core.getLobbySession().getDisplayName());
    }

    @Test
    public void trialLoginGetsTheTrialLobbyWithoutPatternLoginOrGifts() throws Exception {
        await(core.loginTrial("en"));
        LobbySession lobby = core.getLobbySession();
        assertTrue(lobby.isTrialLobby());
        assertTrue(lobby.getDisplayName().startsWith("TRIAL"));
        assertEquals(2000000, lobby.getAvailableBalance());
        assertFalse(core.hasPermission(GamePermission.PatternLogin));
        assertFalse(core.hasPermission(GamePermission.SendGift));
        assertFalse(core.hasPermission(GamePermission.ShowDisabledGiftButton));
        assertTrue(core.hasPermission(GamePermission.Chat));
    }

    /** The future's value, driving the main looper while it runs. */
    private static <T> T await(CompletableFuture<T> future) throws Exception {
        AppRunner.waitFor(future::isDone, 20000);
        return future.get(1, TimeUnit.SECONDS);
    }

    /** The GameError a failed future maps to, as the screens map it. */
    private static GameError errorOf(CompletableFuture<?> future) throws Exception {
        try {
            await(future);
        } catch (ExecutionException e) {
            return AppUtils.toGameError(e.getCause());
        }
        fail("succeeded");
        return null;
    }
}
