/*
 * Hosts the table-switching list. newInstance packs the host ids and current host id into the
 * fragment arguments, initData unpacks them, and bindViews builds the RecyclerView and hands the
 * ids to a SwitchTableAdapter. refreshData swaps in a fresh adapter with the same ids. On resume
 * each holder currently laid out is bound to its table, and on pause it is unbound, alongside the
 * adapter's own attach and detach handling. A tap on a row sets the global hall type for that room
 * and passes the host id to the Host, which also handles the minimize button.
 */
package com.dh.app.common.switchtable;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dh.app.base.fragment.BaseInteractionFragment;
import com.dh.app.common.switchtable.baccarat.BaccaratHolder;
import com.dh.app.common.switchtable.dragontiger.DragonTigerViewHolder;
import com.dh.app.common.switchtable.moneywheel.MoneyWheelHolder;
import com.dh.app.constant.HallState;
import com.dh.app.core.GameCore;
import com.dh.app.sa.R;

import java.util.ArrayList;

public class SwitchTableFragment extends BaseInteractionFragment<SwitchTableFragment.Host> implements SwitchTableAdapter.TableSelectListener {

    private ImageButton minimizeButton = null;
    private RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
    private RecyclerView tableList = null;
    private SwitchTableAdapter adapter = null;
    /**
     * Stays null when the fragment has no arguments; the same list is passed to each adapter.
     */
    private ArrayList<Integer> hostIds = null;
    private int currentHostId = -1;
    private TextView titleView = null;

    // region Shtick

    public static SwitchTableFragment newInstance(ArrayList<Integer> hostIds, int currentId) {

        // The caller's list is copied into a new ArrayList before going into the Bundle, so later
        // changes to the caller's list do not reach the arguments.
        ArrayList<Integer> ids = new ArrayList<>();

        for (Integer hostId : hostIds) {
            ids.add(hostId);
        }

        Bundle args = new Bundle();
        // These keys must match the ones read in initData.
        args.putIntegerArrayList("host_id_list", ids);
        args.putInt("current_host_id", currentId);

        SwitchTableFragment fragment = new SwitchTableFragment();
        fragment.setArguments(args);

        return fragment;
    }

    // endregion

    // region Live Cycle

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_switch_table;
    }

    @Override
    protected void initData(Bundle arguments) {

        // With no arguments, hostIds stays null and currentHostId stays -1.
        if (arguments != null) {
            hostIds = arguments.getIntegerArrayList("host_id_list");
            currentHostId = arguments.getInt("current_host_id");
        }
    }

    @Override
    protected void bindViews(View view) {

        // The adapter is built only the first time views are bound, so it keeps the currentHostId
        // read at that point.
        if (adapter == null) {
            adapter = new SwitchTableAdapter(this::onSelect, currentHostId);
        }

        // locate UI components
        minimizeButton = view.findViewById(R.id.btn_minimize);
        minimizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMinimize();
            }
        });

        titleView = view.findViewById(R.id.tv_switch_table);
        tableList = view.findViewById(R.id.rv_tables);

        // With no item animator, notifyDataSetChanged redraws rows without change animations.
        // setItemViewCacheSize keeps up to 20 scrolled-off holders that skip onBindViewHolder when
        // they return, but they still pass through the adapter's detach and attach, so their
        // tables are unbound and bound again.
        tableList.setItemAnimator(null);
        tableList.setRecycledViewPool(recycledViewPool);
        tableList.setHasFixedSize(true);
        tableList.setItemViewCacheSize(20);
        tableList.setLayoutManager(new LinearLayoutManager(view.getContext()));
        tableList.setAdapter(adapter);

        adapter.setHostIds(hostIds);
    }

    @Override
    public void refreshData() {
        titleView.setText(R.string.tableselection_select);
        // The new adapter takes this fragment as its listener, so taps still reach onSelect, and
        // it starts from the same hostIds and currentHostId.
        adapter = new SwitchTableAdapter(this, currentHostId);
        tableList.setAdapter(adapter);
        adapter.setHostIds(hostIds);
    }

    @Override
    public void onResumeHook() {
        super.onResumeHook();
        startTables();
    }

    @Override
    public void onPauseHook() {
        super.onPauseHook();
        stopTables();
    }

    // endregion

    // region Private Method

    private synchronized void startTables() {
        // The loop covers every position, but findViewHolderForAdapterPosition gives null where no
        // holder is laid out, and null fails every instanceof, so only rows on screen are bound.
        // Only BaccaratHolder, DragonTigerViewHolder and MoneyWheelHolder are handled.
        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            RecyclerView.ViewHolder holder = tableList.findViewHolderForAdapterPosition(i);

            if (holder instanceof BaccaratHolder) {
                ((BaccaratHolder) holder).bind(hostIds.get(i), currentHostId, this::onSelect);
            }
            if (holder instanceof DragonTigerViewHolder) {
                ((DragonTigerViewHolder) holder).bind(hostIds.get(i), currentHostId, this::onSelect);
            }
            if (holder instanceof MoneyWheelHolder) {
                ((MoneyWheelHolder) holder).bind(hostIds.get(i), currentHostId, this::onSelect);
            }
        }
    }

    private synchronized void stopTables() {
        // Mirrors startTables: the same three holder types at laid-out positions have unbind run
        // when the fragment pauses.
        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            RecyclerView.ViewHolder holder = tableList.findViewHolderForAdapterPosition(i);
            if (holder instanceof BaccaratHolder) {
                ((BaccaratHolder) holder).unbind();
            }
            if (holder instanceof DragonTigerViewHolder) {
                ((DragonTigerViewHolder) holder).unbind();
            }
            if (holder instanceof MoneyWheelHolder) {
                ((MoneyWheelHolder) holder).unbind();
            }
        }
    }

    // endregion

    // region Public Method

    @Override
    public void onSelect(Integer hostId) {
        // The static HallState.hallType is set from the chosen room before the Host is told, so
        // code the Host runs sees the new hall type.
        HallState.hallType = GameCore.getInstance().getLiveManager().getRoom(hostId).getHallType();
        listener.onHostSelected(hostId);
    }

    // endregion

    public interface Host extends BaseInteractionFragment.BaseInteractionListener {

        /**
         * Called when the minimize button is tapped.
         */
        void onMinimize();

        /**
         * Called with the host id the user picked.
         */
        void onHostSelected(int hostId);
    }
}
