/*
 * Checks one Gregorian-to-PersianCalendar conversion under Robolectric: a noon instant on 20 March
 * 2000 must come out as year 1379, month 1, day 1, read from the object's public year, month and
 * day fields.
 */
package com.gallelio.util;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersianCalendarTest {

    /** 2000 is a leap year (divisible by 400): its 20 March was the first day of 1379. */
    @Test
    public void aDateAfterFebruaryOfTheYear2000() {
        PersianCalendar date = new PersianCalendar(new GregorianCalendar(2000, Calendar.MARCH, 20, 12, 0));
        assertEquals(1379, date.year);
        assertEquals(1, date.month);
        assertEquals(1, date.day);
    }
}
