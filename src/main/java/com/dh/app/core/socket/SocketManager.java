/*
 * Owns the lobby WebSocket connection and keeps it alive with heartbeats. connect() races the
 * control server URIs and asks the winning control socket for a lobby server. It stores the
 * reply's UTC offset as a time zone, then races the lobby URIs at the returned port. The winning
 * lobby socket is given this manager's event bus, so its commands reach subscribers added through
 * register(). A timer ticks every second: it sends a client ack every ten seconds while connected,
 * and after fifty seconds without a server ack it disconnects, clears the game core's delay runner
 * and posts a heartbeat-timeout event on the default bus.
 */
package com.dh.app.core.socket;

import android.support.annotation.NonNull;

import com.dh.app.core.GameCore;
import com.dh.app.core.constant.DisconnectReason;
import com.dh.app.core.constant.GameError;
import com.dh.app.core.event.DisconnectEvent;
import com.dh.app.core.exception.GameException;
import com.dh.app.core.socket.command.CMDCsAck;
import com.dh.app.core.socket.command.CMDCsRequestServer;
import com.dh.app.core.socket.command.CMDScAck;
import com.dh.app.core.socket.command.CMDScRequestFail;
import com.dh.app.core.socket.command.CMDScServer;
import com.dh.app.core.socket.command.ICommand;
import com.dh.app.core.utils.LogUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import java9.util.concurrent.CompletableFuture;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SocketManager {
    /**
     * Set only when a lobby race completes; volatile because the timer thread reads it while a
     * future callback writes it.
     */
    private volatile WSClient mLsSocket;
    /**
     * Becomes the lobby socket's bus in connect(), so onScAck and everything passed to register()
     * receive the lobby's commands.
     */
    private EventBus mEventBus = EventBus.builder().build();

    /**
     * Longest silence from the server, 50 s, before the timer drops the connection.
     */
    private final long SC_ACK_INTERVAL = 50 * 1000;
    private long mLastScAckTime = 0;
    /**
     * Client ack period; with one-second ticks and a strict comparison, the real gap falls between
     * 10 and 11 s.
     */
    private final long CS_ACK_INTERVAL = 10 * 1000;
    private long mLastCsAckTime = 0;

    /**
     * One ack command is reused for every heartbeat send.
     */
    private CMDCsAck mCsAck = new CMDCsAck();
    /**
     * Null until the first connect() has received the lobby server reply.
     */
    private TimeZone mTimeZone = null;

    private boolean mDuplicateLogin = false;
    private boolean mAccountLocked = false;

    private CommandDistributor mDistributor = new CommandDistributor();

    private Timer mAckTimer = new Timer();

    public SocketManager() {
        mAckTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Neither acks nor timeout checks run before connect() finishes, or once the
                // socket stops reporting open.
                if (mLsSocket == null || !mLsSocket.isConnected()) return;

                long curTime = System.currentTimeMillis();
                // Example: last send at 0; the tick at 10000 is not greater, so the send happens
                // on the tick at about 11000.
                if (curTime > mLastCsAckTime + CS_ACK_INTERVAL) {
                    mLastCsAckTime = curTime;
                    mLsSocket.sendCommand(mCsAck);
                }

                // connect() resets mLastScAckTime, and each CMDScAck pushes it forward through
                // onScAck.
                if (curTime > mLastScAckTime + SC_ACK_INTERVAL) {
                    LogUtils.d("GameCore", "ack time out");
                    // After the socket closes, later ticks return early at the isConnected check,
                    // so the timeout event is posted once per drop.
                    disconnect();
                    GameCore.getInstance().getDelayRunner().clear();
                    EventBus.getDefault().post(new DisconnectEvent(DisconnectReason.HeartBeatTimeout));
                }
            }
        }, 0, 1000);

        mEventBus.register(this);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onScAck(CMDScAck command) {
        // Runs on the posting thread, which is the socket's receive thread, once for every server
        // ack on the lobby bus.
        mLastScAckTime = System.currentTimeMillis();
    }

    public void send(ICommand command) {
        // Only valid after connect() has completed, because mLsSocket is null until then.
        mLsSocket.sendCommand(command);
    }

    public CompletableFuture<WSClient> connect(List<String> controlUris, List<String> lobbyUris) {
        // Clears flags left over from the previous session before the new connection starts.
        mDuplicateLogin = false;
        mAccountLocked = false;
        // The control socket is used only to obtain the lobby port and offset; requestLobbyServer
        // closes it once it answers.
        CompletableFuture<WSClient> completableFuture = csRacing(controlUris)
            .thenCompose(SocketManager::requestLobbyServer)
            .thenApply(c -> {
                // UTCOffset is taken as seconds, e.g. 28800 becomes 28,800,000 ms, a raw offset of
                // UTC+8.
                mTimeZone = new SimpleTimeZone((int) c.UTCOffset * 1000, "SAGaming");
                return c;
            })
            .thenCompose(cmd -> lsRacing(lobbyUris, cmd));

        // The ack clock is reset and the bus attached before mLsSocket is published, so the timer
        // never sees the new socket with a stale ack time.
        completableFuture.thenAccept(c -> {
            mLastScAckTime = System.currentTimeMillis();
            c.setEventBus(mEventBus);
            mLsSocket = c;
        });

        return completableFuture;
    }

    /**
     * Malformed URIs are logged and dropped; if every URI is dropped, the race gets an empty array
     * and fails when its 5 s timeout expires.
     */
    private CompletableFuture<WSClient> csRacing(@NonNull List<String> uris) {
        LogUtils.i("GameCore", "Control server racing start: ");
        List<URI> socketUris = new ArrayList<>();
        for (String url : uris) {
            try {
                socketUris.add(new URI(url));
            } catch (URISyntaxException e) {
                LogUtils.w("GameCore", "Invalid control server uri: " + url);
            }
        }

        for (URI uri : socketUris) {
            LogUtils.i("GameCore", ">" + uri.toString());
        }

        return new SocketRacing().start(socketUris.toArray(new URI[socketUris.size()]));
    }

    private CompletableFuture<WSClient> lsRacing(@NonNull List<String> uris, CMDScServer cmd) {
        LogUtils.i("GameCore", "Lobby server racing start: ");
        List<URI> socketUris = new ArrayList<>();
        for (String url : uris) {
            try {
                socketUris.add(new URI(url + ":" + cmd.Port));
            } catch (URISyntaxException e) {
                LogUtils.w("GameCore", "Invalid lobby server uri: " + url);
            }
        }

        for (URI uri : socketUris) {
            LogUtils.i("GameCore", ">" + uri.toString());
        }

        return new SocketRacing().start(socketUris.toArray(new URI[socketUris.size()]));
    }

    /**
     * Listens once on the control socket's bus for either a server reply or a request failure,
     * sends the request, and completes the future with the reply or with a GameException built
     * from the failure's error code.
     */
    public static CompletableFuture<CMDScServer> requestLobbyServer(final @NonNull WSClient socket) {
        final CompletableFuture<CMDScServer> cf = new CompletableFuture<>();
        Object lsRequest = new Object() {
            @SuppressWarnings("unused")
            @Subscribe(threadMode = ThreadMode.POSTING)
            public void onScServer(CMDScServer command) {
                // Unregistering first stops a second reply from completing an already finished
                // future; the socket has done its job, so it is closed.
                socket.getEventBus().unregister(this);
                socket.disconnect();
                cf.complete(command);
            }

            @SuppressWarnings("unused")
            @Subscribe(threadMode = ThreadMode.POSTING)
            public void onScRequestFail(CMDScRequestFail command) {
                socket.getEventBus().unregister(this);
                socket.disconnect();
                cf.completeExceptionally(new GameException(GameError.FromValue(command.Error)));
            }
        };
        // The listener is registered before the request is sent, so a fast reply on the socket's
        // thread is not missed.
        socket.getEventBus().register(lsRequest);

        CMDCsRequestServer cmd = new CMDCsRequestServer();
        cmd.ClientKey = 841465453;
        cmd.ID = 0;
        socket.sendCommand(cmd);

        // With no reply after 10 s, cf completes exceptionally with a TimeoutException.
        cf.orTimeout(10, TimeUnit.SECONDS);
        cf.whenComplete((r, t) -> {
            if (t instanceof TimeoutException) {
                // Only the timeout path needs cleanup, since both reply handlers already
                // unregister and disconnect; the check covers a reply that raced the timeout.
                if (socket.getEventBus().isRegistered(lsRequest)) {
                    socket.getEventBus().unregister(lsRequest);
                }
                socket.disconnect();
            }
        });
        return cf;
    }

    public void register(Object o) {
        mEventBus.register(o);
    }

    public void unregister(Object o) {
        // Guarded by isRegistered so unregistering an unknown or already removed object does
        // nothing.
        if (mEventBus.isRegistered(o)) {
            mEventBus.unregister(o);
        }
    }

    public CommandDistributor getDistributor() {
        return mDistributor;
    }

    public void disconnect() {
        // Does nothing before the first connect; afterwards mLsSocket is kept, so getSocketUri
        // still reports its URI.
        if (mLsSocket != null) {
            mLsSocket.disconnect();
        }
    }

    public TimeZone getTimeZone() {
        return mTimeZone;
    }

    public String getSocketUri() {
        // Empty string until a lobby connection has been made.
        return mLsSocket != null ? mLsSocket.getUri().toString() : "";
    }

    public boolean isConnected() {
        return mLsSocket != null && mLsSocket.isConnected();
    }

    boolean isDuplicateLogin() {
        return mDuplicateLogin;
    }

    void setDuplicateLogin(boolean duplicateLogin) {
        mDuplicateLogin = duplicateLogin;
    }

    boolean isAccountLocked() {
        return mAccountLocked;
    }

    void setAccountLocked(boolean accountLocked) {
        mAccountLocked = accountLocked;
    }
}
