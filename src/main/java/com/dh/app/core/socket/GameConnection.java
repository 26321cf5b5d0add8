/*
 * Keeps one live lobby socket, a private event bus for its commands, and a one-second timer that
 * sends heartbeats and detects lost acknowledgements. connect races the control servers, logs in
 * on the winner to get the lobby port and server UTC offset, and closes that control socket. It
 * then races the lobby servers on that port and only then installs the winner, pointing it at the
 * private bus. Other objects receive socket commands by calling register on that bus.
 * SocketEventDispatcher sets the two racing flags and reads them when choosing a disconnect
 * reason; connect clears them.
 */
package com.dh.app.core.socket;

import com.dh.app.core.GameCore;
import com.dh.app.core.constant.DisconnectReason;
import com.dh.app.core.constant.GameError;
import com.dh.app.core.event.DisconnectState;
import com.dh.app.core.exception.GameException;
import com.dh.app.core.executor.Logger;
import com.dh.app.core.socket.command.CsAck;
import com.dh.app.core.socket.command.CsRequestServer;
import com.dh.app.core.socket.command.RequestFailCommand;
import com.dh.app.core.socket.command.ScAck;
import com.dh.app.core.socket.command.ServerCommand;
import com.dh.app.core.socket.command.SocketCommand;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import java9.util.concurrent.CompletableFuture;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameConnection {

    /**
     * volatile because connect's completion thread writes this field while the timer thread reads
     * it.
     */
    private volatile GameSocket connection;
    /**
     * Commands with no subscriber are dropped silently instead of being logged or reposted as
     * NoSubscriberEvent.
     */
    private EventBus eventBus = EventBus.builder()
            .logNoSubscriberMessages(false).sendNoSubscriberEvent(false)
            .build();
    private SocketEventDispatcher eventHandler;
    /**
     * One instance is reused for every heartbeat.
     */
    private CsAck heartbeatPacket = new CsAck();

    /**
     * Stays null until the first login reply arrives.
     */
    private TimeZone timeZone = null;

    private boolean controlRacing = false;
    private boolean lobbyRacing = false;

    // keep connection health state:
    private final long ackTimeoutMs = 50000;
    /**
     * Starts at 0, but the timer checks it only while connected, and connect resets it before
     * installing the socket.
     */
    private long lastAckTime = 0; // time of last `ScAck`ed

    private final long heartbeatIntervalMs = 10000;
    private long lastHeartbeatTime = 0; // time of last heartbeat packet sent

    private Timer timer;

    public GameConnection() {

        eventHandler = new SocketEventDispatcher();

        // send a heartbeat packet if the time period between now and sending last packet is more than a threshold.
        timer = new Timer();
        // Ticks every 1000 ms from construction on the timer's own thread. Because
        // lastHeartbeatTime starts at 0, the first tick after connecting sends a heartbeat at
        // once; later ones go on the first tick more than 10 s after the previous send.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // if socket is not connected, do nothing
                if (connection != null && connection.isConnected()) {
                    long currentTime = System.currentTimeMillis();
                    // send heartbeat packet when the time until last packet sent has passed an certain interval
                    if (currentTime > lastHeartbeatTime + heartbeatIntervalMs) {
                        lastHeartbeatTime = currentTime;
                        connection.send(heartbeatPacket);
                    }

                    // no ack within the timeout: treat the connection as lost
                    if (currentTime > lastAckTime + ackTimeoutMs) {
                        // Teardown order: close the socket, drop scheduled tasks, then announce
                        // HeartBeatTimeout on the default bus.
                        Logger.error("GameCore", "ack time out");
                        disconnect();
                        GameCore.getInstance().getTaskScheduler().clear();
                        EventBus.getDefault().post(new DisconnectState(DisconnectReason.HeartBeatTimeout));
                    }
                }
            }
        }, 0, 1000);

        // Registered here so onScAck receives acknowledgements from whichever socket is installed
        // later.
        eventBus.register(this);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onScAck(ScAck data) {
        lastAckTime = System.currentTimeMillis();
    }

    public void send(SocketCommand data) {
        // Requires a completed connect; before that, connection is null.
        connection.send(data);
    }

    // region interaction
    /**
     * Initiate a connection to one of available control servers, then connect to other
     * of available lobby servers associated with the control server.
     */
    public CompletableFuture<GameSocket> connect(List<String> controlServers, List<String> lobbyServers) {
        // Cleared so flags from the previous session do not affect this session's disconnect
        // reason.
        controlRacing = false;
        lobbyRacing = false;
        CompletableFuture<GameSocket> future = raceControlServers(controlServers)
                .thenCompose(GameConnection::login)
                .thenApply((server) -> {
                    // utcOffset is taken as seconds: for example, 28800 becomes a raw offset of
                    // 28,800,000 ms, which is UTC+8.
                    timeZone = new SimpleTimeZone(((int) server.utcOffset) * 1000, "ServerZone");
                    return server;
                })
                .thenCompose((server) -> raceLobbyServers(lobbyServers, server));
        // The lobby socket is installed only after both races and the login succeed, and the
        // returned future completes after that, so callers send through the new socket. lastAckTime
        // is reset so the new socket gets a full 50 s.
        return future.thenApply((connection) -> {
            lastAckTime = System.currentTimeMillis();
            connection.setEventBus(eventBus);
            this.connection = connection;
            return connection;
        });
    }

    private CompletableFuture<GameSocket> raceControlServers(List<String> controlServers) {
        Logger.info("GameCore", "Control server racing start: ");
        List<URI> controlUris = new ArrayList<>();
        for (String controlServer : controlServers) {
            try {
                // Malformed entries are logged and skipped, so the race runs on the remaining
                // URIs.
                controlUris.add(new URI(controlServer));
            } catch (URISyntaxException e) {
                Logger.warn("GameCore", "Invalid control server uri: " + controlServer);
            }
        }
        for (URI uri : controlUris) {
            Logger.info("GameCore", ">" + uri.toString());
        }
        return new RaceConnector().race(controlUris.toArray(new URI[controlUris.size()]));
    }

    private CompletableFuture<GameSocket> raceLobbyServers(List<String> lobbyServers, ServerCommand server) {
        Logger.info("GameCore", "Lobby server racing start: ");
        List<URI> lobbyUris = new ArrayList<>();
        for (String lobbyServer : lobbyServers) {
            try {
                // Each lobby host gets ':' and the port from the login reply appended before
                // parsing.
                lobbyUris.add(new URI(lobbyServer + ":" + server.port));
            } catch (URISyntaxException e) {
                Logger.warn("GameCore", "Invalid lobby server uri: " + lobbyServer);
            }
        }
        for (URI uri : lobbyUris) {
            Logger.info("GameCore", ">" + uri.toString());
        }
        return new RaceConnector().race(lobbyUris.toArray(new URI[lobbyUris.size()]));
    }

    /**
     * Asks a connected control socket for the lobby server. It completes with the ServerCommand,
     * or fails with a GameException built from RequestFailCommand's error code. The success,
     * failure and timeout paths each unregister the listener and disconnect the socket, so the
     * control socket is closed once login settles.
     */
    public static CompletableFuture<ServerCommand> login(GameSocket socket) {
        CompletableFuture<ServerCommand> future = new CompletableFuture<>();
        Object listener = new Object() {
            @Subscribe(threadMode = ThreadMode.POSTING)
            public void onScServer(ServerCommand data) {
                socket.getEventBus().unregister(this);
                socket.disconnect();
                future.complete(data);
            }

            @Subscribe(threadMode = ThreadMode.POSTING)
            public void onScRequestFail(RequestFailCommand data) {
                socket.getEventBus().unregister(this);
                socket.disconnect();
                future.completeExceptionally(new GameException(GameError.FromValue(data.errorCode)));
            }
        };

        // Registered before sending so the reply cannot arrive unobserved.
        socket.getEventBus().register(listener);

        CsRequestServer requestServer = new CsRequestServer();
        requestServer.clientKey = 841465453;
        requestServer.requestId = 0;
        socket.send(requestServer);
        // Fails with a timeout after 10 s if neither reply has arrived.
        CompletableFuture<ServerCommand> timed = future.orTimeout((long) 10, TimeUnit.SECONDS);
        timed.whenComplete((result, error) -> {
            // Only on timeout is the listener still registered; after a RequestFailCommand it is
            // already gone, so the socket is not disconnected twice.
            if (error != null && socket.getEventBus().isRegistered(listener)) {
                socket.getEventBus().unregister(listener);
                socket.disconnect();
            }
        });
        return timed;
    }
    // endregion

    public void register(Object listener) {
        eventBus.register(listener);
    }

    public void unregister(Object listener) {
        // The check makes unregistering an absent listener, such as on a second call, a no-op.
        if (eventBus.isRegistered(listener)) {
            eventBus.unregister(listener);
        }
    }

    public SocketEventDispatcher getEventHandler() {
        return eventHandler;
    }

    public void disconnect() {
        // No-op before the first connect; afterwards the field keeps the closed socket.
        if (connection != null) {
            connection.disconnect();
        }
    }

    public TimeZone getTimeZone() {
        return timeZone;
    }

    public String getRemoteAddress() {
        // Empty string when no socket has been installed.
        return connection != null ? connection.getUri().toString() : "";
    }

    public boolean isConnected() {
        return connection != null && connection.isConnected();
    }

    boolean isControlRacing() {
        return controlRacing;
    }

    void setControlRacing(boolean controlRacing) {
        this.controlRacing = controlRacing;
    }

    boolean isLobbyRacing() {
        return lobbyRacing;
    }

    void setLobbyRacing(boolean lobbyRacing) {
        this.lobbyRacing = lobbyRacing;
    }
}
