/*
 * Shows the tables of one hall as a two-column grid and passes a tapped table's GameType and id to
 * the host's LobbyCallback. newInstance puts the table ids and hall type into the arguments, and
 * initData reads them back. bindViews connects a LobbyAdapter, created once per fragment, to the
 * RecyclerView and gives it the ids. onResumeHook binds the holders currently laid out, and
 * onPauseHook unbinds them. This adds to the adapter's own binding on attach and unbinding on
 * detach.
 */
package com.dh.app.scene.main.lobby;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dh.app.base.fragment.BaseInteractionFragment;
import com.dh.app.core.GameCore;
import com.dh.app.core.constant.GameScreen;
import com.dh.app.core.constant.GameType;
import com.dh.app.core.hall.Hall;
import com.dh.app.sa.R;
import com.dh.app.scene.main.lobby.baccaratroad.BaccaratRoadHolder;
import com.dh.app.scene.main.lobby.roadmap.RoadMapViewHolder;
import com.dh.app.scene.main.lobby.roadmap2.MoneyWheelRoadHolder;
import com.dh.app.widget.SpacingItemDecoration;

import java.util.ArrayList;

/**
 * LobbyFragment contains the list of recycler view that has table information
 */

public class LobbyFragment extends BaseInteractionFragment<LobbyFragment.LobbyCallback>
        implements LobbyAdapter.TableClickListener {
    private RecyclerView recyclerView = null;
    private LobbyAdapter adapter = null;
    /**
     * Set from the arguments in initData. It stays null if there were none, and getPageName then
     * returns an empty string.
     */
    private Hall.Type hallType;
    /**
     * One pool per fragment instance; it is handed to the RecyclerView in bindViews.
     */
    private RecyclerView.RecycledViewPool sharedPool = new RecyclerView.RecycledViewPool();
    private ArrayList<Integer> hostIds = null;

    /**
     * Create and initialize LobbyFragment
     *
     * @param hostList LobbyFragment's list of host
     * @return LobbyFragment
     */
    public static LobbyFragment newInstance(ArrayList<Integer> hostList, Hall.Type hallType) {
        // Copies the ids into a new ArrayList, because putIntegerArrayList needs one. A null
        // hostList throws in this loop.
        ArrayList<Integer> hostIds = new ArrayList<>();
        for (Integer hostId : hostList) {
            hostIds.add(hostId);
        }
        Bundle hostIDListBundle = new Bundle();
        hostIDListBundle.putIntegerArrayList("host_id_list", hostIds);
        // Keys must match the ones read in initData.
        hostIDListBundle.putSerializable("category_type", hallType);

        LobbyFragment lobbyFragment = new LobbyFragment();
        lobbyFragment.setArguments(hostIDListBundle);

        return lobbyFragment;
    }

    @Override
    public void refreshData() {
        // Does nothing until bindViews has created the adapter.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    protected void initData(Bundle arguments) {
        // With no arguments, hostIds stays null and bindViews fails on hostIds.size().
        if (arguments != null) {
            hostIds = arguments.getIntegerArrayList("host_id_list");
            hallType = (Hall.Type) arguments.getSerializable("category_type");
        }
    }

    @Override
    protected void bindViews(View view) {
        // The adapter outlives the view, so a new view reuses the same adapter, and therefore the
        // same click listener, on a new RecyclerView.
        if (adapter == null) {
            adapter = new LobbyAdapter(this::onTableClick);
        }

        recyclerView = (RecyclerView) view.findViewById(R.id.rv_tables);

        recyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), 2));
        // No item animator, so notifyDataSetChanged redraws the tables without change animations.
        recyclerView.setItemAnimator(null);
        // View types are table ids, so this pool only hands a holder to a later position with the
        // same table id.
        recyclerView.setRecycledViewPool(sharedPool);
        recyclerView.setAdapter(adapter);
        SpacingItemDecoration spacingItemDecoration =
                new SpacingItemDecoration(hostIds.size(), 2, 40);
        recyclerView.addItemDecoration(spacingItemDecoration);

        // Called after setAdapter, so notifyDataSetChanged inside setTableIds reaches the adapter
        // attached to this RecyclerView.
        adapter.setTableIds(hostIds);
    }

    /**
     * Walks every adapter position. findViewHolderForAdapterPosition gives null for tables not
     * currently laid out, so no instanceof check matches and they are skipped. The id comes from
     * hostIds.get(i), the same list passed to the adapter, so it matches that position's view
     * type.
     */
    private synchronized void attachTableListeners() {
        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            if (holder instanceof BaccaratRoadHolder)
                ((BaccaratRoadHolder) holder).bind(hostIds.get(i), this::onTableClick);

            if (holder instanceof RoadMapViewHolder)
                ((RoadMapViewHolder) holder).bindTable(hostIds.get(i), this::onTableClick);

            if (holder instanceof MoneyWheelRoadHolder)
                ((MoneyWheelRoadHolder) holder).bind(hostIds.get(i), this::onTableClick);
        }
    }

    /**
     * Goes through the same positions as attachTableListeners and calls unbind on the same holder
     * kinds. Both methods lock on the fragment.
     */
    private synchronized void stopTableHolders() {
        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            if (holder instanceof BaccaratRoadHolder)
                ((BaccaratRoadHolder) holder).unbind();

            if (holder instanceof RoadMapViewHolder)
                ((RoadMapViewHolder) holder).unbind();

            if (holder instanceof MoneyWheelRoadHolder)
                ((MoneyWheelRoadHolder) holder).unbind();
        }
    }

    @Override
    public void onTableClick(GameType gameType, Integer tableId) {
        listener.onTableSelected(gameType, tableId);
    }

    @Override
    public void onResumeHook() {
        super.onResumeHook();

        GameCore.getInstance().setScreen(GameScreen.Lobby);
        // Runs after the screen is set to Lobby, so holders already on screen are bound again when
        // the fragment returns.
        attachTableListeners();
    }

    @Override
    public void onPauseHook() {
        super.onPauseHook();

        // Unbinds the holders on screen while the fragment is paused. The adapter does the same
        // for holders that are detached or recycled.
        stopTableHolders();
    }

    public Hall.Type getHallType() {
        return hallType;
    }

    @Override
    protected String getPageName() {
        // A hall type with no case in the switch, or no hall type, falls through to an empty
        // string.
        if (hallType != null) {
            switch(hallType){
                case Baccarat:return "BaccaratLobbyScreen";
                case OtherGames:return "OtherGamesLobbyScreen";
                case FishermenGold:return "";
                case MoneyWheel:return "";
                case MultiBet:return "";
                case SlotGame:return "";
            }
        }
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lobby;
    }

    public interface LobbyCallback extends BaseInteractionListener {
        void onTableSelected(GameType gameType, Integer tableId);
    }
}
