/*
 * Drives one bet button that switches between repeat bet, double bet and a disabled look for a
 * single table. updateState first resets the button to a disabled double-bet look with no click
 * listener. It then asks the table's LiveBetController whether a repeat bet is possible and, only
 * if not, whether a double bet is; the first that applies sets the icon, label and listener.
 * Nothing here refreshes on its own, so updateState must be called again whenever the table's bet
 * state changes.
 */
package com.dh.app.common;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.app.core.GameCore;
import com.dh.app.core.live.LiveBetController;
import com.dh.app.sa.R;

/**
 * Multi-function bet button: offers repeat bet or double bet depending on the
 * table's bet state, and stays disabled otherwise.
 */
public class DoubleBetController {

    FrameLayout container;
    ImageView icon;
    TextView label;

    View.OnClickListener doubleBetListener;
    View.OnClickListener repeatBetListener;

    public DoubleBetController(FrameLayout container, View.OnClickListener doubleBetListener, View.OnClickListener repeatBetListener) {
        this.container = container;
        this.icon = (ImageView) container.findViewById(R.id.iv_multi_function_bet_icon);
        this.label = (TextView) container.findViewById(R.id.tv_multi_function_bet_label);
        this.doubleBetListener = doubleBetListener;
        this.repeatBetListener = repeatBetListener;
    }

    public void updateState(int tableId) {
        // Clearing the listener first means a table that allows neither action leaves the button
        // inert, rather than keeping a listener from an earlier call.
        container.setOnClickListener(null);
        icon.setImageDrawable(container.getContext().getDrawable(R.drawable.ic_double_bet_disable));
        label.setText(R.string.game_double);

        LiveBetController controller = GameCore.getInstance().getLiveManager().getRoom(tableId);
        // Repeat bet takes priority: when both are allowed, the double-bet branch is never
        // reached.
        if (controller.canRepeatBet()) {
            icon.setImageDrawable(container.getContext().getDrawable(R.drawable.ic_repeat_bet_enable));
            container.setOnClickListener(repeatBetListener);
            label.setText(R.string.game_rebet);
            return;
        }

        if (controller.canDoubleBet()) {
            icon.setImageDrawable(container.getContext().getDrawable(R.drawable.ic_double_bet_enable));
            container.setOnClickListener(doubleBetListener);
            label.setText(R.string.game_double);
            return;
        }
    }
}
