/*
 * Requests a player report over the socket and hands the answer back as a future. The constructor
 * registers for socket events before sending, so the response handler is already in place. The
 * first report response completes the future, and any completion, including the five-second
 * timeout, unregisters the loader.
 */
package com.dh.app.core.report;

import android.annotation.SuppressLint;

import com.dh.app.core.constant.GameCategory;
import com.dh.app.core.socket.SocketManager;
import com.dh.app.core.socket.command.CMDPsPlayerReport;
import com.dh.app.core.socket.command.CMDSpPlayerReport;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import java9.util.concurrent.CompletableFuture;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayerReportLoader {

    private SocketManager mSocket;
    /**
     * The five-second clock starts when the loader is built, just before the request goes out.
     */
    private CompletableFuture<PlayerReport> mFuture = new CompletableFuture<PlayerReport>().orTimeout(5, TimeUnit.SECONDS);

    public PlayerReportLoader(SocketManager socket, Date from, Date to, PlayerReportCategory category) {
        mSocket = socket;
        mSocket.register(this);
        mFuture.whenComplete((report, error) -> destroy());
        sendRequest(from, to, category);
    }

    private void sendRequest(Date from, Date to, PlayerReportCategory category) {
        CMDPsPlayerReport cmd = new CMDPsPlayerReport();
        // The range runs from noon on the from date to 11:59:59 on the to date, with the dates
        // formatted in the default time zone.
        cmd.FromDate = getDateString(from) + " 12:00:00";
        cmd.ToDate = getDateString(to) + " 11:59:59";
        switch (category) {
            case All:
                cmd.GameCategory = GameCategory.GCAll.getValue();
                break;
            case Live:
                cmd.GameCategory = GameCategory.GCLive.getValue();
                break;
            case Slot:
                // Slot and multiplayer requests add two category values together; any other
                // category sends 0.
                cmd.GameCategory = GameCategory.GCEGame.getValue() + GameCategory.GCRTGSlot.getValue();
                break;
            case MultiplePlayer:
                cmd.GameCategory = GameCategory.GCMultiPlayer.getValue() + GameCategory.GCPvP.getValue();
                break;
            default:
                cmd.GameCategory = 0;
                break;
        }
        mSocket.send(cmd);
    }

    @SuppressLint("SimpleDateFormat")
    private String getDateString(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }


    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onSpPlayerReport(CMDSpPlayerReport cmd) {
        // complete succeeds only once, so a later report response, or one arriving after the
        // timeout, leaves the future unchanged.
        mFuture.complete(new PlayerReport(cmd));
    }

    private void destroy() {
        mSocket.unregister(this);
    }
    
    public CompletableFuture<PlayerReport> getFuture() {
    	return mFuture;
    }
}
