/*
 * Binds gift cells in the picker dialog. The image comes from a drawable id or, failing that, a
 * URL. A gold border marks the selected cell. Each tap forwards the cell's index and item to the
 * select listener.
 */
package com.dh.app.scene.moneywheel.gift;

import android.content.Context;
import android.view.View;

import com.dh.app.base.recyclerview.BaseRecyclerAdapter;
import com.dh.app.base.recyclerview.SuperModel;
import com.dh.app.sa.R;
import com.dh.app.util.GlideHelper;

import java.util.ArrayList;

public class GiftAdapter extends BaseRecyclerAdapter {
    private GiftSelectListener listener;
    public GiftAdapter(Context context, ArrayList<SuperModel> models,GiftSelectListener listener) {
        super(context, models);
        this.listener=listener;
    }

    @Override
    protected void bindItem(final int index, final GiftItem giftItem, GiftViewHolder holder) {
        super.bindItem(index, giftItem, holder);
        // A drawable id above zero wins over the URL, and GiftItem uses -1 for "no drawable". If
        // there is no drawable and the URL is blank, the image is left untouched.
        if (giftItem.getDrawableId() > 0) {
            holder.giftImage.setImageResource(giftItem.getDrawableId());
        } else if (!giftItem.getImageUrl().trim().equalsIgnoreCase("")) {
            GlideHelper.getRequestManager(context).load(giftItem.getImageUrl()).thumbnail(0.2f).into(holder.giftImage);
        }
        holder.dollarTextView.setText(giftItem.getAmountText());
        if(giftItem.isSelected()){
            holder.giftLayout.setBackgroundResource(R.drawable.gold_border);
        }else{
            holder.giftLayout.setBackgroundResource(R.color.colorBlack);
        }
        // The listener changes no state here; the dialog's listener updates the selected flags and
        // refreshes the list.
        holder.giftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    listener.onGiftSelected(index,giftItem);
                }
            }
        });
    }

}
