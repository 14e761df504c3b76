/*
 * Bottom-sheet dialog that lets the shopper choose how many loyalty points to apply: all available
 * points, a typed amount, or none. build inflates the layout, keeps its views, wires the click and
 * text listeners and creates the Dialog. setData must follow to load the balance and rate and to
 * preselect an option, and show then displays it. The three option rows and the text field all
 * write the shared selectMode, and handleInput keeps selectedPoints within 1..maxPoints.
 * submitSelection reads both fields, reports the choice through OnClickSelectListener and closes.
 */
package com.ralredex.ebike.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AbstractCustomClickListener2;
import com.ralredex.ebike.customview.FontUtils;
import com.ralredex.ebike.manager.RegionConfigManager;
import com.ralredex.ebike.shop.customviews.RegionCartEditText4;
import com.ralredex.ebike.utils.L;
import com.ralredex.lib_base.service.analysis.DataAnalysisServiceManager;

/**
 * Holds the views of one inflated layout; calling build again discards the previous dialog and
 * rebinds every view field to a fresh layout.
 */
public class ShopPointsDialog {
    public Context context;
    public FrameLayout cancelBtn;

    public LinearLayout selectOneLayout;
    public TextView availablePoints;
    public ImageView flagOne;
    public TextView discountAmount;

    public LinearLayout selectTwoLayout;
    public RegionCartEditText4 pointsInput;
    public ImageView flagTwo;
    public TextView pointsUnit;

    public LinearLayout selectThreeLayout;
    public ImageView flagThree;

    public Button confirmBtn;

    public OnClickSelectListener selectListener;
    public Dialog dialog;

    public int selectMode = 0; // 0：全部使用 1：选择积分 2：不使用积分
    /**
     * Set by setData; it is the upper clamp for typed input and the amount reported when option 0
     * is confirmed.
     */
    public int maxPoints = 0; //最大积分数
    /**
     * Currency value of one point; a discount is points times this rate, e.g. 250 points at 0.01
     * gives 2.50.
     */
    public double pointRate; //积分汇率
    /**
     * Stays 0 until the text field is edited, and submitSelection refuses to confirm option 1
     * while it is 0 or less.
     */
    public int selectedPoints = 0; //当前选择的积分数

    /**
     * Returns this so setData, setCanceledOnTouchOutside and show can be chained; the Activity is
     * kept as the context for strings, colors, analytics and the input method service.
     */
    public ShopPointsDialog build(Activity contextView, OnClickSelectListener listener) {
        this.selectListener = listener;
        context = contextView;
        // The old dialog is dismissed inside try, so a failure there still lets the new one be
        // built.
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        }catch (Exception e){
            L.e("request_error",e.getMessage(), e);
        }

        View view = View.inflate(contextView, R.layout.layout_shop_points_dialog, null);
        cancelBtn = view.findViewById(R.id.btn_cancel);
        selectOneLayout = view.findViewById(R.id.ll_select_one);
        availablePoints = view.findViewById(R.id.tv_available_points);
        discountAmount = view.findViewById(R.id.tv_discount_amount);
        flagOne = view.findViewById(R.id.iv_flag_one);

        selectTwoLayout = view.findViewById(R.id.ll_select_two);
        pointsInput = view.findViewById(R.id.et_points);
        flagTwo = view.findViewById(R.id.iv_flag_two);
        pointsUnit = view.findViewById(R.id.tv_points_dis_unit);

        selectThreeLayout = view.findViewById(R.id.ll_select_three);
        flagThree = view.findViewById(R.id.iv_flag_three);

        confirmBtn = view.findViewById(R.id.btn_confirm);

        pointsInput.setTypeface(FontUtils.getSFMedium(contextView));

        bindListeners();
        createDialog(contextView, view);
        return this;
    }

    public ShopPointsDialog close() {
        try {
            if (dialog != null && dialog.isShowing()) {
                // The keyboard is hidden before dismiss, while the field is still attached,
                // because hideSoft needs its window token.
                hideSoft();
                dialog.dismiss();
            }
        }catch (Exception e){
            L.e("request_error",e.getMessage(), e);
        }

        return this;
    }

    public final Dialog createDialog(Activity contextView, View dialogView) {
        dialog = new Dialog(contextView, R.style.ActionSheetDialogStyle);
        // A default ColorDrawable is transparent and replaces the theme's window background, so
        // only the layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(dialogView);

        Window dialogWindow = dialog.getWindow();
        // Pins the sheet to the bottom edge of the screen.
        dialogWindow.setGravity(Gravity.BOTTOM);

        ViewGroup.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes((WindowManager.LayoutParams) lp);

        return dialog;
    }

    public final void bindListeners() {
        cancelBtn.setOnClickListener(new  AbstractCustomClickListener2(200L) {
            @Override
            public void onSingleClickListener() {
                close();
            }
        });

        selectOneLayout.setOnClickListener(new AbstractCustomClickListener2(200L) {
            @Override
            public void onSingleClickListener() {
                selectMaxPoints();
            }
        });

        selectTwoLayout.setOnClickListener(new AbstractCustomClickListener2(200L) {
            @Override
            public void onSingleClickListener() {
                selectOthersPoints();
            }
        });

        selectThreeLayout.setOnClickListener(new  AbstractCustomClickListener2(200L) {
            @Override
            public void onSingleClickListener() {
                selectNoUsePoints();
            }
        });

        confirmBtn.setOnClickListener(new AbstractCustomClickListener2(200L) {
            @Override
            public void onSingleClickListener() {
                DataAnalysisServiceManager.getInstance().logEvent(context, "POINTS_CLICK_CONFIRM", null);
                submitSelection();
            }
        });

        // Every edit of the points field goes through handleInput, which clamps the value and
        // re-renders the discount label.
        pointsInput.setTextWatcher(new RegionCartEditText4.TextEditedListener() {
            @Override
            public void onTextEdited(Editable editable) {
                handleInput(editable);
            }
        });
    }

    /**
     * Option 0 marks only the first row; on confirm, submitSelection reports maxPoints.
     */
    public final void selectMaxPoints(){
        DataAnalysisServiceManager.getInstance().logEvent(context, "SELECT_MAX_POINTS", null);
        flagOne.setImageResource(R.drawable.shop_cart_select_true_flag_icon);
        flagTwo.setImageResource(R.drawable.shop_cart_select_false_flag_icon);
        flagThree.setImageResource(R.drawable.shop_cart_select_false_flag_icon);
        selectMode = 0;
    }

    /**
     * Option 1 does not reset selectedPoints, so an amount typed earlier is kept.
     */
    public final void selectOthersPoints(){
        DataAnalysisServiceManager.getInstance().logEvent(context, "SELECT_OTHERS_POINTS", null);
        flagOne.setImageResource(R.drawable.shop_cart_select_false_flag_icon);
        flagTwo.setImageResource(R.drawable.shop_cart_select_true_flag_icon);
        flagThree.setImageResource(R.drawable.shop_cart_select_false_flag_icon);
        selectMode = 1;
    }

    public final void selectNoUsePoints(){
        DataAnalysisServiceManager.getInstance().logEvent(context, "SELECT_NO_USE_POINTS", null);
        flagOne.setImageResource(R.drawable.shop_cart_select_false_flag_icon);
        flagTwo.setImageResource(R.drawable.shop_cart_select_false_flag_icon);
        flagThree.setImageResource(R.drawable.shop_cart_select_true_flag_icon);
        selectMode = 2;
    }

    /**
     * Parses the typed text into selectedPoints, clamps it, refreshes the discount label and
     * forces option 1, since typing implies a custom amount.
     */
    public final void handleInput(Editable s) {
        if(s == null){
            return;
        }
        String inputContent = s.toString();
        L.e("shop","handleInput ---------> "+s.toString());
        // A cleared field yields 0, which shows the rate for one point in grey instead of a total.
        if (TextUtils.isEmpty(inputContent)) {
            selectedPoints = 0;
        } else {
            selectedPoints = Integer.parseInt(inputContent);
            // With points available, 0 is raised to 1 and written back to the field; with
            // maxPoints at 0 the value stays 0.
            if(selectedPoints <= 0) {
                if(maxPoints <= 0){
                    selectedPoints = 0;
                }else{
                    selectedPoints = 1;
                    pointsInput.setText(String.valueOf(1));
                }
            }else if(selectedPoints > maxPoints){
                selectedPoints = maxPoints;
                pointsInput.setText(String.valueOf(maxPoints));

                if (selectListener != null) {
                    selectListener.moreThanMax();
                }
            }
        }

        String currencySymbol = RegionConfigManager.getInstance().getMoneySymbol();
        // The same format string shows either one point and its rate, e.g. "1" and symbol plus
        // "0.01", or the chosen points and their total to two decimals.
        if (selectedPoints <= 0) {
            pointsUnit.setText(String.format(context.getString(R.string.common_text_spoint), String.valueOf(1), currencySymbol + String.valueOf(pointRate)));
            pointsUnit.setTextColor(ContextCompat.getColor(context, R.color.col_969696));
        } else {
            // This local shadows the discountAmount TextView field for the rest of the method.
            double discountAmount = selectedPoints * pointRate;
            pointsUnit.setText(String.format(context.getString(R.string.common_text_spoint), String.valueOf(selectedPoints), String.format(currencySymbol + "%.2f", discountAmount)));
            pointsUnit.setTextColor(ContextCompat.getColor(context, R.color.col_FF5842));
        }

        // Typing selects option 1 even if another row was marked before.
        if (selectMode != 1) {
            flagOne.setImageResource(R.drawable.shop_cart_select_false_flag_icon);
            flagTwo.setImageResource(R.drawable.shop_cart_select_true_flag_icon);
            flagThree.setImageResource(R.drawable.shop_cart_select_false_flag_icon);
            selectMode = 1;
        }
    }

    /**
     * Mode 0 reports maxPoints and mode 2 reports that no points are used, each then closing; mode
     * 1 with selectedPoints at 0 or less only calls emptyTip and leaves the dialog open for
     * correction.
     */
    public final void submitSelection() {
        if(selectMode == 0) {
            if (selectListener != null) {
                selectListener.selectDefault(maxPoints);
            }
            close();
        }else if(selectMode == 1){
            if(selectedPoints <= 0){
                if (selectListener != null) {
                    selectListener.emptyTip();
                }
                return;
            }

            if (selectListener != null) {
                selectListener.selectInput(selectedPoints);
            }
            close();
        } else if(selectMode == 2){
            if (selectListener != null) {
                selectListener.noUsePoints();
            }
            close();
        }
    }

    /**
     * 是否可以点击外部关闭页面
     */
    public ShopPointsDialog setCanceledOnTouchOutside(boolean cancelable) {
        // Before build the dialog is null; the resulting exception is caught and the call has no
        // effect. Outside taps and the back key both follow the same flag.
        try {
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
        }catch (Exception e){
            L.e("request_error",e.getMessage(), e);
        }

        return this;
    }

    /**
     * Needs build first, since it writes to the views. Shows the balance and its full value, e.g.
     * 500 points at 0.01 gives "-" plus symbol plus "5.00", then resets the option to match the
     * balance.
     */
    public ShopPointsDialog setData(int maxPoints, double pointRate) {
        this.maxPoints = maxPoints;
        this.pointRate = pointRate;
        availablePoints.setText(String.format(context.getString(R.string.common_text_xpoints),String.valueOf(this.maxPoints)));
        String currencySymbol = RegionConfigManager.getInstance().getMoneySymbol();
        double discountAmount = this.maxPoints * this.pointRate;
        this.discountAmount.setText("-" + String.format(currencySymbol + "%.2f", discountAmount));
        // The rate is rendered with String.valueOf rather than the two-decimal format used for
        // totals.
        pointsUnit.setText(String.format(context.getString(R.string.common_text_spoint), String.valueOf(1), currencySymbol + String.valueOf(this.pointRate)));
        // With no points only the "no points" row stays clickable and is preselected; otherwise
        // "all points" is preselected.
        if(this.maxPoints <= 0){
            selectOneLayout.setClickable(false);
            selectTwoLayout.setClickable(false);
            selectThreeLayout.setClickable(true);
            flagOne.setImageResource(R.drawable.shop_cart_select_false_flag_icon);
            flagTwo.setImageResource(R.drawable.shop_cart_select_false_flag_icon);
            flagThree.setImageResource(R.drawable.shop_cart_select_true_flag_icon);
            selectMode = 2;
        }else{
            selectOneLayout.setClickable(true);
            selectTwoLayout.setClickable(true);
            selectThreeLayout.setClickable(true);
            flagOne.setImageResource(R.drawable.shop_cart_select_true_flag_icon);
            flagTwo.setImageResource(R.drawable.shop_cart_select_false_flag_icon);
            flagThree.setImageResource(R.drawable.shop_cart_select_false_flag_icon);
            selectMode = 0;
        }
        return this;
    }

    /**
     * Replaces the listener that was passed to build.
     */
    public void setOnClickSelectListener(OnClickSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * Does nothing when already showing or before build.
     */
    public ShopPointsDialog show() {
        try {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        }catch (Exception e){
            L.e("request_error",e.getMessage(), e);
        }

        return this;
    }


    /**
     * Focuses the points field and asks for the keyboard implicitly; returns this even when the
     * input method service is unavailable.
     */
    public ShopPointsDialog showSoft() {
        pointsInput.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null)
            return this;

        inputMethodManager.showSoftInput(pointsInput, InputMethodManager.SHOW_IMPLICIT);
        return this;
    }

    /**
     * Returns quietly before build, while the field is still null.
     */
    public void hideSoft() {
        if (pointsInput == null)
            return;
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null)
            return;
        inputMethodManager.hideSoftInputFromWindow(pointsInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * selectDefault receives maxPoints, selectInput the clamped typed amount, moreThanMax fires
     * when input is clamped down, and emptyTip fires when option 1 is confirmed with no points.
     */
    public interface OnClickSelectListener {
        public void selectDefault(int points);
        public void selectInput(int points);
        public void noUsePoints();
        public void moreThanMax();
        public void emptyTip();
    }
}
