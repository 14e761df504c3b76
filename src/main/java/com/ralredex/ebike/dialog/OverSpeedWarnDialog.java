/*
 * Shows a centred warning dialog whose message joins three strings and colours the middle one,
 * with a confirm button that closes it. build inflates the layout, wires the button, styles the
 * text and creates the Dialog, in that order. show and close toggle the dialog, and the Dialog is
 * kept after closing so show can reuse it.
 */
package com.ralredex.ebike.dialog;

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
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AbstractCustomClickListener2;
import com.ralredex.ebike.customview.FontUtils;
import com.ralredex.ebike.utils.L;

public class OverSpeedWarnDialog {

    public Dialog dialog;
    public Button confirmButton;
    public TextView overSpeedText;

    /**
     * Any earlier dialog is dismissed and dropped before a fresh layout replaces the cached views.
     */
    public OverSpeedWarnDialog build(Activity activity) {

        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        View rootView = View.inflate(activity, R.layout.over_speed_dialog, null);

        confirmButton =  rootView.findViewById(R.id.btn_confirm);
        overSpeedText =  rootView.findViewById(R.id.tv_over_speed);


        setupClickListeners();
        // Needs overSpeedText, so it runs after the lookups. It uses the activity as the context
        // for the strings, colour and font.
        setupHighlightedText(activity);
        createDialog(activity, rootView);

        return this;
    }


    /**
     * 创建对话框
     */
    public final Dialog createDialog(Activity activity, View dialogView) {
        dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());

        dialog.setContentView(dialogView);

        Window dialogWindow = dialog.getWindow();
        // Centres the dialog. Writing the attributes back makes the window apply them.
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(dialogWindow.getAttributes());

        return dialog;
    }

    public final void setupClickListeners(){
        confirmButton.setOnClickListener(new AbstractCustomClickListener2(200) {
            @Override
            public void onSingleClickListener() {
                OverSpeedWarnDialog.this.close();
            }
        });
    }

    public final void setupHighlightedText(Context context) {
        // The three parts are joined with single spaces, so the highlighted string sits between
        // the other two.
        String originalText = context.getString(R.string.common_text_outradiustip) +
                " " +
                context.getString(R.string.common_text_outside) +
                " " +
                context.getString(R.string.common_text_returnscootertip);

        SpannableStringBuilder spannableString = new SpannableStringBuilder(originalText);

        // Define what to highlight
        String highlightText = context.getString(R.string.common_text_outside);
        // indexOf finds the first occurrence. If the first string also contains the highlighted
        // text, the colour lands there instead of on the middle part.
        int startIndex = originalText.indexOf(highlightText);
        int endIndex = startIndex + highlightText.length();

        // The span only restyles its range: onClick does nothing, and updateDrawState applies the
        // colour, drops the underline and sets the semibold font.
        spannableString.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(@NonNull View widget) {
                                    }

                                    @Override
                                    public void updateDrawState(@NonNull TextPaint ds) {
                                        super.updateDrawState(ds);
                                        ds.setColor(ContextCompat.getColor(context, R.color.col_FF5842));
                                        ds.setUnderlineText(false);
                                        ds.setTypeface(FontUtils.getSFSemiBold(context));
                                    }
                                },
                startIndex,
                endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        overSpeedText.setHighlightColor(Color.TRANSPARENT); // Prevent grey background

        overSpeedText.setText(spannableString);
        // LinkMovementMethod is what delivers touches to ClickableSpan ranges. Without it the span
        // would receive no clicks.
        overSpeedText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public OverSpeedWarnDialog close() {

        try {

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }

        return this;
    }



    /**
     * Sets outside-touch and back-key cancellation together. Before build, the null dialog's
     * exception is logged.
     */
    public OverSpeedWarnDialog setCanceledOnTouchOutside(boolean cancel) {

        try {

            dialog.setCanceledOnTouchOutside(cancel);
            dialog.setCancelable(cancel);
        }
        catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }

        return this;
    }




    /**
     * Shows only when the dialog is built and not already showing. Exceptions from the window are
     * logged instead of rethrown.
     */
    public OverSpeedWarnDialog show() {
        try {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        }
        catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }

}
