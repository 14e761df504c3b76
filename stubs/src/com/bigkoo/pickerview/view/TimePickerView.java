// Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview): one wheel per field that setType
// shows (year, month, day, hour, minute, second), kept inside the range of setRangDate; returnData reports the
// date picked.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final OnTimeSelectListener listener;
    private final NumberPicker[] pickers = new NumberPicker[6];
    private final Calendar start, end;
    private final Calendar current = Calendar.getInstance();

    public TimePickerView(Options options, OnTimeSelectListener listener, boolean[] type, Calendar date,
                          Calendar start, Calendar end) {
        super(options, "timepicker");
        this.listener = listener;
        this.start = start;
        this.end = end;
        for (int i = 0; i < 6; i++) {
            if (type == null || (i < type.length && type[i])) {
                NumberPicker p = addWheel(options.cyclic1);
                p.setOnValueChangedListener((picker, oldVal, newVal) -> readWheels());
                pickers[i] = p;
            }
        }
        setDate(date != null ? date : Calendar.getInstance());
    }

    public void setDate(Calendar date) {
        current.setTimeInMillis(date.getTimeInMillis());
        clamp();
        updateWheels();
    }

    private void readWheels() {
        for (int i = 0; i < 6; i++) {
            if (pickers[i] == null) continue;
            int v = pickers[i].getValue() - (FIELDS[i] == Calendar.MONTH ? 1 : 0);
            if (FIELDS[i] == Calendar.DAY_OF_MONTH) v = Math.min(v, current.getActualMaximum(Calendar.DAY_OF_MONTH));
            current.set(FIELDS[i], v);
            if (FIELDS[i] == Calendar.MONTH) {
                current.set(Calendar.DAY_OF_MONTH, Math.min(current.get(Calendar.DAY_OF_MONTH),
                        current.getActualMaximum(Calendar.DAY_OF_MONTH)));
            }
        }
        clamp();
        updateWheels();
    }

    private void clamp() {
        if (start != null && current.before(start)) current.setTimeInMillis(start.getTimeInMillis());
        if (end != null && current.after(end)) current.setTimeInMillis(end.getTimeInMillis());
    }

    /** Each wheel's range: the field's own range, narrowed by the range dates where the higher fields meet them. */
    private void updateWheels() {
        boolean atStart = true, atEnd = true;
        for (int i = 0; i < 6; i++) {
            int f = FIELDS[i];
            int min = current.getActualMinimum(f), max = current.getActualMaximum(f);
            if (f == Calendar.YEAR) {
                min = start != null ? start.get(f) : 1900;
                max = end != null ? end.get(f) : 2100;
            } else {
                if (atStart && start != null) min = Math.max(min, start.get(f));
                if (atEnd && end != null) max = Math.min(max, end.get(f));
            }
            int value = current.get(f);
            atStart = atStart && start != null && value == start.get(f);
            atEnd = atEnd && end != null && value == end.get(f);
            NumberPicker p = pickers[i];
            if (p == null) continue;
            int shift = f == Calendar.MONTH ? 1 : 0;
            p.setMinValue(min + shift);
            p.setMaxValue(Math.max(min, max) + shift);
            p.setValue(value + shift);
        }
    }

    @Override
    public void returnData() {
        // The view is always null in this stub; the library passes the view that was clicked.
        if (listener != null) listener.onTimeSelect(current.getTime(), null);
    }
}
