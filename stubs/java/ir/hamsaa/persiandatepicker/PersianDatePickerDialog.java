// Stand-in for the Persian date picker 1.x (ir.hamsaa.persiandatepicker), written from this
// project's calls.
package ir.hamsaa.persiandatepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import ir.hamsaa.persiandatepicker.util.PersianCalendar;

/**
 * A dialog that picks a Persian date with three wheels (day, month, year). The positive button
 * hands the date to the listener, the negative button or back closes it with onDisimised, and the
 * optional today button moves the wheels to today.
 */
public class PersianDatePickerDialog {
    private static final String[] MONTH_NAMES = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد",
            "شهریور", "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};

    private final Context context;
    private String positiveButtonString = "تایید";
    private String negativeButtonString = "انصراف";
    private String todayButtonString = "امروز";
    private boolean todayButtonVisible;
    private PersianCalendar initDate = new PersianCalendar();
    private int maxYear = new PersianCalendar().getPersianYear();
    private int minYear = maxYear - 100;
    private Integer actionTextColor;
    private Typeface typeFace;
    private Listener listener;

    public PersianDatePickerDialog(Context context) {
        this.context = context;
    }

    public PersianDatePickerDialog setPositiveButtonString(String text) {
        positiveButtonString = text;
        return this;
    }

    public PersianDatePickerDialog setNegativeButton(String text) {
        negativeButtonString = text;
        return this;
    }

    public PersianDatePickerDialog setTodayButton(String text) {
        todayButtonString = text;
        return this;
    }

    public PersianDatePickerDialog setTodayButtonVisible(boolean visible) {
        todayButtonVisible = visible;
        return this;
    }

    /** The date that the wheels show first. */
    public PersianDatePickerDialog setInitDate(PersianCalendar date) {
        initDate = date;
        return this;
    }

    public PersianDatePickerDialog setMaxYear(int year) {
        maxYear = year;
        return this;
    }

    public PersianDatePickerDialog setMinYear(int year) {
        minYear = year;
        return this;
    }

    /** Text colour of the buttons. */
    public PersianDatePickerDialog setActionTextColor(int color) {
        actionTextColor = color;
        return this;
    }

    /** Typeface of the buttons and of the wheels' selected values. */
    public PersianDatePickerDialog setTypeFace(Typeface typeface) {
        typeFace = typeface;
        return this;
    }

    public PersianDatePickerDialog setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        NumberPicker dayPicker = new NumberPicker(context);
        NumberPicker monthPicker = new NumberPicker(context);
        NumberPicker yearPicker = new NumberPicker(context);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setDisplayedValues(MONTH_NAMES);
        yearPicker.setMinValue(minYear);
        yearPicker.setMaxValue(maxYear);
        dayPicker.setMinValue(1);
        NumberPicker.OnValueChangeListener fitDays = (picker, oldValue, newValue) ->
                dayPicker.setMaxValue(daysInMonth(yearPicker.getValue(), monthPicker.getValue()));
        yearPicker.setOnValueChangedListener(fitDays);
        monthPicker.setOnValueChangedListener(fitDays);
        showDate(initDate, dayPicker, monthPicker, yearPicker);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        for (NumberPicker picker : new NumberPicker[]{dayPicker, monthPicker, yearPicker}) {
            wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            setTypeface(picker);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setView(wheels)
                .setPositiveButton(positiveButtonString, (dialog, which) -> {
                    PersianCalendar date = new PersianCalendar();
                    date.setPersianDate(yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue());
                    if (listener != null) listener.onDateSelected(date);
                })
                .setNegativeButton(negativeButtonString, (dialog, which) -> {
                    if (listener != null) listener.onDisimised();
                })
                .setOnCancelListener(dialog -> {
                    if (listener != null) listener.onDisimised();
                });
        if (todayButtonVisible) {
            builder.setNeutralButton(todayButtonString, null);
        }
        AlertDialog dialog = builder.show();
        if (todayButtonVisible) {
            // Set after show, so that the button moves the wheels without closing the dialog.
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(v ->
                    showDate(new PersianCalendar(), dayPicker, monthPicker, yearPicker));
        }
        for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL}) {
            Button button = dialog.getButton(which);
            if (button == null) {
                continue;
            }
            if (actionTextColor != null) button.setTextColor(actionTextColor);
            if (typeFace != null) button.setTypeface(typeFace);
        }
    }

    /** Moves the wheels to the date, its year held within the year range. */
    private void showDate(PersianCalendar date, NumberPicker dayPicker, NumberPicker monthPicker, NumberPicker yearPicker) {
        int year = Math.max(minYear, Math.min(maxYear, date.getPersianYear()));
        yearPicker.setValue(year);
        monthPicker.setValue(date.getPersianMonth());
        dayPicker.setMaxValue(daysInMonth(year, date.getPersianMonth()));
        dayPicker.setValue(date.getPersianDay());
    }

    private static int daysInMonth(int year, int month) {
        if (month <= 6) return 31;
        if (month <= 11) return 30;
        return PersianCalendar.isPersianLeapYear(year) ? 30 : 29;
    }

    private void setTypeface(NumberPicker picker) {
        if (typeFace == null) {
            return;
        }
        for (int i = 0; i < picker.getChildCount(); i++) {
            View child = picker.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(typeFace);
            }
        }
    }
}
