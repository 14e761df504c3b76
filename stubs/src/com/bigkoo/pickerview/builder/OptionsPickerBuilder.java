// Stand-in for Android-PickerView's OptionsPickerBuilder (com.bigkoo.pickerview): collects the settings of an
// OptionsPickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.graphics.Typeface;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.BasePickerView;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
    private final BasePickerView.Options o;
    private final OnOptionsSelectListener listener;
    private String label1 = "";
    private int option1;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.o = new BasePickerView.Options(context);
        this.listener = listener;
    }

    public OptionsPickerBuilder setLayoutRes(int res, CustomListener customListener) {
        o.layoutRes = res;
        o.customListener = customListener;
        return this;
    }

    public OptionsPickerBuilder setCancelText(String text) { o.cancelText = text; return this; }

    public OptionsPickerBuilder setSubmitText(String text) { o.submitText = text; return this; }

    public OptionsPickerBuilder setContentTextSize(int size) { o.contentSize = size; return this; }

    public OptionsPickerBuilder setTitleSize(int size) { o.titleSize = size; return this; }

    public OptionsPickerBuilder setOutSideCancelable(boolean cancelable) { o.outsideCancelable = cancelable; return this; }

    public OptionsPickerBuilder setCyclic(boolean c1, boolean c2, boolean c3) {
        o.cyclic1 = c1;
        o.cyclic2 = c2;
        o.cyclic3 = c3;
        return this;
    }

    public OptionsPickerBuilder setTitleColor(int color) { o.titleColor = color; return this; }

    public OptionsPickerBuilder setSubmitColor(int color) { o.submitColor = color; return this; }

    public OptionsPickerBuilder setCancelColor(int color) { o.cancelColor = color; return this; }

    public OptionsPickerBuilder setTextColorCenter(int color) { o.textColorCenter = color; return this; }

    public OptionsPickerBuilder setTextColorOut(int color) { o.textColorOut = color; return this; }

    public OptionsPickerBuilder setDividerColor(int color) { o.dividerColor = color; return this; }

    public OptionsPickerBuilder setItemVisibleCount(int count) { o.itemsVisible = count; return this; }

    public OptionsPickerBuilder setBgColor(int color) { o.bgColor = color; return this; }

    public OptionsPickerBuilder setTypeface(Typeface typeface) { o.typeface = typeface; return this; }

    public OptionsPickerBuilder setSelectOptions(int option1) { this.option1 = option1; return this; }

    public OptionsPickerBuilder isRestoreItem(boolean restore) { o.restoreItem = restore; return this; }

    public OptionsPickerBuilder isCenterLabel(boolean centerLabel) { o.centerLabel = centerLabel; return this; }

    /**
     * Keeps only the first label and ignores label2 and label3, unlike Android-PickerView, whose
     * builder stores all three labels for its three wheels.
     */
    public OptionsPickerBuilder setLabels(String label1, String label2, String label3) {
        this.label1 = label1;
        return this;
    }

    public OptionsPickerBuilder isDialog(boolean dialog) { o.dialog = dialog; return this; }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(o, listener, label1, option1);
    }
}
