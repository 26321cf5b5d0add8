/*
 * Builds a RecyclerView list of multi-bet table cells, one cell per game type code. updateData
 * stores the list of codes and triggers a full refresh. getItemViewType passes each code to
 * onCreateViewHolder, which picks a layout and holder class by comparing the code with GameType
 * ordinals. onBindViewHolder then sets the cell's label according to the holder's class. The list
 * of codes is the only state these methods share.
 */
package com.dh.app.scene.multibet;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dh.app.R;
import com.dh.app.core.constant.GameType;

import java.util.ArrayList;

public class MultiBetTableAdapter extends RecyclerView.Adapter {

    /**
     * Holds GameType ordinal values, one per cell; it stays null until updateData is first called,
     * and getItemCount treats that as an empty list.
     */
    ArrayList<Integer> mTypes = null;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // viewType is the ordinal stored in mTypes at that position; for example, a position
        // holding GameType.SicBo.ordinal() gets a SicboViewHolder, while a code matching none of
        // these branches, including unknown values, gets the traditional baccarat holder below.
        if (GameType.SqueezeBaccarat.ordinal() == viewType) {
            return new SeueezeBaccaratViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_multibet_table_sequeeze_baccarat, parent, false));
        } else if (GameType.DragonTiger.ordinal() == viewType) {
            return new DragonTigerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_multibet_table_dragon_tiger, parent, false));
        } else if (GameType.SicBo.ordinal() == viewType) {
            return new SicboViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_multibet_table_sicbo, parent, false));
        } else if (GameType.Roulette.ordinal() == viewType) {
            return new RouletteViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_multibet_table_roulette, parent, false));
        } else if (GameType.FanTan.ordinal() == viewType) {
            return new FantanViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_multibet_table_roulette, parent, false));
        }

        // Else return TradBaccaratVH
        return new TradBaccaratViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_multibet_table_trad_baccarat, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // The holder's class was fixed in onCreateViewHolder, so only one of these checks matches.
        // Each layout used above must contain a TextView with id tv_label, or findViewById returns
        // null and setText throws.
        if (holder instanceof TradBaccaratViewHolder) {
            TextView tvLabel = (TextView) holder.itemView.findViewById(R.id.tv_label);
            tvLabel.setText("MultiBet Trad Bacc");
        }

        if (holder instanceof SeueezeBaccaratViewHolder) {
            TextView tvLabel = (TextView) holder.itemView.findViewById(R.id.tv_label);
            tvLabel.setText("MultiBetSequeeze Bacc");
        }

        if (holder instanceof DragonTigerViewHolder) {
            TextView tvLabel = (TextView) holder.itemView.findViewById(R.id.tv_label);
            tvLabel.setText("MultiBet Dragon Tiger");
        }

        if (holder instanceof SicboViewHolder) {
            TextView tvLabel = (TextView) holder.itemView.findViewById(R.id.tv_label);
            tvLabel.setText("MultiBet Sicbo");
        }

        if (holder instanceof RouletteViewHolder) {
            TextView tvLabel = (TextView) holder.itemView.findViewById(R.id.tv_label);
            tvLabel.setText("MultiBet Roulette");
        }

        if (holder instanceof FantanViewHolder) {
            TextView tvLabel = (TextView) holder.itemView.findViewById(R.id.tv_label);
            tvLabel.setText("MultiBet FanTan");
        }

    }

    @Override
    public int getItemCount() {
        // Returning 0 while mTypes is null also means RecyclerView never calls getItemViewType
        // before data arrives.
        return mTypes != null ? mTypes.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The stored code is returned unchanged so that onCreateViewHolder can match it against
        // GameType ordinals.
        return mTypes.get(position);
    }

    /**
     * Keeps the caller's list by reference, so later edits to that list only show after another
     * notify call. notifyDataSetChanged rebinds every cell because no diff is computed.
     */
    public void updateData(ArrayList<Integer> _lstTypes) {
        mTypes = _lstTypes;
        notifyDataSetChanged();
    }

    /**
     * These holders carry no fields; onBindViewHolder tells the cell kinds apart by class alone.
     */
    private static class TradBaccaratViewHolder extends RecyclerView.ViewHolder {

        public TradBaccaratViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    private static class SeueezeBaccaratViewHolder extends RecyclerView.ViewHolder {

        public SeueezeBaccaratViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    private static class DragonTigerViewHolder extends RecyclerView.ViewHolder {

        public DragonTigerViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    private static class SicboViewHolder extends RecyclerView.ViewHolder {

        public SicboViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    private static class RouletteViewHolder extends RecyclerView.ViewHolder {

        public RouletteViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    private static class FantanViewHolder extends RecyclerView.ViewHolder {

        public FantanViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
