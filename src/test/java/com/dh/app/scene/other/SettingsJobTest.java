package com.dh.app.scene.other;

import static com.dh.app.scene.other.OthersScreens.open;
import static com.dh.app.AppRunner.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.media.MediaPlayer;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.dh.app.AppRunner;
import com.dh.app.common.RightDrawerFragment;
import com.dh.app.manager.LanguageManager;
import com.dh.app.manager.SoundEffect;
import com.dh.app.manager.SoundManager;
import com.dh.app.sa.R;
import com.dh.app.scene.main.MainActivity;
import com.dh.app.service.MediaService;
import com.dh.app.util.PreferenceHelper;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubs.StandIns;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

    @Test
    public void settingsPreviewTheChoicesThenSaveThemAndTheAppAppliesThem() throws Exception {
        StandIns standIns = StandIns.start();
        try {
            MainActivity main = AppRunner.loginToMain("player1", "pass1111");
            assertNotNull("login failed", main);
            // the music service as the system creates it when the screen binds it; every track plays a minute
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
            Application app = RuntimeEnvironment.getApplication();
            MediaService music = Robolectric.buildService(MediaService.class).create().get();
            // Any bindService call for MediaService now gets this instance's binder. As a result,
            // getMusicOption and isPlaying below observe the service the screen controls.
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaService.class), music.onBind(null));

            OthersActivity others = open(main, RightDrawerFragment.MoreMenuItem.SETTING);
            AppRunner.waitFor(() -> false, 500);

            // the interface language: the labels change at once
            select(others, R.id.spn_language, LanguageManager.getInstance().getLanguages().indexOf(LanguageManager.Language.SIMPLIFIED_CHINESE));
            // The labels are expected in Chinese straight after the selection, before anything is
            // saved.
            assertEquals("语言", text(others, R.id.tv_language));
            assertEquals("音乐", text(others, R.id.tv_music));
            // the dealer's voice, the volumes, a music track: the track plays as a preview
            select(others, R.id.spn_game_volume, SoundManager.getSoundLanguages().indexOf(SoundEffect.Language.THAI_1));
            ((SeekBar) others.findViewById(R.id.sb_studio_volume)).setProgress(30);
            ((SeekBar) others.findViewById(R.id.sb_game_volume)).setProgress(40);
            // Spinner position 3 is checked below as music option 3 and as the saved NewMusic
            // value 3, so the position and the option number are the same here.
            select(others, R.id.spn_music, 3);
            ((SeekBar) others.findViewById(R.id.sb_music)).setProgress(70);
            assertTrue("the track does not play", AppRunner.waitFor(() -> music.getMusicOption() == 3 && music.isPlaying(), 5_000));
            // Music bar progress 70 is expected as a player volume of 0.7, that is, progress
            // divided by 100.
            assertEquals(0.7f, shadowOf(player(music)).getLeftVolume(), 0.001f);
            assertTrue(player(music).isLooping());

            // confirm saves them and closes the screen
            others.findViewById(R.id.ib_confirm).performClick();
            // Confirm is expected to save and then finish the screen, so finishing is the signal
            // that the preferences can be read.
            assertTrue("settings not saved", AppRunner.waitFor(others::isFinishing, 10_000));
            assertEquals("zh_CN", LanguageManager.getSavedLanguageCode(app));
            assertEquals(30, SoundManager.getStudioVolume(app));
            assertEquals(40, SoundManager.getGameVolume(app));
            assertEquals("tha1", SoundManager.getGameLanguageCode(app));
            // The track is stored under the NewMusic key. The default of 0 would make a missing
            // value fail the assertion rather than throw.
            assertEquals(3, PreferenceHelper.getInt2(app, "NewMusic", 0));
            assertEquals(70, SoundManager.getMusicVolume(app));

            // applied: the game sounds' volume, the music keeps playing, the next screens speak Chinese
            OthersScreens.close(others, main);
            AppRunner.waitFor(() -> false, 300);
            // Game volume 40 is expected as a sound-effect volume of 0.4, the same divide-by-100
            // mapping as the music.
            assertEquals(0.4f, effectVolume(), 0.001f);
            assertEquals(3, music.getMusicOption());
            // A new settings screen still shows Chinese, so the language outlived the screen that
            // chose it.
            OthersActivity again = open(main, RightDrawerFragment.MoreMenuItem.SETTING);
            assertEquals("语言", text(again, R.id.tv_language));
            again.finish();
            // The rules page picks its article from the saved language.
            OthersActivity rules = open(main, RightDrawerFragment.MoreMenuItem.GAME_RULES);
            assertEquals("https://www.gamehost.example/rules/GameRulesCN.html",
                    shadowOf((WebView) rules.findViewById(R.id.webview)).getLastLoadedUrl());
        } finally {
            standIns.stop();
        }
    }

    /**
     * After setSelection it waits 300 ms so the spinner's selection handling runs, then checks
     * that the position was kept and not reset by the screen.
     */
    private static void select(OthersActivity others, int spinnerId, int position) throws Exception {
        Spinner spinner = others.findViewById(spinnerId);
        spinner.setSelection(position);
        AppRunner.waitFor(() -> false, 300);
        assertEquals(position, spinner.getSelectedItemPosition());
    }

    /**
     * Reads MediaService's private mediaPlayer by reflection. Renaming that field makes
     * getDeclaredField throw NoSuchFieldException.
     */
    private static MediaPlayer player(MediaService music) throws Exception {
        Field field = MediaService.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        return (MediaPlayer) field.get(music);
    }

    /**
     * Reads the private float volume of the SoundEffect singleton. The cast unboxes the Float that
     * Field.get returns.
     */
    private static float effectVolume() throws Exception {
        Field field = SoundEffect.class.getDeclaredField("volume");
        field.setAccessible(true);
        return (float) field.get(SoundEffect.getInstance());
    }
}
