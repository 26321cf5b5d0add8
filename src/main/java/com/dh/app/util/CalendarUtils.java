/*
 * Formats a Date, or a CalendarDay from the material calendar view library, as text using a
 * SimpleDateFormat pattern, optionally with a locale and a time zone. Every overload returns an
 * empty string for a null date or when formatting throws, such as on an invalid pattern, so
 * callers get neither an exception nor null.
 */
package com.dh.app.util;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class CalendarUtils {
    /**
     * A new formatter is built on each call, so no formatter state is shared between calls; the
     * device's default time zone applies.
     */
    public static String getDateStringWithFormat(CalendarDay show, String format, Locale locale) {
        if (show == null)
            return "";
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(format, locale);

            String dateText = formatter.format(show.getDate());
            return dateText;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Uses the device's default locale and default time zone.
     */
    public static String getDateStringWithFormat(CalendarDay show, String format) {
        if (show == null)
            return "";
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(format);

            String dateText = formatter.format(show.getDate());
            return dateText;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The zone sets which wall-clock time is printed, while month and day names follow the default
     * locale.
     */
    public static String getDateStringWithFormat(Date date, String format, TimeZone timeZone) {
        if (date == null)
            return "";
        try {

            SimpleDateFormat formatter = new SimpleDateFormat(format);
            formatter.setTimeZone(timeZone);

            String dateText = formatter.format(date);
            return dateText;
        } catch (Exception e) {
            return "";
        }
    }
    public static String getDateStringWithFormat(Date date, String format, TimeZone tz, Locale locale) {
        if (date == null)
            return "";
        try {

            SimpleDateFormat formatter = new SimpleDateFormat(format, locale);
            formatter.setTimeZone(tz);

            String dateText = formatter.format(date);
            return dateText;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Uses the default locale and the default time zone.
     */
    public static String getDateStringWithFormat(Date date, String format) {
        if (date == null)
            return "";
        try {

            SimpleDateFormat formatter = new SimpleDateFormat(format);

            String dateText = formatter.format(date);
            return dateText;
        } catch (Exception e) {
            return "";
        }
    }
}
