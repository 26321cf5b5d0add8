/*
 * Shows money wheel winners one at a time on a single text line that flips about its horizontal
 * axis. setWinners stores the list and an iterator over it, then starts a flip animation. The
 * flip's listener writes the next winner when each flip starts and chains a new flip when it ends,
 * until the iterator runs out and the view hides itself. clearWinners empties the list and
 * rebuilds the shared iterator, so a running chain stops after its current flip.
 */
package com.dh.app.scene.moneywheel.winnerlist;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dh.app.core.live.moneywheel.MoneyWheelWinner;
import com.dh.app.sa.R;
import com.dh.app.util.MoneyFormatter;

import java.util.ArrayList;
import java.util.Iterator;

public class MoneyWheelWinnerListScrollTextView extends FrameLayout {

    private TextView textView;
    private ArrayList<MoneyWheelWinner> winners;
    /**
     * Shared cursor into winners. The animation listener reads this field on every flip, so
     * replacing it here or in clearWinners changes what a flip already in progress shows next.
     */
    private Iterator<MoneyWheelWinner> winnerIterator;

    public MoneyWheelWinnerListScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public MoneyWheelWinnerListScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MoneyWheelWinnerListScrollTextView(Context context) {
        super(context);
        initView();
    }

    /**
     * The list must be non-null, since its iterator is taken at once. It is held by reference
     * rather than copied, so clearWinners later empties the caller's list as well.
     */
    public void setWinners(ArrayList<MoneyWheelWinner> winners) {
        this.winners = winners;
        this.winnerIterator = winners.iterator();

        Animator.AnimatorListener listener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Runs as each flip set begins, so the text changes as the line starts turning
                // from 90 degrees back to face-on. An exhausted iterator leaves the previous text
                // and visibility as they were.
                if (winnerIterator.hasNext()) {
                    setVisibility(View.VISIBLE);

                    MoneyWheelWinner winner = winnerIterator.next();

                    String winnerName = winner.getName();
                    String winnerListLabel = " " + getResources().getString(R.string.money_wheel_winner_list) + " ";
                    SpannableString spannableName = new SpannableString(winnerName + winnerListLabel);
                    // The colour span ends at length - 1, which leaves the label's trailing space
                    // uncoloured. For example, name "Ann" plus label " X " gives "Ann X " of
                    // length 6, and the span covers indices 0 to 5, which is "Ann X".
                    spannableName.setSpan(new ForegroundColorSpan(ResourcesCompat.getColor(getResources(), R.color.colorMoneyWheelMainBetGoldSa, null)), 0, spannableName.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    textView.setText(spannableName);

                    // The formatted amount is appended after the spanned text without a colour
                    // span, so it keeps the TextView's own colour.
                    SpannableString spannableAmount = new SpannableString(MoneyFormatter.formatWithGrouping(winner.getAmount(), false));
                    textView.append(spannableAmount);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Each new flip is a fresh AnimatorSet carrying this same listener, so the chain
                // continues only while this check passes.
                if (winnerIterator.hasNext()) {
                    // More winners remain, so flip again to show the next one.
                    createFlipAnimation(
                            textView,
                            this
                    ).start();

                } else {
                    // Hides the view once every winner has been shown. An empty list hides it
                    // after the first flip without ever changing the text.
                    setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        };

        // Starts the first flip at once; the text itself is filled in from the start callback, not
        // here.
        createFlipAnimation(
                textView,
                listener
        ).start();

    }

    /**
     * Does nothing when no list was ever set or it is already empty. Otherwise the iterator is
     * rebuilt over the now empty list, so the next end callback hides the view.
     */
    public void clearWinners() {
        if (winners != null && winners.size() > 0) {
            winners.clear();
            winnerIterator = winners.iterator();
        }
    }

    private void initView() {
        View view = inflate(getContext(), R.layout.widget_vertical_scroll_text_view, null);
        textView = (TextView) view.findViewById(R.id.tv_vertical_scroll);
        addView(view);
        // Starts hidden; onAnimationStart makes it visible only when a winner is available.
        setVisibility(View.INVISIBLE);
    }

    private AnimatorSet createFlipAnimation(View textView, Animator.AnimatorListener listener) {
        ObjectAnimator flipAnimator = ObjectAnimator.ofFloat(textView, "rotationX", 0, 90);
        ObjectAnimator flipAnimator1 = ObjectAnimator.ofFloat(textView, "rotationX", 90, 0);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(1000);
        // after() makes flipAnimator1 run first, so the line turns from 90 to 0 degrees and then
        // from 0 back to 90. Each child lasts the 1000 ms given to setDuration, so one flip takes
        // two seconds.
        animatorSet.play(flipAnimator).after(flipAnimator1);
        animatorSet.addListener(listener);
        return animatorSet;
    }
}
