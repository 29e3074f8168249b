package com.cyvalia.fakechats.helpers;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers for chat days. A day is written "yyyy/MM/dd", the form MessageDetailsEdit's date
 * picker writes ("%4d/%2d/%2d", so a month or day below 10 may be padded with a space), and a
 * chat's date and time "yyyy/MM/dd HH:mm:ss.SSS".
 */
public class Main {

    private static final String DAY = "yyyy/MM/dd";
    private static final String DAY_TIME = "yyyy/MM/dd HH:mm:ss.SSS";

    public static String millisecondsToDate(long milliseconds) {
        return new SimpleDateFormat(DAY, Locale.US).format(new Date(milliseconds));
    }

    /**
     * Returns null when the text is not a day.
     */
    public static Date stringToDate(String day) {
        try {
            return new SimpleDateFormat(DAY, Locale.US).parse(day.replace("/ ", "/"));
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Returns 0 when the text is not a day and time.
     */
    public static long dateTimeToMillis(String dateTime) {
        try {
            return new SimpleDateFormat(DAY_TIME, Locale.US).parse(dateTime.replace("/ ", "/")).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static boolean isYesterday(Date date) {
        return DateUtils.isToday(date.getTime() + DateUtils.DAY_IN_MILLIS);
    }

    /**
     * "2020/03/07" gives "March 7, 2020"; text that is not a day comes back as it is.
     */
    public static String dateToFriendlyDate(String day) {
        Date date = stringToDate(day);
        if (date == null) {
            return day;
        }
        return new SimpleDateFormat("MMMM d, yyyy", Locale.US).format(date);
    }
}
