package app.dialog;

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

import app.clicks.ThrottledClickListener;
import app.util5.Logger;

/**
 * Bottom sheet offering report and private-lock actions. Each tap is forwarded to a
 * ClickReportListener, then the sheet closes.
 */
public class ReportIssueDialog {
    public Dialog dialog;
    public Context context;
    public LinearLayout reportLayout;
    public LinearLayout privateLockLayout;
    public FrameLayout cancelLayout;

    public ClickReportListener listener;

    /**
     * The listener passed here replaces any earlier one; setOnClickReportListener can replace it
     * again later.
     */
    public ReportIssueDialog setUp(Activity activity, ClickReportListener clickReportListener) {
        this.listener = clickReportListener;
        this.context = activity;
        try {
            if (null != dialog) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        View view = View.inflate(activity, R.layout.layout_reprot_issue, null);
        reportLayout = view.findViewById(R.id.ll_report);
        privateLockLayout = view.findViewById(R.id.ll_private_lock);
        cancelLayout = view.findViewById(R.id.btn_cancle);

        setClickListeners();
        dialog = createDialog(activity, view);
        return this;
    }

    public final Dialog createDialog(Activity activity, View rootView) {
        dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(rootView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = dialogWindow.getAttributes();
        dialogWindow.setAttributes(wl);
        return dialog;
    }

    /**
     * Does nothing when the dialog is not showing or setUp has not run.
     */
    public ReportIssueDialog dismissDialog() {
        try {
            if (null != dialog && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    public final void setClickListeners() {
        // The throttle values differ: 2000 for report, 1000 for private lock and 200 for cancel,
        // in ThrottledClickListener's units. Repeated report taps therefore fire the least often.
        reportLayout.setOnClickListener(new ThrottledClickListener(2000) {
            @Override
            public void onThrottledClick() {
                dispatchReport();
            }
        });

        privateLockLayout.setOnClickListener(new ThrottledClickListener(1000) {
            @Override
            public void onThrottledClick() {
                dispatchPrivateLock();
            }
        });

        cancelLayout.setOnClickListener(new ThrottledClickListener(200) {
            @Override
            public void onThrottledClick() {
                dismissDialog();
            }
        });

    }

    /**
     * The listener runs before the dismiss, while the sheet is still on screen. With no listener,
     * the tap only closes the sheet.
     */
    public final void dispatchPrivateLock() {
        if (listener != null) {
            listener.onPrivateLockClick();
        }
        dismissDialog();
    }

    /**
     * Same order as dispatchPrivateLock: callback first, then dismiss.
     */
    public final void dispatchReport() {
        if (listener != null) {
            listener.onReportClick();
        }
        dismissDialog();

    }

    /**
     * Before setUp the dialog is null; the exception is caught and logged.
     */
    public ReportIssueDialog setCancelable(boolean isCancelAble) {
        try {
            dialog.setCanceledOnTouchOutside(isCancelAble);
            dialog.setCancelable(isCancelAble);
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    public ReportIssueDialog showDialog() {
        try {
            if (null != dialog && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    public void setOnClickReportListener(ClickReportListener listener) {
        this.listener = listener;
    }

    /**
     * Both callbacks run on the click, before the dialog is dismissed.
     */
    public interface ClickReportListener {
        void onReportClick();

        void onPrivateLockClick();
    }


}
