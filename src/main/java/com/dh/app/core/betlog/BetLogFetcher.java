/*
 * Runs one asynchronous bet history query over a GameConnection and delivers the converted logs
 * through a CompletableFuture. The constructor registers for socket events, starts a daemon timer
 * and sends the query. The event handlers run on whatever thread posts the event; they collect
 * records until the announced total is reached and park the converted list in results. The timer
 * thread then sees results and completes the future, or fails it with TimeoutException once ten
 * seconds have passed since construction. stop unregisters, cancels the timer and drops the
 * connection.
 */
package com.dh.app.core.betlog;

import android.annotation.SuppressLint;

import com.dh.app.core.socket.GameConnection;
import com.dh.app.core.socket.command.PsBetLogQuery;
import com.dh.app.core.socket.command.SpBetLogQuery;
import com.dh.app.core.socket.command.SpBetLogQueryTotal;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeoutException;

import java9.util.concurrent.CompletableFuture;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BetLogFetcher {
    private final int timeoutMillis = 10000;
    private final int pollIntervalMillis = 500;
    private Date startTime;
    private Timer timer;
    private int expectedTotal = 0;
    private ArrayList<com.dh.app.core.socket.command.BetLog> pendingRecords = new ArrayList<>();
    private ArrayList<BetLog> results;
    private CompletableFuture<ArrayList<BetLog>> future = new CompletableFuture<>();
    private GameConnection socket;

    public BetLogFetcher(GameConnection socket, Date fromDate, Date toDate) {
        this.timer = new Timer(true);
        this.socket = socket;
        this.socket.register(this);

        startTime = new Date();
        // Polling starts before the query is sent, so the timeout clock is already running when
        // replies arrive.
        schedulePolling();
        sendQuery(fromDate, toDate);
    }

    public CompletableFuture<ArrayList<BetLog>> getFuture() {
        return future;
    }
    private void schedulePolling() {
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                poll();
            }
        }, pollIntervalMillis, pollIntervalMillis);
    }

    private void sendQuery(Date fromDate, Date toDate) {
        PsBetLogQuery query = new PsBetLogQuery();
        // The range runs from noon of fromDate to 11:59:59 on toDate, with both dates formatted in
        // the default time zone.
        query.fromDate = formatDate(fromDate) + " 12:00:00";
        query.toDate = formatDate(toDate) + " 11:59:59";

        socket.send(query);
    }

    @SuppressLint("SimpleDateFormat")
    private String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    private void poll() {
        // This runs on the timer thread every 500 ms, first after 500 ms. With no results at
        // 10,500 ms elapsed, 10,500 > 10,000 fails the future.
        if (results != null) {
            stop();
            future.complete(results);
        }
        else if (System.currentTimeMillis() - startTime.getTime() > timeoutMillis) {
            stop();
            future.completeExceptionally(new TimeoutException());
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onSpBetLogQueryTotal(SpBetLogQueryTotal command) {
        expectedTotal = command.totalRow;
        // A zero or negative total completes at once with an empty list, without waiting for
        // record pages.
        if(expectedTotal <= 0) {
            stop();
            future.complete(new ArrayList<BetLog>());
        }
    }
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onSpBetLogQuery(SpBetLogQuery command) {
        pendingRecords.addAll(command.bets);
        // Pages accumulate until the count reaches the total, for example 30 then 20 against 50,
        // and then the whole list is converted for the poller.
        if (pendingRecords.size() >= expectedTotal) {
            results = toBetLogs(pendingRecords);
        }
    }

    private ArrayList<BetLog> toBetLogs(ArrayList<com.dh.app.core.socket.command.BetLog> records) {
        ArrayList<BetLog> betLogs = new ArrayList<>();
        for (com.dh.app.core.socket.command.BetLog record : records) {
            BetLog betLog = BetLogFactory.create(record);
            if (betLog != null) {
                betLogs.add(betLog);
            }
        }
        return betLogs;
    }

    private void stop() {
        socket.unregister(this);
        timer.cancel();
        socket = null;
    }
}
