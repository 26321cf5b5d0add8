/*
 * Binds each member report row to its holder. Rows alternate between two background colours by
 * position, the left label comes from a string resource id, and the right label shows the item's
 * text.
 */
package com.dh.app.scene.other.memberreport;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.dh.app.base.recyclerview.BaseRecyclerAdapter;
import com.dh.app.base.recyclerview.SuperModel;
import com.dh.app.sa.R;

import java.util.ArrayList;

public class MemberReportAdapter extends BaseRecyclerAdapter {
    public MemberReportAdapter(Context context, ArrayList<SuperModel> items) {
        super(context, items);
    }

    @Override
    protected void bindItem(int position, SingleMemberReportItem item, MemberReportViewHolder holder) {
        super.bindItem(position, item, holder);
        // Even positions are grey and odd ones black, so rows 0 and 2 are grey and rows 1 and 3
        // are black.
        if (position % 2 == 0)
            holder.rootLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.colorCalGrey));
        else
            holder.rootLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.colorCalBlack));
        // Ids of zero or below are skipped, so the left label keeps whatever text the holder
        // already had.
        if (item.getLeftLabelStringId() > 0)
            holder.leftLabel.setText(context.getString(item.getLeftLabelStringId()));
        holder.rightLabel.setText(item.getRightLabel());
    }

}
