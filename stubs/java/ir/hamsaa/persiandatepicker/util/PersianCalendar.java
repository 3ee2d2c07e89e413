// Stand-in for the Persian date picker 1.x (ir.hamsaa.persiandatepicker), written from this
// project's calls.
package ir.hamsaa.persiandatepicker.util;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * A GregorianCalendar that also reads and sets its date in the Persian (Solar Hijri) calendar.
 * Months are 1 (Farvardin) to 12 (Esfand). The leap years come from Borkowski's arithmetic, which
 * follows the astronomical calendar for Persian years 1 to 3177.
 */
public class PersianCalendar extends GregorianCalendar {

    /** Persian years at which the 33-year leap cycle shifts. */
    private static final int[] BREAKS = {-61, 9, 38, 199, 426, 686, 756, 818, 1111, 1181, 1210,
            1635, 2060, 2097, 2192, 2262, 2324, 2394, 2456, 3178};

    /** The current date and time. */
    public PersianCalendar() {
        super();
    }

    /** Sets the date (not the time of day) to this Persian date. */
    public void setPersianDate(int year, int month, int day) {
        int[] cal = yearInfo(year);
        int gregorianYear = cal[1];
        // Days from 1 Farvardin: six months of 31 days, then months of 30.
        int offset = month <= 7 ? (month - 1) * 31 : 186 + (month - 7) * 30;
        int dayOfYear = 31 + 28 + (isGregorianLeap(gregorianYear) ? 1 : 0) + cal[2] + offset + day - 1;
        int daysInYear = isGregorianLeap(gregorianYear) ? 366 : 365;
        if (dayOfYear > daysInYear) {
            dayOfYear -= daysInYear;
            gregorianYear++;
        }
        set(Calendar.YEAR, gregorianYear);
        set(Calendar.DAY_OF_YEAR, dayOfYear);
    }

    public int getPersianYear() {
        return persianDate()[0];
    }

    public int getPersianMonth() {
        return persianDate()[1];
    }

    public int getPersianDay() {
        return persianDate()[2];
    }

    /** True when the Persian year has 366 days (a 30-day Esfand). */
    public static boolean isPersianLeapYear(int year) {
        return yearInfo(year)[0] == 0;
    }

    /** Year, month and day of this calendar's date in the Persian calendar. */
    private int[] persianDate() {
        int gregorianYear = get(Calendar.YEAR);
        int dayOfYear = get(Calendar.DAY_OF_YEAR);
        int year = gregorianYear - 621;
        int[] cal = yearInfo(year);
        // Days since 1 Farvardin of the Persian year that starts in this Gregorian year.
        int k = dayOfYear - (31 + 28 + (isGregorianLeap(gregorianYear) ? 1 : 0) + cal[2]);
        if (k >= 0) {
            if (k <= 185) {
                return new int[]{year, 1 + k / 31, k % 31 + 1};
            }
            k -= 186;
        } else {
            // Before Nowruz: the last months of the previous Persian year.
            year--;
            k += 179;
            if (cal[0] == 1) {
                k++;
            }
        }
        return new int[]{year, 7 + k / 30, k % 30 + 1};
    }

    /**
     * For a Persian year: years since its last leap year (0 when it is leap), the Gregorian year
     * in which it starts, and the day of March on which 1 Farvardin falls.
     */
    private static int[] yearInfo(int year) {
        int gregorianYear = year + 621;
        int leapJ = -14;
        int jp = BREAKS[0];
        int jump = 0;
        for (int i = 1; i < BREAKS.length; i++) {
            int jm = BREAKS[i];
            jump = jm - jp;
            if (year < jm) {
                break;
            }
            leapJ += jump / 33 * 8 + jump % 33 / 4;
            jp = jm;
        }
        int n = year - jp;
        leapJ += n / 33 * 8 + (n % 33 + 3) / 4;
        if (jump % 33 == 4 && jump - n == 4) {
            leapJ++;
        }
        int leapG = gregorianYear / 4 - (gregorianYear / 100 + 1) * 3 / 4 - 150;
        int march = 20 + leapJ - leapG;
        if (jump - n < 6) {
            n = n - jump + (jump + 4) / 33 * 33;
        }
        int leap = ((n + 1) % 33 - 1) % 4;
        if (leap == -1) {
            leap = 4;
        }
        return new int[]{leap, gregorianYear, march};
    }

    private static boolean isGregorianLeap(int year) {
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
    }
}
