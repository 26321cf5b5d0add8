/*
 * Asks for the bet logs in a date range over the socket and gathers the replies into one future.
 * The constructor registers for socket events, starts a daemon timer that ticks every 500 ms, then
 * sends the query. A total-row event sets the expected count, and page events add records until
 * that count is reached, then parse them into mResult. A tick completes the future with mResult,
 * or with a TimeoutException after 10 seconds. destroy ends both the subscription and the timer.
 */
package com.dh.app.core.betlog;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;

import com.dh.app.core.socket.SocketManager;
import com.dh.app.core.socket.command.CMDBetLog;
import com.dh.app.core.socket.command.CMDPsBetLogQuery;
import com.dh.app.core.socket.command.CMDSpBetLogQuery;
import com.dh.app.core.socket.command.CMDSpBetLogQueryTotal;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeoutException;

import java9.util.concurrent.CompletableFuture;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BetLogLoader {
    private final int TIMEOUT = 10 * 1000;
    private final int INTERVAL = 500;

    private int mTotalRow = 0;
    private ArrayList<CMDBetLog> mData = new ArrayList<>();
    private ArrayList<BaseBetLog> mResult;

    private CompletableFuture<ArrayList<BaseBetLog>> mFuture = new CompletableFuture<>();
    private Timer mTimer = new Timer(true);
    private Date mStartTime;
    private SocketManager mSocket;

    public BetLogLoader(SocketManager socket, Date date1, Date date2) {
        mSocket = socket;
        // Registering before the query is sent means replies that arrive right away are still
        // delivered.
        mSocket.register(this);
        mStartTime = new Date();
        initTimer();
        sendRequest(date1, date2);
    }

    private void initTimer() {
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                tick();
            }
        }, INTERVAL, INTERVAL);
    }

    private void sendRequest(Date date1, Date date2) {
        CMDPsBetLogQuery cmd = new CMDPsBetLogQuery();
        // The range runs from noon on date1 to 11:59:59 on date2, so equal dates give a range that
        // ends before it starts.
        cmd.FromDate = getDateString(date1) + " 12:00:00";
        cmd.ToDate = getDateString(date2) + " 11:59:59";
        mSocket.send(cmd);
    }

    @SuppressLint("SimpleDateFormat")
    private String getDateString(Date date) {
        // Formats in the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    private void tick() {
        // mResult is checked before the deadline, so a parse that finishes just before timeout
        // still completes normally.
        if (mResult != null) {
            destroy();
            mFuture.complete(mResult);
        } else if (new Date().getTime() - mStartTime.getTime() > TIMEOUT) {
            destroy();
            mFuture.completeExceptionally(new TimeoutException());
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onSpBetLogQueryTotal(CMDSpBetLogQueryTotal cmd) {
        mTotalRow = cmd.TotalRow;
        // A total of zero or less completes the future with an empty list at once, without waiting
        // for the timer.
        if (mTotalRow <= 0) {
            destroy();
            mFuture.complete(new ArrayList<>());
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onSpBetLogQuery(CMDSpBetLogQuery cmd) {
        mData.addAll(cmd.Bet);
        // For example, a TotalRow of 120 with pages of 50, 50 and 20 triggers parsing on the third
        // page.
        if (mData.size() >= mTotalRow) {
            mResult = parseData(mData);
        }
    }

    private ArrayList<BaseBetLog> parseData(@NonNull ArrayList<CMDBetLog> data) {
        ArrayList<BaseBetLog> betLogs = new ArrayList<>();
        for (CMDBetLog raw : data) {
            BaseBetLog betLog = BetLogFactory.createBetLog(raw);
            // The factory can return null for a record, and such records are dropped, so the list
            // can be shorter than TotalRow.
            if (betLog != null)
                betLogs.add(betLog);
        }
        return betLogs;
    }

    private void destroy() {
        mSocket.unregister(this);
        mTimer.cancel();
        mSocket = null;
    }

    public CompletableFuture<ArrayList<BaseBetLog>> getFuture() {
        return mFuture;
    }
}
