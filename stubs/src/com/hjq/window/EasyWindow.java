// Stand-in for EasyWindow (com.hjq.window): a floating view over an Activity. setContentView's layout is added to
// the Activity's window manager, centred, for setDuration milliseconds (or until cancel); setText fills its
// TextView with id android:id/message.
package com.hjq.window;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

public class EasyWindow {
    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View contentView;
    private int duration;
    private boolean showing;

    private EasyWindow(Activity activity) {
        this.activity = activity;
    }

    public static EasyWindow with(Activity activity) {
        return new EasyWindow(activity);
    }

    public EasyWindow setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public EasyWindow setContentView(int layoutId) {
        contentView = LayoutInflater.from(activity).inflate(layoutId, null);
        return this;
    }

    public EasyWindow setText(CharSequence text) {
        return setText(android.R.id.message, text);
    }

    public EasyWindow setText(int viewId, CharSequence text) {
        View view = contentView != null ? contentView.findViewById(viewId) : null;
        if (view instanceof TextView) ((TextView) view).setText(text);
        return this;
    }

    public boolean isShowing() {
        return showing;
    }

    public EasyWindow show() {
        if (contentView == null || showing || activity.isFinishing()) return this;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.CENTER;
        activity.getWindowManager().addView(contentView, params);
        showing = true;
        if (duration > 0) handler.postDelayed(this::cancel, duration);
        return this;
    }

    public void cancel() {
        handler.removeCallbacksAndMessages(null);
        if (!showing) return;
        showing = false;
        try {
            activity.getWindowManager().removeViewImmediate(contentView);
        } catch (IllegalArgumentException ignored) {
            // the Activity's window went first and took the view with it
        }
    }
}
