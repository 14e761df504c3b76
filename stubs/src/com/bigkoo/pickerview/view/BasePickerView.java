// Stand-in for Android-PickerView's BasePickerView (com.bigkoo.pickerview): the picker's frame. The custom layout
// (setLayoutRes) is inflated and handed to its CustomListener; the wheels (platform NumberPickers) go into its
// view with id "optionspicker" or "timepicker" when it has one, else below it. Shown in a Dialog (isDialog) or
// at the bottom of the Activity's content.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;

public abstract class BasePickerView {
    /** The settings that the builders collect. */
    public static class Options {
        public final Context context;
        public int layoutRes;
        public CustomListener customListener;
        public String cancelText, submitText;
        public int contentSize = 18, titleSize = 18;
        public boolean outsideCancelable = true, dialog, centerLabel = true, restoreItem;
        public boolean cyclic1, cyclic2, cyclic3;
        public int titleColor, submitColor, cancelColor, textColorCenter, textColorOut, dividerColor, bgColor;
        public int itemsVisible = 5;
        public Typeface typeface;

        public Options(Context context) {
            this.context = context;
        }
    }

    protected final Options options;
    protected final FrameLayout containerLayout;
    protected final LinearLayout wheels;
    private Dialog dialog;
    private boolean showing;

    protected BasePickerView(Options options, String wheelsId) {
        this.options = options;
        Context context = options.context;
        containerLayout = new FrameLayout(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        if (options.bgColor != 0) content.setBackgroundColor(options.bgColor);
        containerLayout.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        ViewGroup wheelParent = content;
        // Without a custom layout, this stub shows the wheels alone, with no cancel or submit
        // button and no title; the library's default layout has a top bar with them.
        if (options.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(options.layoutRes, content, false);
            content.addView(custom);
            int id = context.getResources().getIdentifier(wheelsId, "id", context.getPackageName());
            View slot = id != 0 ? custom.findViewById(id) : null;
            if (slot instanceof ViewGroup) wheelParent = (ViewGroup) slot;
            if (options.customListener != null) options.customListener.customLayout(custom);
        }
        wheelParent.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (options.dialog) {
            dialog = new Dialog(context);
            dialog.setCancelable(options.outsideCancelable);
            dialog.setCanceledOnTouchOutside(options.outsideCancelable);
            dialog.setContentView(containerLayout);
            dialog.setOnDismissListener(d -> showing = false);
        } else {
            containerLayout.setClickable(true);
            if (options.outsideCancelable) containerLayout.setOnClickListener(v -> dismiss());
        }
    }

    /**
     * Only the center text color and the content size reach these platform wheels, and only on
     * Android 10 (Q) and later; the outer text color, divider color, typeface, visible item count
     * and center label option are never applied, unlike the library's own wheels.
     */
    protected NumberPicker addWheel(boolean cyclic) {
        NumberPicker wheel = new NumberPicker(options.context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(cyclic);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (options.textColorCenter != 0) wheel.setTextColor(options.textColorCenter);
            wheel.setTextSize(options.contentSize * options.context.getResources().getDisplayMetrics().scaledDensity);
        }
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return containerLayout;
    }

    public boolean isShowing() {
        return dialog != null ? dialog.isShowing() : showing;
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        } else if (!showing && options.context instanceof Activity) {
            ViewGroup root = ((Activity) options.context).findViewById(android.R.id.content);
            root.addView(containerLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        showing = true;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (containerLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) containerLayout.getParent()).removeView(containerLayout);
        }
        showing = false;
    }

    /** Hands the wheels' current selection to the select listener. */
    public abstract void returnData();
}
