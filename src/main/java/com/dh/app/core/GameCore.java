/*
 * A process-wide singleton that loads the client's configs, runs the login sequence and hands out
 * the shared managers. init fetches the main config, then three configs whose addresses the main
 * config names, and starts a notice poller. Every login entry point ends in doLogin, which checks
 * the version, connects the socket, logs into the lobby, and waits for the pattern query and three
 * server pushes before wiring up handlers and loading rooms, gifts and hall data. Most calls
 * dereference config or noticeTask, so init must complete first. Errors come back as failed
 * futures carrying a GameException, and a failed login runs logout.
 */
package com.dh.app.core;

import android.net.Uri;

import com.dh.app.core.api.AccountApi;
import com.dh.app.core.api.ConfigApi;
import com.dh.app.core.betlog.BetLog;
import com.dh.app.core.betlog.BetLogFetcher;
import com.dh.app.core.chat.XmppChatClient;
import com.dh.app.core.config.BetPanelConfig;
import com.dh.app.core.config.ClientIpInfo;
import com.dh.app.core.config.LobbyConfig;
import com.dh.app.core.config.MainConfig;
import com.dh.app.core.config.VersionInfo;
import com.dh.app.core.config.VideoConfig;
import com.dh.app.core.constant.AppLangCode;
import com.dh.app.core.constant.GameError;
import com.dh.app.core.constant.GameFeature;
import com.dh.app.core.constant.GamePermission;
import com.dh.app.core.constant.GameScreen;
import com.dh.app.core.constant.LobbyCode;
import com.dh.app.core.constant.LobbyType;
import com.dh.app.core.constant.LoginMethod;
import com.dh.app.core.event.SpareMarker;
import com.dh.app.core.executor.AppUtils;
import com.dh.app.core.executor.Logger;
import com.dh.app.core.executor.TaskScheduler;
import com.dh.app.core.exception.GameException;
import com.dh.app.core.feedback.Feedback;
import com.dh.app.core.hall.HallListBuilder;
import com.dh.app.core.live.LiveBetController;
import com.dh.app.core.live.LiveRoomManager;
import com.dh.app.core.report.PlayerReportCategory;
import com.dh.app.core.report.PlayerReportRequest;
import com.dh.app.core.report.PlayerReportStats;
import com.dh.app.core.slot.SlotGameLobby;
import com.dh.app.core.socket.GameConnection;
import com.dh.app.core.socket.GameSocket;
import com.dh.app.core.socket.command.GiftSettingCommand;
import com.dh.app.core.socket.command.HostListCommand;
import com.dh.app.core.socket.command.LoginCommand;
import com.dh.app.core.socket.command.PsRequestInitClient;
import com.dh.app.core.socket.command.PsTableEnter;
import com.dh.app.core.socket.command.SyncDataCommand;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import java9.util.concurrent.CompletableFuture;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GameCore {
    /**
     * Set to true only at the end of a fully successful init, and reset to false whenever init
     * starts again.
     */
    private boolean initialized;
    /**
     * Each public login method records the current time here; sendStatistic reports the time
     * elapsed since then. reLogin leaves this value unchanged.
     */
    private long loginStartTime;
    private LoginMethod loginMethod;
    private GameConnection socketClient;

    private VersionInfo versionConfig;

    private AccountApi httpClient;
    private ClientIpInfo ipInfo;

    private MainConfig config;
    private LobbyConfig slotConfig;

    private XmppChatClient betLogManager;
    private BetPanelConfig settingConfig;

    private LobbySession lobbySession;

    private TaskScheduler taskScheduler;
    private String appVersion;
    private VideoConfig liveConfig;
    private NoticeChecker noticeTask;
    private HallListBuilder hallData;
    private LiveRoomManager liveManager;

    private SlotGameLobby slotManager;
    /**
     * Cleared at the start of each doLogin. If setMaintenance sets it before that login fails, the
     * failure is reported as SystemUnderMaintenance.
     */
    private boolean underMaintenance;
    /**
     * A single command object that setScreen reuses, overwriting hostId before each send.
     */
    private PsTableEnter screenCommand;

    /**
     * Private, so the eagerly built object behind getInstance is the only one. Configs, version
     * info and noticeTask stay null until init and the version check fill them.
     */
    private GameCore() {
        hallData = new HallListBuilder();
        liveManager = new LiveRoomManager();
        slotManager = new SlotGameLobby();

        httpClient = new AccountApi();
        socketClient = new GameConnection();
        betLogManager = new XmppChatClient();

        lobbySession = new LobbySession();
        taskScheduler = new TaskScheduler();
        underMaintenance = false;
        screenCommand = new PsTableEnter();

        initialized = false;
        loginStartTime = 0;
    }

    public boolean isInitialized() {
        return initialized;
    }

    // //////////////////////////////////////////////////////////////////////////
    //
    // Initial & Config
    //
    // //////////////////////////////////////////////////////////////////////////

    public CompletableFuture<Void> init(final String configUrl, final String appVersion) {
        // The four fetches run one after another because the live, slot and setting addresses are
        // read from the main config loaded just before them.
        Logger.info("GameCore", "init start " + configUrl + " " + appVersion);
        initialized = false;

        final CompletableFuture<Void> result = new CompletableFuture<>();

        this.appVersion = appVersion;
        // Retrofit.Builder will not build without a base URL; each ConfigApi call below receives
        // its address as an argument.
        final ConfigApi api =
                new Retrofit.Builder()
                        .baseUrl("http://www.blankretrofitbaseurl.com/")
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                        .create(ConfigApi.class);

        CompletableFuture.runAsync(
                () -> {
                    // Only IOException is mapped to ApiIoError; any other exception ends the task
                    // without completing result, which leaves the caller to see the timeout.
                    try {
                        Logger.info("GameCore", "load config: " + configUrl);
                        config = api.getMainConfig(configUrl).execute().body();

                        Logger.info("GameCore", "load config: " + config.getConfig().getLive());
                        liveConfig = api.getNoticeConfig(config.getConfig().getLive()).execute().body();

                        Logger.info("GameCore", "load config: " + config.getConfig().getSlot());
                        slotConfig = api.getChannelConfig(config.getConfig().getSlot()).execute().body();

                        Logger.info("GameCore", "load config: " + config.getConfig().getSetting());
                        settingConfig = api.getLangConfig(config.getConfig().getSetting()).execute().body();

                        // Constructing the checker schedules its polling right away, but it
                        // fetches nothing until a login passes it a lobby id.
                        noticeTask = new NoticeChecker(config.getApi().getNotice());
                    } catch (IOException e) {
                        result.completeExceptionally(new GameException(GameError.ApiIoError));
                        return;
                    }

                    // Reached only after all four responses have arrived and the checker is in
                    // place.
                    initialized = true;
                    Logger.info("GameCore", "init complete " + configUrl + " " + appVersion);
                    result.complete(null);
                });

        // orTimeout fails the returned future with a TimeoutException after 10 s. The background
        // fetch is not stopped and may still set fields afterwards.
        return result.orTimeout(10, TimeUnit.SECONDS);
    }

    // //////////////////////////////////////////////////////////////////////////
    //
    // Login Flow:
    // Update Version Info -> Login -> Query Pattern Existed.
    //
    // //////////////////////////////////////////////////////////////////////////

    public CompletableFuture<Void> loginByDeepLink(final Uri uri) {
        // The link's username and qr query parameters become the key and token. A missing
        // parameter is null, and doLogin then fails with EmptyParameter.
        loginStartTime = System.currentTimeMillis();
        loginMethod = LoginMethod.DeepLink;
        return login(uri.getQueryParameter("username"), uri.getQueryParameter("qr"));
    }

    public CompletableFuture<Void> loginByQRCode(final String url) {
        loginStartTime = System.currentTimeMillis();
        loginMethod = LoginMethod.QRCode;
        // The QR text is read like a deep link, and its username and qr parameters are passed to
        // login.
        final Uri uri = Uri.parse(url);
        return login(uri.getQueryParameter("username"), uri.getQueryParameter("qr"));
    }

    public CompletableFuture<Void> loginByPattern(final String username, final String pattern) {
        loginStartTime = System.currentTimeMillis();
        loginMethod = LoginMethod.Pattern;
        // The pattern is hashed with AppUtils.md5Padded before it is sent; the verification code
        // in the reply becomes the login token.
        return httpClient
                .loginWithPattern(config.getApi().getMli(), username, AppUtils.md5Padded(pattern))
                .thenCompose(res -> doLogin(username, res.getVerificationCode()));
    }

    public CompletableFuture<Void> loginTrial(final String lobby) {
        loginStartTime = System.currentTimeMillis();
        loginMethod = LoginMethod.Trial;
        // The lobby string goes through AppLangCode.FromValue. The login key is the reply's
        // display name, not any input value.
        return httpClient
                .loginAsTrial(config.getApi().getMli(), AppLangCode.FromValue(lobby))
                .thenCompose(response -> doLogin(response.getDisplayName(), response.getVerificationCode()));
    }

    public CompletableFuture<Void> loginNormal(final String username, final String password) {
        loginStartTime = System.currentTimeMillis();
        loginMethod = LoginMethod.Normal;
        return httpClient
                .loginWithPassword(config.getApi().getMli(), username, password)
                .thenCompose(res -> doLogin(username, res.getVerificationCode()));
    }

    /**
     * Passes its arguments straight to doLogin; the deep-link, QR and reLogin paths all use it.
     */
    private CompletableFuture<Void> login(final String key, String token) {
        return doLogin(key, token);
    }

    private CompletableFuture<Void> doLogin(final String key, final String loginToken) {
        // Validation fails fast with an already-failed future, before any state is reset or
        // anything is sent. For example, a 31-character token gets TokenError, while a
        // 32-character one proceeds.
        if (key == null || loginToken == null) {
            return CompletableFuture.failedFuture(new GameException(GameError.EmptyParameter));
        }

        if (loginToken.length() < 32) {
            return CompletableFuture.failedFuture(new GameException(GameError.TokenError));
        }

        // The maintenance flag is reset so that only a setMaintenance call during this attempt
        // changes the failure. lobbySession is registered before connecting so it handles the
        // login reply.
        underMaintenance = false;
        liveManager.deselectAll();
        socketClient.register(lobbySession);
        // --- step 5: request sync data
        // --- step 6: request game meta data
        // --- step 7: request gift setting data
        // The server pushes these right after its login reply, which dependents of the login step
        // may see only after the socket has read them all, so they listen from here. Each times
        // out 10 s after the login reply.
        final CompletableFuture<LoginCommand> loggedIn = new CompletableFuture<>();
        final CompletableFuture<SyncDataCommand> syncLoading = lobbySession.requestSyncData(loggedIn);
        final CompletableFuture<HostListCommand> gameDataLoading = lobbySession.requestHostList(loggedIn);
        final CompletableFuture<GiftSettingCommand> giftLoading = lobbySession.requestGiftSettings(loggedIn);

        // step 1: check version
        final CompletableFuture<VersionInfo> configLoading = fetchVersionConfig(true);
        // step 2: connect, login game server
        final CompletableFuture<GameSocket> socketLoading =
                configLoading.thenCompose(
                        config -> {
                            // The lambda parameter shadows the field, so this.config is needed to
                            // reach the MainConfig from init for the two server addresses.
                            return socketClient.connect(
                                    this.config.getControlServer(),
                                    this.config.getLobbyServer());
                        });
        // step 3: login game server
        final CompletableFuture<LoginCommand> lobbyLoaded =
                socketLoading.thenCompose(socket -> lobbySession.login(loginToken));
        // Copies the login result into loggedIn, the future the three push requests were given; a
        // failed login is passed on to them too.
        lobbyLoaded.whenComplete((command, e) -> {
            if (e != null) {
                loggedIn.completeExceptionally(e);
            } else {
                loggedIn.complete(command);
            }
        });

        // --- step 4: query is pattern is existed
        final CompletableFuture<Boolean> patternLoading =
                lobbyLoaded.thenCompose(command -> lobbySession.queryPatternExisted());
        // Steps 4 to 7 run concurrently; none waits for another.

        final CompletableFuture<Void> result = new CompletableFuture<>();
        // A failed step 1 to 4 fails the login at once; then allOf waits for the three pushes and
        // fails if any failed. The exceptionally handler also catches exceptions thrown inside the
        // success block.
        patternLoading
                .thenCompose(ignore -> CompletableFuture.allOf(syncLoading, gameDataLoading, giftLoading))
                .thenAccept(
                        ignore -> {
                            // step 8: register event handler
                            socketClient.register(socketClient.getEventHandler());

                            // step 9: complete
                            lobbySession.setAccount(key, loginToken);
                            // allOf has already finished, so gameDataLoading and giftLoading are
                            // complete, and these thenAccept calls run their actions immediately
                            // on this thread.
                            gameDataLoading.thenAccept(this::applyGameData);
                            giftLoading.thenAccept(LiveGameConsumer.create(liveManager));
                            // setLobbyId also runs a notice fetch immediately instead of waiting
                            // for the next poll.
                            noticeTask.setLobbyId(lobbySession.getLobbyCode());
                            hallData.refresh();
                            // Starts a one-shot check, three seconds later, for rooms that are
                            // still disabled.
                            scheduleRoomStatusSync();
                            // The statistic is not awaited; result completes while the IP lookup
                            // and the post are still in flight.
                            sendStatistic("Success");
                            result.complete(ignore);
                        })
                .exceptionally(
                        e -> {
                            // step x: general exception
                            logout();
                            // logout runs before the error is chosen. If the maintenance flag was
                            // set during this attempt, the caller gets SystemUnderMaintenance
                            // instead of the original exception, and the statistic reports that
                            // same code.
                            if (underMaintenance) {
                                e = new GameException(GameError.SystemUnderMaintenance);
                            }
                            sendStatistic(AppUtils.toGameError(e).toString());
                            result.completeExceptionally(e);
                            // exceptionally must return a value of the chain's type; the caller
                            // only sees result, which has already failed.
                            return null;
                        });
        // Returned separately from the chain, so the caller sees completion only after step 9 has
        // run or the failure handling has finished.
        return result;
    }

    public CompletableFuture<Void> reLogin() {
        // Logs in again, using lobbySession.getAccountName() as the key and getLoginName() as the
        // token; an empty login name fails immediately with EmptyParameter.
        if (!lobbySession.getLoginName().isEmpty()) {
            final CompletableFuture<Void> status =
                    login(lobbySession.getAccountName(), lobbySession.getLoginName());
            // Re-betting in the current room is a separate stage. The returned status may complete
            // before it runs, and an exception from betWithRule does not reach the caller.
            status.thenAccept(
                    ignore -> {
                        final LiveBetController room = liveManager.getCurrentRoom();
                        if (room != null) {
                            room.betWithRule();
                        }
                    });
            return status;
        } else {
            return CompletableFuture.failedFuture(new GameException(GameError.EmptyParameter));
        }
    }

    private void scheduleRoomStatusSync() {
        // Creates a new Timer per call that fires once after 3000 ms. Cancelling it at the end of
        // run ends its thread, which, as a non-daemon Timer thread, would otherwise stay alive.
        final Timer timer = new Timer();
        timer
                .schedule(
                        new TimerTask() {
                            @Override
                            public void run() {
                                // Collects the table ids of rooms that are not enabled; for
                                // example, disabled tables 5 and 9 give hosts [5, 9] in a single
                                // PsRequestInitClient. Nothing is sent when every room is enabled.
                                final ArrayList<Integer> invalidRooms = new ArrayList<>();
                                for (LiveBetController room : liveManager.getRooms()) {
                                    if (!room.isEnabled()) {
                                        invalidRooms.add(room.getTableId());
                                    }
                                }

                                if (!invalidRooms.isEmpty()) {
                                    final PsRequestInitClient pr = new PsRequestInitClient();
                                    pr.hosts = invalidRooms;
                                    socketClient.send(pr);
                                }
                                timer.cancel();
                            }
                        },
                        1000 * 3);
    }

    /**
     * Both managers read the same host list. liveConfig, config and slotConfig come from init, so
     * init must have completed first.
     */
    private void applyGameData(final HostListCommand command) {
        liveManager.updateRooms(command, liveConfig);
        slotManager.load(command, config, slotConfig);
    }

    /**
     * Applies a later host list the same way login does, then requests room status, refreshes hall
     * data, and posts a SpareMarker on the default EventBus for its subscribers.
     */
    public void onGameLoaded(final HostListCommand command) {
        applyGameData(command);
        liveManager.requestRoomStatus();
        hallData.refresh();

        EventBus.getDefault().post(new SpareMarker());
    }

    public CompletableFuture<VersionInfo> checkAppVersion() {
        // Passes forceUpdate false, so a newer latest version also fails, with BelowLatestVersion.
        return fetchVersionConfig(false);
    }

    private CompletableFuture<VersionInfo> fetchVersionConfig(final boolean forceUpdate) {
        final CompletableFuture<VersionInfo> result = new CompletableFuture<>();

        CompletableFuture.runAsync(
                () -> {
                    // Builds a fresh Retrofit instance on every call, on the background thread.
                    final ConfigApi api =
                            new Retrofit.Builder()
                                    .baseUrl("http://www.blankretrofitbaseurl.com/")
                                    .addConverterFactory(GsonConverterFactory.create())
                                    .build()
                                    .create(ConfigApi.class);
                    try {
                        String test = config.getConfig().getVersion();
                        Logger.info("GameCore", "check app update: " + test);
                        versionConfig = api.getGameConfig(test).execute().body();
                        Logger.info("GameCore", "version config: " + versionConfig.toString());

                        // A positive compareVersions result is treated as the app being older.
                        // With a minimum of 2.0.0 and app version 1.9.0, the check fails with
                        // BelowMiniVersion before the latest version is examined.
                        if (AppUtils.compareVersions(
                                        versionConfig.getMiniVersion(), this.appVersion)
                                > 0) {
                            result.completeExceptionally(new GameException(GameError.BelowMiniVersion));
                        } else if (!forceUpdate
                                && AppUtils.compareVersions(
                                                versionConfig.getLatestVersion(), this.appVersion)
                                        > 0) {
                            result.completeExceptionally(new GameException(GameError.BelowLatestVersion));
                        }
                        // Runs even after a completeExceptionally above, but a CompletableFuture
                        // completes only once, so the earlier failure stands and this call has no
                        // effect.
                        result.complete(versionConfig);
                    } catch (IOException e) {
                        result.completeExceptionally(new GameException(GameError.ApiIoError));
                    }
                });

        return result.orTimeout(10, TimeUnit.SECONDS);
    }

    public VersionInfo getVersionConfig() {
        return versionConfig;
    }

    // //////////////////////////////////////////////////////////////////////////
    //
    // Bet log query
    //
    // //////////////////////////////////////////////////////////////////////////

    public CompletableFuture<ArrayList<BetLog>> getBetLog(final Date from, final Date to) {
        // Each call builds its own fetcher on the shared socket and returns that fetcher's future.
        return new BetLogFetcher(socketClient, from, to).getFuture();
    }

    // //////////////////////////////////////////////////////////////////////////

    public CompletableFuture<PlayerReportStats> getPlayerReport(
            final PlayerReportCategory category, final Date from, final Date to) {
        return new PlayerReportRequest(socketClient, from, to, category).getResultFuture();
    }

    // //////////////////////////////////////////////////////////////////////////

    public CompletableFuture<Void> changePassword(final String oldPsw, final String newPsw) {
        // Checked locally first: only a credit-type lobby reaches the HTTP call; any other lobby
        // gets PermissionDenied without a request being made.
        if (hasPermission(GamePermission.ChangePassword)) {
            return httpClient.changePassword(
                    config.getApi().getChangePassword(),
                    lobbySession.getUserId(),
                    lobbySession.getDisplayName(),
                    lobbySession.getLobbyCode(),
                    oldPsw,
                    newPsw);
        } else {
            return CompletableFuture.failedFuture(new GameException(GameError.PermissionDenied));
        }
    }

    /**
     * @param permission checque permission
     * @return is permission granted
     */
    public boolean hasPermission(final GamePermission permission) {
        // Every case reads lobbySession state, and ShowDisabledGiftButton also asks the setting
        // config about the lobby code. ShowOtherChatMsg is inverted, so enabling
        // GFHideOtherChatMsg returns false. PatternLogin is false only for the trial lobby code.
        switch (permission) {
            case PatternLogin:
                return !LobbyCode.Trial.getValue().equals(lobbySession.getLobbyCode());
            case SendGift:
                return lobbySession.isFeatureEnabled(GameFeature.GFTips);
            case ShowDisabledGiftButton:
                return getInstance().getSettingConfig().isDisplayGiftButton(lobbySession.getLobbyCode());
            case Chat:
                return lobbySession.isFeatureEnabled(GameFeature.GFChat);
            case ShowOtherChatMsg:
                return !lobbySession.isFeatureEnabled(GameFeature.GFHideOtherChatMsg);
            case ChangePassword:
                return lobbySession.getLobbyType() == LobbyType.Credit;
        }

        // Reached for any permission that the switch does not list.
        return false;
    }

    // //////////////////////////////////////////////////////////////////////////

    public CompletableFuture<Void> sendFeedback(
            final Map<Feedback.RatingType, Integer> ratings,
            final String content,
            final String phone) {
        final CompletableFuture<Void> result = new CompletableFuture<>();

        // The feedback is sent whether or not the IP lookup succeeds. On failure the ip field is
        // an empty string, and result still completes normally.
        fetchIpInfo()
                .whenComplete(
                        (info, ex) -> {
                            final String proxy = socketClient.getRemoteAddress();
                            final String lobbyName = liveManager.getTitle();
                            final String ip = ex == null ? info.getIp() : "";

                            final Feedback feedback =
                                    new Feedback(proxy, lobbyName, ip, phone, content, ratings);
                            socketClient.send(feedback.getRequest());

                            result.complete(null);
                        });

        return result;
    }

    public String getGameRuleUrl() {
        return config.getGameRuleUrl();
    }

    public CompletableFuture<ClientIpInfo> fetchIpInfo() {
        return httpClient
                .getIpInfo(config.getApi().getIp())
                .thenApply(
                        ipInfo -> {
                            // Keeps the latest lookup so getIpInfo can return it; getIpInfo stays
                            // null until a lookup succeeds.
                            this.ipInfo = ipInfo;
                            return this.ipInfo;
                        });
    }

    public ClientIpInfo getIpInfo() {
        return ipInfo;
    }

    private CompletableFuture<Void> sendStatistic(final String loginStatus) {
        final CompletableFuture<Void> result = new CompletableFuture<>();
        // The duration is measured now, before the IP lookup, so lookup time is not counted. For
        // example, a login stamped at 1000 ms that finishes at 4500 ms reports 3500.
        final long duration = System.currentTimeMillis() - loginStartTime;

        fetchIpInfo()
                .whenComplete(
                        (info, ex) -> {
                            final String ip = ex == null ? info.getIp() : "";

                            httpClient.postLoginStatistic(
                                    config.getApi().getStatistic(),
                                    lobbySession.getDisplayName(),
                                    ip,
                                    loginMethod,
                                    duration,
                                    loginStatus);

                            result.complete(null);
                        });

        return result;
    }

    /**
     * Clears the connection, both handlers and taskScheduler. Loaded configs and managers stay.
     */
    public void logout() {
        Logger.info("GameCore", "Log out");

        // Disconnects before detaching the two handlers that doLogin registered.
        socketClient.disconnect();
        socketClient.unregister(socketClient.getEventHandler());
        socketClient.unregister(lobbySession);
        taskScheduler.clear();
    }

    // //////////////////////////////////////////////////////////////////////////
    //
    // Providers
    //
    // //////////////////////////////////////////////////////////////////////////

    public void setScreen(final GameScreen type) {
        // Hall, Lobby and Slot send the reused command with hostId 0, MultiBet sends it with
        // 32767, and Login logs out without sending. Each listed case first resets
        // liveManager.currentIndex to 0; any value not listed does nothing.
        switch (type) {
            case Hall:
            case Lobby:
            case Slot:
                liveManager.currentIndex = 0;
                screenCommand.hostId = 0;
                socketClient.send(screenCommand);
                break;
            case MultiBet:
                liveManager.currentIndex = 0;
                screenCommand.hostId = 32767;
                socketClient.send(screenCommand);
                break;
            case Login:
                liveManager.currentIndex = 0;
                logout();
                break;
        }
    }

    public MainConfig getConfig() {
        return config;
    }

    public VideoConfig getLiveConfig() {
        return liveConfig;
    }

    public BetPanelConfig getSettingConfig() {
        return settingConfig;
    }

    public com.dh.app.core.LobbySession getLobbySession() {
        return lobbySession;
    }

    public HallListBuilder getHallData() {
        return hallData;
    }

    public LiveRoomManager getLiveManager() {
        return liveManager;
    }

    public SlotGameLobby getSlotManager() {
        return slotManager;
    }

    public GameConnection getSocketClient() {
        return socketClient;
    }

    public XmppChatClient getBetLogManager() {
        return betLogManager;
    }

    public TaskScheduler getTaskScheduler() {
        return taskScheduler;
    }

    public ArrayList<String> getNotices(String langCode) {
        // Language selection and JSON handling happen in NoticeChecker.getNoticesFor; noticeTask
        // exists only after init.
        return noticeTask.getNoticesFor(langCode);
    }

    public Calendar getCalendar() {
        // Uses the time zone the socket client reports, so calendar fields follow that zone.
        final TimeZone timeZone = socketClient.getTimeZone();
        return Calendar.getInstance(timeZone);
    }

    // //////////////////////////////////////////////////////////////////////////
    //
    // Singleton
    //
    // //////////////////////////////////////////////////////////////////////////

    private static final GameCore instance = new GameCore();

    /**
     * The instance is created when the class loads, so every caller shares one GameCore.
     */
    public static GameCore getInstance() {
        return instance;
    }


    public void setMaintenance() {
        // Read only by doLogin's failure handler, and cleared when the next doLogin starts.
        underMaintenance = true;
    }

    public String getAppVersion() {
        return appVersion;
    }
}
