/*
 * Bottom dialog that reports unlock progress: a percent label and bar driven by
 * CountDownProgressView callbacks, a Lottie animation, and a tip line with one highlighted phrase
 * chosen by device group. A typical sequence is init, then updateTips and show, then startUnlock
 * with a duration, then setProgressRunning to finish or stop the countdown. The progress listener
 * holds 90 to 99 at 90, shows the success text at 100, and dismisses once progress goes above 100.
 * dismissDialog resets the text, bar and countdown and stops the animation before it closes the
 * window.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieListener;
import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.CountDownProgressView;

import app.clicks.AppFonts;
import app.config.AppConfigStore;
import app.device.DeviceTypeChecks;
import app.storage2.LockCache;
import app.util5.Logger;

public class UnlockProgressDialog {

    public Activity activity;
    public AppTextView bottomMsgText;
    public AppTextView speedText;
    public TextView percentText;
    public ProgressBar progressBar;
    public TextView unlockStateText;
    public LottieAnimationView lottieView;
    public CountDownProgressView countDownView;
    public Dialog dialog;


    /**
     * Can be called again: the old dialog is dismissed and every view is re-bound; the activity is
     * kept for string lookups and for the span's colour and font.
     */
    public UnlockProgressDialog init(Activity mActivity) {

        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        this.activity = mActivity;

        View view = View.inflate(mActivity, R.layout.unlock_pb_new_layout, null);

        unlockStateText = (TextView) view.findViewById(R.id.unlock_state_msg);

        countDownView = (CountDownProgressView) view.findViewById(R.id.countdownProgressView);

        bottomMsgText = (AppTextView) view.findViewById(R.id.tv_bottom_msg);

        speedText = (AppTextView) view.findViewById(R.id.tv_ebike_speed_three);

        lottieView = (LottieAnimationView) view.findViewById(R.id.unlock_lottie);

        percentText = (TextView) view.findViewById(R.id.tv_pb);
        progressBar = (ProgressBar)view.findViewById(R.id.pb_unlock);


        bindListeners();

        createDialog(mActivity, view);

        return this;
    }

    public final Dialog createDialog(Activity mActivity, View view) {
        dialog = new Dialog(mActivity, R.style.ActionSheetDialogStyle2);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    public UnlockProgressDialog dismissDialog() {
        try {

            // Runs even when the dialog is not showing, so the views are back at their start state
            // for the next show; it needs init to have run.
            resetProgress();

            if (lottieView != null) {

                lottieView.cancelAnimation();

            }

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }


    public UnlockProgressDialog setProgressRunning(boolean isAnim) {

        if (isAnim) {
            // true calls the countdown view's finishProgress with true and 600, false stops it; in
            // both cases the listener below decides what the label and bar show.
            countDownView.finishProgress(true, 600);
        } else {
            countDownView.stopProgress();
        }

        return this;
    }


    public final void bindListeners() {

        countDownView.setProgressListener(new CountDownProgressView.ProgressListener() {
            @Override
            public void onProgress(int progress) {

                // Past 100 the dialog is closed without writing the value to the label or bar.
                if (progress > 100) {
                    dismissDialog();
                    return;
                }

                // Example: 95 is shown as 90%. Because 90 to 99 all become 90, the success branch
                // below runs only at exactly 100.
                if (progress >= 90 && progress <= 99) {
                    progress = 90;
                }

                percentText.setText(progress + "%");

                progressBar.setProgress(progress);

                if(progress>90){
                    unlockStateText.setText(activity.getString(R.string.common_text_unlocksucc));
                    if(lottieView!=null){
                        lottieView.cancelAnimation();
                        // A progress of 1.0 jumps the stopped animation to its last frame.
                        lottieView.setProgress(1.0F);
                    }
                }

            }
        });

        if (lottieView != null) {
            // Only logs the error; the dialog stays open with no animation.
            lottieView.setFailureListener(new LottieListener<Throwable>() {
                @Override
                public void onResult(Throwable result) {
                    Logger.logError("request_Lottie", "load failed :", result);
                }
            });
        }
    }

    public boolean isShowing() {

        try {

            if (dialog == null) {
                return false;
            }

            return dialog.isShowing();

        } catch (Exception e) {

            Logger.logError("request_error", e.getMessage(), e);

        }

        return false;
    }


    /**
     * Puts the status line back to the unlocking text; the label is emptied, not set to 0%.
     */
    public void resetProgress() {
        percentText.setText("");
        progressBar.setProgress(0);
        countDownView.resetProgress();
        unlockStateText.setText(activity.getString(R.string.common_text_unlocking));
    }


    public UnlockProgressDialog setCancelable(boolean mCancelable) {
        try {
            dialog.setCanceledOnTouchOutside(mCancelable);
            dialog.setCancelable(mCancelable);
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    public UnlockProgressDialog show() {
        try {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }


    public UnlockProgressDialog updateTips() {

        // group 1 with device type 11 gets the moped tip and shows the speed line; any other group
        // 1 device gets the bike tip. Group 4 gets the ebike tip with speed shown. Any other group
        // gets the gear bicycle tip when isGroup2Prop2 holds, otherwise the bicycle tip, and speed
        // is hidden.
        int deviceGroup = LockCache.getInstance().getDeviceGroup(activity);
        if (deviceGroup == 1) {
            //BIKE
            int deviceType = LockCache.getInstance().getDeviceType(activity);
            if (11 == deviceType) {
                //Moped, highlight ebike
                setHighlightText(activity.getString(R.string.common_text_mopedpopup), activity.getString(R.string.common_text_ebikepopups));
                speedText.setVisibility(View.VISIBLE);
            } else {
                setHighlightText(activity.getString(R.string.common_text_bikeridetips), activity.getString(R.string.common_text_bikeridetipss));
                speedText.setVisibility(View.GONE);
            }

        } else if (deviceGroup == 4) {
            //Ebike,highlight speed and ebike
            setHighlightText(activity.getString(R.string.common_text_ebikepopup), activity.getString(R.string.common_text_ebikepopups));
            speedText.setVisibility(View.VISIBLE);
        } else {
            if (DeviceTypeChecks.isGroup2Prop2(deviceGroup, LockCache.getInstance().getDeviceProp(activity))) {
                //Gear bicycle
                setHighlightText(activity.getString(R.string.common_text_gearbikepop), activity.getString(R.string.common_text_bicyclepopuptip));
            } else {
                //bicycle
                setHighlightText(activity.getString(R.string.common_text_bicyclepopup), activity.getString(R.string.common_text_bicyclepopuptip));
            }
            speedText.setVisibility(View.GONE);

        }


        return this;
    }

    public final void setHighlightText(String msg, String highText) {

        // msg must contain a format specifier such as %s that receives highText. indexOf then
        // finds the first place it occurs; if it does not occur, start is -1 and setSpan throws
        // IndexOutOfBoundsException.
        String str = String.format(msg, highText);

        SpannableStringBuilder spannableString = new SpannableStringBuilder(str);

        int start = str.indexOf(highText);

        //sub color text onclick span
        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void onClick(@NonNull View view) {

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(activity, R.color.col_333333));
                ds.setUnderlineText(false);
                ds.setTypeface(AppFonts.sfProTextSemibold(activity));
            }
        };

        spannableString.setSpan(clickableSpan, start, start+highText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A transparent highlight keeps a tap on the span from showing a coloured block.
        bottomMsgText.setHighlightColor(Color.TRANSPARENT);

        bottomMsgText.setText(spannableString);

        // LinkMovementMethod is what passes touches to clickable spans in a TextView.
        bottomMsgText.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * An empty configured animation falls back to the bundled raw file; otherwise the animation is
     * loaded from that URL and load errors go to the failure listener. The countdown is then
     * started in COUNT mode over timeMillis.
     */
    public UnlockProgressDialog startUnlock(long timeMillis) {

        if(lottieView!=null){
            String unlockAnimation = AppConfigStore.getInstance().getUnlockAnimation();
            if(TextUtils.isEmpty(unlockAnimation)){
                lottieView.setAnimation(R.raw.unlock_anima_default_newest);
            }else{
                lottieView.setAnimationFromUrl(unlockAnimation);
            }
            lottieView.playAnimation();
        }

        unlockStateText.setText(activity.getString(R.string.common_text_unlocking));
        countDownView.setTimeMillis(timeMillis);
        countDownView.setProgressType(CountDownProgressView.ProgressType.COUNT);
        countDownView.startProgress();

        return this;
    }


}
