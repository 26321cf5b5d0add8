/*
 * Binds each bet log row. Rows are striped grey and black by position. Date, time, table short
 * name and win/loss text come from a SingleBetLogItem, the amount is coloured by its sign, and row
 * taps go to a BetLogClickListener supplied by the hosting screen.
 */
package com.dh.app.scene.other.betlog.master;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.dh.app.base.recyclerview.BaseRecyclerAdapter;
import com.dh.app.base.recyclerview.SuperModel;
import com.dh.app.manager.LanguageManager;
import com.dh.app.sa.R;

import java.util.ArrayList;

public class BetLogAdapter extends BaseRecyclerAdapter {

    /**
     * May be null; the click handler checks it before calling.
     */
    protected BetLogClickListener listener;

    public BetLogAdapter(Context context, ArrayList<SuperModel> items, BetLogClickListener listener) {
        super(context, items);
        this.listener = listener;
    }

    @Override
    protected void bindItem(int position, final SingleBetLogItem item, BetLogViewHolder holder) {
        super.bindItem(position, item, holder);
        // Even positions are grey and odd ones black, so rows 0, 1 and 2 give grey, black, grey;
        // BetLogListFragment matches the list background to this pattern.
        if(position % 2 == 0){
            holder.rootLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.colorCalGrey));
        }
        else{
            holder.rootLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.colorCalBlack));
        }

        // The date is formatted in the locale of the saved language code.
        holder.dateView.setText(item.getDate(LanguageManager.Language.fromLabel(LanguageManager.getSavedLanguageCode(context)).locale));
        holder.timeView.setText(item.getTime());
        holder.gameView.setText(item.getHostShortName());
        holder.winLostView.setText(item.getAmountText());

        // Zero is yellow, a positive amount is white and a negative one uses the banker colour.
        if(item.getAmount() == 0){
            holder.winLostView.setTextColor(ContextCompat.getColor(context, R.color.colorYellow));
        }else if(item.getAmount() > 0){
            holder.winLostView.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
        }else{
            holder.winLostView.setTextColor(ContextCompat.getColor(context, R.color.colorBanker));
        }

        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap passes only when isClickAllowed() returns true and a listener was given.
                if(isClickAllowed() && listener != null){
                    listener.onItemClick(item);
                }
            }
        });
    }
}
