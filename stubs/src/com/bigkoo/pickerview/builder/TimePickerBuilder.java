// Stand-in for Android-PickerView's TimePickerBuilder (com.bigkoo.pickerview): collects the settings of a
// TimePickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.BasePickerView;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
    private final BasePickerView.Options o;
    private final OnTimeSelectListener listener;
    private boolean[] type = {true, true, true, false, false, false};
    private Calendar date, start, end;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.o = new BasePickerView.Options(context);
        this.listener = listener;
    }

    /**
     * Only the layout and its listener are stored here; this stub has no default top bar, so the
     * cancel and submit text, title, submit and cancel color and title size settings show nothing.
     */
    public TimePickerBuilder setLayoutRes(int res, CustomListener customListener) {
        o.layoutRes = res;
        o.customListener = customListener;
        return this;
    }

    public TimePickerBuilder setType(boolean[] type) { this.type = type; return this; }

    public TimePickerBuilder setCancelText(String text) { o.cancelText = text; return this; }

    public TimePickerBuilder setSubmitText(String text) { o.submitText = text; return this; }

    public TimePickerBuilder setContentTextSize(int size) { o.contentSize = size; return this; }

    public TimePickerBuilder setTitleSize(int size) { o.titleSize = size; return this; }

    public TimePickerBuilder setOutSideCancelable(boolean cancelable) { o.outsideCancelable = cancelable; return this; }

    public TimePickerBuilder isCyclic(boolean cyclic) { o.cyclic1 = cyclic; return this; }

    public TimePickerBuilder setTitleColor(int color) { o.titleColor = color; return this; }

    public TimePickerBuilder setSubmitColor(int color) { o.submitColor = color; return this; }

    public TimePickerBuilder setCancelColor(int color) { o.cancelColor = color; return this; }

    public TimePickerBuilder setTextColorCenter(int color) { o.textColorCenter = color; return this; }

    public TimePickerBuilder setTextColorOut(int color) { o.textColorOut = color; return this; }

    public TimePickerBuilder setDividerColor(int color) { o.dividerColor = color; return this; }

    public TimePickerBuilder setBgColor(int color) { o.bgColor = color; return this; }

    public TimePickerBuilder setDate(Calendar date) { this.date = date; return this; }

    public TimePickerBuilder setRangDate(Calendar start, Calendar end) {
        this.start = start;
        this.end = end;
        return this;
    }

    /**
     * All six labels are ignored in this stub, unlike the library, where setLabel sets the text
     * shown beside each wheel's values.
     */
    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        return this;
    }

    public TimePickerBuilder isCenterLabel(boolean centerLabel) { o.centerLabel = centerLabel; return this; }

    public TimePickerBuilder isDialog(boolean dialog) { o.dialog = dialog; return this; }

    public TimePickerView build() {
        return new TimePickerView(o, listener, type, date, start, end);
    }
}
