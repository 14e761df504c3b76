/*
 * Builds and immediately shows a centered update prompt with a scrollable description and cancel
 * and update buttons. The Dialog is held in a static field, so every instance shares it: create
 * dismisses whichever prompt was created last, and dismiss hides whichever is current.
 * createDialog registers a lifecycle callback that clears the static field when the host activity
 * is destroyed. Each button calls its listener method and then dismisses.
 */
package app.dialog;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.VersionUpdateInfo;

import app.clicks.ThrottledClickListener;
import app.util5.Logger;

public class VersionUpdateDialog {
    public String changelog = "1.1s结束行程，快速计费功能\n2.记录历史行程\n3.增加电量提示功能\n4.记录历史行程\n5.记录历史行程";

    /**
     * Static, so it is shared by all instances; the most recent createDialog call overwrites it.
     */
    public static Dialog dialog;

    public VersionUpdateDialog.UpdateListener listener;

    public Button cancelButton;
    public Button updateButton;

    public VersionUpdateInfo info;

    public TextView descText;

    public interface UpdateListener {
        void onUpdate();
        void cancel();
    }

    /**
     * A null info leaves the description empty. The scrolling movement method lets long text
     * scroll inside the TextView. Old-dialog cleanup runs in try/catch, and failures are only
     * logged.
     */
    public VersionUpdateDialog create(Activity activity, VersionUpdateInfo info, VersionUpdateDialog.UpdateListener updateListener) {
        //init start
        this.listener = updateListener;

        this.info = info;
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }


        View rootView = View.inflate(activity, R.layout.layout_prompt_version_update, null);

        descText = rootView.findViewById(R.id.tv_list);
        cancelButton = rootView.findViewById(R.id.btn_cancle_prompt);
        updateButton = rootView.findViewById(R.id.btn_update_prompt);

        bindClicks();

        if (info != null) {
            String desc = info.getDesc();
            descText.setText(desc);
        }else {
            descText.setText("");
        }
        descText.setMovementMethod(ScrollingMovementMethod.getInstance());
        createDialog(activity, rootView);

        return this;
    }

    /**
     * The cleanup hook is registered before showing. This method shows the dialog itself, so
     * create returns a prompt that is already visible.
     */
    public final Dialog createDialog(Activity mActivity, View layout) {
        dialog = new Dialog(mActivity, R.style.ActionSheetDialogStyle);
        clearOnDestroy(mActivity, dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(layout);
        Window win = dialog.getWindow();
        win.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = win.getAttributes();
        win.setAttributes(lp);
        dialog.show();
        return dialog;
    }

    /**
     * Application callbacks fire for every activity, so a == host limits the work to this dialog's
     * activity. The dialog == created check leaves the static field alone when a later create has
     * replaced it. The callback unregisters itself after the first match, and until then it keeps
     * both host and created referenced.
     */
    private static void clearOnDestroy(final Activity host, final Dialog created) {
        final Application app = host.getApplication();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle b) { }
            @Override
            public void onActivityStarted(Activity a) { }
            @Override
            public void onActivityResumed(Activity a) { }
            @Override
            public void onActivityPaused(Activity a) { }
            @Override
            public void onActivityStopped(Activity a) { }
            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override
            public void onActivityDestroyed(Activity a) {
                if (a == host) {
                    app.unregisterActivityLifecycleCallbacks(this);
                    if (dialog == created) {
                        dialog = null;
                    }
                }
            }
        });
    }

    /**
     * 开关
     */
    public VersionUpdateDialog setCancelable(boolean cancelable) {
        // If dialog is null, the exception is caught and logged, and this is returned.
        try {
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
            return this;
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    /**
     * Works on the static dialog, so it hides whichever prompt was created most recently, even
     * from another instance.
     */
    public VersionUpdateDialog dismiss() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            return this;
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    /**
     * Both buttons pass 200L to ThrottledClickListener and route to onCancel or onUpdate.
     */
    public final void bindClicks() {
        cancelButton.setOnClickListener(new ThrottledClickListener(200L) {
            @Override
            public void onThrottledClick() {
                onCancel();
            }
        });

        updateButton.setOnClickListener(new ThrottledClickListener(200L) {
            @Override
            public void onThrottledClick() {
                onUpdate();
            }
        });
    }

    public void setOnClickNowUpGradeListener(VersionUpdateDialog.UpdateListener onClickNowUpGrade) {
        this.listener = onClickNowUpGrade;
    }

    /**
     * The listener runs first and then the prompt is dismissed; with no listener, a tap only
     * dismisses.
     */
    public final void onCancel(){
        if (listener!=null){
            listener.cancel();
        }
        dismiss();
    }

    public final void onUpdate(){
        if (listener!=null){
            listener.onUpdate();
        }
        dismiss();
    }
}
