/*
 * Asks the server for a seat at a table and turns the asynchronous RoomSeatCommand reply into a
 * CompletableFuture. The constructor subscribes to the connection. onScRoomSeat records success or
 * an error for the matching player id, and a daemon timer checks those flags every 500 ms to
 * complete the future. The future fails after 7 seconds without a reply. cleanup releases the
 * subscription and the timer once, whichever path finishes first, so one instance serves a single
 * request.
 */
package com.dh.app.core.live;

import com.dh.app.core.constant.GameError;
import com.dh.app.core.exception.GameException;
import com.dh.app.core.socket.GameConnection;
import com.dh.app.core.socket.command.PsRoomSeat;
import com.dh.app.core.socket.command.RoomSeatCommand;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import java9.util.concurrent.CompletableFuture;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class SeatWaiter {
    private GameConnection socket;
    private long seatId;
    /**
     * volatile because the flags are written on the event-posting thread and read on the timer
     * thread.
     */
    private volatile boolean seated;
    private volatile GameException seatError;
    private Timer timer;

    public SeatWaiter(GameConnection socket, long seatId) {
        seated = false;
        seatError = null;
        // Daemon timer, so a pending poll never keeps the JVM alive.
        timer = new Timer(true);
        this.socket = socket;
        this.seatId = seatId;
        this.socket.register(this);
    }

    public CompletableFuture<Void> requestSeat(final int tableId) {
        CompletableFuture<Void> future = new CompletableFuture<>();
        PsRoomSeat seatRequest = new PsRoomSeat();
        seatRequest.hostId = tableId;
        seatRequest.seat = 100;
        seatRequest.isMultiBet = 0;
        socket.send(seatRequest);
        // Poll every 500 ms until the seat response has arrived
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (seated) {
                    cleanup();
                    future.complete(null);
                } else if (seatError != null) {
                    cleanup();
                    future.completeExceptionally(seatError);
                }
            }
        }, 500, 500);
        // orTimeout completes this same future with a TimeoutException, so this handler also runs
        // cleanup on timeout.
        future.whenComplete((result, error) -> cleanup());
        return future
                .orTimeout(7, TimeUnit.SECONDS);
    }

    /**
     * POSTING runs the handler on whatever thread posts the event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onScRoomSeat(RoomSeatCommand event) {
        if (event.playerId == this.seatId) {
            // A seat number above zero means success; zero or negative becomes SeatError.
            if (event.seat > 0) {
                seated = true;
            } else {
                seatError = new GameException(GameError.SeatError);
            }
        }
    }

    /**
     * The timer task and the completion handler can both call this; synchronized together with the
     * null check makes the second call do nothing.
     */
    private synchronized void cleanup() {
        if (socket == null) {
            return;
        }
        socket.unregister(this);
        socket = null;
        timer.cancel();
    }
}
