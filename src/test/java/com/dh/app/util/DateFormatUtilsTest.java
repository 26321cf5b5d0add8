/*
 * Checks that DateFormatUtils formats a CalendarDay as its own year, month and day, and formats a
 * Date in the time zone passed in.
 */
package com.dh.app.util;

import static org.junit.Assert.assertEquals;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import org.junit.Test;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateFormatUtilsTest {

    @Test
    public void calendarDayIsFormattedAsItsOwnDate() {
        // CalendarDay months count from 0
        assertEquals("2020-01-31", DateFormatUtils.formatDay(CalendarDay.from(2020, 0, 31), "yyyy-MM-dd", Locale.US));
        // A null day gives an empty result rather than throwing.
        assertEquals("", DateFormatUtils.formatDay(null, "yyyy-MM-dd", Locale.US));
    }

    @Test
    public void dateIsFormattedInTheGivenTimeZone() {
        Date midnightUtc = new Date(1577836800000L); // 2020-01-01 00:00 UTC
        // At GMT+8, midnight UTC is 08:00 on the same day.
        assertEquals("2020-01-01 08:00", DateFormatUtils.formatDateLocale(midnightUtc, "yyyy-MM-dd HH:mm",
                TimeZone.getTimeZone("GMT+8"), Locale.US));
        // At GMT-4, midnight UTC is 20:00 the evening before, so the date drops to 2019-12-31.
        assertEquals("2019-12-31", DateFormatUtils.formatDate(midnightUtc, "yyyy-MM-dd", TimeZone.getTimeZone("GMT-4")));
    }
}
