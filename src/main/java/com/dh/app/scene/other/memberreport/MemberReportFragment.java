/*
 * Reuses the bet log date-range screen as the entry point for member reports. When a complete
 * range is picked, it hands the start day, end day and category to the hosting OthersActivity,
 * which shows the detail view.
 */
package com.dh.app.scene.other.memberreport;

import com.dh.app.core.report.PlayerReportCategory;
import com.dh.app.scene.other.OthersActivity;
import com.dh.app.scene.other.betlog.master.BetLogFragment;
import com.dh.app.scene.other.setting.SettingSpinnerAdapter;
import com.dh.app.util.Logger;
import com.prolificinteractive.materialcalendarview.CalendarDay;

public class MemberReportFragment extends BetLogFragment {

    /**
     * Nothing in this class changes it, so every request sent from here uses All.
     */
    private PlayerReportCategory category = PlayerReportCategory.All;

    /**
     * Returns a plain instance with no arguments set.
     */
    public static MemberReportFragment resetSelection() {
        MemberReportFragment fragment = new MemberReportFragment();
        return fragment;
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
    }

    @Override
    protected void onRangeSelected(CalendarDay startDay, CalendarDay endDay) {
        Logger.logInfo(getLogTag(), "dateRangeSelected");
        // A half-selected range (either end still null) is ignored, so nothing opens until both
        // days exist.
        if (startDay == null) return;
        if (endDay == null) return;
        // Outside OthersActivity, a selected range does nothing.
        if (getActivity() != null && getActivity() instanceof OthersActivity) {
            ((OthersActivity) getActivity()).showMemberReportDetail(startDay, endDay, category);
        }
    }


    @Override
    protected void updateDateLabels() {
        super.updateDateLabels();
        // After the inherited labels update, the game spinner's adapter is refreshed so its rows
        // redraw.
        if (gameSpinner != null && gameSpinner.getAdapter() != null && gameSpinner.getAdapter() instanceof SettingSpinnerAdapter)
            ((SettingSpinnerAdapter) gameSpinner.getAdapter()).notifyDataSetChanged();

    }


}
