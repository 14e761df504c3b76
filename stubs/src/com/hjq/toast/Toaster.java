// Stand-in for Toaster (com.hjq.toast): platform Toasts with the view of setView's layout (its TextView with id
// android:id/message shows the text) or of the style, at the gravity set; shown on the main thread.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.toast.style.BlackToastStyle;
import com.hjq.toast.style.IToastStyle;

public final class Toaster {
    private static Application application;
    private static IToastStyle style = new BlackToastStyle();
    private static int layoutId;
    private static int gravity = -1, xOffset, yOffset;
    private static Toast current;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Toaster() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static void init(Application app, IToastStyle toastStyle) {
        application = app;
        if (toastStyle != null) style = toastStyle;
    }

    public static boolean isInit() {
        return application != null;
    }

    public static void setView(int id) {
        layoutId = id;
    }

    public static void setGravity(int g, int x, int y) {
        gravity = g;
        xOffset = x;
        yOffset = y;
    }

    public static void show(CharSequence text) {
        if (application == null) throw new IllegalStateException("Toaster.init was not called");
        if (text == null || text.length() == 0) return;
        if (Looper.myLooper() == Looper.getMainLooper()) showNow(text);
        else MAIN.post(() -> showNow(text));
    }

    public static void show(Object object) {
        show(object != null ? String.valueOf(object) : null);
    }

    public static void cancel() {
        if (current != null) current.cancel();
        current = null;
    }

    private static void showNow(CharSequence text) {
        cancel();
        View view = layoutId != 0 ? LayoutInflater.from(application).inflate(layoutId, null) : style.createView(application);
        View message = view.findViewById(android.R.id.message);
        if (message instanceof TextView) ((TextView) message).setText(text);
        else if (view instanceof TextView) ((TextView) view).setText(text);
        Toast toast = new Toast(application);
        toast.setView(view);
        toast.setDuration(text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        if (gravity != -1) toast.setGravity(gravity, xOffset, yOffset);
        current = toast;
        toast.show();
    }
}
