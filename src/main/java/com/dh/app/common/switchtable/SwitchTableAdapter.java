/*
 * Shows one row per live table so the player can switch tables. Each row's view type is its host
 * id, so onCreateViewHolder can fetch that room from GameCore and pick a holder class by the
 * room's game type. Live data is wired in onViewAttachedToWindow, which binds the holder to its
 * host id, the current host id and the select listener. It is torn down by unbind when the row is
 * detached or recycled. onBindViewHolder only toggles the overlay that marks the current table,
 * and getItemCount reports zero until setHostIds has run.
 */
package com.dh.app.common.switchtable;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dh.app.common.switchtable.dragontiger.DragonTigerViewHolder;
import com.dh.app.common.switchtable.basic.PlaceholderHolder;
import com.dh.app.common.switchtable.baccarat.BaccaratHolder;
import com.dh.app.common.switchtable.baccarat.TradBaccaratHolder;
import com.dh.app.common.switchtable.dice.DiceHolder;
import com.dh.app.common.switchtable.entry.EntryHolder;
import com.dh.app.common.switchtable.flat.FlatHolder;
import com.dh.app.common.switchtable.moneywheel.MoneyWheelHolder;
import com.dh.app.core.GameCore;
import com.dh.app.core.constant.GameType;
import com.dh.app.sa.R;

import java.util.ArrayList;

public class SwitchTableAdapter extends RecyclerView.Adapter {

    // region Field

    private TableSelectListener listener;
    /**
     * Null until setHostIds is called, and getItemCount treats null as an empty list. Row
     * positions index into it in the attach, detach and bind callbacks.
     */
    private ArrayList<Integer> hostIds = null;
    /**
     * Host ids read by getItemViewType, so each position's view type is its host id.
     */
    private ArrayList<Integer> itemIds = new ArrayList<>();
    /**
     * Host id of the table already in play, -1 until the constructor sets it. Its row gets the
     * overlay, and the value is passed to each holder's bind.
     */
    private int currentHostId = -1;

    // endregion

    // region Shtick

    public SwitchTableAdapter(TableSelectListener listener, int currentHost) {
        this.listener = listener;
        currentHostId = currentHost;
    }

    // endregion

    // region Super Method

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // the view type is the host id of the table
        GameType type = GameCore.getInstance().getLiveManager().getRoom(viewType).getGameType();

        // Only the game type decides the holder class, and every branch inflates the same
        // item_switch_table layout. A game type not listed falls through to BaccaratHolder.
        if (GameType.SqueezeBaccarat == type)
            return new FlatHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_switch_table, parent, false));
        else if (GameType.DragonTiger == type)
            return new DragonTigerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_switch_table, parent, false));
        else if (GameType.SicBo == type)
            return new EntryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_switch_table, parent, false));
        else if (GameType.Roulette == type)
            return new DiceHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_switch_table, parent, false));
        else if (GameType.FanTan == type)
            return new PlaceholderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_switch_table, parent, false));
        else if (GameType.MoneyWheel == type)
            return new MoneyWheelHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_switch_table, parent, false));
        else if (GameType.Baccarat == type) {
            // Within Baccarat, host id 618 alone gets TradBaccaratHolder, and every other Baccarat
            // host id gets BaccaratHolder.
            if (viewType != 618)
                return new BaccaratHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_switch_table, parent, false));
            else
                return new TradBaccaratHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_switch_table, parent, false));
        } else
            return new BaccaratHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_switch_table, parent, false));
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {

        super.onViewAttachedToWindow(holder);

        // Rows are bound here on attach rather than in onBindViewHolder, so a holder is tied to
        // its table only while it is on screen. Holder types not checked below, such as FlatHolder
        // or DiceHolder, receive no bind.
        int hostId = hostIds.get(holder.getLayoutPosition());

        if (holder instanceof BaccaratHolder || holder instanceof TradBaccaratHolder)
            ((BaccaratHolder) holder).bind(hostId, currentHostId, listener);
        if (holder instanceof DragonTigerViewHolder)
            ((DragonTigerViewHolder) holder).bind(hostId, currentHostId, listener);
        if (holder instanceof MoneyWheelHolder)
            ((MoneyWheelHolder) holder).bind(hostId, currentHostId, listener);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {

        super.onViewDetachedFromWindow(holder);

        int position = holder.getLayoutPosition();
        // The layout position is range-checked here, so an out-of-range position yields -1 instead
        // of indexing hostIds.
        int hostId = position >= 0 && position < hostIds.size() ? hostIds.get(position) : -1;

        // Detach and recycle both call unbind, so a holder that is detached and later recycled has
        // unbind run a second time.
        if (holder instanceof TradBaccaratHolder)
            ((TradBaccaratHolder) holder).unbind();
        if (holder instanceof BaccaratHolder)
            ((BaccaratHolder) holder).unbind();
        if (holder instanceof DragonTigerViewHolder)
            ((DragonTigerViewHolder) holder).unbind();
        if (holder instanceof MoneyWheelHolder)
            ((MoneyWheelHolder) holder).unbind();
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);

        if (holder instanceof TradBaccaratHolder)
            ((TradBaccaratHolder) holder).unbind();
        if (holder instanceof BaccaratHolder)
            ((BaccaratHolder) holder).unbind();
        if (holder instanceof DragonTigerViewHolder)
            ((DragonTigerViewHolder) holder).unbind();
        if (holder instanceof MoneyWheelHolder)
            ((MoneyWheelHolder) holder).unbind();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Shows tv_overlay only on the row whose host id equals currentHostId and hides it on all
        // others; for example, with currentHostId 5 only host 5's row shows it.
        if (hostIds.get(position) == currentHostId)
            holder.itemView.findViewById(R.id.tv_overlay).setVisibility(View.VISIBLE);
        else
            holder.itemView.findViewById(R.id.tv_overlay).setVisibility(View.GONE);
    }


    @Override
    public int getItemCount() {
        return hostIds != null ? hostIds.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the host id makes RecyclerView pool holders by table, so a holder is reused
        // only for a row with the same host id, and onCreateViewHolder can treat viewType as a
        // room id.
        return itemIds.get(position);
    }

    // endregion

    // region Setter

    public void setHostIds(ArrayList<Integer> resource) {

        // The list is kept by reference, not copied. Its ids replace the contents of itemIds, then
        // every row is redrawn. A null list throws at size().
        hostIds = resource;

        itemIds.clear();

        for (int id = 0; id < resource.size(); id++)
            itemIds.add(resource.get(id));

        notifyDataSetChanged();
    }

    // endregion

    public interface TableSelectListener {
        /**
         * Receives the host id of the table the user tapped.
         */
        void onSelect(Integer hostId);
    }
}
