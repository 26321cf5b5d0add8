/*
 * Shows one member report for a date range and category passed in through fragment arguments.
 * bindViews fills the date labels and installs four placeholder rows of "0.00". Each resume then
 * requests the report from GameCore asynchronously and posts the result to the main looper.
 * showReport rebuilds the same four rows from the returned stats and refreshes the adapter. The
 * fragment must be created with newInstance, because initData reads its dates and category from
 * the arguments bundle.
 */
package com.dh.app.scene.other.memberreport;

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
import com.dh.app.core.GameCore;
import com.dh.app.core.report.PlayerReportCategory;
import com.dh.app.core.report.PlayerReportStats;
import com.dh.app.manager.LanguageManager;
import com.dh.app.sa.R;
import com.dh.app.util.DateFormatUtils;
import com.dh.app.util.Logger;
import com.dh.app.util.MoneyFormatter;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.ArrayList;

public class MemberReportDetailFragment extends BaseSupportFragment {

    private TextView startDateView, endDateView;
    private RecyclerView recyclerView;

    private MemberReportAdapter adapter;

    /**
     * Null until initData reads the arguments; while either date is null, no report is requested
     * and its label is left unset.
     */
    private CalendarDay startDate = null;
    private CalendarDay endDate = null;

    private ArrayList<SuperModel> items = new ArrayList<>();

    /**
     * Replaced only from the arguments. It stays All when the fragment has no arguments bundle.
     */
    private PlayerReportCategory category = PlayerReportCategory.All;
    /**
     * Bound to the main looper so the report callback can post UI work back to the main thread,
     * whatever thread delivers the result.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The category is stored as its ordinal and rebuilt with values()[ordinal] in initData, so
     * both sides depend on the enum order staying the same.
     */
    public static MemberReportDetailFragment newInstance(CalendarDay startDay, CalendarDay endDay, PlayerReportCategory category) {
        MemberReportDetailFragment fragment = new MemberReportDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable("start_date", startDay);
        args.putParcelable("end_date", endDay);
        args.putInt("playerReportCategory", category.ordinal());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData(Bundle intentArgs) {
        if (getArguments() != null) {
            startDate = getArguments().getParcelable("start_date");
            endDate = getArguments().getParcelable("end_date");
            int ordinal = getArguments().getInt("playerReportCategory");
            // An ordinal outside the enum's range would throw here. A bundle without the key
            // yields 0, which is the first constant.
            category = PlayerReportCategory.values()[ordinal];
            Logger.logInfo(getLogTag(), "extractArguments playerReportCategory:" + category.name());
        }
    }

    @Override
    public void refreshData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_member_report_detail;
    }


    @Override
    protected void bindViews(View rootView) {
        // The views are looked up through getView() rather than the rootView parameter, so the
        // fragment's view must already be attached when this runs.
        startDateView = (TextView) getView().findViewById(R.id.tv_start_date);
        endDateView = (TextView) getView().findViewById(R.id.tv_end_date);
        recyclerView = getView().findViewById(R.id.rv);
        if (startDate != null) {
            // Both dates are formatted as day/month in the locale of the saved language code.
            startDateView.setText(DateFormatUtils.formatDay(startDate, "dd/MM",
                    LanguageManager.Language.fromLabel(LanguageManager.getSavedLanguageCode(getContext())).locale));
        }
        if (endDate != null) {
            endDateView.setText(DateFormatUtils.formatDay(endDate, "dd/MM",
                    LanguageManager.Language.fromLabel(LanguageManager.getSavedLanguageCode(getContext())).locale));
        }
        // The adapter is created only after recyclerView is bound, because initAdapter configures
        // that view.
        initAdapter();
    }

    @Override
    public void onResumeHook() {
        super.onResumeHook();
        // A report is fetched again on every resume, so returning to the fragment refreshes the
        // numbers.
        if (startDate != null && endDate != null) {

            GameCore.getInstance().getPlayerReport(category, startDate.getDate(), endDate.getDate())
                    .thenAccept((final PlayerReportStats stats) -> {
                                // A null result is dropped silently, and the placeholder or
                                // previous rows stay on screen.
                                if (stats != null && handler != null) {
                                    Logger.logDebug(getLogTag(), stats.toString());
                                    // The views are touched only inside the posted runnable, which
                                    // runs on the main looper.
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            showReport(stats);
                                        }
                                    });
                                }
                            }
                    );
        }
    }

    /**
     * Ignores null stats. Otherwise it refills the shared items list with four rows in the same
     * label order as initAdapter, then recolours the list background and notifies the adapter.
     */
    protected void showReport(PlayerReportStats stats) {
        if (stats != null) {

            // Returns early when getActivity() is null, because the colour lookups below pass it to
            // ContextCompat.getColor.
            if (getActivity() == null) return;

            // The existing list is cleared and refilled rather than replaced, and the same list
            // was handed to the adapter in initAdapter.
            items.clear();
            items.add(new SingleMemberReportItem(R.string.report_bet_credit
                    , MoneyFormatter.formatNoSymbol(stats.getTotalBets())));
            items.add(new SingleMemberReportItem(R.string.report_consume
                    , MoneyFormatter.formatNoSymbol(stats.getPlayerCount())));
            items.add(new SingleMemberReportItem(R.string.report_winner_loser_amount
                    , MoneyFormatter.formatNoSymbol(stats.getWins())));
            items.add(new SingleMemberReportItem(R.string.report_total_amount
                    , MoneyFormatter.formatNoSymbol(stats.getBetAmount())));
            // The list background takes the colour that the next row position would get. With 4
            // rows, indexes 0 to 3 end on a black row; the size 4 is even, so the background is
            // grey.
            if (items.size() % 2 == 0)
                recyclerView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorCalGrey));
            else
                recyclerView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorCalBlack));
            // The adapter is null if bindViews has not run yet; in that case the rows are only
            // stored.
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
    }

    /**
     * Installs the four placeholder rows shown before the first report arrives. The grey
     * background matches the colour rule in showReport for 4 rows.
     */
    protected void initAdapter() {

        items.clear();
        items.add(new SingleMemberReportItem(R.string.report_bet_credit, "0.00"));
        items.add(new SingleMemberReportItem(R.string.report_consume, "0.00"));
        items.add(new SingleMemberReportItem(R.string.report_winner_loser_amount, "0.00"));
        items.add(new SingleMemberReportItem(R.string.report_total_amount, "0.00"));

        adapter = new MemberReportAdapter(getActivity(), items);
        recyclerView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorCalGrey));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

}
