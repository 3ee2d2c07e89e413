/*
 * Converts a Calendar instant into Persian-calendar date fields plus hour and minute. Each
 * conversion turns the Gregorian date into a day count and divides it by the solar year length.
 * The integer part of that fractional year count gives the year, and its fraction gives the day
 * within the year. monthOfDayIndex then maps that day to a month, with the first six months 31
 * days long and the rest 30. The constructor fills the public fields from these static helpers,
 * using day both for the day field and to correct the month.
 */
package com.gallelio.util;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class PersianCalendar implements Serializable {
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;

    public PersianCalendar(Calendar cal) {
        Date writeDate = cal.getTime();
        GregorianCalendar gregorianCalendar = new GregorianCalendar();
        gregorianCalendar.setTime(writeDate);
        int gaYear = gregorianCalendar.get(Calendar.YEAR);
        int gaMonth = 1 + gregorianCalendar.get(Calendar.MONTH);
        int gaDay = gregorianCalendar.get(Calendar.DAY_OF_MONTH);
        // Solar years elapsed since the epoch; the fraction gives the day within the Persian year
        double epYear = (Math.ceil((gaYear - 1) * 365.2425) + 629964.0 + dayOfYear(gaYear, gaMonth, gaDay)) / 365.24219879;
        this.year = (int) (Math.ceil(epYear) - 2346.0);

        Date writeDate1 = cal.getTime();
        GregorianCalendar gregorianCalendar1 = new GregorianCalendar();
        gregorianCalendar1.setTime(writeDate1);
        int gaYear1 = gregorianCalendar1.get(Calendar.YEAR);
        int gaMonth1 = 1 + gregorianCalendar1.get(Calendar.MONTH);
        int gaDay1 = gregorianCalendar1.get(Calendar.DAY_OF_MONTH);
        double epYear1 = (Math.ceil((gaYear1 - 1) * 365.2425) + 629964.0 + dayOfYear(gaYear1, gaMonth1, gaDay1)) / 365.24219879;
        // The day index here is 0-based, unlike the 1-based one in day(), so on a month's first
        // day it lands in the previous month: year day 32 gives index 31, and ceil(31/31) = 1
        // instead of 2.
        double months1 = monthOfDayIndex(Math.floor((epYear1 - Math.floor(epYear1)) * 365.0));
        // day() returns 1 exactly in that case, so adding one corrects it; on the first day of the
        // year, index 0 gives month 0 and the correction makes it 1.
        if (day(writeDate1) == 1) {
            this.month = (int) months1 + 1;
        } else {
            this.month = (int) months1;
        }

        this.day = day(cal.getTime());
        // Hour and minute come straight from cal's own fields, not through the conversion.
        this.hour = cal.get(Calendar.HOUR_OF_DAY);
        this.minute = cal.get(Calendar.MINUTE);
    }

    /**
     * Returns the days in the months before month plus day minus 2, with the Gregorian leap rule:
     * 1 March of a common year gives 59 + 1 - 2 = 58, and 1 January gives -1. Index 0 of the table
     * is a zero pad, so months are 1-based.
     */
    public static double dayOfYear(double year, double month, double day) {
        int a[] = new int[]{0, 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        if (year % 4 == 0 && (year % 100 != 0 || year % 400 == 0)) {
            a[2] = 29;
        } else {
            a[2] = 28;
        }
        double value = 0;
        for (int i = 0; i < month; i++) {
            value = value + a[i];
        }
        return ((value) + day - 2);
    }

    /**
     * دریافت زمان مقدار خوانده شده با سازنده کلاس گرگوریان
     *
     * @return عدد روز
     */
    public static int day(Date writeDate) {
        GregorianCalendar gregorianCalendar = new GregorianCalendar();
        gregorianCalendar.setTime(writeDate);
        int gaYear = gregorianCalendar.get(Calendar.YEAR);
        int gaMonth = 1 + gregorianCalendar.get(Calendar.MONTH);
        int gaDay = gregorianCalendar.get(Calendar.DAY_OF_MONTH);
        double epYear = (Math.ceil((gaYear - 1) * 365.2425) + 629964.0 + dayOfYear(gaYear, gaMonth, gaDay)) / 365.24219879;
        // Adding one makes the day within the Persian year 1-based.
        double epDay2 = Math.floor((epYear - Math.floor(epYear)) * 365.0 + 1.0);
        double months = monthOfDayIndex(epDay2);
        double m;
        double c;
        // Months 1 to 6 have 31 days, and later months have 30, counted from day 186. For day 40,
        // the month is 2, giving 40 - 31 = 9; for day 200, the month is 7, giving 200 - 186 = 14.
        if (months <= 6) {
            c = 31;
            m = months - 1;
        } else {
            epDay2 = epDay2 - 186;
            m = months - 7;
            c = 30;
        }
        return (int) (epDay2 - m * c);
    }

    /**
     * Below 186, days fall into 31-day months; from 186 on, they fall into 30-day months after the
     * sixth. Day 186 gives 6 + ceil(0) = 6, the last day of month 6, and day 0 gives 0.
     */
    public static double monthOfDayIndex(double dayOfYear) {
        return (dayOfYear < 186 ? Math.ceil(dayOfYear / 31.0) : 6 + Math.ceil((dayOfYear - 186) / 30.0));
    }
}
