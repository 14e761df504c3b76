/*
 * Initializes the Toaster library once per process and shows short messages through it. initToast
 * applies the application context, a black style, a custom layout and centered gravity the first
 * time only. showToast skips empty text.
 */
package app.util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;

import com.hjq.toast.Toaster;
import com.hjq.toast.style.BlackToastStyle;

import java.util.concurrent.atomic.AtomicBoolean;

public class ToastHelper {
    public AtomicBoolean initialized=new AtomicBoolean(false);
    private ToastHelper() {
        initialized = new AtomicBoolean(false);
    }

    private static class InstanceHolder {
        public final static ToastHelper instance = new ToastHelper();

        protected static ToastHelper getInstance() {
            return instance;
        }
    }

    public static ToastHelper getInstance() {
        return InstanceHolder.getInstance();
    }

    public  void initToast(Activity activity,int layoutId) {
        // compareAndSet lets exactly one caller run the setup, even when calls race. Later calls,
        // including ones with a different layoutId, are ignored.
        if (initialized.compareAndSet(false, true)) {
            Toaster.init(activity.getApplication(), new BlackToastStyle());
            Toaster.setView(layoutId);
            Toaster.setGravity(Gravity.CENTER, 0, 0);
        }
    }


    public void showToast(String msg){
        // Null or empty messages are dropped before reaching Toaster.
        if(TextUtils.isEmpty(msg)) return;
        Toaster.show(msg);
    }

}
