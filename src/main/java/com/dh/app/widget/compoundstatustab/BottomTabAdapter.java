/*
 * Drives a row of tabs that share one selected index, where -1 means idle. In idle every tab shows
 * an up arrow; once a tab is selected, it alone shows a down arrow with the selected colours and
 * the others hide their indicator. Clicks toggle the selection and report the new state to the
 * listener, while setSelectedItemPosition changes it without reporting.
 */
package com.dh.app.widget.compoundstatustab;

import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.app.R;
import com.dh.app.util.LogUtils;

public class BottomTabAdapter extends RecyclerView.Adapter<BottomTabAdapter.TabViewHolder> {
    public static final int NOTHING_SELECTED_POSITION = -1;//-1未选中状态

    private int mSelectedItemPosition = NOTHING_SELECTED_POSITION;
    private TabStatusListener mListener = null;
    private int[] mStringIds = null;

    /**
     * Each string resource id becomes one tab, in the given order; the item count is the number of
     * ids.
     */
    public BottomTabAdapter(@Nullable TabStatusListener listener, int... stringIds) {
        mListener = listener;
        mStringIds = stringIds;
    }

    @NonNull
    @Override
    public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_compound_status_tab, parent, false);
        return new TabViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TabViewHolder holder, int position) {
        holder.bind();
    }

    @Override
    public int getItemCount() {
        return mStringIds != null ? mStringIds.length : 0;
    }

    /**
     * Going to or from idle changes how every tab looks, so the whole set is redrawn; moving
     * between two tabs redraws only the old one, notified before the index is overwritten, and
     * then the new one.
     */
    public void setSelectedItemPosition(int id) {
        if (id == NOTHING_SELECTED_POSITION || mSelectedItemPosition == NOTHING_SELECTED_POSITION) {
            mSelectedItemPosition = id;
            notifyDataSetChanged();
        } else {
            notifyItemChanged(mSelectedItemPosition);
            mSelectedItemPosition = id;
            notifyItemChanged(mSelectedItemPosition);
        }
    }

    /**
     * An inner class, so each holder reads and writes the adapter's shared selection index and id
     * array directly.
     */
    public class TabViewHolder extends RecyclerView.ViewHolder {
        private TextView mLabel = null;
        private ImageView mIndicator = null;

        public TabViewHolder(@NonNull View itemView) {
            super(itemView);
            mLabel = (TextView) itemView.findViewById(R.id.tv_label);
            mIndicator = (ImageView) itemView.findViewById(R.id.iv_indicator);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With tab 2 selected, clicking tab 2 gives -1 (back to idle) and clicking tab
                    // 0 gives 0; when idle, clicking tab 1 gives 1.
                    boolean isIdle = mSelectedItemPosition == NOTHING_SELECTED_POSITION;
                    boolean hasSelected = mSelectedItemPosition == getAdapterPosition();
                    int newPosition = (!isIdle && hasSelected) ? NOTHING_SELECTED_POSITION : getAdapterPosition();
                    if (isIdle) {
                        mSelectedItemPosition = newPosition;
                        notifyDataSetChanged();
                    } else if (hasSelected) {
                        mSelectedItemPosition = newPosition;
                        notifyDataSetChanged();
                    } else {
                        notifyItemChanged(mSelectedItemPosition);
                        mSelectedItemPosition = newPosition;
                        notifyItemChanged(mSelectedItemPosition);
                    }
                    // The listener sees IDLE with position -1, or SELECTED with the chosen
                    // position.
                    if (mListener != null) {
                        mListener.onStatusChanged(mSelectedItemPosition == NOTHING_SELECTED_POSITION ? CompoundStatus.IDLE : CompoundStatus.SELECTED, mSelectedItemPosition);
                    }
                }
            });
        }

        public void bind() {
            if (mStringIds == null) {
                return;
            }

            Resources resources = itemView.getContext().getResources();
            // The holder's adapter position indexes the id array, so the labels follow the order
            // passed to the constructor.
            LogUtils.e("text", resources.getString(mStringIds[getAdapterPosition()]));
            mLabel.setText(mStringIds[getAdapterPosition()]);
            // Three looks: every tab in idle, the chosen tab, and the unchosen tabs, whose
            // indicator stays INVISIBLE so it keeps its space.
            if (mSelectedItemPosition == NOTHING_SELECTED_POSITION) {//idle状态
                itemView.setBackgroundColor(resources.getColor(R.color.colorTabBackgroundUnSelected));
                mLabel.setTextColor(resources.getColor(R.color.colorTabTextUnSelected));
                mIndicator.setImageResource(R.drawable.ic_arrow_up_brown);
                mIndicator.setVisibility(View.VISIBLE);
            } else if (mSelectedItemPosition == getAdapterPosition()) {//selected状态
                itemView.setBackgroundColor(resources.getColor(R.color.colorTabBackgroundSelected));
                mLabel.setTextColor(resources.getColor(R.color.colorTabTextSelected));
                mIndicator.setImageResource(R.drawable.ic_arrow_down_white);
                mIndicator.setVisibility(View.VISIBLE);
            } else {//其他状态
                itemView.setBackgroundColor(resources.getColor(R.color.colorTabBackgroundUnSelected));
                mLabel.setTextColor(resources.getColor(R.color.colorTabTextUnSelected));
                mIndicator.setImageDrawable(null);
                mIndicator.setVisibility(View.INVISIBLE);
            }
        }
    }
}
