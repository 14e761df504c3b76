// Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview): one wheel over the items of
// setPicker; returnData reports the position picked.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final NumberPicker wheel1;
    private final String label1;
    private int selected1;

    public OptionsPickerView(Options options, OnOptionsSelectListener listener, String label1, int selected1) {
        super(options, "optionspicker");
        this.listener = listener;
        this.label1 = label1 == null ? "" : label1;
        this.selected1 = selected1;
        wheel1 = addWheel(options.cyclic1);
    }

    public void setPicker(List<T> items) {
        String[] shown = new String[Math.max(1, items.size())];
        shown[0] = "";
        for (int i = 0; i < items.size(); i++) shown[i] = items.get(i) + label1;
        wheel1.setDisplayedValues(null);
        wheel1.setMinValue(0);
        wheel1.setMaxValue(shown.length - 1);
        wheel1.setDisplayedValues(shown);
        wheel1.setValue(Math.min(Math.max(selected1, 0), shown.length - 1));
    }

    public void setSelectOptions(int option1) {
        selected1 = option1;
        if (option1 >= wheel1.getMinValue() && option1 <= wheel1.getMaxValue()) wheel1.setValue(option1);
    }

    @Override
    public void returnData() {
        // The second and third positions are always 0 and the view is null here; the library
        // passes every wheel's position and the view that was clicked.
        if (listener != null) listener.onOptionsSelect(wheel1.getValue(), 0, 0, null);
    }
}
