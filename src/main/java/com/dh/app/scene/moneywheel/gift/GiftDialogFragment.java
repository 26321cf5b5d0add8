/*
 * Shows a dialog with a horizontal list of gifts taken from the live manager in GameCore, and lets
 * the user pick one and confirm it. Selection lives in the GiftItem flags, so tapping a cell
 * rewrites every flag and refreshes the adapter. Confirming scans for the flagged item and writes
 * its position to the static EmojiAssets.selectedIndex. The dialog then calls the confirm listener
 * and dismisses itself. Reopening the dialog reads that index back, so the last confirmed gift
 * starts selected and scrolled into view. bindViews must create the adapter in setupGiftList
 * before loadGifts fills the list and notifies it.
 */
package com.dh.app.scene.moneywheel.gift;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.dh.app.base.fragment.BaseSupportDialogFragment;
import com.dh.app.base.recyclerview.SuperModel;
import com.dh.app.constant.EmojiAssets;
import com.dh.app.core.GameCore;
import com.dh.app.core.live.GiftItem2;
import com.dh.app.manager.SoundEffect;
import com.dh.app.manager.SoundManager;
import com.dh.app.sa.R;
import com.dh.app.util.Logger;

import java.util.ArrayList;

public class GiftDialogFragment extends BaseSupportDialogFragment {
    private AppCompatTextView confirmButton;
    private AppCompatImageView closeButton;

    private RecyclerView giftRecyclerView;
    private GiftAdapter giftAdapter;
    /**
     * List handed to the adapter; it is rebuilt and updated in place, and each change is followed
     * by notifyDataSetChanged.
     */
    private ArrayList<SuperModel> gifts = new ArrayList<>();
    private GiftConfirmListener confirmListener = null;
    private GiftSelectListener giftSelectListener = new GiftSelectListener() {
        @Override
        public void onGiftSelected(int index, GiftItem giftItem) {
            // Exactly the tapped position ends up selected; tapping index 2 of five gifts sets
            // item 2 true and the other four false.
            for (int i = 0; i < gifts.size(); i++) {
                if (gifts.get(i) instanceof GiftItem) {
                    ((GiftItem) gifts.get(i)).setSelected(i == index);
                }
            }
            if (giftAdapter != null) {
                giftRecyclerView.scrollToPosition(index);
                giftAdapter.notifyDataSetChanged();
            }
        }
    };

    public void setConfirmListener(GiftConfirmListener listener) {
        this.confirmListener = listener;
    }

    /**
     * The first flagged item wins. If nothing is flagged, the method returns without calling the
     * listener or dismissing, so the dialog stays open.
     */
    private void confirmSelectedGift() {
        GiftItem selectedGift = null;
        for (int i = 0; i < gifts.size(); i++) {
            if (gifts.get(i) instanceof GiftItem) {
                if (((GiftItem) gifts.get(i)).isSelected()) {
                    selectedGift = (GiftItem) gifts.get(i);
                    // Positions in gifts match positions in the live manager's list, because
                    // loadGifts adds one item per source gift in order. The stored index therefore
                    // restores the same gift next time.
                    EmojiAssets.selectedIndex = i;
                    break;
                }
            }
        }
        if (selectedGift == null) {
            return;
        }
        Logger.logDebug(getLogTag(), "selectedGift amount:" + selectedGift.getAmountText());
        if (selectedGift != null) {
            confirmListener.onGiftConfirmed(selectedGift);
        }
        dismiss();
    }

    public static GiftDialogFragment newInstance(GiftConfirmListener listener) {
        GiftDialogFragment fragment = new GiftDialogFragment();
        fragment.setConfirmListener(listener);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog != null) {
            // The title bar is removed and the window background made transparent, so only the
            // layout's own drawing shows around the content.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {

                    // The listener returns true for every key, so all key events stop here; only
                    // back also dismisses the dialog.
                    if (keyCode == KeyEvent.KEYCODE_BACK)

                    {
                        dialog.dismiss();
                    }
                    return true;
                }
            });
        }
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.GiftDialogStyle);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Width is 376 dp converted to pixels for this screen; for example, a density of 2.0
            // gives 752 px. Height wraps the content. This runs in onStart, when the dialog's
            // window exists.
            int width = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 376, getResources().getDisplayMetrics()));
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected void bindViews(View view) {
        confirmButton = (AppCompatTextView) view.findViewById(R.id.tv_confirm);
        closeButton = (AppCompatImageView) view.findViewById(R.id.iv_close);
        giftRecyclerView = (RecyclerView) view.findViewById(R.id.rv_gift);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.playSound(SoundEffect.Sound.ButtonClick);

                dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.playSound(SoundEffect.Sound.ButtonClick);

                confirmSelectedGift();
            }
        });
        // Order matters: loadGifts calls notifyDataSetChanged on the adapter that setupGiftList
        // creates.
        setupGiftList();
        loadGifts();
    }

    private void setupGiftList() {
        giftRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        gifts.clear();
        giftRecyclerView.setHorizontalScrollBarEnabled(true);
        giftAdapter = new GiftAdapter(getActivity(), gifts, giftSelectListener);
        giftRecyclerView.setAdapter(giftAdapter);
    }

    private void loadGifts() {
        gifts.clear();
        // If the manager has no gift list, the method returns with gifts left empty from the clear
        // above.
        ArrayList<GiftItem2> giftItem2s = GameCore.getInstance().getLiveManager().getGifts();
        if (giftItem2s == null) {
            return;
        }
        for (int i = 0; i < giftItem2s.size(); i++) {
            Logger.logDebug(getLogTag(), "gift id:" + String.valueOf(giftItem2s.get(i).getCount()));
            GiftItem giftItem= new GiftItem(giftItem2s.get(i));
            // A stored index of -1 or one beyond the list selects nothing.
            giftItem.setSelected(EmojiAssets.selectedIndex == i);
            gifts.add(giftItem);
        }
        giftAdapter.notifyDataSetChanged();
        // Scrolling happens only for an index inside the list; with a stored index of 7 and five
        // gifts, the list stays at its start.
        if (EmojiAssets.selectedIndex >= 0 && EmojiAssets.selectedIndex < gifts.size()) {
            giftRecyclerView.scrollToPosition(EmojiAssets.selectedIndex);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_gift;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

}
