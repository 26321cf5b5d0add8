/*
 * Stand-in for PLDroidPlayer's PLVideoTextureView (com.pili.pldroid.player, Qiniu), which no
 * registry serves: takes the stream URL and options and reports prepared and playing (info 3,
 * rendering start) through its listeners without opening or decoding the stream.
 */
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnAudioFrameListener;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnSeekCompleteListener;
import com.pili.pldroid.player.PLOnVideoFrameListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.PlayerState;

public class PLVideoTextureView extends FrameLayout {
    private static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    private final TextureView textureView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlayerState state = PlayerState.IDLE;
    private String videoPath;
    private boolean prepared;
    private View bufferingIndicator;
    private PLOnPreparedListener preparedListener;
    private PLOnInfoListener infoListener;

    public PLVideoTextureView(Context context) {
        this(context, null);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TextureView getTextureView() {
        return textureView;
    }

    public void setVideoPath(String path) {
        videoPath = path;
        prepared = false;
        state = PlayerState.PREPARING;
        if (bufferingIndicator != null) bufferingIndicator.setVisibility(View.VISIBLE);
        final String preparing = path;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (preparing == null || !preparing.equals(videoPath) || state == PlayerState.IDLE) return;
                prepared = true;
                // The prepared time handed on is always 0 in this stub, not a time measured while
                // opening a stream as in the library.
                if (preparedListener != null) preparedListener.onPrepared(0);
                if (state == PlayerState.PLAYING) renderingStart();
            }
        });
    }

    public void start() {
        if (state == PlayerState.IDLE) {
            if (videoPath == null) return;
            setVideoPath(videoPath);
        }
        state = PlayerState.PLAYING;
        if (prepared) renderingStart();
    }

    private void renderingStart() {
        if (bufferingIndicator != null) bufferingIndicator.setVisibility(View.GONE);
        if (infoListener != null) infoListener.onInfo(MEDIA_INFO_VIDEO_RENDERING_START, 0);
    }

    public void pause() {
        if (state == PlayerState.PLAYING) state = PlayerState.PAUSED;
    }

    public void stopPlayback() {
        state = PlayerState.IDLE;
        prepared = false;
    }

    public boolean isPlaying() {
        return state == PlayerState.PLAYING;
    }

    public PlayerState getPlayerState() {
        return state;
    }

    /**
     * Always 0 in this stub; the library reports the bitrate of the stream being played.
     */
    public long getVideoBitrate() {
        return 0;
    }

    /**
     * Volume, options, aspect ratio and looping are taken and ignored in this stub, where the
     * library's player applies them.
     */
    public void setVolume(float left, float right) {
    }

    public void setAVOptions(AVOptions options) {
    }

    public void setDisplayAspectRatio(int ratio) {
    }

    public void setLooping(boolean looping) {
    }

    public void setBufferingIndicator(View view) {
        bufferingIndicator = view;
    }

    public void setOnPreparedListener(PLOnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        infoListener = listener;
    }

    /**
     * The listener passed to this setter and to the six below is dropped, so frame, buffering,
     * completion, error, seek and size callbacks never come in this stub, unlike the library,
     * whose player calls them during playback.
     */
    public void setOnAudioFrameListener(PLOnAudioFrameListener listener) {
    }

    public void setOnBufferingUpdateListener(PLOnBufferingUpdateListener listener) {
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
    }

    public void setOnSeekCompleteListener(PLOnSeekCompleteListener listener) {
    }

    public void setOnVideoFrameListener(PLOnVideoFrameListener listener) {
    }

    public void setOnVideoSizeChangedListener(PLOnVideoSizeChangedListener listener) {
    }
}
