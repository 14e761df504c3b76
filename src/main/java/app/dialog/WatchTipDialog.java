/*
 * Shows a bottom sheet with a styled tip text and three choices, stores the choice as a boolean
 * flag through PrefsStore, then reports it to a WatchTipListener. init stores the listener and
 * context, inflates the layout, looks up the views, wires the throttled clicks, builds the tip
 * text and creates the Dialog. That order matters because each step reads fields set by an earlier
 * one. Only the all-way choice stores true; cancel and just-once both store false, and each choice
 * closes the sheet after its callback.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralredex.ebike.R;

import app.clicks.AppFonts;
import app.clicks.ThrottledClickListener;
import app.util5.Logger;
import app.storage2.PrefsStore;

public class WatchTipDialog {

    /**
     * A dialog from an earlier init is closed first; if that fails, the error is logged and the
     * new dialog is still built.
     */
    public WatchTipDialog init(Activity activity, WatchTipListener listener) {
        this.listener = listener;
        this.context = activity;
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        View view = View.inflate(activity, R.layout.layout_watch_tip, null);
        bindViews(view);
        bindClickListeners();
        setSpannableTip();
        dialog = createDialog(activity, view);
        return this;
    }

    private void bindViews(View view) {
        cancelButton = view.findViewById(R.id.btn_cancle);
        tipText = view.findViewById(R.id.tv_tip);
        allWayButton = view.findViewById(R.id.btn_all_way);
        justOnceButton = view.findViewById(R.id.btn_just_once);
    }

    public final void bindClickListeners() {
        cancelButton.setOnClickListener(new ThrottledClickListener(200L) {
            @Override
            public void onThrottledClick() {
                cancelTip();
            }
        });

        allWayButton.setOnClickListener(new ThrottledClickListener(200L) {
            @Override
            public void onThrottledClick() {
                grantAllWay();
            }
        });

        justOnceButton.setOnClickListener(new ThrottledClickListener(200L) {
            @Override
            public void onThrottledClick() {
                grantJustOnce();
            }
        });
    }

    /**
     * The flag is written before the listener runs, so the callback can already read the stored
     * value.
     */
    public final void cancelTip() {
        PrefsStore.getInstance().setWatchTipFlag(context, false);
        if (listener != null) {
            listener.onCancel();
        }
        dismiss();
    }

    public final void grantAllWay() {
        PrefsStore.getInstance().setWatchTipFlag(context, true);
        if (listener != null) {
            listener.onAllWay();
        }
        dismiss();
    }

    public final void grantJustOnce() {
        PrefsStore.getInstance().setWatchTipFlag(context, false);
        if (listener != null) {
            listener.onJustOnce();
        }
        dismiss();
    }

    /**
     * Joins three strings with single spaces and styles only the middle one. indexOf finds the
     * first occurrence, so if the first string contains the same text, the span lands there
     * instead. For example, with parts of 3, 5 and 4 characters the span covers offsets 4 to 9.
     */
    public final void setSpannableTip() {
        String bookingWatchInfo = context.getString(R.string.common_text_immedindevice);
        String boss_jave_sqlserver = context.getString(R.string.common_text_huaweismartwatch);
        String normalText = bookingWatchInfo + " " + boss_jave_sqlserver + " " + context.getString(R.string.common_text_openanywheel);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(normalText);
        int start = normalText.indexOf(boss_jave_sqlserver);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(context, R.color.col_20D169));
                ds.setUnderlineText(false);
                ds.setTypeface(AppFonts.sfProTextSemibold(context));
            }
        }, start, start + boss_jave_sqlserver.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod lets the span receive touches, and the transparent highlight hides
        // the press highlight it would otherwise draw.
        tipText.setHighlightColor(Color.TRANSPARENT);
        tipText.setText(spannableString);
        tipText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The attributes are written back with no field changed, so only the gravity and background
     * differ from the style's defaults.
     */
    public final Dialog createDialog(Activity activity, View view) {
        dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();

        window.setAttributes(params);
        return dialog;
    }

    /**
     * Before init, dialog is null; the exception is caught and logged.
     */
    public WatchTipDialog setCancelable(boolean cancelable) {
        try {
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    /**
     * Replaces the listener passed to init, so the next choice is reported to this one.
     */
    public void setOnclickWatchTipListener(WatchTipListener listener) {
        this.listener = listener;
    }

    public WatchTipDialog show() {
        try {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    /**
     * The guards let dismiss run before init or after the sheet has already closed.
     */
    public WatchTipDialog dismiss() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    public Dialog dialog;
    public Context context;

    public ImageView cancelButton;
    public TextView tipText;
    public Button allWayButton;
    public Button justOnceButton;

    public WatchTipListener listener;

    public interface WatchTipListener {

        public void onCancel();

        public void onAllWay();

        public void onJustOnce();
    }
}
