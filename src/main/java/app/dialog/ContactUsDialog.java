/*
 * Builds a contact sheet anchored to the bottom of the screen from a view-binding layout, and
 * routes each row tap to a ContactUsListener callback before closing the sheet. init must run
 * first: it stores the listener, inflates the binding, wires the throttled click handlers, builds
 * the Dialog and sets up the chat row for the current country id from CityConfig. Callers then
 * chain setCancelable, updateGroupVisibility and show, each of which returns this. Every callback
 * passes an empty string as its country code, and dismiss, show and setCancelable catch and log
 * exceptions instead of throwing them.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ralredex.ebike.R;
import com.ralredex.ebike.databinding.ContactUsDialogLayoutBinding;

import app.clicks.ThrottledClickListener;
import app.common.CityConfig;
import com.ralredex.ebike.strategy.AppTypeTag;
import app.util5.Logger;

public class ContactUsDialog {

    /**
     * Calling init again closes the dialog left from an earlier call before a new one replaces it.
     * The binding must be assigned before bindClickListeners and updateChannelButtons run, since
     * both read it.
     */
    public ContactUsDialog init(Activity activity, ContactUsListener listener) {
        this.listener = listener;
        this.context = activity;
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        ContactUsDialogLayoutBinding binding = ContactUsDialogLayoutBinding
                .inflate(LayoutInflater.from(activity));
        this.binding = binding;

        bindClickListeners();
        dialog = createDialog(activity, binding.getRoot());

        updateChannelButtons();
        return this;
    }

    public final Dialog createDialog(Activity activity, View view) {
        dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
        // An empty ColorDrawable replaces the window background, so only the inflated layout is
        // drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        // The full-width setting takes effect only when setAttributes writes it back below.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;

        window.setAttributes(params);
        return dialog;
    }

    public ContactUsDialog dismiss() {
        try {
            // The guards let dismiss be called before init or twice in a row; each notify method
            // calls it after its listener.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    /**
     * The join row is hidden for the Vietnam id whatever the flag says; for any other id it shows
     * only when isRideable is false. For example, another country id with isRideable false makes
     * it VISIBLE. binding is read, so this must follow init.
     */
    public ContactUsDialog updateGroupVisibility(boolean isRideable) {
        int billingCountryId = CityConfig.getInstance().getCurrentCountryId();
        if (billingCountryId == AppTypeTag.Vietnam.getParintId()) {
            binding.joinLayout.setVisibility(View.GONE);
        } else if (isRideable) {
            binding.joinLayout.setVisibility(View.GONE);
        } else {
            binding.joinLayout.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public final void updateChannelButtons() {

        // The chat row depends on the country id at the moment of the call, so it is set once in
        // init and changes only if this is called again.
        int billingCountryId = CityConfig.getInstance().getCurrentCountryId();
        if (billingCountryId == AppTypeTag.Vietnam.getParintId()) {
            // Vietnam: hide the WhatsApp/Line action entirely
            binding.appLayout.setVisibility(View.GONE);
        } else if (billingCountryId == AppTypeTag.Thailand.getParintId()) {
            // Thailand - Line
            binding.appLayout.setVisibility(View.VISIBLE);
            binding.lineIcon.setVisibility(View.VISIBLE);
            binding.waIcon.setVisibility(View.GONE);
            binding.appNameText.setText("Line");
        } else {
            // Other regions - WhatsApp
            binding.appLayout.setVisibility(View.VISIBLE);
            binding.lineIcon.setVisibility(View.GONE);
            binding.waIcon.setVisibility(View.VISIBLE);
            binding.appNameText.setText("WhatsApp");
        }
    }

    /**
     * Taps map as follows: the close icon to onCancel, the email row to onHotline, the app row to
     * onChat and the join text to onEmail.
     */
    public final void bindClickListeners() {
        binding.cancelIcon.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                notifyCancel();
            }
        });

        binding.emailLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                notifyHotline();
            }
        });

        binding.appLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                notifyChat();
            }
        });

        binding.joinText.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                notifyEmail();
            }
        });
    }

    /**
     * A null listener is skipped but the sheet still closes; the three methods below behave the
     * same way.
     */
    public final void notifyChat() {
        if (listener != null) listener.onChat("");
        dismiss();
    }

    public final void notifyCancel() {
        if (listener != null) listener.onCancel();
        dismiss();
    }

    public final void notifyHotline() {
        if (listener != null) listener.onHotline("");
        dismiss();
    }

    public final void notifyEmail() {
        if (listener != null) listener.onEmail("");
        dismiss();
    }

    /**
     * If this is called before init, dialog is null; the resulting NullPointerException is caught
     * and logged and nothing changes.
     */
    public ContactUsDialog setCancelable(boolean cancelable) {
        try {
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    public ContactUsDialog show() {
        try {
            // The isShowing check makes a second show call do nothing while the dialog is already
            // visible.
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    // ---- Fields ----
    public Context context;
    public Dialog dialog;
    public ContactUsDialogLayoutBinding binding;
    public ContactUsListener listener;

    // ---- Callback ----
    public interface ContactUsListener {
        void onCancel();
        void onHotline(String countryCode);
        void onChat(String countryCode);
        void onEmail(String countryCode);
    }
}
