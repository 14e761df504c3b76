/*
 * Shows a bottom-anchored dialog with a single OK button and reports the tap to an OnOkListener.
 * create stores the listener and the context, clears any earlier dialog, inflates the layout,
 * binds the button and builds the Dialog, but does not show it; callers call show. A tap notifies
 * the listener held in onCancle and then dismisses. setOnClickOkListener can replace that listener
 * at any time.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.ralredex.ebike.R;

import app.clicks.ThrottledClickListener;
import app.util5.Logger;

public class ResultDialog {
    public Dialog mDialog = null;
    public Context mContext;

    public Button nextOkBtn;

    public ResultDialog.OnOkListener onCancle;


    public interface OnOkListener {
        void onOk();
    }

    /**
     * The listener may be null; a tap then only dismisses. A failure while dismissing the old
     * dialog is logged, and creation continues.
     */
    public ResultDialog create(Activity activity, ResultDialog.OnOkListener onOkListener) {
        //init start
        this.onCancle = onOkListener;
        mContext = activity;

        try {
            if (mDialog != null) {
                mDialog.dismiss();
                mDialog = null;
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }

        View rootView = View.inflate(activity, R.layout.layout_cmd_lock_result_dialog, null);

        nextOkBtn = rootView.findViewById(R.id.next_ok);

        bindClick();

        createDialog(activity, rootView);

        return this;
    }

    /**
     * The dialog is anchored to the bottom of the screen with a transparent window background.
     */
    public final Dialog createDialog(Activity mActivity, View layout) {
        mDialog = new Dialog(mActivity, R.style.ActionSheetDialogStyle);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        mDialog.setContentView(layout);
        Window win = mDialog.getWindow();
        win.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = win.getAttributes();
        win.setAttributes(lp);

        return mDialog;
    }

    /**
     * Shows only when a dialog exists and is hidden; exceptions are logged and swallowed.
     */
    public ResultDialog show() {
        try {
            if (mDialog != null && !mDialog.isShowing()) {
                mDialog.show();
            }
            return this;
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }


    public void setOnClickOkListener(ResultDialog.OnOkListener onClickNowUpGrade) {
        this.onCancle = onClickNowUpGrade;
    }

    /**
     * 开关
     */
    public ResultDialog setCancelable(boolean cancelable) {
        try {
            mDialog.setCanceledOnTouchOutside(cancelable);
            mDialog.setCancelable(cancelable);
            return this;
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    /**
     * Keeps mDialog after hiding it, so show can bring the same dialog back.
     */
    public ResultDialog dismiss() {
        try {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            return this;
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    public final void bindClick() {
        nextOkBtn.setOnClickListener(new ThrottledClickListener(200L) {
            @Override
            public void onThrottledClick() {
                onOk();
            }
        });

    }

    /**
     * The listener runs while the dialog is still showing, and dismiss follows even if no listener
     * is set.
     */
    public final void onOk(){
        if (onCancle!=null){
            onCancle.onOk();
        }
        dismiss();
    }
}
