/*
 * Connects to several server URIs at once, keeps the first socket whose server answers with an
 * ScAck and disconnects the rest. connectTo creates each GameSocket, records it in connections and
 * returns a future that completes on the first ScAck. race joins those futures with anyOf and
 * bounds the wait at 5000 ms.
 */
package com.dh.app.core.socket;

import com.dh.app.core.executor.Logger;
import com.dh.app.core.socket.command.ScAck;
import com.neovisionaries.ws.client.WebSocketException;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import java9.util.concurrent.CompletableFuture;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 伺服器連線賽跑器：保留最先回應 ACK 的連線，其餘斷線
 */
public class RaceConnector {
    /**
     * Every socket started by connectTo; it is set to null once a winner is chosen, so one
     * instance runs one race.
     */
    private List<GameSocket> connections = new ArrayList<>();

    public CompletableFuture<GameSocket> race(URI[] uris) {
        CompletableFuture<GameSocket> race = new CompletableFuture<>();

        CompletableFuture[] sockets = new CompletableFuture[uris.length];
        for (int i = 0; i < uris.length; i++) {
            sockets[i] = connectTo(uris[i]);
        }

        // Kept so the timeout handler can still reach every socket after the winner step nulls the
        // field.
        List<GameSocket> started = connections;
        CompletableFuture.anyOf(sockets).thenAccept((winner) -> {
            // The timeout may already have failed race; in that case its handler has closed every
            // socket.
            if (race.isDone()) {
                return;
            }
            for (GameSocket gameSocket : connections) {
                if (!gameSocket.equals(winner)) {
                    gameSocket.disconnect();
                }
            }

            connections = null;
            GameSocket winnerSocket = (GameSocket)winner;
            Logger.debug("GameCore", "Racing complete, winner is: " + winnerSocket.getUri().toString());

            race.complete(winnerSocket);
        });

        // If no ACK arrives within 5000 ms, race fails with a timeout and every started socket is
        // disconnected.
        race.orTimeout(5000L, TimeUnit.MILLISECONDS).whenComplete((socket, error) -> {
            if (error != null) {
                for (GameSocket gameSocket : started) {
                    gameSocket.disconnect();
                }
            }
        });
        // A loser that was still connecting when the race ended answers later and is closed then.
        for (CompletableFuture<?> socket : sockets) {
            // After a timeout winnerSocket is null, so any socket that answers late is
            // disconnected too.
            socket.thenAccept(s -> race.whenComplete((winnerSocket, error) -> {
                if (s != winnerSocket) {
                    ((GameSocket) s).disconnect();
                }
            }));
        }

        return race;
    }

    private CompletableFuture<GameSocket> connectTo(URI uri) {
        CompletableFuture<GameSocket> socketFuture = new CompletableFuture<>();
        GameSocket gameSocket = new GameSocket(uri);

        // The subscriber is registered before connect so an early ScAck is not missed, and it
        // unregisters itself so the future completes once; a failed connect is only printed,
        // leaving the future pending until the race timeout.
        CompletableFuture.runAsync(() -> {
            gameSocket.getEventBus().register(new Object() {
                @Subscribe(threadMode = ThreadMode.POSTING)
                public void onScAck(ScAck scAck) {
                    gameSocket.getEventBus().unregister(this);
                    socketFuture.complete(gameSocket);
                }
            });

            try {
                gameSocket.connect();
            } catch (WebSocketException e) {
                e.printStackTrace();
            }
        });

        connections.add(gameSocket);

        return socketFuture;
    }
}
