/*
 * A cancel/confirm panel that turns button taps into Handler messages for its owner. The owner
 * sets the public handler, tripType and payload fields directly. Cancel sends message code 10005;
 * confirm sends 10010, carrying tripType in arg1 and payload in obj. Without a handler, taps do
 * nothing.
 */
package com.ralredex.ebike.customview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.ralredex.ebike.R;

import app.clicks.ThrottledClickListener;

public class FreeTripView extends LinearLayout {

    public LinearLayout cancelLayout, confirmLayout, rootLayout;
    public Context context;
    /**
     * Must be assigned by the owner before taps have any effect; both send methods return early
     * while it is null.
     */
    public Handler handler;
    public String payload;
    public int tripType;


    public FreeTripView(Context context) {
        this(context, null);
    }

    public FreeTripView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FreeTripView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        initViews();
    }

    public final void initViews() {

        View rootView = View.inflate(getContext(), R.layout.layout_free_trip_view, null);
        cancelLayout = rootView.findViewById(R.id.ll_cancel);
        confirmLayout = rootView.findViewById(R.id.ll_confirm);
        rootLayout = rootView.findViewById(R.id.rl_root);

        // Needs the three layouts found above; calling it before the lookups would dereference
        // null views.
        bindClicks();

        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        layoutParams.gravity = Gravity.CENTER;

        addView(rootView, layoutParams);

    }

    public final void bindClicks() {

        cancelLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                onCancel(FreeTripView.this);
            }

        });

        confirmLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                onConfirm(FreeTripView.this);
            }
        });

        // The empty listener makes the root clickable, so taps on the panel's background are
        // consumed here instead of reaching views behind it.
        rootLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
            }
        });
    }

    public static void onCancel(FreeTripView self) {
        self.sendCancelMessage();
    }

    public static void onConfirm(FreeTripView self) {
        self.sendConfirmMessage();
    }

    public final void sendCancelMessage() {
        if (handler == null) return;
        // Removing any queued cancel first means rapid taps leave at most one cancel message
        // pending.
        handler.removeMessages(10005);
        handler.sendEmptyMessage(10005);
    }

    public final void sendConfirmMessage() {
        if (handler == null) return;

        // Same de-duplication as cancel; tripType and payload are read at tap time, so they must
        // be set before the user can confirm.
        handler.removeMessages(10010);
        Message message = handler.obtainMessage();
        message.what = 10010;
        message.arg1 = tripType;
        message.obj = payload;

        handler.sendMessage(message);
    }
}
