package com.dh.app.scene.moneywheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dh.app.AppRunner;
import com.dh.app.constant.ChatRoomStatus;
import com.dh.app.core.GameCore;
import com.dh.app.sa.R;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.StandIns;

/** Job: a gift to the dealer from the stand-in's gift settings; the tip when gifts are off. */
@RunWith(RobolectricTestRunner.class)
public class MoneyWheelGiftTest {

    @Test
    public void giftSentBalanceResultAndChat() throws Exception {
        StandIns standIns = StandIns.start(8, 300, 6000);
        try {
            MoneyWheelActivity table = MoneyWheelTable.enter("player1", "pass1111");
            assertTrue(AppRunner.waitFor(() -> table.onUpdateFinished() == ChatRoomStatus.BET_BEFORE_CHAT, 20_000));
            long balance = GameCore.getInstance().getLobbySession().getAvailableBalance();

            // the gift dialog lists the game server's gifts (SpGiftSetting: 1000, 5000, 20000); the second is sent
            table.findViewById(R.id.btn_gift).performClick();
            AppRunner.waitFor(() -> table.getSupportFragmentManager().findFragmentByTag("DIALOG_TAG") != null, 3_000);
            DialogFragment dialog = (DialogFragment) table.getSupportFragmentManager().findFragmentByTag("DIALOG_TAG");
            assertNotNull(dialog);
            RecyclerView gifts = dialog.getDialog().findViewById(R.id.rv_gift);
            assertEquals(3, gifts.getAdapter().getItemCount());
            // the second gift's cell, bound as the list binds it, tapped
            RecyclerView.ViewHolder second = gifts.getAdapter().createViewHolder(gifts, gifts.getAdapter().getItemViewType(1));
            gifts.getAdapter().bindViewHolder(second, 1);
            assertEquals("50", ((TextView) second.itemView.findViewById(R.id.dollar_tv)).getText().toString());
            second.itemView.findViewById(R.id.gift_ll).performClick();
            dialog.getDialog().findViewById(R.id.tv_confirm).performClick();

            // PsDealerTips accepted: the balance less the gift, the success message, the gift in the chat once
            View success = table.findViewById(R.id.layout_gift_success);
            assertTrue(AppRunner.waitFor(() -> success.getVisibility() == View.VISIBLE, 5_000));
            assertEquals(table.getString(R.string.system_tips_success),
                    ((TextView) table.findViewById(R.id.tv_gift_success)).getText().toString());
            AppRunner.waitFor(() -> GameCore.getInstance().getLobbySession().getAvailableBalance() == balance - 5000, 3_000);
            assertEquals(balance - 5000, GameCore.getInstance().getLobbySession().getAvailableBalance());
            assertEquals(balance - 5000, standIns.accounts.byName("player1").balance);
            RecyclerView room = table.findViewById(R.id.chat_rv);
            // the game server announces the gift in the room too (<tips/>); the sender's own copy is not shown again
            assertTrue(AppRunner.waitFor(() -> standIns.chat.seen.get(MoneyWheelTable.HOST).size() > 0, 5_000));
            AppRunner.waitFor(() -> false, 1_000);
            assertEquals(1, Collections.frequency(MoneyWheelChatTest.lines(room), "gift ***er1"));
            assertEquals(1, Collections.frequency(MoneyWheelChatTest.lines(table.findViewById(R.id.chat_message_rv)), "gift ***er1"));
        } finally {
            MoneyWheelTable.leave();
            standIns.stop();
        }
    }

    @Test
    public void giftsOffShowTheNotEnabledTip() throws Exception {
        StandIns standIns = StandIns.start(8, 300, 6000);
        try {
            // player3's features: chat, no gifts; its lobby still shows the gift button (setting giftButton)
            MoneyWheelActivity table = MoneyWheelTable.enter("player3", "pass5555");
            View gift = table.findViewById(R.id.btn_gift);
            assertEquals(View.VISIBLE, gift.getVisibility());
            gift.performClick();
            AppRunner.waitFor(() -> false, 500);
            Dialog tip = ShadowDialog.getLatestDialog();
            assertTrue(tip.isShowing());
            assertEquals(table.getString(R.string.tips_tip_not_enable), ((TextView) tip.findViewById(R.id.tv_content)).getText().toString());
            assertEquals(null, table.getSupportFragmentManager().findFragmentByTag("DIALOG_TAG"));
        } finally {
            MoneyWheelTable.leave();
            standIns.stop();
        }
    }
}
