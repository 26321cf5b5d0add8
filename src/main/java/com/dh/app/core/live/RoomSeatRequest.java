/*
 * Sends a seat request for a host and turns the server's matching seat reply into a future. The
 * constructor registers the object on the socket. onScRoomSeat records either success or a seat
 * error for this player, and a timer polls those fields every 500 ms to complete the future, then
 * unregisters and cancels itself. destroy clears the socket, so each instance serves one sit call.
 */
package com.dh.app.core.live;

import com.dh.app.core.constant.GameError;
import com.dh.app.core.exception.GameException;
import com.dh.app.core.socket.SocketManager;
import com.dh.app.core.socket.command.CMDPsRoomSeat;
import com.dh.app.core.socket.command.CMDScRoomSeat;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import java9.util.concurrent.CompletableFuture;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomSeatRequest {

    /**
     * Volatile because the socket's posting thread writes these fields while the timer thread
     * reads them.
     */
    private volatile boolean mSuccess = false;
    private volatile GameException mException = null;
    private Timer mTimer = new Timer(true);
    private SocketManager mSocket;
    private long mPlayerId;

    public RoomSeatRequest(SocketManager socket, long playerId) {
        mSocket = socket;
        mPlayerId = playerId;
        mSocket.register(this);
    }

    public CompletableFuture<Void> sit(int hostId) {
        CompletableFuture<Void> future = new CompletableFuture<>();
        CMDPsRoomSeat cmd = new CMDPsRoomSeat();
        cmd.HostID = hostId;
        cmd.Seat = 100;
        cmd.IsMultiBet = 0;
        mSocket.send(cmd);
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (future.isDone()) {
                    destroy();
                    return;
                }
                if (mSuccess) {
                    destroy();
                    future.complete(null);
                } else if (mException != null) {
                    destroy();
                    future.completeExceptionally(mException);
                }
            }
        }, 500, 500);
        // orTimeout fails the future with a TimeoutException after 7 seconds without a reply; the
        // next timer tick then finds it done and cleans up.
        return future.orTimeout(7, TimeUnit.SECONDS);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onScRoomSeat(CMDScRoomSeat cmd) {
        if (cmd.PlayerID != mPlayerId) {
            return;
        }
        // A positive Seat means a seat was granted; zero or a negative value becomes a SeatError.
        if (cmd.Seat > 0) {
            mSuccess = true;
        } else {
            mException = new GameException(GameError.SeatError);
        }
    }

    private void destroy() {
        mSocket.unregister(this);
        mSocket = null;
        mTimer.cancel();
    }

}
