/*
 * Wraps an inflated scrolling winner line and forwards setWinners and clearWinners to it
 * unchanged, so callers never touch the inner view.
 */
package com.dh.app.scene.moneywheel.winnerlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.dh.app.core.live.moneywheel.MoneyWheelWinner;
import com.dh.app.sa.R;

import java.util.ArrayList;

public class MoneyWheelWinnerListView extends FrameLayout {

    private MoneyWheelWinnerListScrollTextView scrollTextView;

    public MoneyWheelWinnerListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public MoneyWheelWinnerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MoneyWheelWinnerListView(Context context) {
        super(context);
        initView();
    }

    public void setWinners(ArrayList<MoneyWheelWinner> winners) {
        scrollTextView.setWinners(winners);
    }

    public void clearWinners() {
        scrollTextView.clearWinners();
    }

    /**
     * Inflates without a parent and adds the result as this view's child. The layout must contain
     * a MoneyWheelWinnerListScrollTextView under the looked-up id, or both forwarding methods fail
     * on a null reference.
     */
    private void initView() {
        View view = inflate(getContext(), R.layout.item_money_wheel_winner_list, null);
        scrollTextView = (MoneyWheelWinnerListScrollTextView) view.findViewById(R.id.cv_winner_list_scroll_text_view);
        addView(view);
    }
}
