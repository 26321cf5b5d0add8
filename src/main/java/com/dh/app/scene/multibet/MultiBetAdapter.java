/*
 * Feeds the multi-bet table list, where each row's value is a GameType ordinal. getItemViewType
 * returns that ordinal, so RecyclerView asks onCreateViewHolder for a holder of the matching class
 * and layout. Binding tells rows apart only by holder class and ignores the position. No rows
 * exist until setTableTypes supplies the ordinals.
 */
package com.dh.app.scene.multibet;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dh.app.core.constant.GameType;
import com.dh.app.sa.R;

import java.util.ArrayList;

public class MultiBetAdapter extends RecyclerView.Adapter {
    /**
     * Null until setTableTypes is called. getItemCount reports 0 until then, so getItemViewType,
     * which indexes this list directly, is not asked for any position while it is null.
     */
    ArrayList<Integer> tableTypes = null;

    /**
     * Creates the view holder whose layout matches the given game type ordinal.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Compares against ordinals because getItemViewType hands back the stored ordinal
        // unchanged.
        if (GameType.SqueezeBaccarat.ordinal() == viewType) {
            return new MultiBetAdapter.SequeezeBaccaratViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_multibet_table_sequeeze_baccarat,
                                                                     parent,
                                                                     false)
            );
        } else if (GameType.DragonTiger.ordinal() == viewType) {
            return new MultiBetAdapter.DragonTigerViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_multibet_table_dragon_tiger,
                                                                     parent,
                                                                     false)
            );
        } else if (GameType.SicBo.ordinal() == viewType) {
            return new MultiBetAdapter.SicBoViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_multibet_table_sicbo,
                                                                     parent,
                                                                     false)
            );
        } else if (GameType.Roulette.ordinal() == viewType) {
            return new MultiBetAdapter.RouletteViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_multibet_table_roulette,
                                                                     parent,
                                                                     false)
            );
        } else if (GameType.FanTan.ordinal() == viewType) {
            // FanTan reuses the roulette row layout but gets its own holder class, so it still
            // receives its own label when bound.
            return new MultiBetAdapter.FanTanViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_multibet_table_roulette,
                                                                     parent,
                                                                     false)
            );
        } else {
            // Any other ordinal gets the traditional baccarat holder and layout.
            return new MultiBetAdapter.TradBaccaratViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_multibet_table_trad_baccarat,
                                                                     parent,
                                                                     false)
            );
        }
    }

    /**
     * Sets the label text matching the holder's table type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Each bind replaces the row's click listener with an empty one, so a tap on a row has no
        // effect.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        if (holder instanceof MultiBetAdapter.TradBaccaratViewHolder) {
            // Every row layout must contain tv_label. A missing id gives a null TextView, and
            // setText then throws.
            TextView testTextView = (TextView) holder.itemView.findViewById(R.id.tv_label);
            testTextView.setText("MultiBet Trad Bacc");
        }

        if (holder instanceof MultiBetAdapter.SequeezeBaccaratViewHolder) {
            TextView testTextView = (TextView) holder.itemView.findViewById(R.id.tv_label);
            testTextView.setText("MultiBetSequeeze Bacc");
        }

        if (holder instanceof MultiBetAdapter.DragonTigerViewHolder) {
            TextView testTextView = (TextView) holder.itemView.findViewById(R.id.tv_label);
            testTextView.setText("MultiBet Dragon Tiger");
        }

        if (holder instanceof MultiBetAdapter.SicBoViewHolder) {
            TextView testTextView = (TextView) holder.itemView.findViewById(R.id.tv_label);
            testTextView.setText("MultiBet Sicbo");
        }

        if (holder instanceof MultiBetAdapter.RouletteViewHolder) {
            TextView testTextView = (TextView) holder.itemView.findViewById(R.id.tv_label);
            testTextView.setText("MultiBet Roulette");
        }

        if (holder instanceof MultiBetAdapter.FanTanViewHolder) {
            TextView testTextView = (TextView) holder.itemView.findViewById(R.id.tv_label);
            testTextView.setText("MultiBet FanTan");
        }

    }

    @Override
    public int getItemCount() {
        return tableTypes != null ? tableTypes.size() : 0;
    }

    /**
     * The holder classes add nothing to the base holder; onBindViewHolder uses them only to tell
     * rows apart with instanceof.
     */
    private static class TradBaccaratViewHolder extends RecyclerView.ViewHolder {
        public TradBaccaratViewHolder(View v) {
            super(v);
        }
    }

    private static class SequeezeBaccaratViewHolder extends RecyclerView.ViewHolder {
        public SequeezeBaccaratViewHolder(View v) {
            super(v);
        }
    }

    private static class DragonTigerViewHolder extends RecyclerView.ViewHolder {
        public DragonTigerViewHolder(View v) {
            super(v);
        }
    }

    private static class SicBoViewHolder extends RecyclerView.ViewHolder {
        public SicBoViewHolder(View v) {
            super(v);
        }
    }

    private static class RouletteViewHolder extends RecyclerView.ViewHolder {
        public RouletteViewHolder(View v) {
            super(v);
        }
    }

    private static class FanTanViewHolder extends RecyclerView.ViewHolder {
        public FanTanViewHolder(View v) {
            super(v);
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Returns the stored ordinal as is; the position must be below getItemCount.
        return tableTypes.get(position);
    }

    /**
     * Stores the list by reference and rebinds every row. Later changes to the same list appear
     * only after another notify call.
     */
    public void setTableTypes(ArrayList<Integer> types) {
        this.tableTypes = types;
        notifyDataSetChanged();
    }
}
