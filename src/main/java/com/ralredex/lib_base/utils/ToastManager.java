/*
 * Wraps the Toaster library in a singleton. initToast configures it once with the activity's
 * Application, a black style, the given layout and centered gravity. showTextToast then shows
 * non-empty messages, so initToast must run before it.
 */
package com.ralredex.lib_base.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;

import com.hjq.toast.Toaster;
import com.hjq.toast.style.BlackToastStyle;

import java.util.concurrent.atomic.AtomicBoolean;

public class ToastManager {
    private ToastManager() {
        toastInitialized = new AtomicBoolean(false);
    }

    public static ToastManager getInstance() {
        return ToastManagerHolder.instance;
    }

    public static class ToastManagerHolder {
        public static final ToastManager instance = new ToastManager();
    }

    private AtomicBoolean toastInitialized = new AtomicBoolean(false);


    public void initToast(Activity activity, int layoutId) {
        // 保证只会执行一次init操作
        if (toastInitialized.compareAndSet(false, true)) {
            Toaster.init(activity.getApplication(), new BlackToastStyle());
            Toaster.setView(layoutId);
            Toaster.setGravity(Gravity.CENTER, 0, 0);
        }
    }


    public void showTextToast(String toastMessage) {
        // Null or empty messages are dropped without showing anything.
        if (TextUtils.isEmpty(toastMessage)) return;
        Toaster.show(toastMessage);
    }
}
