/*
 * Shows a bottom sheet describing one challenge. bindChallenge fills an icon, a title, a points
 * line and up to five tip lines from a ChallengesItemBean, choosing which tips appear by the
 * bean's challenge type. setupDialog must run before bindChallenge and show, because it inflates
 * the layout into the view fields and creates the Dialog those methods use. context is kept from
 * setupDialog for the string and font lookups in bindChallenge. The single button only dismisses.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import app.clicks.AppFonts;
import app.clicks.ThrottledClickListener;
import app.util5.Logger;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.ChallengesItemBean;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.shadowview.ShadowLayout;

public class ChallengeTypeDialog {

    public Context context;
    public Dialog dialog;
    public ShadowLayout shadowButtonLayout;
    public ImageView iconImage;
    public AppTextView pointsTitleText;
    public AppTextView pointsNumText;
    public AppTextView titleText;
    public AppTextView tip1Text;
    public AppTextView tip2Text;
    public AppTextView tip3Text;
    public AppTextView tip4Text;
    public AppTextView tip5Text;


    /**
     * Dismissing an earlier dialog here is not wrapped in a try, so an exception from it
     * propagates to the caller. Views are looked up before bindListeners, which needs
     * shadowButtonLayout.
     */
    public ChallengeTypeDialog setupDialog(Activity context) {
        this.context = context;
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }
        View view = View.inflate(context, R.layout.challenge_type_des_layout, null);
        shadowButtonLayout = (ShadowLayout) view.findViewById(R.id.sl_btn);
        iconImage = (ImageView) view.findViewById(R.id.iv_icon);
        pointsTitleText = (AppTextView) view.findViewById(R.id.tv_points_title);
        pointsNumText = (AppTextView) view.findViewById(R.id.tv_earn_points_num);
        titleText = (AppTextView) view.findViewById(R.id.tv_title);
        tip1Text = (AppTextView) view.findViewById(R.id.tv_tip_1);
        tip2Text = (AppTextView) view.findViewById(R.id.tv_tip_2);
        tip3Text = (AppTextView) view.findViewById(R.id.tv_tip_3);
        tip4Text = (AppTextView) view.findViewById(R.id.tv_tip_4);
        tip5Text = (AppTextView) view.findViewById(R.id.tv_tip_5);

        bindListeners();
        dialog = createDialog(context, view);
        return this;
    }

    public final void bindListeners() {
        shadowButtonLayout.setOnClickListener(new ThrottledClickListener(200) {
            @Override
            public void onThrottledClick() {
                dismiss();
            }
        });

    }

    /**
     * Keeps the dialog so show can bring it back with the same bound content. Errors are logged,
     * not thrown.
     */
    public ChallengeTypeDialog dismiss() {
        if (dialog == null) {
            return this;
        }
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    public ChallengeTypeDialog show() {
        if (dialog == null) {
            return this;
        }
        try {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }


    /**
     * If this is called before setupDialog, the null dialog throws inside the try, and the
     * exception is only logged.
     */
    public ChallengeTypeDialog setCancelable(boolean cancelable) {
        try {
            this.dialog.setCanceledOnTouchOutside(cancelable);
            this.dialog.setCancelable(cancelable);
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    /**
     * Sets the shared header, then picks the tip layout by type. Every branch sets the visibility
     * of all five tips, so a dialog rebound with a different bean shows no leftover tips from an
     * earlier type. Returns this so it can be chained between setupDialog and show.
     */
    public ChallengeTypeDialog bindChallenge(ChallengesItemBean bean) {
        int type = bean.getChallengeType();
        iconImage.setImageResource(bean.getIconResource());
        pointsTitleText.setText(bean.getTitleMsg());
        // The points line is "+" followed by the localized template filled with the award as a
        // string. For an award of 10, the template receives "10" and the result starts with "+".
        pointsNumText.setText("+"+String.format(context.getString(R.string.common_text_xpoints),String.valueOf(bean.getEachAwardPoint())));

        // Types 1, 3 and 4 each show only the first tip, with a fixed string.
        if (type == 1) {
            tip1Text.setVisibility(View.VISIBLE);
            tip2Text.setVisibility(View.GONE);
            tip3Text.setVisibility(View.GONE);
            tip4Text.setVisibility(View.GONE);
            tip5Text.setVisibility(View.GONE);
            tip1Text.setText(context.getString(R.string.common_text_checkintip));
            tip2Text.setTypeface(AppFonts.sfProTextSemibold(context));
            return this;
        } else if (type == 2) {
            tip1Text.setVisibility(View.VISIBLE);
            tip2Text.setVisibility(View.VISIBLE);
            tip3Text.setVisibility(View.VISIBLE);
            tip4Text.setVisibility(View.VISIBLE);
            tip5Text.setVisibility(View.VISIBLE);
            tip1Text.setText(context.getString(R.string.common_text_getorgone));
            tip2Text.setText(context.getString(R.string.common_text_notawardpoints));
            tip3Text.setText("·" + context.getString(R.string.common_text_triplessdurtion));
            tip4Text.setText("·" + context.getString(R.string.common_text_thesameparingidend));
            tip5Text.setText("·" + context.getString(R.string.common_text_notnormalendtrip));
            tip2Text.setTypeface(AppFonts.sfProTextSemibold(context));
            return this;
        } else if (type == 3) {
            tip1Text.setVisibility(View.VISIBLE);
            tip2Text.setVisibility(View.GONE);
            tip3Text.setVisibility(View.GONE);
            tip4Text.setVisibility(View.GONE);
            tip5Text.setVisibility(View.GONE);
            tip1Text.setText(context.getString(R.string.common_text_getorgtwo));
            tip2Text.setTypeface(AppFonts.sfProTextSemibold(context));
            return this;
        } else if (type == 6) {
            tip1Text.setVisibility(View.VISIBLE);
            tip2Text.setVisibility(View.VISIBLE);
            tip3Text.setVisibility(View.GONE);
            tip4Text.setVisibility(View.GONE);
            tip5Text.setVisibility(View.GONE);
            tip1Text.setText(context.getString(R.string.common_text_receivepoints));
            tip2Text.setText(context.getString(R.string.common_text_pointnot));
            tip2Text.setTypeface(AppFonts.sfProTextRegular(context));
            return this;
        } else if (type == 7) {
            tip1Text.setVisibility(View.VISIBLE);
            tip2Text.setVisibility(View.VISIBLE);
            tip3Text.setVisibility(View.GONE);
            tip4Text.setVisibility(View.GONE);
            tip5Text.setVisibility(View.GONE);
            tip1Text.setText(context.getString(R.string.common_text_boostpoints));
            tip2Text.setText(context.getString(R.string.common_text_ponotaward));
            tip2Text.setTypeface(AppFonts.sfProTextRegular(context));
            return this;
        } else if (type == 4) {
            tip1Text.setVisibility(View.VISIBLE);
            tip2Text.setVisibility(View.GONE);
            tip3Text.setVisibility(View.GONE);
            tip4Text.setVisibility(View.GONE);
            tip5Text.setVisibility(View.GONE);
            tip1Text.setText(context.getString(R.string.common_text_invitefirdpopuptips));
            tip2Text.setTypeface(AppFonts.sfProTextSemibold(context));
            return this;
        } else if (type == 5) {
            tip1Text.setVisibility(View.VISIBLE);
            tip2Text.setVisibility(View.GONE);
            tip3Text.setVisibility(View.GONE);
            tip4Text.setVisibility(View.GONE);
            tip5Text.setVisibility(View.GONE);
            tip1Text.setText(String.format(context.getString(R.string.common_text_getorgfour),String.valueOf(bean.getEachAwardPoint())));
            tip2Text.setTypeface(AppFonts.sfProTextSemibold(context));
            return this;
        } else {
            tip1Text.setVisibility(View.GONE);
            tip2Text.setVisibility(View.GONE);
            tip3Text.setVisibility(View.GONE);
            tip4Text.setVisibility(View.GONE);
            tip5Text.setVisibility(View.GONE);
            return this;
        }
    }

    /**
     * Creates a bottom-anchored window with a bare ColorDrawable background, so the inflated
     * layout supplies the visible look. The attributes are read and written back unchanged.
     */
    public final Dialog createDialog(Activity context, View view) {
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        ColorDrawable background = new ColorDrawable();
        dialog.getWindow().setBackgroundDrawable(background);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        return dialog;
    }
}
