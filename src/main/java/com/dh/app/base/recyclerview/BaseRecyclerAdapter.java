/*
 * A shared RecyclerView adapter that shows a mixed list of item objects, choosing a row layout and
 * holder from each item's runtime class. Control runs through the standard adapter cycle.
 * getItemViewType returns the row's layout resource id. onCreateViewHolder inflates that id and
 * wraps it in the matching holder. onBindViewHolder hands the item and holder to a typed bindItem
 * overload, which a subclass overrides to fill the row. The item list and a last-click timestamp
 * are the adapter's only shared state. The timestamp lets subclasses drop taps that come too close
 * together.
 */
package com.dh.app.base.recyclerview;

import android.content.Context;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dh.app.sa.R;
import com.dh.app.scene.login.pattern.PatternLockAccountAddItem;
import com.dh.app.scene.login.pattern.PatternLockAccountItem;
import com.dh.app.scene.login.pattern.AccountViewHolder;
import com.dh.app.scene.login.pattern.AddViewHolder;
import com.dh.app.scene.moneywheel.chatroom.BorderChatMessageItem;
import com.dh.app.scene.moneywheel.chatroom.ChatMessageItem;
import com.dh.app.scene.moneywheel.chatroom.EmojiItem;
import com.dh.app.scene.moneywheel.chatroom.GiftMessageItem;
import com.dh.app.scene.moneywheel.chatroom.EmojiViewHolder;
import com.dh.app.scene.moneywheel.chatroom.GiftMessageViewHolder;
import com.dh.app.scene.moneywheel.chatroom.MessageViewHolder;
import com.dh.app.scene.moneywheel.chatroom.ChatMessageViewHolder;
import com.dh.app.scene.moneywheel.gift.GiftItem;
import com.dh.app.scene.moneywheel.gift.GiftViewHolder;
import com.dh.app.scene.other.betlog.detail.BetLogDetailItem;
import com.dh.app.scene.other.betlog.detail.BetLogDetailViewHolder;
import com.dh.app.scene.other.betlog.detail.baccarat.BetLogDetailBaccaratItem;
import com.dh.app.scene.other.betlog.detail.baccarat.BaccaratBetLogViewHolder;
import com.dh.app.scene.other.betlog.detail.dragontiger.BetLogDetailDragonTigerItem;
import com.dh.app.scene.other.betlog.detail.dragontiger.DragonTigerBetLogViewHolder;
import com.dh.app.scene.other.betlog.detail.fantan.BetLogDetailFantanItem;
import com.dh.app.scene.other.betlog.detail.fantan.FantanBetLogViewHolder;
import com.dh.app.scene.other.betlog.detail.moneywheel.BetLogDetailMoneyWheelItem;
import com.dh.app.scene.other.betlog.detail.moneywheel.MoneyWheelBetLogViewHolder;
import com.dh.app.scene.other.betlog.detail.roulette.BetLogDetailRouletteItem;
import com.dh.app.scene.other.betlog.detail.roulette.RouletteBetLogViewHolder;
import com.dh.app.scene.other.betlog.detail.sicbo.BetLogDetailSicboItem;
import com.dh.app.scene.other.betlog.detail.sicbo.SicboBetLogViewHolder;
import com.dh.app.scene.other.betlog.master.SingleBetLogItem;
import com.dh.app.scene.other.betlog.master.BetLogViewHolder;
import com.dh.app.scene.other.memberreport.SingleMemberReportItem;
import com.dh.app.scene.other.memberreport.MemberReportViewHolder;

import java.util.ArrayList;

/**
 * Subclasses supply behaviour by overriding the bindItem overloads for the item types they
 * display; every other overload stays a no-op.
 */
public class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Replaced by the constructor argument, so the adapter reads the caller's own list and sees
	 * later changes made to it.
	 */
	protected ArrayList<SuperModel> items = new ArrayList<SuperModel>();
	/**
	 * Kept for subclasses; the base adapter never reads it.
	 */
	protected Context context;
	/**
	 * One timestamp per adapter instance, so a tap on any row starts the same cooldown for every
	 * other row.
	 */
	private long lastClickTime = 0;

	/**
	 * The list is stored as given, not copied; notifying the adapter after changes to it is up to
	 * the caller.
	 */
	public BaseRecyclerAdapter(Context context, ArrayList<SuperModel> items) {
		super();
		this.context = context;
		this.items = items;
	}

	/**
	 * 防止RecyclerView重複點擊
	 */
	protected boolean isClickAllowed() {
		// Example: lastClickTime 10,000 ms and now 10,300 ms gives 300 < 500, so the tap is
		// refused and the timestamp is left alone. At 10,600 ms the difference is 600, so the tap
		// is allowed and the window restarts from 10,600. Starting from 0, the first tap passes
		// once uptime exceeds 500 ms.
		if ((SystemClock.elapsedRealtime() - lastClickTime) < 500) {
			return false;
		}
		// Only accepted taps move the timestamp, so repeated refused taps do not keep extending
		// the lockout.
		lastClickTime = SystemClock.elapsedRealtime();
		return true;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The view type is itself a layout resource id, so it can be inflated directly. Passing
		// false lets RecyclerView attach the view while still using the parent's layout params.
		View v = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
		// Each layout id maps to exactly one holder class, mirroring getItemViewType. A type that
		// matches none of these falls through to null.
		return viewType == R.layout.item_single_bet_log ? new BetLogViewHolder(v) :
			viewType == R.layout.item_bet_log_detail ? new BetLogDetailViewHolder(v) :
			viewType == R.layout.item_single_member_report ? new MemberReportViewHolder(v) :
			viewType == R.layout.item_bet_log_detail_baccarat ? new BaccaratBetLogViewHolder(v) :
			viewType == R.layout.item_bet_log_detail_dragon_tiger ? new DragonTigerBetLogViewHolder(v) :
			viewType == R.layout.item_bet_log_detail_money_wheel ? new MoneyWheelBetLogViewHolder(v) :
			viewType == R.layout.item_bet_log_detail_fantan ? new FantanBetLogViewHolder(v) :
			viewType == R.layout.item_bet_log_detail_roulette ? new RouletteBetLogViewHolder(v) :
			viewType == R.layout.item_bet_log_detail_sicbo ? new SicboBetLogViewHolder(v) :
			viewType == R.layout.item_pattern_lock_account ? new AccountViewHolder(v) :
			viewType == R.layout.item_pattern_lock_account_add ? new AddViewHolder(v) :
			viewType == R.layout.item_chat_message ? new ChatMessageViewHolder(v) :
			viewType == R.layout.item_emoji ? new EmojiViewHolder(v) :
			viewType == R.layout.item_gift_message ? new GiftMessageViewHolder(v) :
			viewType == R.layout.item_border_chat_message ? new MessageViewHolder(v) :
			viewType == R.layout.item_gift ? new GiftViewHolder(v) :

			null;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		// Both the item class and the holder class are checked before casting, so a mismatched
		// pair binds nothing instead of throwing ClassCastException. The casts pick the bindItem
		// overload at compile time. If one item class extends another, the first matching branch
		// wins, so this order must stay the same as in getItemViewType.
		if (items.get(position) instanceof SingleBetLogItem && holder instanceof BetLogViewHolder) {
			bindItem(position, (SingleBetLogItem) items.get(position), (BetLogViewHolder) holder);
		}
		else if (items.get(position) instanceof BetLogDetailItem && holder instanceof BetLogDetailViewHolder) {
			bindItem(position, (BetLogDetailItem) items.get(position), (BetLogDetailViewHolder) holder);
		}
		else if (items.get(position) instanceof SingleMemberReportItem && holder instanceof MemberReportViewHolder) {
			bindItem(position, (SingleMemberReportItem) items.get(position), (MemberReportViewHolder) holder);
		}
		else if (items.get(position) instanceof BetLogDetailBaccaratItem && holder instanceof BaccaratBetLogViewHolder) {
			bindItem(position, (BetLogDetailBaccaratItem) items.get(position), (BaccaratBetLogViewHolder) holder);
		}
		else if (items.get(position) instanceof BetLogDetailDragonTigerItem && holder instanceof DragonTigerBetLogViewHolder) {
			bindItem(position, (BetLogDetailDragonTigerItem) items.get(position), (DragonTigerBetLogViewHolder) holder);
		}
		else if (items.get(position) instanceof BetLogDetailMoneyWheelItem && holder instanceof MoneyWheelBetLogViewHolder) {
			bindItem(position, (BetLogDetailMoneyWheelItem) items.get(position), (MoneyWheelBetLogViewHolder) holder);
		}
		else if (items.get(position) instanceof BetLogDetailFantanItem && holder instanceof FantanBetLogViewHolder) {
			bindItem(position, (BetLogDetailFantanItem) items.get(position), (FantanBetLogViewHolder) holder);
		}
		else if (items.get(position) instanceof BetLogDetailRouletteItem && holder instanceof RouletteBetLogViewHolder) {
			bindItem(position, (BetLogDetailRouletteItem) items.get(position), (RouletteBetLogViewHolder) holder);
		}
		else if (items.get(position) instanceof BetLogDetailSicboItem && holder instanceof SicboBetLogViewHolder) {
			bindItem(position, (BetLogDetailSicboItem) items.get(position), (SicboBetLogViewHolder) holder);
		}
		else if (items.get(position) instanceof PatternLockAccountItem && holder instanceof AccountViewHolder) {
			bindItem(position, (PatternLockAccountItem) items.get(position), (AccountViewHolder) holder);
		}
		else if (items.get(position) instanceof PatternLockAccountAddItem && holder instanceof AddViewHolder) {
			bindItem(position, (PatternLockAccountAddItem) items.get(position), (AddViewHolder) holder);
		}
		else if (items.get(position) instanceof ChatMessageItem && holder instanceof ChatMessageViewHolder) {
			bindItem(position, (ChatMessageItem) items.get(position), (ChatMessageViewHolder) holder);
		}
		else if (items.get(position) instanceof EmojiItem && holder instanceof EmojiViewHolder) {
			bindItem(position, (EmojiItem) items.get(position), (EmojiViewHolder) holder);
		}
		else if (items.get(position) instanceof GiftMessageItem && holder instanceof GiftMessageViewHolder) {
			bindItem(position, (GiftMessageItem) items.get(position), (GiftMessageViewHolder) holder);
		}
		else if (items.get(position) instanceof BorderChatMessageItem && holder instanceof MessageViewHolder) {
			bindItem(position, (BorderChatMessageItem) items.get(position), (MessageViewHolder) holder);
		}
		else if (items.get(position) instanceof GiftItem && holder instanceof GiftViewHolder) {
			bindItem(position, (GiftItem) items.get(position), (GiftViewHolder) holder);
		}
	}

	@Override
	public int getItemCount() {
		// Counts every element, including any whose class getItemViewType does not recognise.
		return items.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Guards against a null or empty list and an out-of-range position before any list access.
		if (items!=null && items.size()>0 && position<items.size()) {
			// The returned layout ids double as distinct view types, letting RecyclerView recycle
			// holders only between rows of the same layout. Checks run top to bottom, so with
			// subclassed item types the earliest listed superclass decides the layout.
			if (items.get(position) instanceof SingleBetLogItem) {
				return R.layout.item_single_bet_log;
			}
			else if (items.get(position) instanceof BetLogDetailItem) {
				return R.layout.item_bet_log_detail;
			}
			else if (items.get(position) instanceof SingleMemberReportItem) {
				return R.layout.item_single_member_report;
			}
			else if (items.get(position) instanceof BetLogDetailBaccaratItem) {
				return R.layout.item_bet_log_detail_baccarat;
			}
			else if (items.get(position) instanceof BetLogDetailDragonTigerItem) {
				return R.layout.item_bet_log_detail_dragon_tiger;
			}
			else if (items.get(position) instanceof BetLogDetailMoneyWheelItem) {
				return R.layout.item_bet_log_detail_money_wheel;
			}
			else if (items.get(position) instanceof BetLogDetailFantanItem) {
				return R.layout.item_bet_log_detail_fantan;
			}
			else if (items.get(position) instanceof BetLogDetailRouletteItem) {
				return R.layout.item_bet_log_detail_roulette;
			}
			else if (items.get(position) instanceof BetLogDetailSicboItem) {
				return R.layout.item_bet_log_detail_sicbo;
			}
			else if (items.get(position) instanceof PatternLockAccountItem) {
				return R.layout.item_pattern_lock_account;
			}
			else if (items.get(position) instanceof PatternLockAccountAddItem) {
				return R.layout.item_pattern_lock_account_add;
			}
			else if (items.get(position) instanceof ChatMessageItem) {
				return R.layout.item_chat_message;
			}
			else if (items.get(position) instanceof EmojiItem) {
				return R.layout.item_emoji;
			}
			else if (items.get(position) instanceof GiftMessageItem) {
				return R.layout.item_gift_message;
			}
			else if (items.get(position) instanceof BorderChatMessageItem) {
				return R.layout.item_border_chat_message;
			}
			else if (items.get(position) instanceof GiftItem) {
				return R.layout.item_gift;
			}
		}
		// Items of an unlisted class get the base adapter's default type, which matches none of
		// the layouts handled in onCreateViewHolder.
		return super.getItemViewType(position);
	}

	/**
	 * Empty hooks, one per item and holder pair, called only from onBindViewHolder once both types
	 * have been checked. A subclass overrides the ones it needs. The position argument is the
	 * adapter position being bound.
	 */
	protected void bindItem(int position, SingleBetLogItem item, BetLogViewHolder holder){}
	protected void bindItem(int position, BetLogDetailItem item, BetLogDetailViewHolder holder){}
	protected void bindItem(int position, SingleMemberReportItem item, MemberReportViewHolder holder){}
	protected void bindItem(int position, BetLogDetailBaccaratItem item, BaccaratBetLogViewHolder holder){}
	protected void bindItem(int position, BetLogDetailDragonTigerItem item, DragonTigerBetLogViewHolder holder){}
	protected void bindItem(int position, BetLogDetailMoneyWheelItem item, MoneyWheelBetLogViewHolder holder){}
	protected void bindItem(int position, BetLogDetailFantanItem item, FantanBetLogViewHolder holder){}
	protected void bindItem(int position, BetLogDetailRouletteItem item, RouletteBetLogViewHolder holder){}
	protected void bindItem(int position, BetLogDetailSicboItem item, SicboBetLogViewHolder holder){}
	protected void bindItem(int position, PatternLockAccountItem item, AccountViewHolder holder){}
	protected void bindItem(int position, PatternLockAccountAddItem item, AddViewHolder holder){}
	protected void bindItem(int position, ChatMessageItem item, ChatMessageViewHolder holder){}
	protected void bindItem(int position, EmojiItem item, EmojiViewHolder holder){}
	protected void bindItem(int position, GiftMessageItem item, GiftMessageViewHolder holder){}
	protected void bindItem(int position, BorderChatMessageItem item, MessageViewHolder holder){}
	protected void bindItem(int position, GiftItem item, GiftViewHolder holder){}
}
