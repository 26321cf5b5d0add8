/*
 * Adapter for the lobby list, with one table per position. mTypes gives each position's view type
 * as a GameType ordinal, and mHostIds gives the table host id at the same index.
 * onCreateViewHolder turns the ordinal into a layout and holder class. onBindViewHolder only sets
 * fixed indicator icons. Live data starts in onViewAttachedToWindow, which calls init with the
 * host id and click listener, and stops in the detach and recycle callbacks, which call destroy.
 * updateData swaps both lists and forces a full rebind.
 */
package com.dh.app.scene.main.lobby;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dh.app.R;
import com.dh.app.core.constant.GameType;
import com.dh.app.scene.main.lobby.dragontiger.DragonTigerPremiumLobbyViewHolder;
import com.dh.app.scene.main.lobby.fantan.FantanLobbyViewHolder;
import com.dh.app.scene.main.lobby.moneywheel.MoneyWheelLobbyViewHolder;
import com.dh.app.scene.main.lobby.roulette.RouletteLobbyViewHolder;
import com.dh.app.scene.main.lobby.sicbo.SicboLobbyViewHolder;
import com.dh.app.scene.main.lobby.squeezebaccarat.SqueezeBaccaratLobbyViewHolder;
import com.dh.app.scene.main.lobby.tradbaccarat.TradBaccaratLobbyViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MultiTypeLobbyAdapter extends RecyclerView.Adapter {

    /**
     * GameType ordinals, one per list position; stays null until updateData, so the list shows
     * zero items.
     */
    private ArrayList<Integer> mTypes = null;
    private OnLobbyClickListener mListener;
    /**
     * Parallel to mTypes and read with the same position, so it must have at least as many entries
     * as mTypes.
     */
    private ArrayList<Integer> mHostIds = null;

    // Only moneywheel need it now.
    private Map<GameType, Integer> mBetSummaryMap;


    /**
     * The bet summary map starts empty; only creating a money wheel holder adds to it.
     */
    public MultiTypeLobbyAdapter(OnLobbyClickListener listener){
        mListener = listener;
        mBetSummaryMap = new HashMap<GameType, Integer>();
    }

    /**
     * The type argument is the ordinal that getItemViewType returned. Any value matching none of
     * the six checks falls to the last branch and gets a traditional baccarat holder, including
     * the TradBaccarat ordinal itself if GameType has one.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        if (GameType.SqueezeBaccarat.ordinal() == type) {
            return new SqueezeBaccaratLobbyViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lobby_table_sequeeze_baccarat, parent, false));
        } else if (GameType.DragonTiger.ordinal() == type) {
            return new DragonTigerPremiumLobbyViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lobby_table_dragon_tiger_premium, parent, false));
        } else if (GameType.SicBo.ordinal() == type){
            return new SicboLobbyViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lobby_table_sicbo, parent, false));
        } else if (GameType.Roulette.ordinal() == type) {
            return new RouletteLobbyViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lobby_table_roulette, parent, false));
        } else if (GameType.FanTan.ordinal() == type) {
            return new FantanLobbyViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lobby_table_fantan, parent, false));
        } else if (GameType.MoneyWheel.ordinal() == type) {
            // Each new money wheel holder puts 0 back into the MoneyWheel entry.
            mBetSummaryMap.put(GameType.MoneyWheel, 0);
            return new MoneyWheelLobbyViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lobby_table_money_wheel, parent, false));
        } else {
            return new TradBaccaratLobbyViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lobby_table_trad_baccarat, parent, false));
        }
    }

    /**
     * Sets only static icons; position is not used here because table data is loaded in
     * onViewAttachedToWindow. Dragon tiger reuses the banker, player and tie slots, showing tiger
     * in the banker slot and dragon in the player slot.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TradBaccaratLobbyViewHolder) {
            ((ImageView) holder.itemView.findViewById(R.id.iv_banker_indicator)).setImageResource(R.drawable.ic_banker);
            ((ImageView) holder.itemView.findViewById(R.id.iv_player_indicator)).setImageResource(R.drawable.ic_player);
            ((ImageView) holder.itemView.findViewById(R.id.iv_tie_indicator)).setImageResource(R.drawable.ic_tie);
        } else if (holder instanceof SqueezeBaccaratLobbyViewHolder) {
        } else if (holder instanceof DragonTigerPremiumLobbyViewHolder) {
            ((ImageView) holder.itemView.findViewById(R.id.iv_banker_indicator)).setImageResource(R.drawable.ic_tiger);
            ((ImageView) holder.itemView.findViewById(R.id.iv_player_indicator)).setImageResource(R.drawable.ic_dragon);
            ((ImageView) holder.itemView.findViewById(R.id.iv_tie_indicator)).setImageResource(R.drawable.ic_tie);
        } else if (holder instanceof SicboLobbyViewHolder) {
        } else if (holder instanceof RouletteLobbyViewHolder) {
        }  else if (holder instanceof FantanLobbyViewHolder) {
        } else if (holder instanceof MoneyWheelLobbyViewHolder) {
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The host id comes from the holder's layout position at attach time, so that position
        // must be a valid index into mHostIds. Only traditional baccarat, dragon tiger premium and
        // money wheel holders are initialised; the other types get no live data.
        int hostId = getHostId(holder.getLayoutPosition());
        if (holder instanceof TradBaccaratLobbyViewHolder) {
            ((TradBaccaratLobbyViewHolder)holder).init(hostId, mListener);
        } else if (holder instanceof SqueezeBaccaratLobbyViewHolder) {
        } else if (holder instanceof DragonTigerPremiumLobbyViewHolder) {
            ((DragonTigerPremiumLobbyViewHolder)holder).init(hostId, mListener);
        } else if (holder instanceof SicboLobbyViewHolder) {
        } else if (holder instanceof RouletteLobbyViewHolder) {
        }  else if (holder instanceof FantanLobbyViewHolder) {
        } else if (holder instanceof MoneyWheelLobbyViewHolder) {
            ((MoneyWheelLobbyViewHolder)holder).init(hostId, mListener);
        }
    }

    /**
     * Destroys the same three holder kinds that attach initialised, so a holder scrolled back on
     * screen is initialised again on its next attach.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof TradBaccaratLobbyViewHolder) {
            ((TradBaccaratLobbyViewHolder)holder).destroy();
        } else if (holder instanceof SqueezeBaccaratLobbyViewHolder) {
        } else if (holder instanceof DragonTigerPremiumLobbyViewHolder) {
            ((DragonTigerPremiumLobbyViewHolder)holder).destroy();
        } else if (holder instanceof SicboLobbyViewHolder) {
        } else if (holder instanceof RouletteLobbyViewHolder) {
        }  else if (holder instanceof FantanLobbyViewHolder) {
        } else if (holder instanceof MoneyWheelLobbyViewHolder) {
            ((MoneyWheelLobbyViewHolder)holder).destroy();
        }
    }

    /**
     * A recycled holder is destroyed here as well, so destroy may run both on detach and on
     * recycle for the same holder.
     */
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof TradBaccaratLobbyViewHolder) {
            ((TradBaccaratLobbyViewHolder)holder).destroy();
        } else if (holder instanceof SqueezeBaccaratLobbyViewHolder) {
        } else if (holder instanceof DragonTigerPremiumLobbyViewHolder) {
            ((DragonTigerPremiumLobbyViewHolder)holder).destroy();
        } else if (holder instanceof SicboLobbyViewHolder) {
        } else if (holder instanceof RouletteLobbyViewHolder) {
        }  else if (holder instanceof FantanLobbyViewHolder) {
        } else if (holder instanceof MoneyWheelLobbyViewHolder) {
            ((MoneyWheelLobbyViewHolder)holder).destroy();
        }
    }

    @Override
    public int getItemCount() {
        // Null-safe, so the adapter can be attached before any data arrives.
        return (null != mTypes) ? mTypes.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // No null check is needed because RecyclerView only asks for positions below getItemCount,
        // which is 0 while mTypes is null.
        return mTypes.get(position).intValue();
    }

    private int getHostId(int position) {
        return mHostIds.get(position).intValue();
    }

    /**
     * Both lists are stored as passed, not copied, and are expected to have matching lengths.
     * notifyDataSetChanged rebinds every visible row, and attach then picks up the new host ids.
     */
    public void updateData(ArrayList<Integer> types, ArrayList<Integer> hosts) {
        // Update game type list and table id list
        mTypes = types;
        mHostIds = hosts;
        notifyDataSetChanged();
    }

    /**
     * Passed through init to the holders, which report a table tap with its game type and host id.
     */
    public interface OnLobbyClickListener {
        void onClickTable(GameType type,  Integer hostId);
    }
}
