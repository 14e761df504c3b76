/*
 * Lets the user pick a start date and an end date in a bottom sheet, then hands both to
 * OnClickFilterListener as long values on confirm. build inflates the sheet, wires its rows and
 * buttons and creates the dialog, which show then displays. Tapping a row sets selectingEndTime
 * and opens a fresh date wheel; the wheel's selection callback reads that flag to decide which
 * field and label receive the date. startTime and endTime stay in the instance between openings
 * until reset clears them.
 */
package com.ralredex.ebike.dialog;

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

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AbstractCustomClickListener2;
import com.ralredex.ebike.utils.L;
import com.ralredex.ebike.utils.TimeUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * 记录历史时间范围过滤对话框
 */
public class RecorderFilterDialog {

    /**
     * Created by build; before that, show and close do nothing and setCanceledOnTouchOutside only
     * logs the exception.
     */
    private Dialog dialog;
    private Activity activity;
    private OnClickFilterListener filterListener;
    private FrameLayout closeContainer;
    private TextView endTimeText,startTimeText,resetText,confirmText;
    private LinearLayout endTimeLayout,startTimeLayout;

    /**
     * Stays 0 until a start date is picked and returns to 0 after reset; picks are set through
     * TimeUtil.getZeroTime.
     */
    private long startTime;
    /**
     * Stays 0 until an end date is picked and returns to 0 after reset; picks are set through
     * TimeUtil.getBeforeDawnTime.
     */
    private long endTime;
    /**
     * Set by the row tapped before the picker opens; the picker callback reads it when a date is
     * returned.
     */
    private boolean selectingEndTime;
    /**
     * Rebuilt each time the picker opens; the custom layout's buttons use this field, which is
     * assigned before they can be clicked.
     */
    private TimePickerView timePicker;

    /**
     * Replaces any earlier dialog and wires the listeners before creating the new one; the dialog
     * is not shown here.
     */
    public RecorderFilterDialog build(Activity context, OnClickFilterListener listener) {
        filterListener = listener;
        activity = context;
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        View contentView = View.inflate(activity, R.layout.layout_recorder_filter_dialog, null);
        closeContainer = contentView.findViewById(R.id.fl_cancel);
        endTimeLayout = contentView.findViewById(R.id.ll_end_time);
        endTimeText = contentView.findViewById(R.id.tv_end_time);
        startTimeLayout = contentView.findViewById(R.id.ll_start_time);
        startTimeText = contentView.findViewById(R.id.tv_start_time);
        resetText = contentView.findViewById(R.id.tv_reset);
        confirmText = contentView.findViewById(R.id.tv_confirm);

        bindListeners();

        createDialog(context, contentView);
        return this;
    }

    public RecorderFilterDialog close() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }

    private Dialog createDialog(Activity context, View rootView) {
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(rootView);
        Window window = dialog.getWindow();
        // Anchors the sheet to the bottom edge of the screen.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        return dialog;
    }

    private void notifyFilterTime(){
        if(filterListener!=null){
            // Sends the stored values as they are; a side never picked, or cleared by reset, is
            // passed as 0.
            filterListener.filterTimeListener(startTime,endTime);
        }
    }


    private void showTimePicker(){
        // Without an Activity no picker can be built, so the tap is ignored; build sets the
        // Activity.
        if(activity==null) return;
        Calendar selectDate = Calendar.getInstance();
        Calendar calendarStartDate = Calendar.getInstance();
        Calendar calendarEndDate = Calendar.getInstance();
        // The selectable range runs from 1 January 1900 to today; Calendar months are zero-based,
        // so 0 is January.
        calendarStartDate.set(1900, 0, 1);
        int Year = calendarEndDate.get(Calendar.YEAR);
        int Month = calendarEndDate.get(Calendar.MONTH);
        int Day = calendarEndDate.get(Calendar.DAY_OF_MONTH);

        // Setting only the date keeps the current time of day, so the range ends today at the
        // current time.
        calendarEndDate.set(Year, Month, Day);
        selectDate.set(Year, Month, Day);
        // In the picker library's order of year, month, day, hour, minute and second, only the
        // three date wheels are shown.
        boolean[] type = new boolean[]{true,true,true,false,false,false};
        TimePickerBuilder pickerBuilder = new TimePickerBuilder(activity,
                new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // A pick writes only the side chosen by the tapped row and shows that date
                        // in the row's label.
                        if (selectingEndTime) {
                            endTime = TimeUtil.getBeforeDawnTime(date);
                            endTimeText.setText(TimeUtil.getTime(date));
                        } else {
                            startTime = TimeUtil.getZeroTime(date);
                            startTimeText.setText(TimeUtil.getTime(date));
                        }
                    }
                }).setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

            @Override
            public void customLayout(View v) {
                TextView finish = (TextView) v.findViewById(R.id.tv_finish);
                TextView cancel = (TextView) v.findViewById(R.id.tv_cancel);
                finish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData passes the wheel's current date to onTimeSelect, so the
                        // selection is stored before the picker closes.
                        timePicker.returnData();
                        timePicker.dismiss();
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancelling closes the picker without calling onTimeSelect, so the
                        // earlier value stays.
                        timePicker.dismiss();
                    }
                });
            }

        })
                .setType(type)
                .setCancelText(activity.getString(R.string.common_btn_cancel))
                .setSubmitText(activity.getString(R.string.common_text_confirm))
                .setContentTextSize(18)
                .setTitleSize(20)
                .setOutSideCancelable(false)
                .isCyclic(true)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(ContextCompat.getColor(activity,R.color.col_20D169))
                .setCancelColor(ContextCompat.getColor(activity,R.color.col_666666))
                .setTextColorCenter(ContextCompat.getColor(activity,R.color.col_333333))
                .setTextColorOut(ContextCompat.getColor(activity,R.color.col_666666))
                .setDividerColor(ContextCompat.getColor(activity,R.color.col_E0DDDD))

                .setBgColor(ContextCompat.getColor(activity,R.color.col_white))
                .setDate(selectDate)
                .setRangDate(calendarStartDate, calendarEndDate)

                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false)
                .isDialog(true);
        timePicker = pickerBuilder.build();
        // Opens the wheels on the current date each time, whatever was picked before.
        timePicker.setDate(Calendar.getInstance());
        Dialog mDialog = timePicker.getDialog();
        // The picker has a Dialog only because isDialog(true) was set; its content is then
        // stretched to full width and pinned to the bottom.
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            timePicker.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//底部显示
            }
        }
        timePicker.show();
    }

    private void bindListeners(){
        closeContainer.setOnClickListener(new AbstractCustomClickListener2(200L) {
            @Override
            public void onSingleClickListener() {
                close();
            }
        });
        endTimeLayout.setOnClickListener(new AbstractCustomClickListener2(200L) {
            @Override
            public void onSingleClickListener() {
                showEndTimePicker();
            }
        });
        startTimeLayout.setOnClickListener(new AbstractCustomClickListener2(200L) {
            @Override
            public void onSingleClickListener() {
                showStartTimePicker();
            }
        });
        resetText.setOnClickListener(new AbstractCustomClickListener2(200L) {
            @Override
            public void onSingleClickListener() {
                resetFilter();
            }
        });
        confirmText.setOnClickListener(new AbstractCustomClickListener2(200L) {
            @Override
            public void onSingleClickListener() {
                confirmFilter();
            }
        });
    }

    /**
     * Reports the range and closes; the stored values and labels stay, so reopening shows the same
     * state.
     */
    private void confirmFilter(){
        notifyFilterTime();
        close();
    }

    /**
     * Clears values and labels but neither notifies the listener nor closes; the 0 values are sent
     * only on the next confirm.
     */
    private void resetFilter(){
        startTime = 0;
        endTime = 0;
        endTimeText.setText("");
        startTimeText.setText("");
    }

    /**
     * The flag must be set before showTimePicker, because the picker's callback reads it to route
     * the chosen date.
     */
    private void showEndTimePicker(){
        selectingEndTime = true;
        showTimePicker();
    }

    private void showStartTimePicker(){
        selectingEndTime = false;
        showTimePicker();
    }

    public RecorderFilterDialog setCanceledOnTouchOutside(boolean status) {
        try {
            dialog.setCanceledOnTouchOutside(status);
            dialog.setCancelable(status);
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }

    /**
     * Replaces the listener given to build; notifyFilterTime reads the field on confirm, so the
     * latest listener receives the range.
     */
    public void setOnClickReportListener(OnClickFilterListener listener) {
        filterListener = listener;
    }

    /**
     * Needed after build, since createDialog does not show the dialog; does nothing if the dialog
     * is already showing.
     */
    public RecorderFilterDialog show() {
        try {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }

    /**
     * 记录时间过滤对话框监听器
     */
    public interface OnClickFilterListener {
        /**过滤时间*/
        void filterTimeListener(long startTime,long endTime);
    }
}
