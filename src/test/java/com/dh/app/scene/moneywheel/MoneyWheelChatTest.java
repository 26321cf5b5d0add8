/*
 * Tests the money wheel table's chat room end to end against the XMPP chat server that StandIns
 * runs, reading the room list and the latest-messages list through their adapters. One long
 * scenario walks the ChatRoomStatus values the table reports: bet first, able to chat after a
 * confirmed bet, blocked by the admin, and bet first again. A second test checks that a trial
 * login may not chat. A second Smack connection joins as player2 to act as the other member, and
 * the chat server's seen list supplies the message bodies and ids the checks need.
 */
package com.dh.app.scene.moneywheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dh.app.AppRunner;
import com.dh.app.constant.ChatRoomStatus;
import com.dh.app.core.GameCore;
import com.dh.app.sa.R;
import com.dh.app.scene.login.GeneralLoginActivity;
import com.dh.app.scene.main.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.muc.MUCRole;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.parts.Resourcepart;
import org.robolectric.RobolectricTestRunner;

import stubs.ChatServer;
import stubs.StandIns;

/**
 * Job: the table's chat over XMPP. Chat auth and room info come from the game server; the chat itself
 * is Debian's prosody (StandIns starts it), whose operator gives voice after a bet.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyWheelChatTest {

    /**
     * The steps share the table, the hint view and player2's connection, so their order matters.
     * Voice comes only after the bet, removing a message needs the id the server saw, and
     * hide-others needs earlier messages from player2.
     */
    @Test
    public void joinSendReceiveRemoveTipsHideAndStatuses() throws Exception {
        StandIns standIns = StandIns.start(8, 300, 6000);
        // other stays null until player2 connects, so the finally block disconnects it only when
        // that step was reached.
        XMPPTCPConnection other = null;
        try {
            MoneyWheelActivity table = MoneyWheelTable.enter("player1", "pass1111");
            TextView hint = table.findViewById(R.id.hint_et);

            // joined as the game server's SpChatroomAuth/SpChatroomInfo said; no voice before a bet
            assertTrue(AppRunner.waitFor(() -> table.onUpdateFinished() == ChatRoomStatus.BET_BEFORE_CHAT, 20_000));
            assertEquals(table.getString(R.string.chat_bet_first), hint.getHint().toString());
            // Occupants are listed as room addresses ending in the nickname, so "/player1" shows
            // that the app joined this room under the player's name.
            assertTrue(standIns.chat.room(MoneyWheelTable.HOST).getOccupants().toString().contains("/player1"));

            // a confirmed bet: the operator gives voice, the presence's participant role lets the player chat
            assertTrue(MoneyWheelTable.waitForBetting(3));
            // Value 0 is tapped with the selected chip; confirming this bet is what precedes the
            // CAN_CHAT status below.
            MoneyWheelTable.tap(table, 0);
            table.findViewById(R.id.btn_confirm).performClick();
            assertTrue(AppRunner.waitFor(() -> table.onUpdateFinished() == ChatRoomStatus.CAN_CHAT, 10_000));

            // the chat sheet opens from the latest messages; 50 characters at most, an emoji from the panel
            RecyclerView latest = table.findViewById(R.id.chat_message_rv);
            // Tapping the first item of the latest-messages list opens the chat sheet that holds
            // input_et, icon_iv and send_iv.
            latest.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.root_rl).performClick();
            AppRunner.waitFor(() -> false, 500);
            EditText input = table.findViewById(R.id.input_et);
            input.setText(String.join("", Collections.nCopies(60, "a")));
            // Sixty characters are set but 50 remain, so the input field itself cuts the text at
            // 50.
            assertEquals(50, input.getText().length());
            input.setText("hello ");
            // The cursor is moved to the end so the emoji is inserted after "hello " and not at
            // the start.
            input.setSelection(input.length());
            table.findViewById(R.id.icon_iv).performClick();
            RecyclerView emojis = table.findViewById(R.id.emoji_rv);
            AppRunner.waitFor(() -> emojis.getChildCount() > 0, 3_000);
            emojis.getChildAt(0).findViewById(R.id.icon_iv).performClick();
            table.findViewById(R.id.send_iv).performClick();
            RecyclerView room = table.findViewById(R.id.chat_rv);
            String me = table.getString(R.string.chat_me);
            // The message comes back from the room with the emoji shown as U+FFFC, the object
            // replacement character that stands in the text for an image span.
            assertTrue(AppRunner.waitFor(() -> lines(room).contains(me + ": hello \uFFFC"), 10_000));
            // The body the server received carries the emoji as a code in braces, which the app
            // turns back into an image when it displays the message.
            assertEquals("hello {01}", last(standIns.chat.seen.get(MoneyWheelTable.HOST)).body);
            assertTrue(lines(latest).contains(me + ": hello \uFFFC"));
            assertTrue(emojiIn(room));

            // another participant's message, named as the parser masks it
            other = standIns.chat.connect("player2");
            MultiUserChat otherRoom = MultiUserChatManager.getInstanceFor(other).getMultiUserChat(ChatServer.roomJid(MoneyWheelTable.HOST));
            otherRoom.join(Resourcepart.from("player2"));
            standIns.chat.role(MoneyWheelTable.HOST, "player2", MUCRole.participant, null);
            otherRoom.sendMessage("good luck");
            // The sender is shown masked: for player2 the list shows three asterisks followed by
            // the name's last three characters.
            assertTrue(AppRunner.waitFor(() -> lines(room).contains("***er2: good luck"), 10_000));

            // the operator removes it: gone from the chat (once the stand-in has seen it too)
            assertTrue(AppRunner.waitFor(() -> "good luck".equals(last(standIns.chat.seen.get(MoneyWheelTable.HOST)).body), 5_000));
            String id = last(standIns.chat.seen.get(MoneyWheelTable.HOST)).id;
            standIns.chat.remove(MoneyWheelTable.HOST, id);
            assertTrue(AppRunner.waitFor(() -> !lines(room).contains("***er2: good luck"), 10_000));

            // a tips message for the other player's gift
            standIns.chat.post(MoneyWheelTable.HOST, "tips", java.util.Map.of("playerName", "player2@" + ChatServer.DOMAIN,
                    "tipsAmount", "5000", "currencyType", "1", "tipsAmountInCNY", "5000", "giftID", "2"));
            assertTrue(AppRunner.waitFor(() -> lines(room).contains("gift ***er2"), 10_000));

            // hide others: the other player's messages and gifts go, the player's own stay; later ones stay hidden
            otherRoom.sendMessage("second");
            assertTrue(AppRunner.waitFor(() -> lines(room).contains("***er2: second"), 10_000));
            // on_iv turns hiding of others on and off_iv turns it off; each click is followed by a
            // fixed wait.
            table.findViewById(R.id.on_iv).performClick();
            AppRunner.waitFor(() -> false, 500);
            assertFalse(lines(room).contains("***er2: second"));
            assertFalse(lines(room).contains("gift ***er2"));
            assertTrue(lines(room).contains(me + ": hello \uFFFC"));
            otherRoom.sendMessage("third");
            // The negative check needs time: first the server must have seen "third", then 1 s
            // more passes so the line would have arrived if it were going to show.
            AppRunner.waitFor(() -> "third".equals(last(standIns.chat.seen.get(MoneyWheelTable.HOST)).body), 5_000);
            AppRunner.waitFor(() -> false, 1_000);
            assertFalse(lines(room).contains("***er2: third"));
            table.findViewById(R.id.off_iv).performClick();
            AppRunner.waitFor(() -> false, 500);
            // Turning hiding off brings back "third", which arrived while hiding was on, so hidden
            // messages are kept and not dropped.
            assertTrue(lines(room).contains("***er2: third"));

            // blocked by the chat admin (visitor, system code 47), then back to bet-first (157)
            standIns.chat.role(MoneyWheelTable.HOST, "player1", MUCRole.visitor, "{\"systemCode\":47}");
            assertTrue(AppRunner.waitFor(() -> table.onUpdateFinished() == ChatRoomStatus.BLOCKED_BY_ADMIN, 10_000));
            assertEquals(table.getString(R.string.chat_chat_block), hint.getHint().toString());
            assertEquals(View.VISIBLE, hint.getVisibility());
            // While blocked, the hint is visible with the block text and the input field is
            // disabled.
            assertFalse(input.isEnabled());
            standIns.chat.role(MoneyWheelTable.HOST, "player1", MUCRole.visitor, "{\"systemCode\":157}");
            assertTrue(AppRunner.waitFor(() -> table.onUpdateFinished() == ChatRoomStatus.BET_BEFORE_CHAT, 10_000));
            assertEquals(table.getString(R.string.chat_bet_first), hint.getHint().toString());
        } finally {
            if (other != null) {
                other.disconnect();
            }
            MoneyWheelTable.leave();
            standIns.stop();
        }
    }

    /**
     * The trial account is reached through the launcher intent and the login screen's trial
     * button, because no player name or password is involved.
     */
    @Test
    public void trialAccountMayNotChat() throws Exception {
        StandIns standIns = StandIns.start(8, 300, 6000);
        try {
            android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
            AppRunner.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            GeneralLoginActivity general = AppRunner.followTo(GeneralLoginActivity.class, 60_000, a -> { });
            general.findViewById(R.id.btn_trial).performClick();
            MainActivity main = AppRunner.followTo(MainActivity.class, 30_000, a -> { });
            // Checking the trial lobby before opening the table means a failure here points at
            // login and not at the chat.
            assertTrue(GameCore.getInstance().getLobbySession().isTrialLobby());
            MoneyWheelActivity table = MoneyWheelTable.open(main);
            // For a trial lobby the table reports TRIAL_ACCOUNT, and the hint shows the
            // chat_trial_disable text.
            assertTrue(AppRunner.waitFor(() -> table.onUpdateFinished() == ChatRoomStatus.TRIAL_ACCOUNT, 20_000));
            assertEquals(table.getString(R.string.chat_trial_disable), ((TextView) table.findViewById(R.id.hint_et)).getHint().toString());
        } finally {
            MoneyWheelTable.leave();
            standIns.stop();
        }
    }

    /**
     * Returns the newest entry the chat server saw; an empty list makes get(-1) throw.
     */
    private static ChatServer.Seen last(List<ChatServer.Seen> seen) {
        return seen.get(seen.size() - 1);
    }

    /** What a chat list shows, one "name: message" (or "gift name") per item, bound as the adapter binds them. */
    static List<String> lines(RecyclerView list) {
        List<String> lines = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder is created and bound for each position, so items that are off screen
            // or not yet laid out are read too; the RecyclerView's own child views are not used.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView name = holder.itemView.findViewById(R.id.name_tv);
            TextView message = holder.itemView.findViewById(R.id.message_tv);
            // An item layout without message_tv is taken as a gift item; any layout without
            // name_tv would throw here.
            lines.add(message == null ? "gift " + name.getText() : name.getText() + ": " + message.getText());
        }
        return lines;
    }

    private static boolean emojiIn(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Only the last adapter position is bound, so the check applies to whichever message sits
        // there at call time.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(adapter.getItemCount() - 1));
        adapter.bindViewHolder(holder, adapter.getItemCount() - 1);
        CharSequence text = ((TextView) holder.itemView.findViewById(R.id.message_tv)).getText();
        // True only for Spanned text with exactly one ImageSpan over its whole length; plain
        // String text gives false.
        return text instanceof Spanned && ((Spanned) text).getSpans(0, text.length(), ImageSpan.class).length == 1;
    }
}
