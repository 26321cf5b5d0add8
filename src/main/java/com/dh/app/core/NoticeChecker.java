/*
 * Polls a notice address every minute on its own Timer once a lobby id is set, and keeps the
 * latest list of notices. Each fetch runs on a background thread. A body equal to the previous one
 * fails the future, so nothing is parsed; a new body is parsed by NoticeParser, replaces the list,
 * and is posted on the default EventBus as a StringListHolder. getNoticesFor then picks
 * per-language text out of JSON entries and passes plain-text entries through unchanged.
 */
package com.dh.app.core;

import com.dh.app.core.api.GameApi;
import com.dh.app.core.config.NoticeParser;
import com.dh.app.core.constant.GameError;
import com.dh.app.core.event.StringListHolder;
import com.dh.app.core.executor.AppUtils;
import com.dh.app.core.executor.Logger;
import com.dh.app.core.exception.GameException;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import java9.util.concurrent.CompletableFuture;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class NoticeChecker extends TimerTask {
    /**
     * 60000 ms between polls.
     */
    private final int intervalMs = 1000 * 60;

    private Timer timer;
    private GameApi noticeApi;
    private String noticeUrl;
    private String lobbyId;
    private String lastNotice;
    private ArrayList<String> notices;

    public NoticeChecker(final String url) {
        notices = new ArrayList<>();
        lastNotice = "";

        noticeUrl = url;
        noticeApi =
                new Retrofit.Builder()
                        .baseUrl("http://www.blankretrofitbaseurl.com/")
                        .addConverterFactory(ScalarsConverterFactory.create())
                        .build()
                        .create(GameApi.class);

        timer = new Timer();
        // Scheduling from the constructor starts the timer thread at once. The first run comes
        // with zero delay, while lobbyId is still null, so it does nothing.
        timer.schedule(this, 0, intervalMs);
    }

    @Override
    public void run() {
        if (lobbyId != null) {
            fetchNotice().thenAccept(this::parseNotices);
        }
    }

    private CompletableFuture<String> fetchNotice() {
        final CompletableFuture<String> result = new CompletableFuture<>();

        CompletableFuture.runAsync(
                () -> {
                    try {
                        Logger.debug("GameCore", "Get Notice from: " + noticeUrl + "?lobby=" + lobbyId);
                        final String notice = this.noticeApi.getLobbyInfo(noticeUrl, lobbyId).execute().body();
                        Logger.debug("GameCore", "Notice: " + notice);

                        synchronized (this) {
                            // Runs inside synchronized so overlapping fetches compare and set
                            // lastNotice one at a time. A null body, or text equal to lastNotice,
                            // fails the future so parseNotices is skipped; for example, when two
                            // polls return the same text, only the first is parsed.
                            if (notice != null && !lastNotice.equals(notice)) {
                                lastNotice = notice;
                                result.complete(notice);
                            } else {
                                result.completeExceptionally(new GameException(GameError.DuplicateName));
                            }
                        }
                    } catch (IOException e) {
                        // The failure only fails this future; the timer keeps polling.
                        Logger.warn("GameCore", "Load Notice fail: " + noticeUrl);
                        result.completeExceptionally(e);
                    }
                });

        return result.orTimeout(10, TimeUnit.SECONDS);
    }

    public void setLobbyId(String lobbyId) {
        this.lobbyId = lobbyId;
        // Calls run directly on the caller's thread to fetch at once, instead of waiting up to a
        // minute for the timer.
        run();
    }

    private void parseNotices(String data) {
        try {
            // The whole list is replaced; on a parse error the previous list stays and nothing is
            // posted.
            notices = new NoticeParser(data).getContent();
            EventBus.getDefault().post(new StringListHolder(notices));
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    ArrayList<String> getNoticesFor(final String languageCode) {
        final ArrayList<String> result = new ArrayList<>();

        for (String i : notices) {
            try {
                // plain-text notices are not JSON and are taken as they are
                new JSONObject(i);

                // If toLangCode maps the language to, say, the key en, the entry {"en":"Hi"}
                // yields Hi. A JSON entry without that key is logged and skipped, and a non-JSON
                // entry such as Welcome is added unchanged.
                Map notice = new Gson().fromJson(i, Map.class);
                String content = (String) notice.get(AppUtils.toLangCode(languageCode));
                if (content != null) {
                    result.add(content);
                } else {
                    Logger.warn("GameCore", "Invalid notice json: " + notice);
                }
            } catch (JSONException jsonException) {
                result.add(i);
            }
        }

        return result;
    }
}
