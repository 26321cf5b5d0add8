/*
 * Binds chip entries to a RecyclerView, where each row is either a normal chip showing a formatted
 * amount or a custom chip showing a caption. The parallel chipTypes list picks each row's view
 * type and layout, while chipData supplies its label and icon. Tapping a normal chip records its
 * position, reports its amount to the listener, writes it to the shared
 * ChipConstant.selectedChipId and rebinds every row so the pulsing glow moves. Tapping the custom
 * chip only reports -1.
 */
package com.dh.app.common.chip.listing;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.app.common.chip.ChipConstant;
import com.dh.app.sa.R;
import com.dh.app.util.MoneyFormatter;

import java.util.ArrayList;

public class ChipListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  public enum ChipType {
    CustomChip,
    NormalChip
  }

  private ArrayList<ChipData> chipData;
  /**
   * Must match chipData in length and order, because getItemViewType indexes it by position while
   * getItemCount uses chipData's size.
   */
  ArrayList<ChipType> chipTypes = null;

  private OnChipSelectedListener listener;
  /**
   * A row index into chipData, not an amount; the constructor stores its selectedAmount argument
   * here as a position.
   */
  private int selectedPosition;

  public interface OnChipSelectedListener {
    void onChipSelected(Integer chipValue);
  }


  public ChipListAdapter(OnChipSelectedListener listener, ArrayList<ChipData> chipData, int selectedAmount, ArrayList<ChipType> chipTypes) {
    this.listener = listener;
    this.chipData = chipData;
    this.chipTypes = chipTypes;
    this.selectedPosition = selectedAmount;
    // The label at that position is parsed as an integer, so it must be a normal chip; a caption
    // label would throw NumberFormatException, and an index outside the list throws too.
    ChipConstant.selectedChipId = Integer.valueOf(chipData.get(selectedAmount).getLabel());
  }


  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // viewType is the ChipType ordinal from getItemViewType; any value other than CustomChip's
    // gets the normal layout.
    if (ChipType.CustomChip.ordinal() == viewType) {
      return new CustomChipViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chip_custom, parent, false));
    }
    return new NormalChipViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chip_normal, parent, false));
  }


  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    // Normal chip: amount label and glow on the selected one
    if (holder instanceof NormalChipViewHolder) {
      int amount = Integer.parseInt(chipData.get(position).getLabel());
      TextView label = (TextView) holder.itemView.findViewById(R.id.tv_chip_label_amount);
      label.setText(MoneyFormatter.formatCny(amount));

      if(selectedPosition == position) {
        // Fades from full to 30% opacity over 350 ms and reverses forever, so one full pulse takes
        // 700 ms.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.3f);
        alphaAnimation.setDuration(350);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        ImageView iv = (ImageView) holder.itemView.findViewById(R.id.iv_glow);
        iv.startAnimation(alphaAnimation);
        iv.setVisibility(View.VISIBLE);
      }
      else {
        // Recycled views can still carry the pulse from a row that was selected before, so it is
        // cleared here.
        ImageView iv = (ImageView) holder.itemView.findViewById(R.id.iv_glow);
        iv.clearAnimation();
        iv.setVisibility(View.INVISIBLE);
      }
    }

    // Custom chip
    if (holder instanceof CustomChipViewHolder) {
      TextView label = (TextView) holder.itemView.findViewById(R.id.tv_chip_label_custom);
      label.setText(chipData.get(position).getLabel());
    }

    // Both layouts must contain iv_chip, since this runs for either holder type.
    ImageView iv = (ImageView) holder.itemView.findViewById(R.id.iv_chip);
    iv.setImageDrawable(chipData.get(position).getIcon());

    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (holder instanceof NormalChipViewHolder) {
          // Set before the listener runs, because the fragment's handler reads
          // getSelectedPosition() to save the new selection.
          selectedPosition = position;
          listener.onChipSelected(Integer.valueOf(chipData.get(position).getLabel()));
          ChipConstant.selectedChipId = Integer.valueOf(chipData.get(position).getLabel());
          // Rebinds all rows, so the old row loses its glow, the new one gains it, and every click
          // handler captures its current position again.
          notifyDataSetChanged();
        }
        if (holder instanceof CustomChipViewHolder) {
          // -1 marks the custom chip; the selection and glow stay where they were.
          listener.onChipSelected(-1);
        }
      }
    });
  }

  @Override
  public int getItemViewType(int position) {
    return chipTypes.get(position).ordinal();
  }

  @Override
  public int getItemCount() {
    return chipData.size();
  }


  public class NormalChipViewHolder extends RecyclerView.ViewHolder {

    public NormalChipViewHolder(View itemView){
      super(itemView);
    }
  }

  public class CustomChipViewHolder extends RecyclerView.ViewHolder {

    public CustomChipViewHolder(View itemView){
      super(itemView);
    }
  }



  public void updateData(ArrayList<ChipType> chipTypes, ArrayList<ChipData> chipData) {

    // selectedPosition is left unchanged, so the caller reads it against the new list.
    this.chipTypes = chipTypes;
    this.chipData = chipData;
    notifyDataSetChanged();
  }


  public int getSelectedPosition(){
    return this.selectedPosition;
  }

}
