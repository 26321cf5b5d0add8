/*
 * Lets the user pick a bet-log date range on a calendar and hands a complete start and end pair to
 * the hosting OthersActivity, which shows the list. The date listener runs a small state machine
 * over startDate and endDate: nothing picked, start only, or both, where a tap after both starts a
 * new range. The decorators read the same fields, so each state change calls invalidateDecorators
 * to re-run them, and updateDateLabels shows the state in two underlined labels and the reset
 * icon. The host activity seeds the game type and dates in bindViews before setupCalendar runs.
 */
package com.dh.app.scene.other.betlog.master;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.app.base.fragment.BaseSupportFragment;
import com.dh.app.core.GameCore;
import com.dh.app.manager.LanguageManager;
import com.dh.app.manager.SoundEffect;
import com.dh.app.manager.SoundManager;
import com.dh.app.sa.R;
import com.dh.app.scene.other.OthersActivity;
import com.dh.app.util.DateFormatUtils;
import com.dh.app.util.Logger;
import com.dh.app.widget.SelectSpinner;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.prolificinteractive.materialcalendarview.format.TitleFormatter;

import java.util.Calendar;

public class BetLogFragment extends BaseSupportFragment {

    private MaterialCalendarView calendarView;
    private TextView startDateView, endDateView;
    private ImageView resetButton;
    protected SelectSpinner gameSpinner;

    /**
     * Selection state shared by the listener, the decorators and the labels; null means that end
     * has not been picked.
     */
    protected CalendarDay startDate = null;
    protected CalendarDay endDate = null;
    /**
     * Filled from the host activity's report category in bindViews; it is protected, so subclasses
     * can read it.
     */
    protected int gameType = 0;

    /**
     * Both are set in setupCalendar: minDate is the GameCore calendar's day, which todayDecorator
     * treats as today, and maxDate is tomorrow by the device clock, the last day left enabled.
     */
    private CalendarDay minDate = null;
    private CalendarDay maxDate = null;

    private DayViewDecorator selectedDecorator = new DayViewDecorator() {
        @Override
        public boolean shouldDecorate(CalendarDay date) {
            return true;
        }

        @Override
        public void decorate(DayViewFacade view) {

            view.setSelectionDrawable(getResources().getDrawable(R.drawable.cal_custom_date_selector));
        }
    };

    private DayViewDecorator todayDecorator = new DayViewDecorator() {
        @Override
        public boolean shouldDecorate(CalendarDay date) {
            // Uses the GameCore day once setupCalendar has set minDate, and the device date before
            // then.
            CalendarDay today = minDate != null ? minDate : CalendarDay.today();

            return today.equals(date);
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.setSelectionDrawable(getResources().getDrawable(R.drawable.cal_today_border));
        }
    };

    // Disables days past maxDate and, while only a start date is picked, days outside the 7-day window after it
    private DayViewDecorator rangeDecorator = new DayViewDecorator() {

        @Override
        public boolean shouldDecorate(CalendarDay date) {

            // With a full range picked only the upper limit applies, so the next tap can start a
            // new range on any day up to maxDate.
            if (startDate != null && endDate != null) {
                return date.isAfter(maxDate != null ? maxDate : CalendarDay.today());

            } else if (startDate != null) {

                // Example: a start on the 10th gives a window from the 10th to the 17th, both ends
                // included by isInRange; days before the 10th, from the 18th on, and past maxDate
                // are disabled. The local endDate hides the field and only bounds this window.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(startDate.getDate());
                calendar.add(Calendar.DATE, 7);
                CalendarDay endDate = CalendarDay.from(calendar);

                return !date.isInRange(startDate, endDate) || date.isAfter(maxDate != null ? maxDate : CalendarDay.today());
            }

            // Nothing picked yet: only days after maxDate are disabled.
            return date.isAfter(maxDate != null ? maxDate : CalendarDay.today());
        }

        @Override
        public void decorate(DayViewFacade facade) {

            facade.setDaysDisabled(true);
        }
    };

    private OnDateSelectedListener dateSelectedListener = new OnDateSelectedListener() {
        @Override
        public void onDateSelected(MaterialCalendarView widget,
                      final CalendarDay date,
                      final boolean selected) {

            Logger.logInfo(getLogTag(), "materialCalendarView onDateSelectedListener selected:" + String.valueOf(selected));
            Logger.logInfo(getLogTag(), "materialCalendarView onDateSelectedListener date(y,m,d):(" + String.valueOf(date.getYear()) + "," + String.valueOf(date.getMonth()) + "," + String.valueOf(date.getDay()) + ")");

            // In multiple-selection mode a tap on a day that is already selected arrives with
            // selected false, so both branches apply the same state steps.
            if (selected) {
                // Tap after a full range: the tapped day becomes the new start, the old range is
                // cleared, and only the new start is selected again.
                if (startDate != null && endDate != null) {
                    startDate = date;
                    endDate = null;
                    calendarView.invalidateDecorators();
                    calendarView.clearSelection();

                    calendarView.setSelectedDate(startDate);
                } else if (startDate != null && endDate == null) {
                    // Second tap sets the end, and selectRange highlights every day from start to
                    // end.
                    endDate = date;
                    calendarView.invalidateDecorators();
                    calendarView.selectRange(startDate, endDate);
                } else {
                    // First tap only records the start; the widget already shows that day as
                    // selected.
                    startDate = date;
                    calendarView.invalidateDecorators();
                }
            } else {
                if (startDate != null && endDate != null) {
                    startDate = date;
                    endDate = null;
                    calendarView.invalidateDecorators();
                    calendarView.clearSelection();

                    calendarView.setSelectedDate(startDate);
                } else if (startDate != null && endDate == null) {

                    // Tapping the start day again would deselect it; selecting it again keeps the
                    // start-only state instead of making a one-day range.
                    if (startDate.getYear() == date.getYear() && startDate.getMonth() == date.getMonth() && startDate.getDay() == date.getDay()) {
                        Logger.logInfo(getLogTag(), "materialCalendarView onDateSelectedListener same first day selected");
                        calendarView.setSelectedDate(startDate);
                    } else {
                        endDate = date;
                        calendarView.invalidateDecorators();
                        calendarView.selectRange(startDate, endDate);
                    }
                }
            }

            // Labels and onRangeSelected run after every tap, but onRangeSelected acts only once
            // both ends are set.
            updateDateLabels();

            onRangeSelected(startDate, endDate);
        }
    };

    /**
     * Returns to the no-selection state; decorators re-run after the fields are nulled, which
     * lifts the 7-day window.
     */
    private void resetSelection() {

        calendarView.clearSelection();
        startDate = null;
        endDate = null;
        calendarView.invalidateDecorators();
        updateDateLabels();
    }

    /**
     * Picks label text and colours from the selection state. With nothing picked, both labels keep
     * their prompt strings and the reset icon turns inactive. An end date with no start matches no
     * branch, so the labels show the prompts and the colours and icon stay as they were.
     */
    protected void updateDateLabels() {
        SpannableString startDateSpannableString = new SpannableString(getResources().getString(R.string.report_start_time));
        SpannableString endDateSpannableString = new SpannableString(getResources().getString(R.string.report_end_time));

        if (startDate == null && endDate == null) {
            resetButton.setImageResource(R.drawable.ic_action_reset_bet_log_inactive);
            startDateView.setTextColor(Color.WHITE);
            endDateView.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorCalDayWhite));

        } else if (startDate != null && endDate == null) {
            // Dates show as day/month in the saved language's locale; for example, 5 March shows
            // as 05/03.
            startDateSpannableString = new SpannableString(DateFormatUtils
                    .formatDay(startDate, "dd/MM",
                            LanguageManager.Language.fromLabel(LanguageManager.getSavedLanguageCode(getContext())).locale));

            resetButton.setImageResource(R.drawable.ic_action_reset_bet_log_active);
            startDateView.setTextColor(Color.WHITE);
            endDateView.setTextColor(Color.WHITE);

        } else if (startDate != null && endDate != null) {
            startDateSpannableString = new SpannableString(DateFormatUtils
                    .formatDay(startDate, "dd/MM",
                            LanguageManager.Language.fromLabel(LanguageManager.getSavedLanguageCode(getContext())).locale));
            endDateSpannableString = new SpannableString(DateFormatUtils
                    .formatDay(endDate, "dd/MM",
                            LanguageManager.Language.fromLabel(LanguageManager.getSavedLanguageCode(getContext())).locale));

            resetButton.setImageResource(R.drawable.ic_action_reset_bet_log_active);
            startDateView.setTextColor(Color.WHITE);
            endDateView.setTextColor(Color.WHITE);
        }

        // Both labels are underlined across their full length, whether they show a prompt or a
        // date.
        startDateSpannableString.setSpan(new UnderlineSpan(), 0, startDateSpannableString.length(), 0);
        endDateSpannableString.setSpan(new UnderlineSpan(), 0, endDateSpannableString.length(), 0);

        startDateView.setText(startDateSpannableString);
        endDateView.setText(endDateSpannableString);
    }

    public static BetLogFragment newInstance() {
        BetLogFragment fragment = new BetLogFragment();

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bet_log;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void bindViews(View view) {
        // Views are found through getView() rather than the passed view, so getView() must already
        // be non-null when bindViews runs.
        calendarView = (MaterialCalendarView) getView().findViewById(R.id.calendar_view);
        startDateView = (TextView) getView().findViewById(R.id.tv_start_date);
        endDateView = (TextView) getView().findViewById(R.id.tv_end_date);
        resetButton = (ImageView) getView().findViewById(R.id.iv_reset);

        gameSpinner = (SelectSpinner) getView().findViewById(R.id.spn_game);

        // The game picker is hidden on this screen.
        gameSpinner.setVisibility(View.GONE);

        // Seeds the selection from the host before setupListeners, so the first layout pass can
        // keep a seeded range instead of resetting it.
        if (getActivity() != null && getActivity() instanceof OthersActivity) {
             gameType = ((OthersActivity)getActivity()).getReportCategory();
             startDate = ((OthersActivity)getActivity()).getFromDate();
             endDate = ((OthersActivity)getActivity()).getToDate();
        }  

        setupListeners();
    }

    /**
     * Calendar setup must follow the seeding in bindViews, because the layout listener it
     * registers reads startDate and endDate.
     */
    protected void setupListeners() {

        setupCalendar();
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.playSound(SoundEffect.Sound.ButtonClick);

                resetSelection();
            }
        });
    }

    @Override
    public void refreshData() {

    }

    /**
     * Passes on only a complete range; subclasses that override this are called after every tap,
     * nulls included.
     */
    protected void onRangeSelected(CalendarDay start,
                                   CalendarDay end) {

        if (start == null) return;
        if (end == null) return;

        if (getActivity() != null && getActivity() instanceof OthersActivity) {
            ((OthersActivity)getActivity()).showBetLogList(start, end);
        }
    }

    private void setupCalendar() {

        // Within this class minDate only marks today in todayDecorator; it does not limit how
        // early a day can be picked.
        minDate = CalendarDay.from(GameCore.getInstance().getCalendar());

        // maxDate is the device's today plus one day; on 31 December it becomes 1 January, because
        // adding to DAY_OF_YEAR rolls the year over.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(CalendarDay.today().getDate());
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        maxDate = CalendarDay.from(calendar);

        calendarView.setDynamicHeightEnabled(true);
        // show days decorated as disabled
        calendarView.setShowOtherDates(4);
        // multiple selection mode
        calendarView.setSelectionMode(2);
        calendarView.setOnDateChangedListener(dateSelectedListener);
        // All three decorators read fragment fields, so they only pick up changes when
        // invalidateDecorators is called.
        calendarView.addDecorators(selectedDecorator, todayDecorator, rangeDecorator);
        calendarView.setArrowColor(Color.WHITE);
        // Month titles show the year and the full month name in the saved language's locale.
        calendarView.setTitleFormatter(new TitleFormatter() {
            @Override
            public CharSequence format(CalendarDay day) {

                return DateFormatUtils
                        .formatDay(day, "yyyy MMMM",
                                LanguageManager.Language.fromLabel(LanguageManager.getSavedLanguageCode(getContext())).locale);
            }
        });
        // Tile sizes depend on the measured size, so they are set after the first layout that
        // gives a non-zero width and height; the listener then removes itself so this runs once.
        calendarView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                if (calendarView.getWidth() <= 0 || calendarView.getHeight() <= 0) return;

                calendarView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int width = calendarView.getWidth();
                int height = calendarView.getHeight();
                // The width is divided by 7 and the height by 8: a 700 by 800 view gives tiles of
                // 100 by 100, with any remainder dropped by integer division.
                int singleBoxWidth = (calendarView.getWidth() / 7);
                int singleBoxHeight = (calendarView.getHeight() / 8);
                int newWidth = (calendarView.getWidth() / 7) * 7;
                int newHeight = (calendarView.getHeight() / 7) * 7;

                Logger.logInfo(getLogTag(), "materialCalendarView singleBoxWidth:" + String.valueOf(singleBoxWidth));
                Logger.logInfo(getLogTag(), "materialCalendarView singleBoxHeight:" + String.valueOf(singleBoxHeight));
                Logger.logInfo(getLogTag(), "materialCalendarView.getWidth():" + String.valueOf(width));
                Logger.logInfo(getLogTag(), "materialCalendarView.getHeight():" + String.valueOf(height));
                Logger.logInfo(getLogTag(), "materialCalendarView newWidth:" + String.valueOf(newWidth));
                Logger.logInfo(getLogTag(), "materialCalendarView newHeight:" + String.valueOf(newHeight));

                calendarView.setDynamicHeightEnabled(true);
                calendarView.setTileWidth(singleBoxWidth);
                calendarView.setTileHeight(singleBoxHeight);

                // A range seeded by the host keeps its dates and only refreshes the labels; any
                // other state, including a start with no end, is cleared.
                if (startDate != null && endDate != null) {

                    updateDateLabels();
                } else {

                    resetSelection();
                }
            }
        });
        // Paging to another month only plays the click sound; the selection state is left as it
        // is.
        calendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget,
                          CalendarDay date) {

                SoundManager.playSound(SoundEffect.Sound.ButtonClick);
            }
        });
    }
}
