/*
 * Builds a centred points-redemption dialog whose frame container first holds a confirmation view
 * and, after a successful redemption, a success view stacked on top of it. buide must run first,
 * because it sets the context, listener and container that the other methods use. addRedeemView
 * then stores the item, show displays the dialog, and redeemSuccess reuses the stored item. Clicks
 * are passed to OnClickRedeemListener. The redeemSucceeded flag is set by redeemSuccess and
 * cleared by addRedeemView or the success button; it decides whether closing through the cancel
 * icon also reports onClickRedeemSuccess.
 */
package com.ralredex.ebike.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.ChallengeRedeemData;
import com.ralredex.ebike.customview.AbstractCustomClickListener2;
import com.ralredex.ebike.utils.L;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class PointsRedeemDialog {

    /**
     * Replaced on every buide call, and any dialog from an earlier call is dismissed first.
     */
    private Dialog dialog;
    private OnClickRedeemListener listener;
    private Context context;
    private TextView pointsText;
    private TextView contentText;
    private TextView successContent;
    private TextView checkText;
    private ImageView cancelIcon;
    private Button redeemButton;
    private Button gotButton;
    private LinearLayout ruleLayout;
    /**
     * Holder inside the dialog layout; addRedeemView clears it and addRedeemSuccessView appends to
     * it.
     */
    private FrameLayout container;
    private ImageView icon,successIcon;
    private GifImageView successGif;
    /**
     * Item stored by addRedeemView and reused by redeemSuccess, so redeemSuccess must come after
     * addRedeemView.
     */
    private ChallengeRedeemData redeemData;
    private View redeemView;

    /**
     * True only between redeemSuccess and the next addRedeemView or success-button click; the
     * cancel icon reads it to decide whether to report onClickRedeemSuccess.
     */
    private boolean redeemSucceeded;

    /**
     * Inflates the success layout and binds it to the given item; it does not remove the redeem
     * view, it only stacks over it.
     */
    public PointsRedeemDialog addRedeemSuccessView(ChallengeRedeemData challengeRedeemData) {
        View redeemSuccessView = View.inflate(context, R.layout.points_redeem_success_layout, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Index getChildCount() appends the view last, so the FrameLayout draws it above the
        // redeem view.
        container.addView(redeemSuccessView, container.getChildCount(), params);
        successGif = redeemSuccessView.findViewById(R.id.redeem_gif);
        successIcon = redeemSuccessView.findViewById(R.id.iv_icon_success);
        successContent = redeemSuccessView.findViewById(R.id.redeem_contents_success);
        gotButton = redeemSuccessView.findViewById(R.id.btn_got);
        checkText = (TextView) redeemSuccessView.findViewById(R.id.tv_check);
        int itemType = challengeRedeemData.getRedeemType();
        // The same five type values decide whether the rule link shows in bindRedeemView; keep
        // both lists in step when adding a type.
        if (itemType == 1 || itemType == 2 ||
                itemType == 101 || itemType == 102
                || itemType == 7) {
            checkText.setText(context.getString(R.string.common_text_redemsucsrctip));
        } else {
            checkText.setText(context.getString(R.string.common_text_redemsucssptip));
        }
        gotButton.setOnClickListener(new AbstractCustomClickListener2(200L) {
            @Override
            public void onSingleClickListener() {
                // Cleared before reporting, so a later cancel-icon click on a re-shown dialog does
                // not report success a second time.
                redeemSucceeded = false;
                if(listener!=null){
                    listener.onClickRedeemSuccess();
                }
                close();
            }
        });
        bindSuccessView(challengeRedeemData,context);
        return this;
    }

    /**
     * Resets the dialog to the confirmation step; removing all children also drops any success
     * view left from an earlier redemption.
     */
    public PointsRedeemDialog addRedeemView(ChallengeRedeemData challengeRedeemData) {
        redeemSucceeded = false;
        this.redeemData = challengeRedeemData;
        container.removeAllViews();
        if (redeemView != null) {
            redeemView = null;
        }
        redeemView = View.inflate(context, R.layout.points_redeem_layout, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.addView(redeemView, params);
        contentText = redeemView.findViewById(R.id.redeem_content);
        pointsText = redeemView.findViewById(R.id.redeem_points);
        icon = redeemView.findViewById(R.id.iv_icon);
        redeemButton = redeemView.findViewById(R.id.btn_redeem);
        ruleLayout = redeemView.findViewById(R.id.ll_rule);

        // Passes only the stored item's redeem type, and does nothing when no listener or item is
        // set.
        redeemButton.setOnClickListener(new AbstractCustomClickListener2(200L) {
            @Override
            public void onSingleClickListener() {
                if (listener != null && redeemData != null) {
                    listener.goRedeem(redeemData.getRedeemType());
                }
            }
        });
        ruleLayout.setOnClickListener(new AbstractCustomClickListener2(200L) {
            @Override
            public void onSingleClickListener() {
                if (listener != null) {
                    listener.ruler();
                }
            }
        });
        bindRedeemView(redeemData,context);
        return this;
    }

    /**
     * Must be called before any other method: it stores the Activity as context and builds a new
     * Dialog, so calling it again discards the views added before.
     */
    public PointsRedeemDialog buide(Activity context, OnClickRedeemListener listener) {
        this.context = context;
        this.listener = listener;
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        View contentView = View.inflate(context, R.layout.points_redeem_contain_layout, null);
        container = contentView.findViewById(R.id.fl_contain_redeem);
        cancelIcon = contentView.findViewById(R.id.iv_cancel);
        cancelIcon.setOnClickListener(new AbstractCustomClickListener2(200L) {
            @Override
            public void onSingleClickListener() {
                if(redeemSucceeded){
                    redeemSucceeded = false;
                    // Qualified with the outer this because the parameter named listener shadows
                    // the field; the field is read at click time, so it reflects the current
                    // listener.
                    if(PointsRedeemDialog.this.listener!=null){
                        PointsRedeemDialog.this.listener.onClickRedeemSuccess();
                    }
                }
                close();
            }
        });
        createDialog(context, contentView);
        return this;
    }

    /**
     * Dismisses but keeps the Dialog, so show can display it again with the same views; failures
     * are logged, not thrown.
     */
    public PointsRedeemDialog close() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }

    private Dialog createDialog(Activity context, View rootView) {
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        // A ColorDrawable with no colour is transparent, so only the inflated layout's own
        // background appears.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(rootView);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        return dialog;
    }

    private void bindRedeemView(ChallengeRedeemData challengeRedeemData, Context context) {
        int icSource = challengeRedeemData.getIconResourceLarge();
        // Values of 0 or below mean there is no icon; INVISIBLE rather than GONE keeps the icon's
        // space so the layout does not shift.
        if (icSource > 0) {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(icSource);
        } else {
            icon.setVisibility(View.INVISIBLE);
        }
        // For example, a description of "Lock" becomes "Lock x1".
        String contents = challengeRedeemData.getProductDes() + " x1";
        contentText.setText(contents);
        int points = challengeRedeemData.getNeedPoints();
        // The points are turned into a string before formatting, so the resource must hold a
        // string placeholder such as %s; for 500 points the argument is "500".
        String str = String.format(this.context.getString(R.string.common_text_redeempopup), "" + points);
        pointsText.setText(str);
        int itemType = challengeRedeemData.getRedeemType();
        if (itemType == 1 || itemType == 2 ||
                itemType == 101 || itemType == 102
                || itemType == 7) {
            ruleLayout.setVisibility(View.VISIBLE);
        } else {
            ruleLayout.setVisibility(View.GONE);
        }
    }

    private void bindSuccessView(ChallengeRedeemData challengeRedeemData, Context context){
        int icSource = challengeRedeemData.getIconResourceLarge();
        if (icSource > 0) {
            successIcon.setVisibility(View.VISIBLE);
            successIcon.setImageResource(icSource);
        } else {
            successIcon.setVisibility(View.INVISIBLE);
        }
        successGif.setImageResource(R.drawable.points_redeem_bg_anim);
        Drawable drawable = successGif.getDrawable();
        // setLoopCount(1) makes the animation play once instead of repeating; the check skips this
        // when the resource did not load as a GifDrawable.
        if (drawable != null && drawable instanceof GifDrawable) {
            GifDrawable gifDrawable = (GifDrawable) drawable;
            gifDrawable.setLoopCount(1);
        }
        String des = challengeRedeemData.getProductDes();
        // The tip text and the description are joined with a single space.
        String str = context.getString(R.string.common_text_redemsuccetip)+" "+des;
        successContent.setText(str);
    }

    /**
     * Switches to the success view over the hidden redeem view and sets redeemSucceeded, so
     * closing through the cancel icon still reports onClickRedeemSuccess.
     */
    public PointsRedeemDialog redeemSuccess() {
        redeemSucceeded = true;
        if(redeemView!=null){
            // INVISIBLE keeps the redeem view in layout, so the container stays at least as tall
            // as it while the success view draws on top.
            redeemView.setVisibility(View.INVISIBLE);
        }
        addRedeemSuccessView(redeemData);
        return this;
    }


    /**
     * Applies to both outside touches and the back key; before buide the dialog is null, and the
     * resulting exception is only logged.
     */
    public PointsRedeemDialog setCanceledOnTouchOutside(boolean status) {
        try {
            dialog.setCanceledOnTouchOutside(status);
            dialog.setCancelable(status);
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }

    /**
     * Shows only an existing dialog that is hidden, so repeated calls do nothing extra.
     */
    public PointsRedeemDialog show() {
        try {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }

    /**
     * 积分兑换对话框监听器
     */
    public interface OnClickRedeemListener {
        /**
         * 兑换点击事件
         */
        void goRedeem(int type);

        /**
         * 规则点击事件
         */
        void ruler();

        /**
         * 兑换成功关闭弹窗事件
         */
        void onClickRedeemSuccess();

    }
}
