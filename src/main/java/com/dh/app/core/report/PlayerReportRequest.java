/*
 * Sends one player-report query over a GameConnection and delivers the reply as a future of
 * PlayerReportStats. The constructor registers this object on the connection's event bus before
 * sending, so a fast reply is not missed. It also ties unregistration to the future's completion.
 * The future completes with the first PlayerReport posted on that bus, or fails with a timeout
 * five seconds after construction; either way the object leaves the bus.
 */
package com.dh.app.core.report;

import android.annotation.SuppressLint;

import com.dh.app.core.constant.GameCategory;
import com.dh.app.core.socket.GameConnection;
import com.dh.app.core.socket.command.PlayerReport;
import com.dh.app.core.socket.command.PsPlayerReport;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import java9.util.concurrent.CompletableFuture;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayerReportRequest {
    /**
     * orTimeout starts the five-second clock when this field is initialised, before the request is
     * even sent.
     */
    private CompletableFuture<PlayerReportStats> resultFuture = new CompletableFuture<PlayerReportStats>()
            .orTimeout(5, TimeUnit.SECONDS);
    private GameConnection connection;

    public PlayerReportRequest(GameConnection connection, Date fromDate, Date toDate,
                               PlayerReportCategory category) {
        this.connection = connection;
        connection.register(this);
        resultFuture.whenComplete((stats, error) -> connection.unregister(this));

        sendRequest(fromDate, toDate, category);
    }

    private void sendRequest(Date fromDate, Date toDate, PlayerReportCategory category) {
        PsPlayerReport req = new PsPlayerReport();

        // Only the day comes from the dates; the times 12:00:00 and 11:59:59 are fixed suffixes
        // after the yyyy-MM-dd day.
        req.fromDate = formatDate(fromDate) + " 12:00:00";
        req.toDate = formatDate(toDate) + " 11:59:59";

        int gameCategory;
        switch (category) {
            case All:
                gameCategory = GameCategory.GCAll.getValue();
                break;
            case Live:
                gameCategory = GameCategory.GCLive.getValue();
                break;
            case Slot:
                // Slot and MultiplePlayer send the sum of two category codes in the single
                // gameCategory field.
                gameCategory = GameCategory.GCEGame.getValue() +
                        GameCategory.GCRTGSlot.getValue();
                break;
            case MultiplePlayer:
                gameCategory = GameCategory.GCMultiPlayer.getValue() +
                        GameCategory.GCPvP.getValue();
                break;
            default:
                gameCategory = 0;
                break;
        }
        req.gameCategory = gameCategory;

        connection.send(req);
    }

    @SuppressLint("SimpleDateFormat")
    private String formatDate(Date date) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(date);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onSpPlayerReport(PlayerReport data) {
        this.resultFuture.complete(new PlayerReportStats(data));
    }

    public CompletableFuture<PlayerReportStats> getResultFuture() {
        return resultFuture;
    }
}
