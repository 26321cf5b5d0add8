/*
 * Video player fragment built on PLVideoTextureView: newInstance stores a QiniuPlayerConfig in the
 * arguments, readArguments restores it into playerConfig, bindViews finds the views, and
 * initPlayer then wires the library callbacks and applies the config. The public controls check
 * that the view exists, and resume and pause also check the player state, reporting misuse as code
 * -2008 through errorListener, which the view also uses for its own errors. Library callbacks
 * become LBSPlayerStatus and LBSPlayerError events for the host listener, while onResume, onPause
 * and onStop drive resume, pause and stop.
 */
package com.lannenix.player.qiniu;

import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannenix.player.R;
import com.lannenix.player.core.LBSPlayerError;
import com.lannenix.player.core.LBSPlayerStatus;
import com.lannenix.player.core.PlayerConfig;
import com.lannenix.player.core.fragment.BaseVideoPlayerFragment;
import com.pili.pldroid.player.PLOnAudioFrameListener;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnImageCapturedListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnSeekCompleteListener;
import com.pili.pldroid.player.PLOnVideoFrameListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.PlayerState;
import com.pili.pldroid.player.widget.PLVideoTextureView;

/**
 * Qiniu player
 */
public class QiniuPlayerFragment extends BaseVideoPlayerFragment {
    private final static String TAG = "QiniuPlayerFragment";
    /**
     * Path taken from the most recently applied config.
     */
    private String videoPath = null;
    // ui
    private PLVideoTextureView videoView = null;
    private LinearLayout loadingView = null;
    private TextView statInfoTextView = null;

    public static QiniuPlayerFragment newInstance(QiniuPlayerConfig config) {
        Bundle bundle = new Bundle();
        // Same key that readArguments reads back.
        bundle.putParcelable("player_config", config);
        QiniuPlayerFragment fragment = new QiniuPlayerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void readArguments(Bundle args) {
        // Without arguments this is never called and playerConfig stays null, so the applyConfig
        // in initPlayer reports -2008.
        if (args != null)
            super.playerConfig = args.getParcelable("player_config");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_qiniu_player;
    }

    @Override
    protected void bindViews(View parent) {
        // findViewById returns null for an id missing from the layout, and a null videoView makes
        // the control methods report -2008.
        videoView = (PLVideoTextureView) parent.findViewById(R.id.video_texture_view);
        loadingView = (LinearLayout) parent.findViewById(R.id.loading_view);
        statInfoTextView = (TextView) parent.findViewById(R.id.stat_info_textview);

    }

    public QiniuPlayerConfig getConfig() {
        // A default config is created when none is set but is not stored, so changing it has no
        // effect until it is passed to play.
        return super.playerConfig != null ? (QiniuPlayerConfig) super.playerConfig : new QiniuPlayerConfig();
    }

    /**
     * Any playback already running is stopped before the new config is applied. Without a bound
     * view or a config the call is reported through errorListener as -2008 and nothing starts.
     */
    public <T extends PlayerConfig> void play(T config) {
        if (videoView == null || config == null) {
            errorListener.onError(-2008);
            return;
        }
        if (videoView.isPlaying()) {
            videoView.stopPlayback();
        }
        // The config must be a QiniuPlayerConfig because applyConfig casts it; the null checks
        // above mean applyConfig cannot fail here.
        applyConfig(config);
        videoView.start();
        if (listener != null) listener.onPlayerStatus(LBSPlayerStatus.VIDEO_START);
    }

    @Override
    public void initPlayer() {
        // Runs after the base class has called bindViews, so videoView is already set when the
        // listeners are attached.
        bindListeners();
        applyConfig(super.playerConfig);
    }

    private void bindListeners() {
        // loadingView becomes the buffering indicator; errorListener and preparedListener also
        // hide it directly.
        videoView.setBufferingIndicator(loadingView);
        videoView.setOnAudioFrameListener(audioFrameListener);
        videoView.setOnBufferingUpdateListener(bufferingUpdateListener);
        videoView.setOnCompletionListener(completionListener);
        videoView.setOnErrorListener(errorListener);
        videoView.setOnInfoListener(infoListener);
        videoView.setOnPreparedListener(preparedListener);
        videoView.setOnSeekCompleteListener(seekCompleteListener);
        videoView.setOnVideoFrameListener(videoFrameListener);
        videoView.setOnVideoSizeChangedListener(videoSizeChangedListener);
    }

    private void applyConfig(PlayerConfig config) {
        if (videoView == null || config == null) {
            errorListener.onError(-2008);
            return;
        }
        // Keeping the applied config lets resume replay it through play when the player is back in
        // IDLE.
        if (super.playerConfig != config) super.playerConfig = config;
        QiniuPlayerConfig qnConfig = (QiniuPlayerConfig) config;
        videoPath = qnConfig.getVideoPath();
        videoView.setAVOptions(qnConfig.getAVOptions());
        videoView.setDisplayAspectRatio(qnConfig.getDisplayAspectRatio());
        videoView.setLooping(qnConfig.isLooping());
        videoView.setVideoPath(videoPath);
        if (qnConfig.isAdjustSize()) {
            videoView.getLayoutParams().width = qnConfig.getWidth();
            videoView.getLayoutParams().height = qnConfig.getHeight();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the fragment resumes, the state checks in resume run; a player in IDLE is
        // replayed from playerConfig.
        resume();
    }

    public void resume() {
        // A DESTROYED player, or IDLE with no playerConfig, is reported as -2008. In IDLE nothing
        // is loaded, so the full play path reapplies playerConfig. Any other state just continues
        // with start.
        if (videoView == null || PlayerState.DESTROYED == videoView.getPlayerState()
                || (PlayerState.IDLE == videoView.getPlayerState() && playerConfig == null)) {
            errorListener.onError(-2008);
            return;
        }
        // prepare config before start
        if (PlayerState.IDLE == videoView.getPlayerState()) play(playerConfig);
        else videoView.start();

        if (listener != null) listener.onPlayerStatus(LBSPlayerStatus.VIDEO_PLAYING);
    }

    public void pause() {
        // Only a PLAYING player can pause. Any other state reports -2008 to the host.
        if (videoView == null || PlayerState.PLAYING != videoView.getPlayerState()) {
            errorListener.onError(-2008);
            return;
        }
        videoView.pause();
        if (listener != null) listener.onPlayerStatus(LBSPlayerStatus.VIDEO_PAUSED);
    }

    public void stop() {
        if (videoView == null) {
            errorListener.onError(-2008);
            return;
        }
        // stopPlayback runs in any player state, so the host gets VIDEO_STOPPED even when nothing
        // was playing.
        videoView.stopPlayback();
        if (listener != null) listener.onPlayerStatus(LBSPlayerStatus.VIDEO_STOPPED);
    }

    public void scale(float scaleFactor, float pivotX, float pivotY) {
        // The negated form also rejects NaN, since every comparison with NaN is false; a scale of
        // 0 passes.
        if (videoView == null || !(scaleFactor >= 0 && pivotX >= 0 && pivotY >= 0)) {
            errorListener.onError(-2008);
            return;
        }
        Matrix matrix = new Matrix();
        // Starts from videoView's own matrix, not from the texture view's current transform.
        matrix.set(videoView.getMatrix());
        // Pivots are fractions of the view size: on a 1080x720 view, pivotX 0.5 and pivotY 0.5
        // scale about (540, 360), and scaleFactor 2 doubles the picture around that point.
        matrix.postScale(scaleFactor, scaleFactor, videoView.getWidth() * pivotX, videoView.getHeight() * pivotY);
        videoView.getTextureView().setTransform(matrix);
    }

    public void setVolume(float volume) {
        if (videoView != null) {
            // Both channels get the same volume.
            videoView.setVolume(volume, volume);
        } else {
            errorListener.onError(-2008);
        }
    }

    /* player listener */
    private PLOnAudioFrameListener audioFrameListener = new PLOnAudioFrameListener() {
        @Override
        public void onAudioFrameAvailable(byte[] bytes, int i, int i1, int i2, int i3, long l) {

        }
    };
    private PLOnBufferingUpdateListener bufferingUpdateListener = new PLOnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(int percent) {
            // The buffering percent reaches the host as a one-element Integer array.
            if (listener != null)
                listener.onPlayerStatus(LBSPlayerStatus.VIDEO_BUFFERING_CHANGED, new Integer[]{percent});
        }
    };
    private PLOnCompletionListener completionListener = new PLOnCompletionListener() {
        @Override
        public void onCompletion() {
            if (listener != null) listener.onPlayerStatus(LBSPlayerStatus.VIDEO_COMPLETED);
        }
    };
    private PLOnErrorListener errorListener = new PLOnErrorListener() {
        @Override
        public boolean onError(int code) {
            // The indicator is hidden first, even with no host listener, so a failed load does not
            // leave it showing.
            if (loadingView != null) loadingView.setVisibility(View.GONE);
            if (listener != null) {
                switch (code) {
                    // -3 is the only code that returns false; every other path, including a
                    // missing listener, returns true.
                    case -3:
                        listener.onPlayerError(LBSPlayerError.NETWORK_ERROR, code);
                        return false;
                    case -2:
                        listener.onPlayerError(LBSPlayerError.OPRN_SRC_FAILURE, code);
                        break;
                    case -4410:
                        listener.onPlayerError(LBSPlayerError.INITIALIZATION_AUDIO_FAILURE, code);
                        break;
                    case -4:
                        listener.onPlayerError(LBSPlayerError.SEEK_FAILURE, code);
                        break;
                    case -2003:
                        listener.onPlayerError(LBSPlayerError.HARDWARE_DECODE_NOT_SUPPORT, code);
                        break;
                    case -9527:
                        listener.onPlayerError(LBSPlayerError.LIBRARY_VERSION_ISSUE, code);
                        break;

                    case -2008:
                        //- PLMediaPlayer 方法调用需要初始化 PLVideoView ，如 setVolume 等
                        //- PLMediaPlayer 实例处于不可播放状态，比如已经调用了 stop() 或者 release() 仍旧尝试调用播放方法
                        listener.onPlayerError(LBSPlayerError.PLAYER_DESTROYED, code);
                        break;
                    // Unmapped codes are reported as UNKNOWN_ERROR with -1 instead of the original
                    // code.
                    default:
                        listener.onPlayerError(LBSPlayerError.UNKNOWN_ERROR, -1);
                        break;
                }
            }
            return true;
        }
    };
    private PLOnImageCapturedListener imageCapturedListener = new PLOnImageCapturedListener() {
        @Override
        public void onImageCaptured(byte[] bytes) {

        }
    };
    private PLOnInfoListener infoListener = new PLOnInfoListener() {
        @Override
        public void onInfo(int whatInfo, int extra) {
            // Each known info code maps to one LBSPlayerStatus; most pass extra along, 20001
            // passes the view's current bitrate instead, 340 passes nothing, and other codes are
            // ignored.
            switch (whatInfo) {
                case 701:
                    if (listener != null)
                        listener.onPlayerStatus(LBSPlayerStatus.VIDEO_BUFFERING_START, extra);
                    break;
                case 702:
                    if (listener != null)
                        listener.onPlayerStatus(LBSPlayerStatus.VIDEO_BUFFERING_END, extra);
                    break;
                case 3:
                    if (listener != null)
                        listener.onPlayerStatus(LBSPlayerStatus.VIDEO_PLAYING, extra);
                    break;
                case 10002:
                    if (listener != null)
                        listener.onPlayerStatus(LBSPlayerStatus.AUDIO_START, extra);
                    break;
                case 10001:
                    if (listener != null)
                        listener.onPlayerStatus(LBSPlayerStatus.ORIENTATION_CHANGE, extra);
                    break;
                case 20001:
                    if (listener != null)
                        listener.onPlayerStatus(LBSPlayerStatus.VIDEO_BITRATE_UPDATED, videoView.getVideoBitrate());
                    break;
                case 340:
                    if (listener != null)
                        listener.onPlayerStatus(LBSPlayerStatus.OBTAINED_META_DATA);
                    break;
                case 565:
                    // 开始seek操作
                    if (listener != null) listener.onPlayerStatus(LBSPlayerStatus.SEEKING, extra);
                    break;
                default:
                    break;
            }
        }
    };
    private PLOnPreparedListener preparedListener = new PLOnPreparedListener() {
        @Override
        public void onPrepared(int prepareTime) {
            // The host is told first, then the loading indicator is hidden.
            if (listener != null) listener.onPlayerStatus(LBSPlayerStatus.VIDEO_PREPARED);
            if (loadingView != null) loadingView.setVisibility(View.GONE);
        }
    };
    private PLOnSeekCompleteListener seekCompleteListener = new PLOnSeekCompleteListener() {
        @Override
        public void onSeekComplete() {
            if (listener != null) listener.onPlayerStatus(LBSPlayerStatus.SEEK_COMPLETED);
        }
    };
    private PLOnVideoFrameListener videoFrameListener = new PLOnVideoFrameListener() {
        @Override
        public void onVideoFrameAvailable(byte[] bytes, int i, int i1, int i2, int i3, long l) {

        }
    };
    private PLOnVideoSizeChangedListener videoSizeChangedListener = new PLOnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(int width, int height) {
            // These sizes come from the player callback, not from the view's layout size.
            if (listener != null)
                listener.onPlayerStatus(LBSPlayerStatus.SIZE_CHANGED, width, height);
        }
    };

    /* system listener */
    @Override
    public void onPause() {
        super.onPause();
        // Only a PLAYING player is paused here, so other states report nothing to the host.
        if (videoView != null && PlayerState.PLAYING == videoView.getPlayerState()) pause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // stop reports -2008 if the view was never bound; otherwise it sends VIDEO_STOPPED each
        // time the fragment stops.
        stop();
    }
}
