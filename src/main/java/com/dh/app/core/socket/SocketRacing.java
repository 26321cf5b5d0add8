/*
 * Connects to several WebSocket URIs at once and keeps the first socket whose server sends an ack.
 * Each URI gets its own socket from socketConnect, whose future completes on that socket's first
 * CMDScAck. anyOf picks the winner, and the losers are disconnected when the race ends or, if they
 * finish later, as soon as they complete. With no winner within 5 s, the returned future fails
 * with a timeout and every socket is disconnected. An instance serves a single start() call, since
 * the socket list is dropped once a winner is chosen.
 */
package com.dh.app.core.socket;

import com.dh.app.core.socket.command.CMDScAck;
import com.dh.app.core.utils.LogUtils;
import com.neovisionaries.ws.client.WebSocketException;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import java9.util.concurrent.CompletableFuture;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SocketRacing {
    private List<WSClient> mRacingSockets = new ArrayList<>();

    public CompletableFuture<WSClient> start(URI[] uris) {
        final CompletableFuture<WSClient> cfRacing = new CompletableFuture<>();
        CompletableFuture<WSClient>[] tasks = new CompletableFuture[uris.length];
        for (int i = 0; i < uris.length; i++) {
            tasks[i] = socketConnect(uris[i]);
        }
        // Keeps a local reference because the field is set to null when the race is won, and the
        // timeout handler still needs the list.
        final List<WSClient> sockets = mRacingSockets;
        CompletableFuture.anyOf(tasks).thenAccept(c -> {
            for (WSClient socket : mRacingSockets) {
                if (!socket.equals(c)) {
                    socket.disconnect();
                }
            }
            mRacingSockets = null;
            LogUtils.i("GameCore", "Racing complete, winner is: " + ((WSClient) c).getUri().toString());
            cfRacing.complete((WSClient) c);
        });

        // ex is non-null only on timeout, since cfRacing is otherwise completed only with a
        // winner.
        cfRacing.orTimeout(5000, TimeUnit.MILLISECONDS).whenComplete((winner, ex) -> {
            if (ex != null) {
                for (WSClient socket : sockets) {
                    socket.disconnect();
                }
            }
        });
        // Handles sockets that ack after the race is decided: each waits for cfRacing and closes
        // itself unless it is the winner; on timeout the winner is null, so every late socket
        // closes.
        for (CompletableFuture<WSClient> task : tasks) {
            task.thenAccept(socket -> cfRacing.whenComplete((winner, ex) -> {
                if (socket != winner) {
                    socket.disconnect();
                }
            }));
        }

        return cfRacing;
    }

    private CompletableFuture<WSClient> socketConnect(URI uri) {
        final CompletableFuture<WSClient> cf = new CompletableFuture<>();
        WSClient socket = new WSClient(uri);
        // Runs on the common pool because connect() blocks for up to the connection timeout. The
        // listener is registered before connecting so the first ack is not missed. A failed
        // connect is only printed, and that task never completes.
        CompletableFuture.runAsync(() -> {
            Object socketConnection = new Object() {
                @SuppressWarnings("unused")
                @Subscribe(threadMode = ThreadMode.POSTING)
                public void onScAck(CMDScAck command) {
                    socket.getEventBus().unregister(this);
                    cf.complete(socket);
                }
            };
            socket.getEventBus().register(socketConnection);
            try {
                socket.connect();
            } catch (WebSocketException e) {
                e.printStackTrace();
            }
        });

        // Added before start() returns, so the list holds every socket by the time any of them can
        // ack.
        mRacingSockets.add(socket);
        return cf;
    }

}
