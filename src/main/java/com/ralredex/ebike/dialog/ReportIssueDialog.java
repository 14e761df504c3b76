/*
 * Shows a bottom-anchored action sheet with report, private-lock and cancel rows. The report and
 * private-lock rows call the matching OnClickReportListener method and then close the sheet, while
 * cancel only closes it. build inflates the layout, binds the three rows, wires their clicks and
 * builds the Dialog, and setOnClickReportListener can replace the listener afterward.
 */
package com.ralredex.ebike.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AbstractCustomClickListener2;
import com.ralredex.ebike.utils.L;

public class ReportIssueDialog {
    private Dialog   dialog;

    private LinearLayout reportLayout,privateLockLayout;
    private FrameLayout cancelLayout;
    private Context context;

    private OnClickReportListener listener;

    /**
     * The earlier dialog is dismissed inside try, so a failure there is caught and passed to L.e
     * instead of stopping the rebuild.
     */
    public ReportIssueDialog build(Activity context, OnClickReportListener listener) {
        this.listener = listener;
        this.context=context;
        try {
            if (null != dialog) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception ex) {
            L.e("request_error", ex.getMessage(), ex);
        }
        View view_item = View.inflate(context, R.layout.layout_reprot_issue, null);
        reportLayout = view_item.findViewById(R.id.ll_report);
        privateLockLayout = view_item.findViewById(R.id.ll_private_lock);
        cancelLayout = view_item.findViewById(R.id.btn_cancle);

        setClickListeners();

        dialog = createDialog(context, view_item);
        return this;
    }

    private Dialog createDialog(Activity context, View view_item) {
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(view_item);

        Window dialogWindow = dialog.getWindow();
        // BOTTOM gravity puts the sheet at the bottom edge, unlike RegisterTipRedeemDialog and
        // SbsWaySelectDialog, which center their windows.
        dialogWindow.setGravity(Gravity.BOTTOM);
        // The attributes are written back unchanged; size or offset changes would go on lp before
        // this call.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    public ReportIssueDialog close() {
        try {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        } catch (Exception ex) {
            L.e("request_error", ex.getMessage(), ex);
        }
        return this;
    }

    /**
     * Each row passes its own value to AbstractCustomClickListener2: 2000 for report, 1000 for
     * private lock and 200 for cancel. Cancel calls close() directly and never reaches the
     * listener.
     */
    private void setClickListeners() {
        reportLayout.setOnClickListener(new AbstractCustomClickListener2(2000) {
            @Override
            public void onSingleClickListener() {
                notifyReport();
            }
        });

        privateLockLayout.setOnClickListener(new AbstractCustomClickListener2(1000) {
            @Override
            public void onSingleClickListener() {
                notifyPrivateLock();
            }
        });

        cancelLayout.setOnClickListener(new AbstractCustomClickListener2(200) {
            @Override
            public void onSingleClickListener() {
                close();
            }
        });
    }

    /**
     * The listener runs first and close() second, so the callback runs while the sheet is still
     * showing. With no listener the tap only closes the sheet.
     */
    private void notifyReport() {
        if (listener != null) {
            listener.onClickReport();
        }
        close();
    }

    private void notifyPrivateLock(){
        if (listener != null) {
            listener.onClickPrivateLock();
        }
        close();
    }

    /**
     * Replaces the listener given to build; the notify methods read the field at click time, so
     * the change applies from the next click.
     */
    public void setOnClickReportListener(OnClickReportListener listener){
        this.listener=listener;
    }

    /**
     * One flag covers both outside touch and the back key. Called before build, the null dialog's
     * exception is caught and passed to L.e.
     */
    public ReportIssueDialog setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        try {
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setCancelable(canceledOnTouchOutside);
        } catch (Exception ex) {
            L.e("request_error", ex.getMessage(), ex);
        }
        return this;
    }

    public ReportIssueDialog show() {
        try {
            if (null != dialog) {
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        } catch (Exception ex) {
            L.e("request_error", ex.getMessage(), ex);
        }
        return this;
    }


    public interface OnClickReportListener {
        void onClickReport();
        void onClickPrivateLock();
    }

}
