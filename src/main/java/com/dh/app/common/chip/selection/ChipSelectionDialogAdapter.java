/*
 * Grid adapter behind the chip selection dialog that tracks which chip rows are selected.
 * initSelectedChips seeds the selection from the room's current bet option ids. Each tap toggles
 * one row, adjusts _counter, reports to the listener and then reruns validateMaxChips, which greys
 * out unselected rows once MAX_CHIPS is reached and enables all rows below it. Row state lives in
 * ChipSelectionDialogData objects that are shared with the dialog, which reads them back on
 * confirm. Views are refreshed from those objects by notifyDataSetChanged or by a "select"
 * payload.
 */
package com.dh.app.common.chip.selection;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.app.R;
import com.dh.app.common.chip.ChipConstant;
import com.dh.app.core.GameCore;
import com.dh.app.util.CalculateUtils;

import java.util.ArrayList;
import java.util.List;

public class ChipSelectionDialogAdapter extends RecyclerView.Adapter<ChipSelectionDialogAdapter.ChipSelectionViewHolder> {

    private static int MAX_CHIPS = 5;
    private ArrayList<ChipSelectionDialogData> _data;
    private OnChipClickListener _listener;
    private Context _context;
    /**
     * Number of rows whose selected flag is true. It is set by initSelectedChips, changed by each
     * tap and read by the dialog through getSelectedItems.
     */
    private int _counter=0;
    private int _hostId;
    private boolean _reachedMaxChips=false;

    public ChipSelectionDialogAdapter(OnChipClickListener onItemClick, Context context,
                                      ArrayList<ChipSelectionDialogData> data, int hostId) {
        _listener = onItemClick;
        _context = context;
        _data = data;
        _hostId = hostId;
        initSelectedChips();
    }

    public void updateData(ArrayList<ChipSelectionDialogData> data) {
        _data = data;
        notifyDataSetChanged();
        initSelectedChips();
    }

    public interface OnChipClickListener {
        void onItemClick(long itemPos, int pos);
    }

    /**
     * Rows whose amount is among the room's bet option ids become selected, and the others are
     * marked disabled. validateMaxChips then enables every row again unless exactly MAX_CHIPS were
     * found. Rows that are not found are not unselected here.
     */
    private void initSelectedChips() {
        _counter = 0;
        ArrayList<Integer> chips = GameCore.getInstance().getLiveManager().getRoom(_hostId).getBetOptionIds();
        for(int i=0; i<_data.size(); i++) {
            if(chips.contains(_data.get(i).getAmount())) {
                _data.get(i).setSelected(true);
                _data.get(i).setDisabled(false);
                _counter++;
                _reachedMaxChips = _counter == MAX_CHIPS;
            }
            else
                _data.get(i).setDisabled(true);
        }
        validateMaxChips();
    }

    @NonNull
    @Override
    public ChipSelectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(_context).inflate(R.layout.item_chip_selection, parent, false);
        return new ChipSelectionViewHolder(view);
    }

    /**
     * Only this payload overload holds binding code. Without payloads it also binds the text and
     * chip image, while the "select" payload from toggleSelected updates only the grey and tick
     * state. Each amount must be a key of ChipConstant.CHIP_DICT, because the drawable id from
     * that lookup is unboxed to an int.
     */
    @Override
    public void onBindViewHolder(@NonNull ChipSelectionViewHolder holder, int position, List payloads) {
        if (payloads == null || payloads.isEmpty()) {
            String text = CalculateUtils.displayAmount(_data.get(position).getAmount());
            holder.txtAmount.setText(text);
            Drawable chipDrawable = ContextCompat.getDrawable(_context, ChipConstant.CHIP_DICT.get(_data.get(position).getAmount()));
            holder.imgChip.setImageDrawable(chipDrawable);
        }
        updateDisabledView(holder, _data.get(position).getDisabled());
        updateSelectedView(holder.imgSelected, _data.get(position).getSelected());
        // Disabled rows get no click listener, so at the limit only selected chips can be tapped,
        // and a tap deselects them.
        if(!_data.get(position).getDisabled())
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the index captured when the row was bound. The adapter never
                    // reorders _data, so it still points at this row.
                    if (toggleSelected(position))
                        _counter++;
                    else
                        _counter--;

                    // The listener sees the updated _counter, because the count changes before
                    // this call. The chip amount is passed as itemPos.
                    _listener.onItemClick(_data.get(position).getAmount(), position);
                    validateMaxChips();
                }
            });
        else {
            holder.itemView.setOnClickListener(null);
        }
    }

    /**
     * Left empty because the payload overload above does all the binding.
     */
    @Override
    public void onBindViewHolder(@NonNull ChipSelectionViewHolder holder, int position) {}

    @Override
    public int getItemCount() {
        if (_data != null)
            return _data.size();
        else
            return 0;
    }

    public ChipSelectionDialogData getItem(int position) { return _data.get(position); }

    /**
     * Flips the row's selected flag and rebinds only that row with the "select" payload. Returns
     * the new state.
     */
    private boolean toggleSelected(int position) {
        _data.get(position).setSelected(!_data.get(position).getSelected());
        notifyItemChanged(position, "select");

        return _data.get(position).getSelected();
    }

    // update the icon in the view based on the boolean value
    private void updateSelectedView(ImageView view, boolean selected) {
        if(selected)
            view.setVisibility(View.VISIBLE);
        else
            view.setVisibility(View.INVISIBLE);
    }

    private void updateDisabledView(ChipSelectionViewHolder holder, boolean disabled) {
        if(disabled) {
            LightingColorFilter filterGray = new LightingColorFilter(0x66666666, 0);  //set the grey scale filter
            holder.imgChip.setColorFilter(filterGray);
            holder.txtAmount.setTextColor(Color.DKGRAY);
        }
        else {
            holder.imgChip.clearColorFilter();
            holder.txtAmount.setTextColor(Color.WHITE);
        }
    }

    // disable unselected chips once the maximum is reached, otherwise enable all
    private void validateMaxChips() {
        // Example: with 5 selected, the other rows become disabled. Deselecting one gives 4 with
        // the flag set, which clears the flag and enables every row. Every other count also
        // enables every row.
        if(_counter == MAX_CHIPS) {
            _reachedMaxChips = true;
            for(int i=0; i<_data.size(); i++)
                if(!_data.get(i).getSelected())
                    _data.get(i).setDisabled(true);
                else
                    _data.get(i).setDisabled(false);
        }
        else if(_counter == (MAX_CHIPS - 1) && _reachedMaxChips) {
            _reachedMaxChips = false;
            for(int i=0; i<_data.size(); i++)
                _data.get(i).setDisabled(false);
        }
        else {
            for(int i=0; i<_data.size(); i++)
                _data.get(i).setDisabled(false);
        }
        // Rebinds every row without a payload, so the text, image, grey and tick are all redrawn.
        notifyDataSetChanged();
    }

    public int getSelectedItems() {
        return _counter;
    }

    public int getMaxChips() {
        return MAX_CHIPS;
    }

    /**
     * Holds the chip image, the amount label and the selected tick of one grid cell.
     */
    class ChipSelectionViewHolder extends RecyclerView.ViewHolder {

        ImageView imgChip;
        TextView txtAmount;
        ImageView imgSelected;

        ChipSelectionViewHolder(View itemView) {
            super(itemView);
            imgChip = itemView.findViewById(R.id.iv_chip);
            txtAmount = itemView.findViewById(R.id.tv_chip_label_amount);
            imgSelected = itemView.findViewById(R.id.iv_chip_selected);
        }
    }
}
