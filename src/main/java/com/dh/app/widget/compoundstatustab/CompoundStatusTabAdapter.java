/*
 * Shows one tab per label string resource in a RecyclerView and lets the user toggle a single
 * selection among them. The adapter holds selectedIndex, which its inner view holders share: a
 * click on a tab writes it, notifies RecyclerView and reports the result to the listener, while
 * setSelectedIndex changes it from outside without a callback. Each bind redraws a tab from
 * selectedIndex alone, so every change must be followed by a notify call that rebinds each tab
 * whose look changes.
 */
package com.dh.app.widget.compoundstatustab;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.app.sa.R;
import com.dh.app.util.Logger;

public class CompoundStatusTabAdapter extends RecyclerView.Adapter<CompoundStatusTabAdapter.TabViewHolder> {
  /**
   * -1 means no tab is selected; otherwise it is a tab position, and the colors and arrow of every
   * tab depend on it.
   */
  private int selectedIndex = -1;
  private CompoundStatusTabListener listener = null;
  /**
   * String resource ids, one per tab; the array reference is kept as given, and null gives zero
   * tabs.
   */
  private int[] labels = null;

  public CompoundStatusTabAdapter(final CompoundStatusTabListener listener, final int... labels) {
    this.listener = listener;
    this.labels = labels;
  }

  /**
   * The item is inflated without attaching it, since RecyclerView attaches the returned holder's
   * view itself.
   */
  public TabViewHolder createTab(final ViewGroup viewGroup, final int viewType) {
    final View view = LayoutInflater.from(viewGroup.getContext())
        .inflate(R.layout.item_compound_status_tab, viewGroup, false);
    return new TabViewHolder(view);
  }

  /**
   * position is not used here, because updateViews reads the holder's adapter position instead.
   */
  public void bindTab(final TabViewHolder tabViewHolder, final int position) {
    tabViewHolder.updateViews();
  }

  @Override
  public TabViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
    return createTab(viewGroup, viewType);
  }

  @Override
  public void onBindViewHolder(final TabViewHolder tabViewHolder, final int position) {
    bindTab(tabViewHolder, position);
  }

  @Override
  public int getItemCount() {
    return null != labels ?
        labels.length :
        0;
  }

  /**
   * Going to or from -1 changes the look of every tab, so all are rebound. Otherwise the old and
   * new index are passed to notifyItemChanged. No range check is made, and the listener is not
   * called.
   */
  public void setSelectedIndex(final int index) {
    if (index == -1 || selectedIndex == -1) {
      selectedIndex = index;
      notifyDataSetChanged();
    } else {
      // The old index is notified before it is overwritten, so that tab is rebound in unselected
      // colors.
      notifyItemChanged(selectedIndex);
      selectedIndex = index;
      notifyItemChanged(selectedIndex);
    }
  }

  public class TabViewHolder extends RecyclerView.ViewHolder {
    private TextView labelView = null;
    private ImageView indicatorView = null;

    public TabViewHolder(final View itemView) {
      super(itemView);

      labelView = itemView.findViewById(R.id.tv_label);
      indicatorView = itemView.findViewById(R.id.iv_indicator);

      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
          boolean selectedBefore;
          boolean selectedNow;
          int nextIndex;

          // There are three cases: with nothing selected the clicked tab becomes selected,
          // clicking the selected tab clears it to -1, and clicking another tab moves the
          // selection. For example, with selectedIndex 2, a click on tab 2 gives -1 and a click on
          // tab 0 gives 0.
          selectedBefore = selectedIndex == -1;
          selectedNow = selectedIndex == getAdapterPosition();
          nextIndex = selectedBefore ||
              !selectedNow ?
              getAdapterPosition() :
              -1;

          // The first two cases switch between none and one selected, which restyles every tab,
          // hence the full rebind; a move changes only the old and the new tab.
          if (selectedBefore) {
            selectedIndex = nextIndex;
            notifyDataSetChanged();
          } else if (selectedNow) {
            selectedIndex = nextIndex;
            notifyDataSetChanged();
          } else {
            // The old index is read before assignment so that the previously selected tab is
            // redrawn as unselected.
            CompoundStatusTabAdapter.this.notifyItemChanged(selectedIndex);
            selectedIndex = nextIndex;
            CompoundStatusTabAdapter.this.notifyItemChanged(selectedIndex);
          }

          // This handler only ever reports IDLE or SELECTED, with index -1 for IDLE.
          if (null != listener) {
            listener.onStatusChanged(selectedIndex == -1 ?
                CompoundStatus.IDLE : CompoundStatus.SELECTED, selectedIndex);
          }
        }
      });
    }

    @SuppressWarnings("all")
    public void updateViews() {
      int colorId;
      Resources resources;

      // Without labels there is nothing to show, so the views keep whatever they last displayed.
      if (null == labels) {
        return;
      }

      resources = itemView.getContext().getResources();

      Logger.logError("text", resources.getString(labels[getAdapterPosition()]));
      labelView.setText(labels[getAdapterPosition()]);

      // With nothing selected, every tab gets unselected colors and the up arrow.
      if (selectedIndex == -1) {
        colorId = R.color.colorTabBackgroundUnSelected;
        itemView.setBackgroundColor(resources.getColor(colorId));
        colorId = R.color.colorTabTextUnSelected;
        labelView.setTextColor(resources.getColor(colorId));
        indicatorView.setImageResource(R.drawable.ic_arrow_up_brown);
        indicatorView.setVisibility(View.VISIBLE);
      } else {
        if (selectedIndex == getAdapterPosition()) {
          colorId = R.color.colorTabBackgroundSelected;
          itemView.setBackgroundColor(resources.getColor(colorId));
          colorId = R.color.colorTabTextSelected;
          labelView.setTextColor(resources.getColor(colorId));
          indicatorView.setImageResource(R.drawable.ic_arrow_down_white);
          indicatorView.setVisibility(View.VISIBLE);
        } else {
          colorId = R.color.colorTabBackgroundUnSelected;
          itemView.setBackgroundColor(resources.getColor(colorId));
          colorId = R.color.colorTabTextUnSelected;
          labelView.setTextColor(resources.getColor(colorId));
          // INVISIBLE keeps the indicator's space, so labels in unselected tabs keep the same
          // position as in other states.
          indicatorView.setImageDrawable(null);
          indicatorView.setVisibility(View.INVISIBLE);
        }
      }
    }
  }
}
