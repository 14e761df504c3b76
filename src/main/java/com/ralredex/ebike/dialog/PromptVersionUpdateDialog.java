/*
 * Shows a centred prompt with the release notes from a VersionUpdateInfo and two buttons that
 * forward to OnClickNowUpGradeListener. buide inflates the layout, wires the buttons, and creates
 * and shows the dialog at once. Each button reports to the listener, dismisses the dialog and then
 * drops it. The dialog is held in a static field, so every instance shares it, and a new buide
 * dismisses whatever any instance showed before.
 */
package com.ralredex.ebike.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.VersionUpdateInfo;
import com.ralredex.ebike.customview.AbstractCustomClickListener2;
import com.ralredex.ebike.utils.L;

/**
 * 版本更新提示弹框
 */
public class PromptVersionUpdateDialog {

    /**
     * Static, so shared by all instances; it is set to null after either button, after which close
     * and show do nothing.
     */
    private static Dialog dialog;
    private OnClickNowUpGradeListener upgradeListener;
    private TextView descText;
    private Button cancelButton, updateButton;

    private String defaultDesc = "1.1s结束行程，快速计费功能\n"
            + "2.记录历史行程\n" + "3.增加电量提示功能\n" + "4.记录历史行程\n" + "5.记录历史行程";
    private VersionUpdateInfo updateInfo;

    /**
     * Stores the listener and info, replaces any earlier dialog and displays the new one; show is
     * only needed again after close.
     */
    public PromptVersionUpdateDialog buide(Activity context, VersionUpdateInfo updateInfo, OnClickNowUpGradeListener listener) {
        upgradeListener = listener;
        this.updateInfo = updateInfo;
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        View contentView = View.inflate(context,
                R.layout.layout_prompt_version_update, null);
        descText = contentView.findViewById(R.id.tv_list);
        cancelButton = contentView.findViewById(R.id.btn_cancle_prompt);
        updateButton = contentView.findViewById(R.id.btn_update_prompt);

        bindButtons();

        // A null info gives an empty description rather than an error.
        if (updateInfo != null) {
            String desc = updateInfo.getDesc();
            descText.setText(desc);
        } else {
            descText.setText("");
        }
        // Lets the description scroll inside its TextView when the text is longer than the view.
        descText.setMovementMethod(ScrollingMovementMethod.getInstance());
        createDialog(context, contentView);
        return this;
    }

    private Dialog createDialog(Activity context, View rootView) {
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(rootView);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        // Shown as soon as it is created, so buide alone displays the prompt.
        dialog.show();
        return dialog;
    }

    public PromptVersionUpdateDialog close() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }


    private void bindButtons() {
        cancelButton.setOnClickListener(new AbstractCustomClickListener2(200L) {
            @Override
            public void onSingleClickListener() {
                notifyCancel();
            }
        });

        updateButton.setOnClickListener(new AbstractCustomClickListener2(200L) {
            @Override
            public void onSingleClickListener() {
                goToAppMarket();
            }
        });
    }

    /**
     * The listener is called before dismissing; because the dialog is then nulled,
     * setCanceledOnTouchOutside only logs an exception until buide runs again.
     */
    private void notifyCancel() {
        if (upgradeListener != null) {
            upgradeListener.cancel();
        }
        close();
        dialog = null;
    }

    /**
     * Same order as notifyCancel: report, dismiss, then drop the dialog.
     */
    private void goToAppMarket() {
        if (upgradeListener != null) {
            upgradeListener.goAppMarket();
        }
        close();
        dialog = null;
    }


    /**
     * Covers both outside touches and the back key; with no dialog, the exception is caught and
     * logged.
     */
    public PromptVersionUpdateDialog setCanceledOnTouchOutside(boolean status) {
        try {
            dialog.setCanceledOnTouchOutside(status);
            dialog.setCancelable(status);
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }

    /**
     * Replaces the listener set by buide; the button handlers read the field at click time, so the
     * change also applies to a dialog already shown.
     */
    public void setOnClickNowUpGradeListener(OnClickNowUpGradeListener listener) {
        upgradeListener = listener;
    }

    public PromptVersionUpdateDialog show() {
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
     * 版本升级对话框监听器
     */
    public interface OnClickNowUpGradeListener {

        /**
         * 取消按钮点击事件
         */
        void cancel();

        /**
         * 更新按钮点击事件
         */
        void goAppMarket();

    }
}
