/*
 * Shows the chip selector as a vertical list (one column) or a grid, built from chip ids that
 * ChipConstant.CHIP_DICT maps to drawables. In grid mode the custom chip is the first grid row; in
 * list mode it is a separate frame in the fragment layout. Ids arrive through newInstance
 * arguments, are read in initData and become adapter rows in setupRecyclerView during bindViews.
 * IntegerListHolder events from the lobby session, received between resume and pause, rebuild the
 * rows through refreshChips. Choosing a normal chip saves its position per activity class and sets
 * ChipConstant.selectedChipId, while choosing the custom chip goes to the host listener.
 */
package com.dh.app.common.chip.listing;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.app.base.fragment.BaseInteractionFragment;
import com.dh.app.common.chip.ChipConstant;
import com.dh.app.common.chip.listing.ChipData.ViewType;
import com.dh.app.common.chip.listing.ChipListAdapter.ChipType;
import com.dh.app.core.GameCore;
import com.dh.app.core.event.IntegerListHolder;
import com.dh.app.manager.PanelSettings;
import com.dh.app.manager.SoundEffect;
import com.dh.app.manager.SoundManager;
import com.dh.app.sa.R;
import com.dh.app.widget.SpacingItemDecoration;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChipListFragment extends BaseInteractionFragment<ChipListFragment.ChipSelectListener> implements ChipListAdapter.OnChipSelectedListener {

  /**
   * Limits the index in the raw id list, not the number of chips shown: ids skipped for missing
   * from CHIP_DICT still use a slot, so six ids with the second unknown show only the first,
   * third, fourth and fifth.
   */
  private static int maxNormalChips = 5;

  private static String chipListKey = "chipList";

  private RecyclerView recyclerView = null;
  private ChipListAdapter adapter = null;

  /**
   * Static, so it is shared by every instance of this fragment.
   */
  private static int columnCount;
  private Boolean enabled = true;

  private ArrayList<Integer> chipIds;

  public interface ChipSelectListener extends BaseInteractionFragment.BaseInteractionListener {
    void onCustomChipSelected(Integer chipValue);
  }

  /**
   * columnCount goes into a static field rather than the arguments, so the latest newInstance call
   * decides the layout for every instance.
   */
  public static ChipListFragment newInstance( ArrayList<Integer> chipIds, int columnCount) {
    ChipListFragment fragment = new ChipListFragment();
    Bundle args = new Bundle();
    args.putSerializable(chipListKey, chipIds);
    fragment.setArguments(args);
    ChipListFragment.columnCount = columnCount;
    return fragment;
  }


  /**
   * Rebuilds the rows the same way setupRecyclerView does and must stay in step with it; it needs
   * the adapter, so it only works after bindViews.
   */
  public void refreshChips(ArrayList<Integer> chipIds) {

    this.chipIds = chipIds;

    ArrayList<ChipData> chipData = new ArrayList<>();
    ArrayList<ChipType> chipTypes = new ArrayList<>();
    ViewType viewType;

    // Grid mode puts the custom chip at row 0, shifting every normal chip down by one.
    if (ChipListFragment.columnCount > 1) {
      chipData.add(new ChipData(ViewType.Grid, this.getString(R.string.game_chip_setting), android.support.v4.content.ContextCompat.getDrawable(this.getContext(), R.drawable.bg_chip_custom)));
      chipTypes.add(ChipType.CustomChip);
      viewType = ViewType.Grid;
    }
    else {
      viewType = ViewType.Linear;
    }
    // Each id must be a CHIP_DICT key, whose value is the drawable resource for that chip's icon.
    for (int index = 0; index < this.chipIds.size(); index++) {
      if (ChipConstant.CHIP_DICT.containsKey(this.chipIds.get(index))) {
        if (index < maxNormalChips) {
          chipData.add(new ChipData(viewType, this.chipIds.get(index).toString(), android.support.v4.content.ContextCompat.getDrawable(this.getContext(), ChipConstant.CHIP_DICT.get(this.chipIds.get(index)))));
          chipTypes.add(ChipType.NormalChip);
        }
      }
    }

    adapter.updateData(chipTypes, chipData);

    // The saved position is keyed by the class returned by getActivity(). It is read back in
    // setupRecyclerView as the initial selection.
    PanelSettings.setChipListPosition(getContext(),this.getActivity().getClass(), adapter.getSelectedPosition());
    // Re-reads the chip value at the kept position of the rebuilt list, so the shared selection
    // follows whatever chip now sits there.
    ChipConstant.selectedChipId = Integer.valueOf(chipData.get(adapter.getSelectedPosition()).getLabel());
  }


  @Override
  public void refreshData() {

    if (ChipListFragment.columnCount > 1) {
      // In grid mode the custom chip is adapter row 0, so rebinding it refreshes its caption.
      recyclerView.getAdapter().notifyItemChanged(0);
    }
    else {
      // In list mode the caption lives in the fragment's own layout rather than in the adapter.
      TextView tv = (TextView) this.getView().findViewById(R.id.tv_chip_label_custom);
      tv.setText(this.getString(R.string.game_chip_setting));
    }
  }


  @Override
  public void onChipSelected(Integer chipValue) {

    SoundManager.playSound(SoundEffect.Sound.ButtonClick);

    if (chipValue != -1) {
      // The adapter has already moved its selected position to the tapped row, so this saves the
      // new selection.
      PanelSettings.setChipListPosition(getContext(), this.getActivity().getClass(), adapter.getSelectedPosition());
      ChipConstant.selectedChipId = chipValue;
    }
    else {
      // -1 is the adapter's marker for the custom chip.
      this.listener.onCustomChipSelected(chipValue);
    }
  }


  @Override
  protected void onResumeHook() {

    super.onResumeHook();
    // The lobby session delivers IntegerListHolder events to onChipsUpdate while registered.
    // onPauseHook undoes this.
    GameCore.getInstance().getLobbySession().register(this);
  }


  @Override
  protected void onPauseHook() {

    super.onPauseHook();
    // Pairs with the register call in onResumeHook, so chip updates stop while the fragment is
    // paused.
    GameCore.getInstance().getLobbySession().unregister(this);
  }


  /**
   * Delivered on the main thread, which refreshChips needs because it updates the adapter and its
   * views.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onChipsUpdate(IntegerListHolder event) {

    refreshChips(event.getIds());

  }

  @Override
  protected void initData(Bundle args) {
    // Reads the list newInstance stored under chipListKey.
    this.chipIds = (ArrayList<Integer>) this.getArguments().getSerializable(ChipListFragment.chipListKey);
  }


  @Override
  protected void bindViews(View root) {
    this.recyclerView = (RecyclerView) root.findViewById(R.id.rv_chips);

    // Set the adapter
    setupRecyclerView(this.recyclerView, root);
    PanelSettings.getChipListPosition(this.getContext(), this.getActivity().getClass());
  }


  /**
   * Creates the layout manager, rows and adapter for the current column count; refreshChips later
   * replaces only the rows.
   */
  private void setupRecyclerView(RecyclerView recyclerView, View root) {

    Context context = recyclerView.getContext();

    ArrayList<ChipData> chipData1 = new ArrayList<>();
    ArrayList<ChipType> chipTypes1 = new ArrayList<>();
    ViewType viewType;

    if (columnCount == 1) {
      this.setupCustomChip(root);
      // setPadding takes pixels, so list mode gets a 10 px top gap, while grid mode resets it to
      // 0.
      recyclerView.setPadding(0, 10, 0, 0);
      viewType = ViewType.Linear;
      LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
      mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
      recyclerView.setLayoutManager(mLayoutManager);
    }
    else {
      this.hideCustomShadows(root);
      chipData1.add(new ChipData(ViewType.Grid, this.getString(R.string.game_chip_setting), android.support.v4.content.ContextCompat.getDrawable(context, R.drawable.bg_chip_custom)));
      chipTypes1.add(ChipType.CustomChip);
      viewType = ViewType.Grid;
      recyclerView.setPadding(0, 0, 0, 0);
      recyclerView.setLayoutManager(new GridLayoutManager(context, columnCount));
    }

    for (int i = 0; i < chipIds.size(); i++) {
      if (ChipConstant.CHIP_DICT.containsKey(chipIds.get(i))) {
        if (i < maxNormalChips) {
          chipData1.add(new ChipData(viewType, chipIds.get(i).toString(), android.support.v4.content.ContextCompat.getDrawable(context, ChipConstant.CHIP_DICT.get(chipIds.get(i)))));
          chipTypes1.add(ChipType.NormalChip);
        }
      }
    }

    // The saved position becomes the initial selection and must index a normal chip in chipData1:
    // with nothing saved yet that is the first normal chip, after the grid's custom chip.
    int position = Math.max(PanelSettings.getChipListPosition(this.getContext(), this.getActivity().getClass()), chipTypes1.indexOf(ChipType.NormalChip));
    // The fragment itself is the adapter's listener, so chip taps reach onChipSelected.
    this.adapter = new ChipListAdapter(this::onChipSelected, chipData1, position, chipTypes1);
    recyclerView.setAdapter(this.adapter);
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    recyclerView.addItemDecoration(new SpacingItemDecoration(chipData1.size(), ChipListFragment.columnCount, 0));
  }


  /**
   * Used in list mode only, where the custom chip is a fixed frame outside the RecyclerView.
   */
  private void setupCustomChip(View root) {

    FrameLayout fl = (FrameLayout) root.findViewById(R.id.fl_chip_custom);
    ImageView iv = (ImageView) root.findViewById(R.id.iv_chip);
    TextView tv = (TextView) root.findViewById(R.id.tv_chip_label_custom);
    // The size is in scaled pixels, as TextView.setTextSize(float) uses sp.
    tv.setTextSize(12);
    iv.setImageResource(R.drawable.bg_chip_custom);
    tv.setText(this.getString(R.string.game_chip_setting));
    fl.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Sends the same -1 marker the adapter uses for its custom chip.
        listener.onCustomChipSelected(-1);
      }
    });
  }


  /**
   * Used in grid mode, where the custom chip is already the first grid row, so the standalone
   * frame and its shadows are hidden.
   */
  private void hideCustomShadows(View root) {

    FrameLayout fl = (FrameLayout) root.findViewById(R.id.fl_chip_custom);
    ImageView ivShadowTop = (ImageView) root.findViewById(R.id.iv_shadow_top);
    ImageView ivShadowBottom = (ImageView) root.findViewById(R.id.iv_shadow_bottom);

    fl.setVisibility(View.GONE);
    ivShadowTop.setVisibility(View.GONE);
    ivShadowBottom.setVisibility(View.GONE);
  }


  @Override
  protected int getLayoutId() {
    return R.layout.fragment_chip_list;
  }

}
