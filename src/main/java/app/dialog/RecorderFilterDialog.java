/*
 * Shows a bottom sheet where the user picks a start date and an end date, then confirms, which
 * hands both as millisecond values to a ReportListener. setupAndShow inflates the layout, wires
 * the clicks and creates the dialog but does not show it, so showDialog must follow. Tapping the
 * start or end row sets the shared endTimeSelected flag and builds a fresh date picker, whose
 * select callback reads that flag to decide which value and label to fill. Reset zeroes both
 * values, and confirm reports the current pair and closes the sheet.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.clicks.ThrottledClickListener;
import app.util5.DateUtils;
import app.util5.Logger;

import com.ralredex.ebike.R;

import java.util.Calendar;
import java.util.Date;

public class RecorderFilterDialog {

    public Dialog dialog;
    public Activity activity;
    public com.bigkoo.pickerview.view.TimePickerView timePicker;

    public FrameLayout cancelLayout;
    public LinearLayout endTimeLayout;
    public TextView endTimeText;
    public LinearLayout startTimeLayout;
    public TextView startTimeText;
    public TextView resetText;
    public TextView confirmText;

    /**
     * True while the picker is filling the end date and false for the start date. selectEndTime
     * and selectStartTime set it just before the picker opens.
     */
    public boolean endTimeSelected;
    /**
     * Zero means no date was chosen, both initially and after resetTimes. A confirm with nothing
     * picked therefore reports zero.
     */
    public long startTime;
    public long endTime;

    public ReportListener reportListener;

    /**
     * Uses the same window setup as the other dialogs in this package, but anchors the window to
     * the bottom of the screen.
     */
    public final Dialog createDialog(Activity context, View customView) {
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(customView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        dialogWindow.setAttributes(params);
        return dialog;
    }

    /**
     * Keeps the activity because showTimePicker needs it to build the picker and resolve strings
     * and colors. Any earlier dialog is dismissed and dropped first, and a failure there is only
     * logged.
     */
    public RecorderFilterDialog setupAndShow(Activity context, ReportListener reportListener) {
        this.reportListener = reportListener;
        this.activity = context;
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        } catch(Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        @SuppressLint("InflateParams") View customView = View.inflate(context, R.layout.layout_recorder_filter_dialog, null);
        cancelLayout = customView.findViewById(R.id.fl_cancel);
        endTimeLayout = customView.findViewById(R.id.ll_end_time);
        endTimeText = customView.findViewById(R.id.tv_end_time);
        startTimeLayout = customView.findViewById(R.id.ll_start_time);
        startTimeText = customView.findViewById(R.id.tv_start_time);
        resetText = customView.findViewById(R.id.tv_reset);
        confirmText = customView.findViewById(R.id.tv_confirm);

        setClickListeners();
        createDialog(context, customView);
        return this;
    }

    public final void invokeReportListener() {
        if (reportListener != null) {
            reportListener.onConfirm(startTime, endTime);
        }
    }

    /**
     * Builds a new picker on every call, and returns early when setupAndShow has not stored an
     * activity. The selectable range runs from 1 January 1900 to today; Calendar months start at
     * 0, so month 0 is January.
     */
    public final void showTimePicker() {
        if (activity == null) {
            return;
        }
        Calendar selectedDate = Calendar.getInstance();

        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        int year = endDate.get(Calendar.YEAR);
        int month = endDate.get(Calendar.MONTH);
        int dayOfMonth = endDate.get(Calendar.DAY_OF_MONTH);
        // Calendar.set with year, month and day keeps the current time-of-day fields, so endDate
        // stays at the present moment and the picker cannot go past today.
        endDate.set(year, month, dayOfMonth);
        selectedDate.set(year, month, dayOfMonth);
        // The builder chain shows only the year, month and day wheels (the six flags cover year
        // through second). The wheels wrap around, and outside taps do not close the picker.
        timePicker = (new com.bigkoo.pickerview.builder.TimePickerBuilder(activity, new com.bigkoo.pickerview.listener.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The flag set by the row that opened the picker chooses the target. The start
                // date stores DateUtils.getStartOfDayMillis of the chosen date, the end date
                // stores DateUtils.getEndOfDayMillis, and each label shows DateUtils.formatDate.
                if (endTimeSelected) {
                    endTime = DateUtils.getEndOfDayMillis(date);
                    endTimeText.setText(DateUtils.formatDate(date));
                } else {
                    startTime = DateUtils.getStartOfDayMillis(date);
                    startTimeText.setText(DateUtils.formatDate(date));
                }
            }
        })).setLayoutRes(R.layout.pickerview_custom_time, new com.bigkoo.pickerview.listener.CustomListener() {
            @Override
            public void customLayout(View v) {
                // The custom layout supplies its own finish and cancel views. Finish calls
                // returnData, which delivers the wheels' current date to onTimeSelect above, then
                // closes the picker. Cancel closes it without calling onTimeSelect.
                final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                final TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The timePicker field is read at click time, after build has assigned it,
                        // so these handlers act on the picker built by this call.
                        timePicker.returnData();
                        timePicker.dismiss();
                    }
                });
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timePicker.dismiss();
                    }
                });
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).setCancelText(activity.getString(R.string.common_btn_cancel)).setSubmitText(activity.getString(R.string.common_text_confirm)).setContentTextSize(18).setTitleSize(20).setOutSideCancelable(false)
                .isCyclic(true)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(ContextCompat.getColor(activity, R.color.col_20D169))
                .setCancelColor(ContextCompat.getColor(activity, R.color.col_666666))
                .setTextColorCenter(ContextCompat.getColor(activity, R.color.col_333333))
                .setTextColorOut(ContextCompat.getColor(activity, R.color.col_666666))
                .setDividerColor(ContextCompat.getColor(activity, R.color.col_E0DDDD))
                .setBgColor(ContextCompat.getColor(activity, R.color.col_white))
                .setDate(selectedDate).setRangDate(startDate, endDate).setLabel("", "", "", "", "", "").isCenterLabel(false).isDialog(true).build();

        // Moves the wheels to the current moment each time the picker opens, so an earlier choice
        // is not restored.
        timePicker.setDate(Calendar.getInstance());
        // Stretch the picker across the bottom of the screen
        Dialog mDialog = timePicker.getDialog();
        // When the picker has a dialog, its container is stretched to full screen width with no
        // side margins and placed at the bottom. The window also gets the library's slide
        // animation.
        if (null != mDialog) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            timePicker.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (null != dialogWindow) {
                dialogWindow.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim);
                dialogWindow.setGravity(Gravity.BOTTOM);
            }
        }
        timePicker.show();
    }

    /**
     * Each tappable view forwards to one action method through ThrottledClickListener's
     * onThrottledClick.
     */
    public final void setClickListeners() {
        cancelLayout.setOnClickListener(new ThrottledClickListener(200L) {
            @Override
            public void onThrottledClick() {
                dismissDialog();
            }
        });
        endTimeLayout.setOnClickListener(new ThrottledClickListener(200L) {
            @Override
            public void onThrottledClick() {
                selectEndTime();
            }
        });
        startTimeLayout.setOnClickListener(new ThrottledClickListener(200L) {
            @Override
            public void onThrottledClick() {
                selectStartTime();
            }
        });
        resetText.setOnClickListener(new ThrottledClickListener(200L) {
            @Override
            public void onThrottledClick() {
                resetTimes();
            }
        });
        confirmText.setOnClickListener(new ThrottledClickListener(200L) {
            @Override
            public void onThrottledClick() {
                confirm();
            }
        });
    }

    /**
     * Reports first, then closes. The values are kept, so a later showDialog on the same instance
     * shows the same selection.
     */
    public final void confirm() {
        invokeReportListener();
        dismissDialog();
    }

    /**
     * Clears both values and labels but leaves the sheet open, so a confirm straight afterwards
     * reports 0 and 0.
     */
    public final void resetTimes() {
        startTime = 0;
        endTime = 0;
        endTimeText.setText("");
        startTimeText.setText("");
    }

    public final void selectEndTime() {
        endTimeSelected = true;
        showTimePicker();
    }

    /**
     * Replaces the listener given to setupAndShow. With null, confirm only closes the sheet.
     */
    public void setOnClickReportListener(ReportListener reportListener) {
        this.reportListener = reportListener;
    }

    public final void selectStartTime() {
        endTimeSelected = false;
        showTimePicker();
    }
    /**
     * One flag controls both cancel modes. Before setupAndShow the dialog is null, and the
     * resulting exception is caught and logged.
     */
    public RecorderFilterDialog setCancelableOnTouch(boolean touch) {
        try {
            dialog.setCanceledOnTouchOutside(touch);
            dialog.setCancelable(touch);
        } catch(Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }
    /**
     * Shows the sheet only if it is not already showing, with exceptions logged.
     */
    public RecorderFilterDialog showDialog() {
        try {
            if (null != dialog && !dialog.isShowing()) {
                dialog.show();
            }
        } catch(Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }
    /**
     * Dismisses only a showing dialog and keeps the object and the chosen values for reuse.
     */
    public RecorderFilterDialog dismissDialog() {
        try {
            if (null != dialog && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch(Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    public interface ReportListener {

        void onConfirm(long startTime, long endTime);

    }

}
