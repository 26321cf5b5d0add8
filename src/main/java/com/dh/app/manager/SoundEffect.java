/*
 * Plays game sound effects and spoken announcements in a chosen voice language. loadLanguage
 * rebuilds a SoundPool from a typed-array resource and records each Sound's sample id and raw
 * resource id. playWithVolume then plays single effects on a background executor, stopping the
 * previous one. playSequence instead builds one MediaPlayer per Sound and chains them on the main
 * thread with a delay between each. The two paths share the volume, the maps filled by
 * loadLanguage, and the singleton's monitor. init must run before any playback, which the private
 * constructor guarantees.
 */
package com.dh.app.manager;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.TypedArray;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;

import com.dh.app.sa.R;
import com.dh.app.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import java9.util.concurrent.CompletableFuture;

public class SoundEffect {

    /**
     * Voice languages for announcements. Each has a saved code and a display string resource.
     */
    public enum Language {
        //每一個語言要有2個東西：語言代碼、顯示文字
        MANDARIN_1("man1", R.string.game_sound_mandarin_1),
        MANDARIN_2("man2", R.string.game_sound_mandarin_2),
        CANTONESE_1("can1", R.string.game_sound_cantonese_1),
        CANTONESE_2("can2", R.string.game_sound_cantonese_2),
        ENGLISH_1("eng1", R.string.game_sound_english_1),
        ENGLISH_2("eng2", R.string.game_sound_english_2),
        THAI_1("tha1", R.string.game_sound_thai_1),
        INDONESIAN_1("in1", R.string.game_sound_indonesian_1);

        public final String label;
        public final int resId;

        /**
         * Filled once when the enum loads. fromLabel returns null for a code not listed here.
         */
        private static final Map<String, Language> byLabel = new HashMap<>();
        static {
            for (Language e: values()) {
                byLabel.put(e.label, e);
            }
        }

        Language(String label, int resId) {
            this.label = label;
            this.resId = resId;
        }

        public static Language fromLabel(String label) {
            return byLabel.get(label);
        }
    }


    /**
     * The declaration order matters: loadLanguage pairs the i-th entry of a language's sound array
     * with the i-th constant here, so every sound array must list its files in this same order.
     */
    public enum Sound {
        BetBettingAllIn,
        MoneyWheel_1,
        MoneyWheel_2,
        MoneyWheel_9,
        MoneyWheel_16,
        MoneyWheel_24,
        MoneyWheel_Sa_Black,
        MoneyWheel_Sa_Gold,
        Beep_1,
        BetAreaOver,
        ButtonClick,
        HallClick,
        Chips1,
        Chips2,
        Chips3,
        ChipsBet,
        ChipsSelectorClick,
        ChipsSelectorOver,
        BaccBaccarat,
        BaccBanker0,
        BaccBanker1,
        BaccBanker2,
        BaccBanker3,
        BaccBanker4,
        BaccBanker5,
        BaccBanker6,
        BaccBanker7,
        BaccBanker8,
        BaccBanker9,
        BaccBankerWin,
        BaccPlayer0,
        BaccPlayer1,
        BaccPlayer2,
        BaccPlayer3,
        BaccPlayer4,
        BaccPlayer5,
        BaccPlayer6,
        BaccPlayer7,
        BaccPlayer8,
        BaccPlayer9,
        BaccPlayerWin,
        BetBettingExceedTheMaximumLimit,
        BetBettingLessThanMinimumLimit,
        BetBettingSuccess,
        BetNoBettingInThisGame,
        BetNotEnoughCredit,
        BetStartBetting,
        BetStopBetting,
        BetTieGame,
        BetWelcomeToBaccarat,
        BetWelcomeToDragonAndTiger,
        BetWelcomeToFanTan,
        BetWelcomeToRoulette,
        BetWelcomeToSicBo,
        DtDragon1,
        DtDragon10,
        DtDragon11,
        DtDragon12,
        DtDragon13,
        DtDragon2,
        DtDragon3,
        DtDragon4,
        DtDragon5,
        DtDragon6,
        DtDragon7,
        DtDragon8,
        DtDragon9,
        DtDragonAndTiger,
        DtDragonWin,
        DtTiger1,
        DtTiger10,
        DtTiger11,
        DtTiger12,
        DtTiger13,
        DtTiger2,
        DtTiger3,
        DtTiger4,
        DtTiger5,
        DtTiger6,
        DtTiger7,
        DtTiger8,
        DtTiger9,
        DtTigerWin,
        Fantan1,
        Fantan2,
        Fantan3,
        Fantan4,
        FantanFantan,
        Roulette0,
        Roulette1,
        Roulette10,
        Roulette11,
        Roulette12,
        Roulette13,
        Roulette14,
        Roulette15,
        Roulette16,
        Roulette17,
        Roulette18,
        Roulette19,
        Roulette2,
        Roulette20,
        Roulette21,
        Roulette22,
        Roulette23,
        Roulette24,
        Roulette25,
        Roulette26,
        Roulette27,
        Roulette28,
        Roulette29,
        Roulette3,
        Roulette30,
        Roulette31,
        Roulette32,
        Roulette33,
        Roulette34,
        Roulette35,
        Roulette36,
        Roulette4,
        Roulette5,
        Roulette6,
        Roulette7,
        Roulette8,
        Roulette9,
        RouletteRoulette,
        Sicbo1,
        Sicbo2,
        Sicbo3,
        Sicbo4,
        Sicbo5,
        Sicbo6,
        SicboBig11,
        SicboBig12,
        SicboBig13,
        SicboBig14,
        SicboBig15,
        SicboBig16,
        SicboBig17,
        SicboSicbo,
        SicboSmall10,
        SicboSmall4,
        SicboSmall5,
        SicboSmall6,
        SicboSmall7,
        SicboSmall8,
        SicboSmall9,
        SicboTriple1,
        SicboTriple2,
        SicboTriple3,
        SicboTriple4,
        SicboTriple5,
        SicboTriple6,
    };


    private volatile static SoundEffect instance;
    private float volume = 1.0f;

    private MediaPlayer musicPlayer; // MediaPlayer：音訊
    /**
     * Sample ids from SoundPool.load, in load order. play indexes this list by a stored id minus
     * one.
     */
    private List<Integer> streamIds = new ArrayList<>();
    /**
     * Sample id per Sound, used by playWithVolume.
     */
    private EnumMap<Sound, Integer> soundToStreamId = new EnumMap<>(Sound.class);

    /**
     * Raw resource id per Sound, used by playSequence to open the file directly with MediaPlayer.
     */
    private EnumMap<Sound, Integer> soundToResId = new EnumMap<>(Sound.class);
    private Language language;


    private Handler handler; // handler：訊息處理
    private CompletableFuture<Void> pendingTask;

    /**
     * Shared by all callers. It grows threads as needed, so SoundPool calls in playWithVolume run
     * off the caller's thread.
     */
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    private SoundPool soundPool; // SoundPool：音效

    /**
     * Stream id returned by the last SoundPool.play, or -1 before the first. It lets the next
     * effect stop the previous one.
     */
    private int playingStreamId = -1;
    /**
     * Index into players of the clip now playing. It is reset to -1 during the delay between
     * clips, so stopCurrent does nothing then.
     */
    private int playingIndex = -1;  // 順序播放聲音檔，當前播放索引值
    private ArrayList<MediaPlayer> players = new ArrayList<>();

    public ArrayList<Language> languages = new ArrayList<>();

    private SoundEffect() {
        init();
    }

    public static SoundEffect getInstance() {
        if (instance == null) {
            synchronized (SoundEffect.class) {
                if (instance == null) {
                    instance = new SoundEffect();
                }
            }
        }
        return instance;
    }

    public void init() {
        // Completion callbacks post the next clip through this handler, so the chain always
        // advances on the main thread.
        handler = new Handler(Looper.getMainLooper());  // 創建與UI 主線程相關聯的Handler，用來處理順序播放聲音檔
        pendingTask = new CompletableFuture<>();

        // soundPool：管理應用程序的音頻源，包括將它們載入記憶體
        soundPool = new SoundPool.Builder()
                .setMaxStreams(5)
                .build();

        // Music Player：創建一個空的（未初始化的）播放對像
        musicPlayer = new MediaPlayer();

        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build();
        musicPlayer.setAudioAttributes(audioAttributes);

        // Starts playback as soon as an asynchronous prepare finishes. Nothing in these files
        // prepares musicPlayer.
        musicPlayer.setOnPreparedListener(mp -> {
            mp.start();
        });
    }

    public class SoundLoadResult {
        public Context context;
        public Sound[] sounds;
        public int[] resIds;

        SoundLoadResult(Context context, Sound[] sounds, int[] resIds) {
            this.context = context;
            this.sounds = sounds;
            this.resIds = resIds;
        }
    }

    /**
     * With force false, this reloads every sound into a fresh pool unless the language is already
     * current. With force true, it always resets the pool and maps but loads nothing. It only
     * returns the sounds and resource ids so the caller can load them one at a time through
     * loadSound. Either way the language is recorded, so a later non-forced call with the same
     * language returns at once with an empty result.
     */
    public SoundLoadResult loadLanguage(Context context, Language language, boolean force) {
        if (this.language == language && !force) {
            return new SoundLoadResult(context, new Sound[0], new int[0]);
        }

        this.language = language;

        // Releasing the old pool frees all loaded samples. That is why the three maps below are
        // cleared, so no stale ids remain.
        soundPool.release();
        soundPool = new SoundPool.Builder()
                .setMaxStreams(5)
                .build();

        streamIds.clear();
        soundToStreamId.clear();
        soundToResId.clear();

        TypedArray array = null;
        switch (language) {
            case MANDARIN_1:
                array = context.getResources().obtainTypedArray(R.array.sound_zhcn0);
                break;
            case MANDARIN_2:
                array = context.getResources().obtainTypedArray(R.array.sound_zhcn1);
                break;
            case CANTONESE_1:
                array = context.getResources().obtainTypedArray(R.array.sound_zhtw0);
                break;
            case CANTONESE_2:
                array = context.getResources().obtainTypedArray(R.array.sound_zhtw1);
                break;
            case ENGLISH_1:
                array = context.getResources().obtainTypedArray(R.array.sound_enus0);
                break;
            case ENGLISH_2:
                array = context.getResources().obtainTypedArray(R.array.sound_enus1);
                break;
            case THAI_1:
                array = context.getResources().obtainTypedArray(R.array.sound_th0);
                break;
            case INDONESIAN_1:
                array = context.getResources().obtainTypedArray(R.array.sound_in0);
                break;
        }

        // Each entry is read as a resource id, with 0 when an entry is not a resource. The array
        // may not hold more entries than Sound has constants, or sounds[i] runs past the end.
        int len = array.length();
        int[] resIds = new int[len];
        for (int ix = 0; ix < resIds.length; ++ix) {
            resIds[ix] = array.getResourceId(ix, 0);
        }
        // A TypedArray must be recycled after use. The ids are copied out first.
        array.recycle();

        Sound[] sounds = Sound.values().clone();

        if (!force) {
            for (int i = 0; i < len; ++i) {
                loadSound(context, sounds[i], resIds[i]);
            }
        }
        return new SoundLoadResult(context, sounds, resIds);
    }

    void loadSound(Context context, Sound sound, int resId) {
        // The returned id refers to the loaded sample, not to a playing stream. The call loads
        // asynchronously, so an immediate play may find the sample not ready yet.
        int streamId = soundPool.load(context, resId, 1);
        soundToStreamId.put(sound, streamId);
        streamIds.add(streamId);
        soundToResId.put(sound, resId);
    }

    void play(Sound sound) {
        playWithVolume(sound, volume);
    }

    void playWithVolume(Sound sound, float volume) {
        // Cancelling completes the future, so from then on isDone is true and this check does
        // nothing.
        if (!pendingTask.isDone()){
            pendingTask.cancel(true);
        }
        executor.submit(() -> {
            try {
                // This lambda's "this" is the SoundEffect instance, so the block shares a lock
                // with playSequence.
                synchronized (this) {
                    // A volume of 0 or a Sound with no loaded sample plays nothing. A previous
                    // effect started here is stopped first, so these effects never overlap.
                    if (volume > 0 && soundToStreamId.get(sound) != null) {
                        if (playingStreamId != -1) {
                            soundPool.stop(playingStreamId);
                        }
                        // Plays once (loop 0) at normal rate with priority 1. The id is fetched
                        // back from streamIds at position id − 1. This gives the same id when ids
                        // were handed out 1, 2, 3… in load order after the pool was rebuilt.
                        playingStreamId = soundPool.play(streamIds.get(soundToStreamId.get(sound) - 1), volume, volume, 1, 0, 1.0F);
                    }
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        });
    }

    void setVolume(int volume) {
        // Converts a 0–100 setting to SoundPool's 0.0–1.0 range with float division. For example
        // 50 becomes 0.5 rather than 0.
        this.volume = (float)(volume / 100.0f);
    }

    // 順序播放聲音檔
    synchronized void playSequence(Context context, int delayTime, Sound... sounds) {
        // The current clip is stopped before releasePlayers runs, because releasePlayers clears
        // the list that stopCurrent indexes.
        stopCurrent();
        releasePlayers();
        players.clear();

        try {
            for (Sound sound: sounds) {
                MediaPlayer mp = new MediaPlayer();
                // Sounds without a recorded resource id are skipped, so the sequence can be
                // shorter than the arguments. If none remain, players.get(0) throws and the catch
                // below logs it.
                if (soundToResId.containsKey(sound)) {
                    AssetFileDescriptor afd = context.getApplicationContext().getResources()
                            .openRawResourceFd(soundToResId.get(sound));
                    mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    // Closing the descriptor after setDataSource is allowed, because the player
                    // has taken its own reference to the data.
                    afd.close();
                    mp.setVolume(volume, volume);
                    // Prepared synchronously here, so each clip can start without a prepared
                    // callback.
                    mp.prepare();
                    mp.setLooping(false);

                    players.add(mp);
                } else {
                    mp.release();
                }
            }

            playSequenceAt(delayTime, 0);

        } catch (Exception e) {
            Logger.logError("Sound Effect", " playVoice() " + e.getMessage());
        }
    }

    /**
     * 直接播放
     * @param idx : 播放順序
     */
    private void playSequenceAt(final int delayTime, final int idx) {
        // Each clip's completion schedules the next one delayTime milliseconds later. With three
        // clips and 500 ms: A plays, then 500 ms pass, then B, then 500 ms, then C, after which
        // the chain ends.
        playingIndex = idx;
        final MediaPlayer mediaPlayer = players.get(playingIndex);
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(mp -> {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Marks the gap between clips as idle before the next clip takes its
                        // index.
                        playingIndex = -1;
                        int seq = idx + 1;
                        if (seq < players.size()) {
                            playSequenceAt(delayTime, seq);   // 遞回呼叫自己準備下一個索引值的聲音檔
                        }
                    }
                }, delayTime);
            });
            mediaPlayer.start();
        }
    }

    /**
     * 停止目前播放
     */
    private void stopCurrent() {
        if (playingIndex > -1) {
            if (!players.isEmpty()) {
                MediaPlayer mp = players.get(playingIndex);
                if (mp.isPlaying()) {
                    mp.stop();
                }
            }
        }
    }

    /**
     * 釋放順序播放聲音檔資源
     */
    public void releasePlayers() {
        if (handler != null) {
            // A null token removes every pending callback, which cuts off a chain waiting between
            // clips.
            handler.removeCallbacksAndMessages(null);
        }

        if (players.isEmpty()) return;
        for (MediaPlayer player: players) {
            if (player.isPlaying()) {
                player.stop();
            }
            // Every player is released, including stopped ones, because each playSequence call
            // builds a fresh list.
            player.release();
        }
        players.clear();
    }

    private ArrayList<Language> loadLanguages() {
        languages.clear();
        languages.addAll(Arrays.asList(Language.values()));
        return languages;
    }

    /**
     * Filled from the enum on first call, then the same list is returned.
     */
    ArrayList<Language> getLanguages() {
        if (languages.size() > 0) {
            return languages;
        }
        return loadLanguages();
    }
}
