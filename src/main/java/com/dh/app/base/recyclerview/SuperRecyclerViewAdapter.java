/*
 * Shows a list of mixed row models in a RecyclerView, using each model's class to pick a layout
 * resource id as the view type. getItemViewType maps a row's SuperModel to that id,
 * onCreateViewHolder inflates the id and wraps the view in the matching holder class, and
 * onBindViewHolder checks the model and holder classes again before handing both to a typed hook.
 * Every hook is empty here, so the adapter only draws content for the hooks a subclass overrides.
 * The three chains must list the same pairs for a row to reach its hook.
 */
package com.dh.app.base.recyclerview;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dh.app.R;
import com.dh.app.scene.login.pattern.PatternLockAccountAddItem;
import com.dh.app.scene.login.pattern.PatternLockAccountAddItemVH;
import com.dh.app.scene.login.pattern.PatternLockAccountItem;
import com.dh.app.scene.login.pattern.PatternLockAccountItemVH;
import com.dh.app.scene.moneywheel.chatroom.BorderChatMessageItem;
import com.dh.app.scene.moneywheel.chatroom.BorderChatMessageItemVH;
import com.dh.app.scene.moneywheel.chatroom.ChatMessageItem;
import com.dh.app.scene.moneywheel.chatroom.ChatMessageItemVH;
import com.dh.app.scene.moneywheel.chatroom.EmojiItem;
import com.dh.app.scene.moneywheel.chatroom.EmojiItemVH;
import com.dh.app.scene.moneywheel.chatroom.GiftMessageItem;
import com.dh.app.scene.moneywheel.chatroom.GiftMessageItemVH;
import com.dh.app.scene.moneywheel.gift.GiftItem;
import com.dh.app.scene.moneywheel.gift.GiftItemVH;
import com.dh.app.scene.other.betlog.detail.BetLogDetailItem;
import com.dh.app.scene.other.betlog.detail.BetLogDetailItemVH;
import com.dh.app.scene.other.betlog.detail.baccarat.BetLogDetailBaccaratItem;
import com.dh.app.scene.other.betlog.detail.baccarat.BetLogDetailBaccaratItemVH;
import com.dh.app.scene.other.betlog.detail.dragontiger.BetLogDetailDragonTigerItem;
import com.dh.app.scene.other.betlog.detail.dragontiger.BetLogDetailDragonTigerItemVH;
import com.dh.app.scene.other.betlog.detail.fantan.BetLogDetailFantanItem;
import com.dh.app.scene.other.betlog.detail.fantan.BetLogDetailFantanItemVH;
import com.dh.app.scene.other.betlog.detail.moneywheel.BetLogDetailMoneyWheelItem;
import com.dh.app.scene.other.betlog.detail.moneywheel.BetLogDetailMoneyWheelItemVH;
import com.dh.app.scene.other.betlog.detail.roulette.BetLogDetailRouletteItem;
import com.dh.app.scene.other.betlog.detail.roulette.BetLogDetailRouletteItemVH;
import com.dh.app.scene.other.betlog.detail.sicbo.BetLogDetailSicboItem;
import com.dh.app.scene.other.betlog.detail.sicbo.BetLogDetailSicboItemVH;
import com.dh.app.scene.other.betlog.master.SingleBetLogItem;
import com.dh.app.scene.other.betlog.master.SingleBetLogItemVH;
import com.dh.app.scene.other.memberreport.SingleMemberReportItem;
import com.dh.app.scene.other.memberreport.SingleMemberReportItemVH;

import java.util.ArrayList;

public class SuperRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept for subclasses; view inflation in this class uses the parent's context instead.
     */
    protected Context context;
    /**
     * The initializer is replaced by the constructor, so the adapter reads from the caller's own
     * list object and sees any changes the caller makes to it.
     */
    protected ArrayList<SuperModel> items = new ArrayList<>();
    /**
     * Uptime in milliseconds of the last accepted click; starting at 0 lets the first click
     * through once the device has been up for at least 500 ms.
     */
    private long mLastClickTime = 0;

    public SuperRecyclerViewAdapter(Context context, ArrayList<SuperModel> mItems) {
        this.context = context;
        items = mItems;
    }

    /**
     * Debounces clicks with a 500 ms window measured on the uptime clock, which is not moved by
     * wall-clock changes. With the last accepted click at 1000, a call at 1300 gives 300 < 500 and
     * returns false without touching the timestamp; a call at 1600 gives 600 and returns true,
     * storing 1600. Rejected calls do not extend the window, so steady tapping still gets one
     * click through about every 500 ms.
     */
    protected boolean isValidSingleClickAction() {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
            return false;
        }
        // Reads the clock again rather than reusing the value from the check, so the stored time
        // can be a few milliseconds later than the one tested.
        mLastClickTime = SystemClock.elapsedRealtime();
        return true;
    }

    /**
     * The view type received here is whatever getItemViewType returned, which is a layout resource
     * id, so it is inflated directly. Each known id gets its own holder class; an id not listed
     * leaves the holder null.
     */
    @Override
    public @NonNull RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                               int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Inflation happens before the id is checked, so a new row type needs only a new branch
        // here. attachToRoot is false because RecyclerView attaches the row itself, while the
        // parent still supplies layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        if (viewType == R.layout.item_single_bet_log) {
            viewHolder = new SingleBetLogItemVH(view);
        } else if (viewType == R.layout.item_bet_log_detail) {
            viewHolder = new BetLogDetailItemVH(view);
        } else if (viewType == R.layout.item_single_member_report) {
            viewHolder = new SingleMemberReportItemVH(view);
        } else if (viewType == R.layout.item_bet_log_detail_baccarat) {
            viewHolder = new BetLogDetailBaccaratItemVH(view);
        } else if (viewType == R.layout.item_bet_log_detail_dragon_tiger) {
            viewHolder = new BetLogDetailDragonTigerItemVH(view);
        } else if (viewType == R.layout.item_bet_log_detail_money_wheel) {
            viewHolder = new BetLogDetailMoneyWheelItemVH(view);
        } else if (viewType == R.layout.item_bet_log_detail_fantan) {
            viewHolder = new BetLogDetailFantanItemVH(view);
        } else if (viewType == R.layout.item_bet_log_detail_roulette) {
            viewHolder = new BetLogDetailRouletteItemVH(view);
        } else if (viewType == R.layout.item_bet_log_detail_sicbo) {
            viewHolder = new BetLogDetailSicboItemVH(view);
        } else if (viewType == R.layout.item_pattern_lock_account) {
            viewHolder = new PatternLockAccountItemVH(view);
        } else if (viewType == R.layout.item_pattern_lock_account_add) {
            viewHolder = new PatternLockAccountAddItemVH(view);
        } else if (viewType == R.layout.item_chat_message) {
            viewHolder = new ChatMessageItemVH(view);
        } else if (viewType == R.layout.item_emoji) {
            viewHolder = new EmojiItemVH(view);
        } else if (viewType == R.layout.item_gift_message) {
            viewHolder = new GiftMessageItemVH(view);
        } else if (viewType == R.layout.item_border_chat_message) {
            viewHolder = new BorderChatMessageItemVH(view);
        } else if (viewType == R.layout.item_gift) {
            viewHolder = new GiftItemVH(view);
        }
        // The branch order does not matter here because each id is compared for equality and
        // matches at most once.
        return viewHolder;
    }

    /**
     * The model and the holder are both checked before the cast, so a pair that does not match any
     * branch is skipped and the recycled row keeps whatever its last binding left. If a model
     * class extends another listed class, the earlier branch wins in every chain, so changing the
     * order in only one chain can route a row to the wrong holder or to no hook.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The list is read again for each test; a position outside the list throws here as with
        // any ArrayList access.
        if (items.get(position) instanceof SingleBetLogItem && holder instanceof SingleBetLogItemVH) {
            processSingleBetLogItem(position,
                    (SingleBetLogItem) items.get(position),
                    (SingleBetLogItemVH) holder);
        } else if (items.get(position) instanceof BetLogDetailItem && holder instanceof BetLogDetailItemVH) {
            processBetLogDetailItem(position,
                    (BetLogDetailItem) items.get(position),
                    (BetLogDetailItemVH) holder);
        } else if (items.get(position) instanceof SingleMemberReportItem && holder instanceof SingleMemberReportItemVH) {
            processSingleMemberReportItem(position,
                    (SingleMemberReportItem) items.get(position),
                    (SingleMemberReportItemVH) holder);
        } else if (items.get(position) instanceof BetLogDetailBaccaratItem && holder instanceof BetLogDetailBaccaratItemVH) {
            processBetLogDetailBaccaratItem(position,
                    (BetLogDetailBaccaratItem) items.get(position),
                    (BetLogDetailBaccaratItemVH) holder);
        } else if (items.get(position) instanceof BetLogDetailDragonTigerItem && holder instanceof BetLogDetailDragonTigerItemVH) {
            processBetLogDetailDragonTigerItem(position,
                    (BetLogDetailDragonTigerItem) items.get(position),
                    (BetLogDetailDragonTigerItemVH) holder);
        } else if (items.get(position) instanceof BetLogDetailMoneyWheelItem && holder instanceof BetLogDetailMoneyWheelItemVH) {
            processBetLogDetailMoneyWheelItem(position,
                    (BetLogDetailMoneyWheelItem) items.get(position),
                    (BetLogDetailMoneyWheelItemVH) holder);
        } else if (items.get(position) instanceof BetLogDetailFantanItem && holder instanceof BetLogDetailFantanItemVH) {
            processBetLogDetailFantanItem(position,
                    (BetLogDetailFantanItem) items.get(position),
                    (BetLogDetailFantanItemVH) holder);
        } else if (items.get(position) instanceof BetLogDetailRouletteItem && holder instanceof BetLogDetailRouletteItemVH) {
            processBetLogDetailRouletteItem(position,
                    (BetLogDetailRouletteItem) items.get(position),
                    (BetLogDetailRouletteItemVH) holder);
        } else if (items.get(position) instanceof BetLogDetailSicboItem && holder instanceof BetLogDetailSicboItemVH) {
            processBetLogDetailSicboItem(position,
                    (BetLogDetailSicboItem) items.get(position),
                    (BetLogDetailSicboItemVH) holder);
        } else if (items.get(position) instanceof PatternLockAccountItem && holder instanceof PatternLockAccountItemVH) {
            processPatternLockAccountItem(position,
                    (PatternLockAccountItem) items.get(position),
                    (PatternLockAccountItemVH) holder);
        } else if (items.get(position) instanceof PatternLockAccountAddItem && holder instanceof PatternLockAccountAddItemVH) {
            processPatternLockAccountAddItem(position,
                    (PatternLockAccountAddItem) items.get(position),
                    (PatternLockAccountAddItemVH) holder);
        } else if (items.get(position) instanceof ChatMessageItem && holder instanceof ChatMessageItemVH) {
            processChatMessageItem(position,
                    (ChatMessageItem) items.get(position),
                    (ChatMessageItemVH) holder);
        } else if (items.get(position) instanceof EmojiItem && holder instanceof EmojiItemVH) {
            processEmojiItem(position,
                    (EmojiItem) items.get(position),
                    (EmojiItemVH) holder);
        } else if (items.get(position) instanceof GiftMessageItem && holder instanceof GiftMessageItemVH) {
            processGiftMessageItem(position,
                    (GiftMessageItem) items.get(position),
                    (GiftMessageItemVH) holder);
        } else if (items.get(position) instanceof BorderChatMessageItem && holder instanceof BorderChatMessageItemVH) {
            processBorderChatMessageItem(position,
                    (BorderChatMessageItem) items.get(position),
                    (BorderChatMessageItemVH) holder);
        } else if (items.get(position) instanceof GiftItem && holder instanceof GiftItemVH) {
            processGiftItem(position,
                    (GiftItem) items.get(position),
                    (GiftItemVH) holder);
        }
    }

    /**
     * Counts the rows in the shared list, so after the caller adds or removes entries it still has
     * to notify the adapter.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns a layout id instead of a small constant, which keeps each type value unique and lets
     * onCreateViewHolder inflate it without a lookup table. For a BetLogDetailSicboItem row this
     * gives R.layout.item_bet_log_detail_sicbo, and the create step then builds a
     * BetLogDetailSicboItemVH.
     */
    @Override
    public int getItemViewType(int position) {
        // An empty list, a position past the end, or a model of a class not listed all fall
        // through to the RecyclerView default, which returns 0.
        if (items != null && items.size() > 0 && position < items.size()) {
            if (items.get(position) instanceof SingleBetLogItem) {
                return R.layout.item_single_bet_log;
            } else if (items.get(position) instanceof BetLogDetailItem) {
                return R.layout.item_bet_log_detail;
            } else if (items.get(position) instanceof SingleMemberReportItem) {
                return R.layout.item_single_member_report;
            } else if (items.get(position) instanceof BetLogDetailBaccaratItem) {
                return R.layout.item_bet_log_detail_baccarat;
            } else if (items.get(position) instanceof BetLogDetailDragonTigerItem) {
                return R.layout.item_bet_log_detail_dragon_tiger;
            } else if (items.get(position) instanceof BetLogDetailMoneyWheelItem) {
                return R.layout.item_bet_log_detail_money_wheel;
            } else if (items.get(position) instanceof BetLogDetailFantanItem) {
                return R.layout.item_bet_log_detail_fantan;
            } else if (items.get(position) instanceof BetLogDetailRouletteItem) {
                return R.layout.item_bet_log_detail_roulette;
            } else if (items.get(position) instanceof BetLogDetailSicboItem) {
                return R.layout.item_bet_log_detail_sicbo;
            } else if (items.get(position) instanceof PatternLockAccountItem) {
                return R.layout.item_pattern_lock_account;
            } else if (items.get(position) instanceof PatternLockAccountAddItem) {
                return R.layout.item_pattern_lock_account_add;
            } else if (items.get(position) instanceof ChatMessageItem) {
                return R.layout.item_chat_message;
            } else if (items.get(position) instanceof EmojiItem) {
                return R.layout.item_emoji;
            } else if (items.get(position) instanceof GiftMessageItem) {
                return R.layout.item_gift_message;
            } else if (items.get(position) instanceof BorderChatMessageItem) {
                return R.layout.item_border_chat_message;
            } else if (items.get(position) instanceof GiftItem) {
                return R.layout.item_gift;
            }
        }
        return super.getItemViewType(position);
    }

    /**
     * Each hook below receives the adapter position, the already cast model and the holder built
     * for its layout, and is empty in this class, so its row type stays unbound unless overridden.
     * Place any click handling inside a hook behind isValidSingleClickAction to get the 500 ms
     * debounce.
     */
    protected void processBetLogDetailBaccaratItem(int position, BetLogDetailBaccaratItem item, BetLogDetailBaccaratItemVH holder) {

    }

    protected void processBetLogDetailDragonTigerItem(int position, BetLogDetailDragonTigerItem item, BetLogDetailDragonTigerItemVH holder) {

    }

    protected void processBetLogDetailFantanItem(int position, BetLogDetailFantanItem item, BetLogDetailFantanItemVH holder) {

    }

    /**
     * Binding hook for BetLogDetailItem rows inflated from item_bet_log_detail.
     */
    protected void processBetLogDetailItem(int position, BetLogDetailItem item, BetLogDetailItemVH holder) {

    }

    protected void processBetLogDetailMoneyWheelItem(int position, BetLogDetailMoneyWheelItem item, BetLogDetailMoneyWheelItemVH holder) {

    }

    protected void processBetLogDetailRouletteItem(int position, BetLogDetailRouletteItem item, BetLogDetailRouletteItemVH holder) {

    }

    protected void processBetLogDetailSicboItem(int position, BetLogDetailSicboItem item, BetLogDetailSicboItemVH holder) {

    }

    /**
     * Binding hook for ChatMessageItem rows; BorderChatMessageItem rows use their own hook and
     * layout.
     */
    protected void processChatMessageItem(int position, ChatMessageItem item, ChatMessageItemVH holder) {

    }

    protected void processEmojiItem(int position, EmojiItem item, EmojiItemVH holder) {

    }

    protected void processGiftItem(int position, GiftItem item, GiftItemVH holder) {

    }

    protected void processGiftMessageItem(int position, GiftMessageItem item, GiftMessageItemVH holder) {

    }

    /**
     * Binding hook for the PatternLockAccountAddItem row, separate from the per-account rows bound
     * in processPatternLockAccountItem.
     */
    protected void processPatternLockAccountAddItem(int position, PatternLockAccountAddItem item, PatternLockAccountAddItemVH holder) {

    }

    protected void processPatternLockAccountItem(int position, PatternLockAccountItem item, PatternLockAccountItemVH holder) {

    }

    /**
     * Binding hook for SingleBetLogItem rows, the first type tested in each chain.
     */
    protected void processSingleBetLogItem(int position, SingleBetLogItem item, SingleBetLogItemVH holder) {

    }

    protected void processSingleMemberReportItem(int position, SingleMemberReportItem item, SingleMemberReportItemVH holder) {

    }

    /**
     * Binding hook for BorderChatMessageItem rows inflated from item_border_chat_message.
     */
    protected void processBorderChatMessageItem(int position, BorderChatMessageItem item, BorderChatMessageItemVH holder) {

    }
}
