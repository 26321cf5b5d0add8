/*
 * Shows the bet logs between two calendar days passed in as arguments. newInstance stores the days
 * under keys that initData reads back. bindViews then shows the days as day/month labels, builds
 * the list adapter and requests the logs from GameCore. The result is posted to the main thread
 * and turned into SingleBetLogItem rows by showBetLogs, which refreshes the adapter or shows a
 * no-records message. Tapping a row opens its detail through OthersActivity.
 */
package com.dh.app.scene.other.betlog.master;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dh.app.base.fragment.BaseSupportFragment;
import com.dh.app.base.recyclerview.SuperModel;
import com.dh.app.common.dialog.ActionDialog;
import com.dh.app.core.GameCore;
import com.dh.app.core.betlog.BetLog;
import com.dh.app.manager.LanguageManager;
import com.dh.app.sa.R;
import com.dh.app.scene.other.OthersActivity;
import com.dh.app.util.DateFormatUtils;
import com.dh.app.util.Logger;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.ArrayList;

public class BetLogListFragment extends BaseSupportFragment {

    private TextView startDateView;
    private TextView endDateView;
    private RecyclerView recyclerView;

    private BetLogAdapter adapter;
    /**
     * Bound to the main looper so results from the async bet log request update views on the UI
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private CalendarDay startDate = null;
    private CalendarDay endDate = null;

    /**
     * Handed to the adapter in setupRecyclerView and refilled by showBetLogs before
     * notifyDataSetChanged.
     */
    protected ArrayList<SuperModel> items = new ArrayList<>();

    /**
     * Used here only to show the no-records message, and created once in bindViews.
     */
    private ActionDialog loadingDialog = null;

    /**
     * The keys used here must match the ones read in initData.
     */
    public static BetLogListFragment newInstance(CalendarDay startDate, CalendarDay endDate){
        BetLogListFragment fragment = new BetLogListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("start_date", startDate);
        bundle.putParcelable("end_date", endDate);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bet_log_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if(getArguments() != null){
            startDate = (CalendarDay) getArguments().getParcelable("start_date");
            endDate = (CalendarDay) getArguments().getParcelable("end_date");
        }
    }

    @Override
    protected void bindViews(View view) {
        startDateView = getView().findViewById(R.id.tv_start_date);
        endDateView = getView().findViewById(R.id.tv_end_date);
        recyclerView = getView().findViewById(R.id.rv);

        // setup the date view
        if(startDate != null){
            startDateView.setText(DateFormatUtils.formatDay(startDate, "dd/MM", LanguageManager.Language.fromLabel(LanguageManager.getSavedLanguageCode(getContext())).locale));
        }
        if(endDate != null){
            endDateView.setText(DateFormatUtils.formatDay(endDate, "dd/MM", LanguageManager.Language.fromLabel(LanguageManager.getSavedLanguageCode(getContext())).locale));
        }

        // setup the rv
        setupRecyclerView();

        // get the betlog
        if(loadingDialog == null){
            loadingDialog = new ActionDialog(getContext());
        }
        // The adapter is set up before this request so it exists when results arrive; without it
        // showBetLogs would fill items but skip notifyDataSetChanged. The callback may run off the
        // main thread, so the view work is posted to handler.
        GameCore.getInstance().getBetLog(startDate.getDate(), endDate.getDate()).thenAccept((ArrayList<BetLog> betLogs) -> {
            Logger.logDebug("BetLog", betLogs.toString());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showBetLogs(betLogs);
                }
            });
        });
    }

    /**
     * show bet log rv
     */
    protected void showBetLogs(ArrayList<BetLog> betLogs){
        // The fragment may have been detached before the response arrived; in that case nothing is
        // touched.
        if(this.getActivity() == null) return;
        // A null or empty list falls through to the no-records message and leaves any existing
        // rows as they are.
        if(betLogs != null && betLogs.size() > 0){
            Logger.logDebug("BetLog", betLogs.get(0).toString());
            // Previous rows are dropped, so a repeat call replaces the list instead of appending
            // to it.
            items.clear();
            for (int i = 0; i < betLogs.size(); i++) {
                SingleBetLogItem item = new SingleBetLogItem();
                item.setBaseBetLog(betLogs.get(i));
                items.add(item);
            }
            // update recycler view
            if(adapter != null) adapter.notifyDataSetChanged();
            if(getActivity() != null && recyclerView != null){
                // The background continues the row stripes below the last row. With 3 items, rows
                // 0 to 2 end on grey at row 2, so the empty area is black; with 4 items the last
                // row is black, so the empty area is grey.
                if(items.size() % 2 == 0)
                    recyclerView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorCalGrey));
                else
                    recyclerView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorCalBlack));
            }
        }else{
            // no records: show a message
            if(loadingDialog != null){
                loadingDialog.showWithOptionalNegative(getString(R.string.system_msg_no_rec), null, false);
            }
        }
    }

    protected void setupRecyclerView(){
        // Starts grey, which is the colour row 0 would take.
        if(getActivity() != null && recyclerView != null)
            recyclerView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorCalGrey));
        adapter = new BetLogAdapter(getActivity(), items, itemClickListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void refreshData() {

    }

    /**
     * Opens the detail only when the host activity is an OthersActivity; otherwise the tap is
     * ignored.
     */
    private BetLogClickListener itemClickListener = new BetLogClickListener() {
        @Override
        public void onItemClick(SingleBetLogItem item) {
            if(item != null && getActivity() != null && getActivity() instanceof OthersActivity){
                ((OthersActivity) getActivity()).showBetLogDetail(item);
            }
        }
    };
}
