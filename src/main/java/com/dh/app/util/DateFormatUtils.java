/*
 * Formats dates as strings with SimpleDateFormat, returning an empty string for a null date or
 * when formatting throws, such as on an invalid pattern.
 */
package com.dh.app.util;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateFormatUtils {
    public static String formatDay(CalendarDay day, String format, Locale locale) {
        if (day == null) {
            return "";
        }
        String time = "";
        try {
            // No time zone is set, so the default time zone applies.
            return new SimpleDateFormat(format, locale).format(day.getDate());
        } catch (Exception e) {
            return time;
        }
    }

    public static String formatDate(Date date, String format, TimeZone timeZone) {
        if (date == null) {
            return "";
        }
        String time = "";
        try {
            // No locale is given, so month and day names follow the default locale.
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            sdf.setTimeZone(timeZone);
            return sdf.format(date);
        } catch (Exception e) {
            return time;
        }
    }

    public static String formatDateLocale(Date date, String format, TimeZone timeZone, Locale locale) {
        if (date == null) {
            return "";
        }
        String time = "";
        try {
            // Both time zone and locale are supplied, so output does not depend on device
            // settings.
            SimpleDateFormat sdf = new SimpleDateFormat(format, locale);
            sdf.setTimeZone(timeZone);
            return sdf.format(date);
        } catch (Exception e) {
            return time;
        }
    }
}
