/*
 * Plays background music for the app as a bound service, following the whole app's foreground and
 * background state through ProcessLifecycleOwner rather than any single screen. A music option is
 * mapped through SoundManager to either one looping resource or a shuffled rotating queue of all
 * tracks, each followed by a silent track. Playback is resumed on ON_RESUME, paused on ON_PAUSE
 * and ON_STOP, and released on a stop broadcast or destroy. seekPosition and volume are shared by
 * prepareTrack, startMusic2 and pauseMusic2. backupMusicList and restoreMusicList let a caller put
 * back an earlier queue after a new one was built.
 */
package com.dh.app.service;

import android.app.Service;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import com.dh.app.manager.SoundManager;
import com.dh.app.sa.R;
import com.dh.app.util.Logger;
import com.dh.app.util.MediaServiceHelper;
import com.dh.app.util.PreferenceHelper;

import java.util.Collections;
import java.util.LinkedList;

public class MediaService extends Service implements
        LifecycleObserver, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener {

    private final IBinder binder = new LocalBinder();
    /**
     * Playback position in milliseconds saved by pauseMusic2 and reapplied by startMusic2;
     * prepareTrack resets it to 0 so a new track starts from the beginning.
     */
    private int seekPosition = 0;
    /**
     * Volume on a 0 to 100 scale, kept as a float so dividing by 100 gives MediaPlayer's 0.0 to
     * 1.0 range.
     */
    private float volume = 0;

    /**
     * Last option passed to playMusic; stays -1 until the first call.
     */
    private int musicOption = -1;

    BroadcastReceiver receiver;
    /**
     * Rotating play order: the front item is moved to the back each time a track starts, so the
     * last element is always the track now playing.
     */
    LinkedList<Integer> musicQueue;
    LinkedList<Integer> backupQueue;
    /**
     * Set when playMusic builds a fresh shuffled queue and cleared by backupMusicList, so
     * restoreMusicList acts only if a new queue was built after the last backup.
     */
    private boolean needRestore = false;

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.reset();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false lets MediaPlayer go on to call the completion listener after the error.
        mp.reset();
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Runs before registerReceiver2 at the end of onCreate, so this instance has no receiver
        // registered yet.
        MediaServiceHelper.stopMediaServiceWithBroadcast(this);

        Logger.logInfo(MediaService.class.getSimpleName(), "onCreate()");
        mediaPlayer = new MediaPlayer();
        setupMediaPlayer();

        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        // initSong true makes playMusic build a new queue and start its first track.
        playMusic(PreferenceHelper.getInt2(getApplicationContext(), "NewMusic", 0), true);
        setVolume(SoundManager.getMusicVolume(getApplicationContext()));

        registerReceiver2();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onMoveToForeground() {
        // ON_PAUSE unregisters the receiver, so it is registered again here; stop broadcasts are
        // only heard while the app is resumed.
        registerReceiver2();
        if (mediaPlayer != null) {
            Logger.logInfo(MediaService.class.getSimpleName(), "onMoveToForeground() startMusic()");
            startMusic2();
        } else {
            Logger.logInfo(MediaService.class.getSimpleName(), "onMoveToForeground() initMediaPlayer()");
            mediaPlayer = new MediaPlayer();
            setupMediaPlayer();
            // Player was released earlier: with initSong false the existing queue is kept and its
            // last element, the track that was playing, restarts from the beginning.
            playMusic(PreferenceHelper.getInt2(getApplicationContext(), "NewMusic", 0), false);
            setVolume(SoundManager.getMusicVolume(getApplicationContext()));
        }
    }

    private void registerReceiver2()
    {
        Logger.logDebug(MediaService.class.getSimpleName(), "registerReceiver start");
        // The null check makes this safe to call from both onCreate and every ON_RESUME without
        // registering twice.
        if(receiver == null){
            Logger.logDebug(MediaService.class.getSimpleName(), "registerReceiver done");
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if(intent.hasExtra("custom_action")) {
                        String str_value = intent.getStringExtra("custom_action");
                        Logger.logDebug(MediaService.class.getSimpleName(), "BroadcastReceiver " + str_value);
                        if (str_value.equals("stop_service")) {
                            ProcessLifecycleOwner.get().getLifecycle().removeObserver(MediaService.this);
                            unregisterReceiver2("onReceive");
                            if (mediaPlayer != null) {
                                Logger.logInfo(MediaService.class.getSimpleName(), "releaseMusic()");
                                releaseMusic2();
                            }
                            // stopSelf(-1) is what stopSelf() calls, so the service stops whatever
                            // its latest start id is.
                            stopSelf(-1);
                        }
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter("broadcast.filter.1");
            registerReceiver(receiver, intentFilter);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onMoveToBackground2() {
        Logger.logInfo(MediaService.class.getSimpleName(), "onMoveToBackground2()");
        if (mediaPlayer != null) {
            // Both ON_PAUSE and ON_STOP pause; a second pause just saves the same position again.
            pauseMusic2();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onMoveToBackground() {
        Logger.logInfo(MediaService.class.getSimpleName(), "onMoveToBackground()");
        unregisterReceiver2("onPause()");
        if (mediaPlayer != null) {
            pauseMusic2();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    @Override
    public void onDestroy() {
        Logger.logInfo(MediaService.class.getSimpleName(), "OnDestroy()");
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
        unregisterReceiver2("onDestroy()");
        if (mediaPlayer != null) {
            Logger.logInfo(MediaService.class.getSimpleName(), "releaseMusic()");
            releaseMusic2();
        }
        stopSelf();
    }

    private void unregisterReceiver2(String string)
    {
        if(receiver!=null){
            Logger.logDebug(MediaService.class.getSimpleName(), "unregisterReceiver, tag: " + string);
            try {
                // Unregistering a receiver that is not registered throws; the error is logged and
                // the field is still cleared so the next registerReceiver2 creates a new one.
                unregisterReceiver(receiver);
            } catch (Exception e) {
                Logger.logError(MediaService.class.getSimpleName(), e.getLocalizedMessage());
            }
            receiver = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flag, int startId) {
        // The system does not recreate this service after killing it unless start intents are
        // still pending.
        return START_NOT_STICKY;
    }

    /**
     * Hands in-process clients that bind to the service a direct reference to it.
     */
    public class LocalBinder extends Binder {
        public MediaService getService() {
            return MediaService.this;
        }
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return binder;
    }

    private MediaPlayer mediaPlayer;

    public void setupMediaPlayer(){

        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();

        mediaPlayer.setAudioAttributes(audioAttributes);

        // Later replaced by prepareTrack, which sets its own prepared listener before each
        // prepareAsync.
        mediaPlayer.setOnPreparedListener(mp -> {
            mp.start();
            mp.seekTo(seekPosition);
        });

        // Plays one resource and resets when it ends; playMusic replaces this listener in queue
        // mode and clears it for a looping single track.
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
    }

    public void playMusic(int newMusic, boolean initSong) {
        musicOption = newMusic;
        int isNormalMusic = SoundManager.getMusicResId(newMusic);
        Logger.logDebug(MediaService.class.getSimpleName(), "current music option: " + newMusic);
        // A resource id of -1 for the option selects the shuffled queue; any other id is played
        // alone on loop.
        if (isNormalMusic == -1)
        {
            // initSong true always discards the current queue, even a non-empty one.
            if (initSong || musicQueue == null)
            {
                musicQueue = new LinkedList<>();
            }
            if (musicQueue.size() == 0) {
                // Build a shuffled queue with a short silence after each track
                needRestore = true;
                LinkedList<Integer> temp = new LinkedList<>();
                // Only indices of the music array that SoundManager maps to a real resource are
                // queued. For example tracks A, B, C shuffled to B, A, C give the queue B, mute,
                // A, mute, C, mute.
                int normalListLength = getResources().getStringArray(R.array.music).length;
                for (int i = 0; i < normalListLength; i++) {
                    int normalMusicId = SoundManager.getMusicResId(i);
                    if (normalMusicId != -1) {
                        temp.add(normalMusicId);
                    }
                }
                Collections.shuffle(temp);
                for (int j : temp) {
                    musicQueue.add(j);
                    musicQueue.add(R.raw.music_mute3sec);
                }
                Logger.logDebug(MediaService.class.getSimpleName(), "the new music list:" + musicQueue.toString());
            }
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Rotates the queue one step and plays the new last element; after B, mute, A,
                    // mute, C, mute the order becomes mute, A, mute, C, mute, B and the silent
                    // track plays next.
                    int newMusic = musicQueue.remove();
                    musicQueue.add(newMusic);
                    Logger.logDebug(MediaService.class.getSimpleName(), "complete, and play new next loop music id:" + newMusic);
                    prepareTrack(newMusic, false);
                }
            });
            int musicId;
            if (!initSong) {
                // Replays the current track; if the queue was only just built here, the last
                // element is a silent track.
                musicId = musicQueue.peekLast();
            } else{
                musicId = musicQueue.remove();
                musicQueue.add(musicId);
            }
            Logger.logDebug(MediaService.class.getSimpleName(), "play next loop music id:" + musicId);
            prepareTrack(musicId, false);
        } else {
            mediaPlayer.setOnCompletionListener(null);
            prepareTrack(isNormalMusic, true);
            Logger.logDebug(MediaService.class.getSimpleName(), "play normal music id:" + isNormalMusic);
        }
    }

    /**
     * Loads a raw resource into the shared player and starts it once asynchronous preparation
     * ends; precondition: mediaPlayer is not null.
     */
    private void prepareTrack(int musicId, boolean loop)
    {
        mediaPlayer.reset();
        mediaPlayer.setLooping(loop);
        seekPosition = 0;

        try {
            AssetFileDescriptor afd = getApplicationContext().getResources().openRawResourceFd(musicId);
            // A null descriptor returns before prepareAsync, so nothing starts playing.
            if (afd == null) return;
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();

        } catch (Exception e) {
            Logger.logErrorWithCause(MediaService.class.getSimpleName(), "Error setting data source", e);
        }
        mediaPlayer.setOnPreparedListener(mp1 -> startMusic2());
        mediaPlayer.prepareAsync();
    }

    /**
     * Also reapplies the saved volume, since a reset player does not keep it; callers must ensure
     * mediaPlayer is not null.
     */
    public void startMusic2() {
        Logger.logInfo(MediaService.class.getSimpleName(), "StartMusic()");
        mediaPlayer.start();
        mediaPlayer.seekTo(seekPosition);
        mediaPlayer.setVolume(volume / 100, volume / 100);
    }

    public void pauseMusic2() {
        Logger.logInfo(MediaService.class.getSimpleName(), "pauseMusic()");
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            seekPosition = mediaPlayer.getCurrentPosition();
        }
    }

    /**
     * Clamps to 0 to 100 before scaling; for example 150 becomes 100 (1.0f) and 40 becomes 0.4f.
     */
    public void setVolume(int vo) {
        volume = vo;
        if (vo > 100)
            volume = 100;
        if (vo < 0)
            volume = 0;
        mediaPlayer.setVolume(volume / 100, volume / 100);
    }

    public void releaseMusic2() {
        Logger.logInfo(MediaService.class.getSimpleName(), "releaseMusic()");
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Cleared so onMoveToForeground knows to build a new player.
            mediaPlayer = null;
        }
    }

    public boolean isPlaying() {
        // A paused player with a saved position also counts; paused at 12000 ms this returns true.
        return seekPosition > 0 || (mediaPlayer != null && mediaPlayer.isPlaying());
    }

    public int getMusicOption(){
        return musicOption;
    }

    public void backupMusicList() {
        needRestore = false;
        if(musicQueue!=null)
        {
            backupQueue = new LinkedList<>();
            // Copies element by element so later rotation of musicQueue does not alter the backup.
            for (int i : musicQueue) {
                backupQueue.add(i);
            }
            Logger.logDebug(MediaService.class.getSimpleName(), "the backup music list:" + backupQueue.toString());
        }
    }

    public void restoreMusicList() {
        if (needRestore && backupQueue!=null) {
            musicQueue = new LinkedList<>();
            for (int i : backupQueue) {
                musicQueue.add(i);
            }
            clearBackupList();
            // With the restored queue non-empty, playMusic with initSong false restarts the track
            // that was current when the backup was taken; the backup is cleared first so this runs
            // at most once per backup.
            playMusic(musicOption, false);
            Logger.logDebug(MediaService.class.getSimpleName(), "the restoreMusic music list:" + musicQueue.toString());
        }
    }

    public void clearBackupList() {
        backupQueue = null;
    }

}
