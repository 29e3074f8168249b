/*
 * Checks Main's date helpers on the date picker's space-padded text, on text that is no date, and
 * on the yesterday test around today.
 */
package com.cyvalia.fakechats.helpers;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.GregorianCalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Test
    public void readsTheDatePickersSpacePaddedDays() {
        long expected = new GregorianCalendar(2020, Calendar.MARCH, 7, 9, 5).getTimeInMillis();
        // GregorianCalendar months are zero-based, hence Calendar.MARCH; the padded "2020/ 3/ 7"
        // reads as 7 March 2020, 09:05 local time.
        assertEquals(expected, Main.dateTimeToMillis("2020/ 3/ 7 09:05:00.000"));
        assertEquals(Main.stringToDate("2020/03/07"), Main.stringToDate("2020/ 3/ 7"));
        assertEquals("2020/03/07", Main.millisecondsToDate(expected));
        assertEquals("March 7, 2020", Main.dateToFriendlyDate("2020/ 3/ 7"));
    }

    @Test
    public void textThatIsNoDayIsTold() {
        // Text that is no date gives null, 0 and the input itself back.
        assertNull(Main.stringToDate("soon"));
        assertEquals(0, Main.dateTimeToMillis("soon 10:00"));
        assertEquals("soon", Main.dateToFriendlyDate("soon"));
    }

    @Test
    public void yesterdayIsTheDayBeforeToday() {
        // Sets Robolectric's SystemClock to the wall clock so it agrees with Calendar.getInstance
        // below.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        Calendar day = Calendar.getInstance();
        assertFalse(Main.isYesterday(day.getTime()));
        day.add(Calendar.DAY_OF_MONTH, -1);
        // Only one day back counts; today and two days back do not.
        assertTrue(Main.isYesterday(day.getTime()));
        day.add(Calendar.DAY_OF_MONTH, -1);
        assertFalse(Main.isYesterday(day.getTime()));
    }
}
