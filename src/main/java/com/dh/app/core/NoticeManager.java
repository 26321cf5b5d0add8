/*
 * Polls a notice web service once a minute for the current lobby code, parses changed XML into a
 * list of strings and broadcasts it on the default EventBus. The constructor builds a Retrofit
 * client and schedules this task on its own Timer straight away. run sends a request only once
 * setLobbyCode has supplied a code. load performs the request on a background executor and
 * completes normally only when the body differs from the last one accepted, so update runs only
 * for new content.
 */
package com.dh.app.core;

import com.dh.app.core.api.WebServiceApi;
import com.dh.app.core.config.NoticeParser;
import com.dh.app.core.constant.GameError;
import com.dh.app.core.event.NoticeUpdateEvent;
import com.dh.app.core.exception.GameException;
import com.dh.app.core.utils.LogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import java9.util.concurrent.CompletableFuture;

import org.greenrobot.eventbus.EventBus;
import org.xmlpull.v1.XmlPullParserException;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class NoticeManager extends TimerTask {
    private WebServiceApi mApi;
    private Timer mTimer;
    /**
     * Period between polls in milliseconds, so one minute.
     */
    private final int Interval = 60000;
    private String mUrl;
    private String mLobbyCode;
    private ArrayList<String> mContent = new ArrayList<>();
    /**
     * Body of the last accepted response; load compares against it to skip repeats.
     */
    private String mLastStr = "";

    public NoticeManager(String url) {
        mUrl = url;
        // The real address is passed per request, so the base URL is only a placeholder
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://www.blankretrofitbaseurl.com/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        mApi = retrofit.create(WebServiceApi.class);

        mTimer = new Timer();
        // With a delay of 0 the first tick runs immediately, but it does nothing until a lobby
        // code is set.
        mTimer.schedule(this, 0, Interval);
    }

    @Override
    public void run() {
        // Futures that fail or time out bypass thenAccept, so no event is posted for them.
        if (mLobbyCode != null) load().thenAccept(this::update);
    }

    private CompletableFuture<String> load() {
        CompletableFuture<String> future = new CompletableFuture<>();
        CompletableFuture.runAsync(() -> {
            try {
                Call<String> call = mApi.GetNotices(mUrl, mLobbyCode);
                String str = call.execute().body();
                if (str != null && !mLastStr.equals(str)) {
                    mLastStr = str;
                    future.complete(str);
                } else {
                    // Unchanged content is reported as a failure so no update is posted
                    future.completeExceptionally(new GameException(GameError.DuplicateName));
                }
            } catch (IOException e) {
                LogUtils.w("GameCore", "Load Notice fail: " + mUrl);
                future.completeExceptionally(e);
            }
        });
        // If no completion happens within 10 seconds, the returned future fails with a timeout.
        return future.orTimeout(10, TimeUnit.SECONDS);
    }

    public void setLobbyCode(String code) {
        mLobbyCode = code;
        // Calling run directly fetches at once instead of waiting up to a minute for the next
        // tick. The request itself still runs asynchronously.
        run();
    }

    private void update(String xml) {
        try {
            NoticeParser response = new NoticeParser(xml);
            // The list is replaced rather than merged, so getContent returns whatever the last
            // successful parse produced.
            mContent = response.getContent();
            EventBus.getDefault().post(new NoticeUpdateEvent(mContent));
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public ArrayList<String> getContent() {
        return mContent;
    }

}
