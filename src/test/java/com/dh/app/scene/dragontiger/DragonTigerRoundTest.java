package com.dh.app.scene.dragontiger;

import static com.dh.app.AppRunner.tap;
import static com.dh.app.AppRunner.text;
import static com.dh.app.scene.dragontiger.DragonTigerScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dh.app.AppRunner;
import com.dh.app.core.live.dragontiger.DragonTigerGame;
import com.dh.app.manager.SoundEffect;
import com.dh.app.manager.SoundManager;
import com.dh.app.sa.R;
import com.dh.app.util.MoneyFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubs.Accounts;
import stubs.StandIns;

/** Job 2: a dragon tiger round: the cards, the result, win or loss and balance, bet pool, history, the result voice. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class DragonTigerRoundTest {

    @Test
    public void aRoundDealsTheCardsShowsTheResultAndPaysTheBet() throws Exception {
        StandIns standIns = StandIns.start(10, 800, 2000);
        Context context = RuntimeEnvironment.getApplication();
        // all voices are one silent clip here: to tell the result voice's clips apart, the count and
        // outcome sounds get clips of their own, and the clips the app plays are recorded by name
        int[] clips = {R.raw.music_1, R.raw.music_2, R.raw.music_3, R.raw.music_4, R.raw.music_5, R.raw.music_6,
                R.raw.music_7, R.raw.music_a, R.raw.music_b, R.raw.music_c, R.raw.music_d, R.raw.music_e, R.raw.music_mute3sec};
        Map<DataSource, String> names = new HashMap<>();
        DataSource.setFileDescriptorTransform((fd, offset) -> "clip@" + offset);
        for (int i = 0; i < clips.length; i++) {
            AssetFileDescriptor clip = context.getResources().openRawResourceFd(clips[i]);
            names.put(DataSource.toDataSource("clip@" + clip.getStartOffset()), "clip" + i);
        }
        List<String> played = Collections.synchronizedList(new ArrayList<>());
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(names.getOrDefault(source, "other"));
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
        SoundEffect.Sound[] outcomes = {SoundEffect.Sound.DtDragonWin, SoundEffect.Sound.DtTigerWin, SoundEffect.Sound.BetTieGame};
        List<SoundEffect.Sound> remapped = new ArrayList<>();
        try {
            DragonTigerActivity activity = enterTable("player2", "pass2222");
            // (after the login: the loading screen loads the voices anew)
            for (int n = 1; n <= 13; n++) {
                for (String side : new String[]{"DtDragon", "DtTiger"}) {
                    remapped.add(SoundEffect.Sound.valueOf(side + n));
                    SoundManager.loadSound(context, SoundEffect.Sound.valueOf(side + n), clips[n - 1]);
                }
            }
            for (int i = 0; i < outcomes.length; i++) {
                remapped.add(outcomes[i]);
                SoundManager.loadSound(context, outcomes[i], clips[i]);
            }
            DragonTigerGame game = game();
            View panel = activity.findViewById(R.id.iv_bet_panel);
            ViewGroup chips = activity.findViewById(R.id.container);
            TextView status = activity.findViewById(R.id.tv_game_status);
            View eCard = activity.findViewById(R.id.fragment_container_ecard);
            waitForNewBettingWindow(game);
            int[] before = historyCounts(activity);

            // 100 on dragon; the bet pool shows the table's bets: all on dragon
            selectChip(activity, "1");
            tap(panel, 80 / 400f, 0.5f);
            assertTrue(AppRunner.waitFor(() -> activity.findViewById(R.id.gp_chip_control).getVisibility() == View.VISIBLE, 2000));
            activity.findViewById(R.id.btn_confirm).performClick();
            assertTrue(AppRunner.waitFor(() -> confirmedAmounts(chips).equals("[1]"), 5000));
            assertTrue(AppRunner.waitFor(() -> text(activity, R.id.tv_bet_pool_dragon).equals("Dragon 100%"), 3000));
            assertEquals(100, ((ProgressBar) activity.findViewById(R.id.pb_bet_pool_dragon_percentage)).getProgress());
            assertEquals("Tiger 0%", text(activity, R.id.tv_bet_pool_tiger));

            // the e-card shows the dragon's and the tiger's card as the stand-in deals them
            assertTrue(AppRunner.waitFor(() -> !text(activity, R.id.tv_tiger_result).equals("Tiger 0"), 20_000));
            assertEquals(View.VISIBLE, eCard.getVisibility());
            played.clear();
            Accounts.Account account = standIns.accounts.byName("player2");
            Accounts.BetRecord bet = account.bets.get(0);
            assertTrue(AppRunner.waitFor(() -> bet.settled, 10_000));
            // the stand-in's record holds the two cards as image indexes (card - 1)
            String[] cards = bet.result.split(",");
            int dragon = Integer.parseInt(cards[0]) % 13 + 1, tiger = Integer.parseInt(cards[1]) % 13 + 1;
            assertEquals("Dragon " + dragon, text(activity, R.id.tv_dragon_result));
            assertEquals("Tiger " + tiger, text(activity, R.id.tv_tiger_result));
            assertNotNull(((ImageView) activity.findViewById(R.id.iv_dragon_card_1)).getDrawable());

            // the result, the win or loss under it, the balance the stand-in holds
            int outcome = dragon > tiger ? 0 : tiger > dragon ? 1 : 2;
            // (a tie gives half of a dragon bet back: 50 of 100 lost)
            long won = new long[]{100, -100, -50}[outcome];
            String net = (won > 0 ? "+" : "") + MoneyFormatter.formatPlain(won);
            String expected = new String[]{"Dragon Wins", "Tiger Wins", "Tie"}[outcome] + "\n" + net;
            assertTrue(status.getText().toString(), AppRunner.waitFor(() -> status.getText().toString().equals(expected), 5000));
            assertEquals(View.VISIBLE, status.getVisibility());
            assertTrue(AppRunner.waitFor(() -> text(activity, R.id.tv_amount).equals(MoneyFormatter.formatOrDash(account.balance)), 3000));
            // the result voice: the dragon's count, the tiger's count, the outcome
            assertTrue(played.toString(), AppRunner.waitFor(() -> played.size() >= 3, 3000));
            assertEquals(Arrays.asList("clip" + (dragon - 1), "clip" + (tiger - 1), "clip" + outcome), played.subList(0, 3));
            // the history counts the round
            int[] after = historyCounts(activity);
            before[outcome]++;
            before[3]++;
            assertEquals(Arrays.toString(before), Arrays.toString(after));
        } finally {
            standIns.stop();
            TypedArray defaults = context.getResources().obtainTypedArray(R.array.sound_enus0);
            for (SoundEffect.Sound sound : remapped) {
                SoundManager.loadSound(context, sound, defaults.getResourceId(sound.ordinal(), 0));
            }
            defaults.recycle();
        }
    }
}
