// Stand-in for the Persian date picker 1.x (ir.hamsaa.persiandatepicker), written from this
// project's calls.
package ir.hamsaa.persiandatepicker;

import ir.hamsaa.persiandatepicker.util.PersianCalendar;

/**
 * Told the chosen date, or that the dialog was closed without one.
 */
public interface Listener {
    void onDateSelected(PersianCalendar persianCalendar);

    void onDisimised();
}
