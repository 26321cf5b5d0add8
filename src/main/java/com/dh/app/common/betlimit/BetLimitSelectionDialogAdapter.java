/*
 * Lists bet limits as buttons in a RecyclerView, each labeled with its minimum bet and limitRed,
 * both formatted by CalculateUtils.displayAmount and joined by a dash. Tapping a button passes
 * that entry's id to the OnBetLimitClickListener given at construction.
 */
package com.dh.app.common.betlimit;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dh.app.R;
import com.dh.app.util.CalculateUtils;

import java.util.ArrayList;

public class BetLimitSelectionDialogAdapter extends RecyclerView.Adapter<BetLimitSelectionDialogAdapter.BetLimitSelectionViewHolder> {

    private Context _context;

    private OnBetLimitClickListener _listener;

    /**
     * The list passed to the constructor is kept by reference, so the clear and addAll in
     * updateData also change the caller's list.
     */
    private ArrayList<BetLimitData> _data;

    public interface OnBetLimitClickListener {
        void onBetLimitClick(long BetLimitID);
    }

    public BetLimitSelectionDialogAdapter(OnBetLimitClickListener listener, Context context, ArrayList<BetLimitData> data) {

        _listener = listener;
        _context = context;
        _data = data;
    }

    /**
     * Copies the new entries into the existing list, then redraws every row with
     * notifyDataSetChanged.
     */
    public void updateData(ArrayList<BetLimitData> betLimits) {

        _data.clear();
        _data.addAll(betLimits);

        notifyDataSetChanged();
    }

    class BetLimitSelectionViewHolder extends RecyclerView.ViewHolder {

        Button btnBetLimit;

        BetLimitSelectionViewHolder(View itemView) {
            super(itemView);

            btnBetLimit = (Button) itemView.findViewById(R.id.btn_tag_bet_limit);
        }
    }

    @NonNull
    @Override
    public BetLimitSelectionViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        LayoutInflater inflater = LayoutInflater.from(_context);
        View view = inflater.inflate(R.layout.item_tag_bet_limit, viewGroup, false);

        BetLimitSelectionViewHolder BetLimitSelectionViewHolder = new BetLimitSelectionViewHolder(view);
        return BetLimitSelectionViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BetLimitSelectionViewHolder betLimitSelectionViewHolder, int position) {

        String minBetLimit = CalculateUtils.displayAmount(_data.get(position).minBet);
        String maxBetLimit = CalculateUtils.displayAmount(_data.get(position).limitRed.longValue());

        String text = minBetLimit + " - " + maxBetLimit;

        betLimitSelectionViewHolder.btnBetLimit.setText(text);
        // A new click listener is set on every bind because holders are recycled for other
        // positions; it reports the id of the entry at the bound position.
        betLimitSelectionViewHolder.btnBetLimit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                _listener.onBetLimitClick(_data.get(position).id);
            }
        });
    }

    @Override
    public int getItemCount() {

        // A null list counts as empty, so the RecyclerView shows no rows.
        return _data != null ? _data.size() : 0;
    }
}
