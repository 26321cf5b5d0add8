/*
 * Feeds a RecyclerView with one button per bet limit, each labelled with the formatted minimum and
 * maximum amounts. Tapping a button passes that limit's id to the listener given at construction.
 * The adapter keeps the list reference it is given and changes it in place when replaceLimits is
 * called, so the caller's list changes too.
 */
package com.dh.app.common.betlimit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dh.app.sa.R;
import com.dh.app.util.MoneyFormatter;

import java.util.ArrayList;

public class BetLimitAdapter extends RecyclerView.Adapter {
    public interface OnBetLimitClickListener {
        void onBetLimitClick(long limitId);
    }

    private OnBetLimitClickListener clickListener;
    private Context context;
    private ArrayList<BetLimit> limits;

    public BetLimitAdapter(OnBetLimitClickListener clickListener, Context context, ArrayList<BetLimit> limits) {
        super();

        this.clickListener = clickListener;
        this.context = context;
        this.limits = limits;
    }

    /**
     * The held list is cleared before copying, so otherLimits must be a different list object,
     * because the same instance would be emptied before it is read. notifyDataSetChanged then
     * rebinds every row.
     */
    public void replaceLimits(ArrayList<BetLimit> otherLimits) {
        limits.clear();
        limits.addAll(otherLimits);

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return limits != null ? limits.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder v, int position) {
        BetLimitViewHolder holder = (BetLimitViewHolder) v;

        String str = MoneyFormatter.formatCny(limits.get(position).minAmount) + " - " + MoneyFormatter.formatCny(limits.get(position).maxAmount);
        holder.button.setText(str);

        // Each bind sets a fresh listener, replacing the one from the holder's previous row.
        // Position is fixed at bind time, and the full rebind in replaceLimits keeps it in step
        // with the list.
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // limitId is unboxed to long here, so it must not be null.
                clickListener.onBetLimitClick(limits.get(position).limitId);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = inflater.inflate(R.layout.item_tag_bet_limit, parent, false);
        BetLimitViewHolder holder = new BetLimitViewHolder(view);

        return holder;
    }

    class BetLimitViewHolder extends RecyclerView.ViewHolder {
        Button button;

        BetLimitViewHolder(View itemView) {
            super(itemView);

            button = (Button) itemView.findViewById(R.id.btn_tag_bet_limit);
        }
    }
}
