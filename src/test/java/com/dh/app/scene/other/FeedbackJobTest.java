/*
 * Checks the feedback form opened from the right drawer. An empty submit only shows a prompt, and
 * the list of opinions StandIns received stays empty. Three ratings and a written opinion are then
 * sent. The single received `PsOpinion` is checked for the text, the player IP, the ratings by
 * reason, and the version and lobby address in its meta data. Confirming the thanks message closes
 * the screen.
 */
package com.dh.app.scene.other;

import static com.dh.app.scene.other.OthersScreens.confirmDialog;
import static com.dh.app.scene.other.OthersScreens.dialogMessage;
import static com.dh.app.scene.other.OthersScreens.open;
import static com.dh.app.AppRunner.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.RatingBar;

import com.dh.app.AppRunner;
import com.dh.app.common.RightDrawerFragment;
import com.dh.app.core.socket.command.OpinionRating;
import com.dh.app.core.socket.command.PsOpinion;
import com.dh.app.sa.R;
import com.dh.app.scene.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.StandIns;

@RunWith(RobolectricTestRunner.class)
public class FeedbackJobTest {

    @Test
    public void feedbackSendsTheRatingsAndOpinionWithTheIpAndRefusesAnEmptyForm() throws Exception {
        StandIns standIns = StandIns.start();
        try {
            MainActivity main = AppRunner.loginToMain("player1", "pass1111");
            assertNotNull("login failed", main);
            OthersActivity others = open(main, RightDrawerFragment.MoreMenuItem.FEEDBACK);

            // nothing rated or written: only the prompt, nothing sent
            others.findViewById(R.id.ib_confirm).performClick();
            AppRunner.waitFor(() -> false, 500);
            assertEquals(others.getString(R.string.system_feedback_empty), dialogMessage());
            confirmDialog();
            assertTrue(standIns.game.opinions.isEmpty());

            ((RatingBar) others.findViewById(R.id.rb_video_quality)).setRating(5);
            ((RatingBar) others.findViewById(R.id.rb_network_speed)).setRating(2);
            ((RatingBar) others.findViewById(R.id.rb_user_friendly)).setRating(4);
            // Five stars gives the "fantastic" description.
            assertEquals(others.getString(R.string.feedback_fantastic), text(others, R.id.tv_video_quality_description));
            ((EditText) others.findViewById(R.id.et_opinion)).setText("Clear video, slow at night");
            others.findViewById(R.id.ib_confirm).performClick();

            assertTrue("no thanks", AppRunner.waitFor(() -> others.getString(R.string.system_feedback_success).equals(dialogMessage()), 10_000));
            assertTrue("nothing received", AppRunner.waitFor(() -> standIns.game.opinions.size() == 1, 5_000));
            PsOpinion opinion = standIns.game.opinions.get(0);
            assertEquals("Clear video, slow at night", opinion.opinion);
            assertEquals("127.0.0.1", opinion.playerIp);
            // every rating, by reason: video quality, game interface, network speed, dealer, ease of use
            List<String> ratings = new ArrayList<>();
            for (OpinionRating rating : opinion.ratings) {
                ratings.add(rating.Reason + "=" + rating.RateString);
            }
            // The three rated reasons carry their words: video 5 stars gives 0=Fantastic, network
            // 2 stars gives 2=Poor and ease of use 4 stars gives 7=Good. The unrated interface (1)
            // and dealer (4) carry null.
            assertEquals("[0=Fantastic, 1=null, 2=Poor, 4=null, 7=Good]", ratings.toString());
            // The meta data is also the failure message, so a failing check prints it.
            assertTrue(opinion.metaData, opinion.metaData.contains("Version: 1.2.3(35)"));
            assertTrue(opinion.metaData, opinion.metaData.contains("Lobby server proxy: wss://lobby.gamehost.example:8100/"));
            confirmDialog();
            assertTrue(others.isFinishing());
        } finally {
            standIns.stop();
        }
    }
}
