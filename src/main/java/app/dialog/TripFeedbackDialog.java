/*
 * Collects feedback as three reason checkboxes plus free text and delivers it as a FeedbackParams
 * to a FeedbackListener. setupAndShow inflates the bottom sheet, looks up its views, wires the
 * listeners and creates the dialog without showing it. The source and id setters fill fields that
 * are read only at submit time. Every checkbox toggle and text change re-runs canSubmit to enable
 * or disable commit, and the text watcher also cleans and caps the input. Submit and cancel both
 * notify the listener and then dismiss, hiding the keyboard first.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.clicks.ThrottledClickListener;
import app.util5.AppHelper;
import app.util5.Logger;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.FeedbackParams;
import com.ralredex.ebike.customview.AppButton;

import java.util.ArrayList;

public class TripFeedbackDialog {

    public Dialog dialog;
    public Context context;

    public FeedbackListener feedbackListener;

    public FrameLayout cancelLayout;

    public LinearLayout deviceLayout;
    public CheckBox deviceCheck;

    public LinearLayout appLayout;
    public CheckBox appCheck;

    public LinearLayout otherLayout;
    public CheckBox otherCheck;

    public EditText contentEdit;
    public TextView remainCountText;
    public AppButton commitButton;

    /**
     * Caps the feedback text in afterTextChanged and serves as the denominator of the counter, for
     * example 12/80.
     */
    public int maxLength = 80;
    /**
     * These values go into FeedbackParams when the matching setter was not called: source 0, trip
     * id 0 and an empty order id.
     */
    public int source = 0;
    public long tripId = 0;
    public String orderId = "";
    /**
     * collectItemList clears and refills this list on each submit, so keys from an earlier submit
     * never carry over.
     */
    public ArrayList<String> itemList = new ArrayList<>();

    public final Dialog createDialog(Activity context, View customView) {
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(customView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        dialogWindow.setAttributes(params);
        return dialog;
    }

    @SuppressLint("InflateParams")
    public TripFeedbackDialog setupAndShow(Activity context, FeedbackListener feedbackListener) {
        this.feedbackListener = feedbackListener;
        this.context = context;
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        View customView = View.inflate(context, R.layout.layout_trip_end_feedback_dialog, null);
        cancelLayout = customView.findViewById(R.id.fl_cancel);
        deviceLayout = customView.findViewById(R.id.ll_device);
        deviceCheck = customView.findViewById(R.id.cb_device);
        appLayout = customView.findViewById(R.id.ll_app);
        appCheck = customView.findViewById(R.id.cb_app);
        otherLayout = customView.findViewById(R.id.ll_other);
        otherCheck = customView.findViewById(R.id.cb_other);
        contentEdit = customView.findViewById(R.id.et_content);
        remainCountText = customView.findViewById(R.id.tv_remain_count);
        commitButton = customView.findViewById(R.id.btn_commit);

        bindClicks();
        createDialog(context, customView);
        return this;
    }

    /**
     * Hides the soft keyboard before closing so it does not stay over the activity. Nothing
     * happens when the dialog is not showing.
     */
    public TripFeedbackDialog dismissDialog() {
        try {
            if (null != dialog && dialog.isShowing()) {
                hideKeyboard();
                dialog.dismiss();
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    /**
     * Uses the context stored by setupAndShow and the text field's window token. Before
     * setupAndShow contentEdit is null, so nothing happens.
     */
    public void hideKeyboard() {
        if (contentEdit != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(contentEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Both id setters also overwrite source, so the last one called decides the reported source.
     */
    public TripFeedbackDialog setSourceAndTripId(int source, long tripId) {
        this.source = source;
        this.tripId = tripId;
        return this;
    }

    public TripFeedbackDialog setSourceAndOrderId(int source, String orderId) {
        this.source = source;
        this.orderId = orderId;
        return this;
    }

    public final void bindClicks() {
        cancelLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                handleCancel();
            }
        });

        // A tap anywhere on the row toggles its checkbox, and the toggle method then rechecks
        // whether commit is allowed.
        deviceLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                toggleDeviceCheck();
            }
        });

        appLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                toggleAppCheck();
            }
        });

        otherLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                toggleOtherCheck();
            }
        });

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Strips whatever AppHelper.removeInvalidFileChars rejects. When that changes the
                // text, the cursor moves to the cleaned length of the prefix up to the end of the
                // edit. For example, inserting 3 characters at start 2 with one of them removed
                // cleans a 5-character prefix to 4, so the cursor lands at 4. setText re-enters
                // this watcher, but that pass finds nothing to strip.
                String editStr = contentEdit.getText().toString();
                editStr = AppHelper.removeInvalidFileChars(editStr);
                if (!contentEdit.getText().toString().equals(editStr)) {
                    int cursor = AppHelper.removeInvalidFileChars(contentEdit.getText().toString().substring(0, start + count)).length();
                    contentEdit.setText(editStr);
                    contentEdit.setSelection(Math.min(cursor, contentEdit.getText().length()));
                }

                // Refreshes the counter as the current length over maxLength on every change.
                remainCountText.setText(contentEdit.getText().length() + "/" + maxLength);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cuts text longer than maxLength back to its first 80 characters, so a
                // 100-character paste keeps 80. The delete fires the watcher again, which rewrites
                // the counter to 80/80.
                if (!TextUtils.isEmpty(s) && s.length() > maxLength) {
                    s.delete(maxLength, s.toString().length());
                }
                setCommitEnabled(canSubmit());
            }
        });

        commitButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                submitFeedback();
            }
        });
    }

    /**
     * Maps each checked box to its key in a fixed order: device, then app, then other.
     */
    public final void collectItemList() {
        itemList.clear();

        if (deviceCheck.isChecked()) {
            itemList.add("vehicle_problem");
        }

        if (appCheck.isChecked()) {
            itemList.add("app_experience");
        }

        if (otherCheck.isChecked()) {
            itemList.add("others");
        }
    }

    /**
     * Requires at least one checked box, and when other is checked the trimmed text must be
     * non-empty. Other alone with only spaces gives false, and so does device plus other with
     * empty text.
     */
    public final boolean canSubmit() {
        String content = contentEdit.getText().toString().trim();

        if (otherCheck.isChecked() && TextUtils.isEmpty(content)) {
            return false;
        }

        return deviceCheck.isChecked() || appCheck.isChecked() || otherCheck.isChecked();
    }

    public final void toggleAppCheck() {
        appCheck.setChecked(!appCheck.isChecked());
        setCommitEnabled(canSubmit());
    }

    public final void handleCancel() {
        if (feedbackListener != null) {
            feedbackListener.onCancel();
        }
        dismissDialog();
    }

    /**
     * Sends the trimmed text along with the current source and ids. The listener is called before
     * the dismiss, so the sheet is still showing during onSubmit.
     */
    public final void submitFeedback() {
        collectItemList();
        String content = contentEdit.getText().toString().trim();

        FeedbackParams feedbackParams = new FeedbackParams();
        feedbackParams.setFrom(source);
        feedbackParams.setTripId(tripId);
        feedbackParams.setItemList(itemList);
        feedbackParams.setContent(content);
        feedbackParams.setOrderId(orderId);
        if (feedbackListener != null) {
            feedbackListener.onSubmit(feedbackParams);
        }

        dismissDialog();
    }

    public final void toggleDeviceCheck() {
        deviceCheck.setChecked(!deviceCheck.isChecked());
        setCommitEnabled(canSubmit());
    }

    public final void toggleOtherCheck() {
        otherCheck.setChecked(!otherCheck.isChecked());
        setCommitEnabled(canSubmit());
    }

    public final void setCommitEnabled(boolean enabled) {
        commitButton.setEnabled(enabled);
    }

    /**
     * One flag controls both cancel modes. Before setupAndShow the dialog is null, and the
     * resulting exception is caught and logged.
     */
    public TripFeedbackDialog setCancelableOnTouch(boolean touch) {
        try {
            dialog.setCanceledOnTouchOutside(touch);
            dialog.setCancelable(touch);
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    public TripFeedbackDialog showDialog() {
        try {
            if (null != dialog && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    public interface FeedbackListener {

        void onSubmit(FeedbackParams feedbackParams);

        void onCancel();

    }

}
