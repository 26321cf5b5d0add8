/*
 * Lists one table row per configured game type in a vertical RecyclerView and hosts a chip
 * selection fragment. initView turns GameConfig.allGameTypes into enum ordinals, which
 * MultiBetAdapter uses as view types, then adds the chip list. Choosing the custom chip opens a
 * ChipBetDialog that reports to a separate MultiBetChipListener, not to the activity itself.
 */
package com.dh.app.scene.multibet;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;

import com.dh.app.common.NavigationRightDrawerActivity;
import com.dh.app.common.chip.dialog.ChipBetDialog;
import com.dh.app.common.chip.listing.ChipListFragment;
import com.dh.app.core.constant.GameType;
import com.dh.app.dummy.GameConfig;
import com.dh.app.sa.R;
import com.dh.app.widget.SpacingItemDecoration;

import java.util.ArrayList;

public class MultiBetActivity extends NavigationRightDrawerActivity implements ChipBetDialog.ChipCallback, ChipListFragment.ChipSelectListener {
    private ChipBetDialog.ChipCallback chipDialogListener;
    private ChipListFragment chipListFragment;
    @Override
    protected void refreshLocale() {

    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.toolbar.setBackgroundColor(0xff000000);
    }

    @Override
    protected String getGameRulesType() {
        return null;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.acitvity_multi_bet;
    }

    @Override
    protected int getToolbarLayoutId() {
        return R.layout.widget_toolbar_multi_bet_live_game;
    }

    @Override
    protected void initView() {
        super.initView();
        MultiBetAdapter adapter = new MultiBetAdapter();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

        RecyclerView multiTablesRecyclerView = (RecyclerView) findViewById(R.id.rv_multi_tables);
        multiTablesRecyclerView.setLayoutManager(linearLayoutManager);
        multiTablesRecyclerView.setAdapter(adapter);

        multiTablesRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Built from the same allGameTypes list that feeds the adapter below, so the decoration
        // and the adapter see the same number of rows.
        multiTablesRecyclerView.addItemDecoration(new SpacingItemDecoration(GameConfig.allGameTypes.size(),
                                                            1,
                                                            40)
        );

        adapter.setTableTypes(
                convertToOrdinals(GameConfig.allGameTypes)
        );
        
        initChipList();
    }


    /**
     * Keeps the input order, so row i shows the game type at index i; for example, [SicBo,
     * Roulette] becomes those two ordinals in that order.
     */
    private ArrayList<Integer> convertToOrdinals(ArrayList<GameType> gameTypes) {
        ArrayList<Integer> ordinals = new ArrayList<>();
        for (GameType type : gameTypes) {
            ordinals.add(type.ordinal());
        }
        return ordinals;
    }

    private void initChipList() {
        // The dialog callback is this separate listener, created before any dialog can open, even
        // though the activity implements ChipCallback too.
        this.chipDialogListener = new MultiBetChipListener(this);

        this.chipListFragment = ChipListFragment.newInstance(GameConfig.smallAmountOptions, 3);
        replaceFragment(this, R.id.fragment_chips, chipListFragment, true, false, false, null);
    }

    @Override
    public void onCustomChipSelected(Integer chipPosition) {
        // Only position -1 opens the custom amount dialog; every other position is ignored here.
        if (chipPosition == -1) {
            new ChipBetDialog(this, this.chipDialogListener, GameConfig.amountOptions, GameConfig.smallAmountOptions, 0).show();
        }
    }
}
