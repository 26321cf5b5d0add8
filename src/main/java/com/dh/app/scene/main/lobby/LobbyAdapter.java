/*
 * Shows lobby tables in a RecyclerView, using the table id as the view type of each position.
 * onCreateViewHolder asks GameCore's live manager for the room with that id and picks a holder
 * class and layout from its GameType. onBindViewHolder only sets indicator icons. Live data is
 * hooked up when a holder is attached to the window, by calling bind or bindTable with the table
 * id and the TableClickListener. It is unhooked with unbind when the holder is detached or
 * recycled. setTableIds replaces the whole list and redraws it.
 */
package com.dh.app.scene.main.lobby;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dh.app.core.GameCore;
import com.dh.app.core.constant.GameType;
import com.dh.app.sa.R;
import com.dh.app.scene.main.lobby.baccaratroad.BaccaratRoadHolder;
import com.dh.app.scene.main.lobby.baccaratroad.TradBaccaratRoadHolder;
import com.dh.app.scene.main.lobby.bigeye.BigEyeHolder;
import com.dh.app.scene.main.lobby.beadplate.BeadPlateHolder;
import com.dh.app.scene.main.lobby.blank.PlaceholderHolder;
import com.dh.app.scene.main.lobby.roadmap.RoadMapViewHolder;
import com.dh.app.scene.main.lobby.roadmap2.MoneyWheelRoadHolder;
import com.dh.app.scene.main.lobby.smallroad.SmallRoadHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * RecyclerView adapter class. Dynamically adjust the table view based on table type record.
 */

public class LobbyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Null until setTableIds is called. Each entry is a table id and also that position's view
     * type.
     */
    private ArrayList<Integer> tableIds = null;
    private TableClickListener listener;

    private Map<GameType, Integer> typeCounts;

    /**
     * Constructor
     *
     * @param listener table click listener
     */
    public LobbyAdapter(TableClickListener listener) {
        this.listener = listener;
        this.typeCounts = new HashMap<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is a table id, because getItemViewType returns tableIds.get(position). For
        // tableIds [618], position 0 gives view type 618, the room lookup returns Baccarat, and
        // the branch below builds a TradBaccaratRoadHolder.
        GameType gt = GameCore.getInstance().getLiveManager().getRoom(viewType).getGameType();
        if (GameType.SqueezeBaccarat == gt) {
            return new SmallRoadHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_lobby_table_sequeeze_baccarat, parent, false));
        } else if (GameType.DragonTiger == gt) {
            return new RoadMapViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_lobby_table_dragon_tiger_premium, parent, false));
        } else if (GameType.SicBo == gt) {
            return new BigEyeHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_lobby_table_sicbo, parent, false));
        } else if (GameType.Roulette == gt) {
            return new BeadPlateHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_lobby_table_roulette, parent, false));
        } else if (GameType.FanTan == gt) {
            return new PlaceholderHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_lobby_table_fantan, parent, false));
        } else if (GameType.MoneyWheel == gt) {
            typeCounts.put(GameType.MoneyWheel, 0);
            return new MoneyWheelRoadHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_lobby_table_money_wheel, parent, false));
        } else if (GameType.Baccarat == gt) {
            // table 618 gets its own holder
            if (618 == viewType) {
                return new TradBaccaratRoadHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_lobby_table_trad_baccarat, parent, false));
            } else {
                return new BaccaratRoadHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_lobby_table_trad_baccarat, parent, false));
            }
        } else {
            // Any GameType not listed above gets the baccarat holder and layout.
            return new BaccaratRoadHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_lobby_table_trad_baccarat, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both baccarat holders get banker, player and tie icons. RoadMapViewHolder below uses the
        // same three view ids but sets tiger, dragon and tie icons.
        if (holder instanceof BaccaratRoadHolder || holder instanceof TradBaccaratRoadHolder) {
            ((ImageView) holder.itemView.findViewById(R.id.iv_banker_indicator)).setImageResource(R.drawable.ic_banker);
            ((ImageView) holder.itemView.findViewById(R.id.iv_player_indicator)).setImageResource(R.drawable.ic_player);
            ((ImageView) holder.itemView.findViewById(R.id.iv_tie_indicator)).setImageResource(R.drawable.ic_tie);
        }
        if (holder instanceof SmallRoadHolder) {
        }
        if (holder instanceof RoadMapViewHolder) {
            ((ImageView) holder.itemView.findViewById(R.id.iv_banker_indicator)).setImageResource(R.drawable.ic_tiger);
            ((ImageView) holder.itemView.findViewById(R.id.iv_player_indicator)).setImageResource(R.drawable.ic_dragon);
            ((ImageView) holder.itemView.findViewById(R.id.iv_tie_indicator)).setImageResource(R.drawable.ic_tie);
        }

        if (holder instanceof BigEyeHolder) {

        }
        if (holder instanceof BeadPlateHolder) {

        }
        if (holder instanceof PlaceholderHolder) {

        }
        if (holder instanceof MoneyWheelRoadHolder) {

        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The table id is recovered from the holder's layout position, because the view type is
        // the table id.
        int tableId = getItemViewType(holder.getLayoutPosition());
        // Only these holder kinds and RoadMapViewHolder and MoneyWheelRoadHolder receive a table
        // id and listener. The other kinds are not bound here.
        if (holder instanceof TradBaccaratRoadHolder) ((TradBaccaratRoadHolder) holder).bind(tableId, listener);
        if (holder instanceof BaccaratRoadHolder) ((BaccaratRoadHolder) holder).bind(tableId, listener);
        if (holder instanceof SmallRoadHolder) {
        }
        if (holder instanceof RoadMapViewHolder) ((RoadMapViewHolder) holder).bindTable(tableId, listener);
        if (holder instanceof BigEyeHolder) {
        }
        if (holder instanceof BeadPlateHolder) {
        }
        if (holder instanceof PlaceholderHolder) {
        }
        if (holder instanceof MoneyWheelRoadHolder) ((MoneyWheelRoadHolder) holder).bind(tableId, listener);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Unbinds the same holder kinds that are bound in onViewAttachedToWindow, so their listeners do not outlive the
        // attached view.
        if (holder instanceof TradBaccaratRoadHolder) ((TradBaccaratRoadHolder) holder).unbind();
        if (holder instanceof BaccaratRoadHolder) ((BaccaratRoadHolder) holder).unbind();
        if (holder instanceof SmallRoadHolder) {
        }
        if (holder instanceof RoadMapViewHolder) ((RoadMapViewHolder) holder).unbind();
        if (holder instanceof BigEyeHolder) {
        }
        if (holder instanceof BeadPlateHolder) {
        }
        if (holder instanceof PlaceholderHolder) {
        }
        if (holder instanceof MoneyWheelRoadHolder) ((MoneyWheelRoadHolder) holder).unbind();
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Same unbinding as in onViewDetachedFromWindow, for the other release path.
        if (holder instanceof TradBaccaratRoadHolder) ((TradBaccaratRoadHolder) holder).unbind();
        if (holder instanceof BaccaratRoadHolder) ((BaccaratRoadHolder) holder).unbind();
        if (holder instanceof SmallRoadHolder) {
        }
        if (holder instanceof RoadMapViewHolder) ((RoadMapViewHolder) holder).unbind();
        if (holder instanceof BigEyeHolder) {
        }
        if (holder instanceof BeadPlateHolder) {
        }
        if (holder instanceof PlaceholderHolder) {
        }
        if (holder instanceof MoneyWheelRoadHolder) ((MoneyWheelRoadHolder) holder).unbind();
    }

    @Override
    public int getItemCount() {
        // Returns 0 before setTableIds, so the RecyclerView stays empty and getItemViewType is not
        // called on a null list.
        return tableIds != null ? tableIds.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Every distinct table id is its own view type, so a pooled holder is only reused for a
        // position showing the same table id.
        return tableIds.get(position);
    }

    /**
     * Keeps the given list itself, so later changes to it show up the next time the adapter is
     * notified.
     */
    public void setTableIds(ArrayList<Integer> tableIds) {
        this.tableIds = tableIds;
        notifyDataSetChanged();
    }

    public interface TableClickListener {
        void onTableClick(GameType gameType, Integer tableId);
    }
}
