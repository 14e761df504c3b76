/*
 * Shows an order's price summary: goods count, item total, delivery fee, reward-point discount and
 * final total. bindOrder fills it from a saved OrderInfo and leaves the points row non-clickable.
 * initData fills it from a PlaceOrderBean while ordering, and setPoints then redraws the points
 * row and total as the choice changes. setPoints reuses the amount, fee and postal flag stored by
 * the other two, so one of them must run first or the total is built from zeros.
 */
package com.ralredex.ebike.shop.customviews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;

import app.clicks.AppFonts;
import app.util.NumberUtils;
import app.util5.PriceFormatter;

import app.order.OrderInfo;
import com.ralredex.ebike.shop.bean.PlaceOrderBean;

public class OrderDetailView extends LinearLayout {

    public AppTextView totalNumText;

    public TextView totalAmountText;
    public LinearLayout postalLayout;
    public TextView postalTipText;
    public TextView postalFeeText;
    public TextView pointsText;
    public TextView pointsDiscountText;

    public LinearLayout discountLayout;

    public TextView totalFeeTitleText;
    public TextView totalFeeText;

    public LinearLayout fixPointsLayout;
    public TextView fixPointsText;
    public ImageView arrowImage;


    /**
     * Cached by bindOrder or initData for setPoints to recalculate the total.
     */
    public double orderTotalAmount;
    public double postalFee;
    public boolean isPostal;

    public Context context;

    public OrderDetailView(Context context) {
        super(context);
        initView(context);
    }

    public OrderDetailView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OrderDetailView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        this.context = context;
        View view = View.inflate(context, R.layout.sub_order_detail_view_layout, null);
        totalNumText = view.findViewById(R.id.tv_shopping_total_num);
        totalAmountText = view.findViewById(R.id.tv_product_total_amount);
        postalLayout = view.findViewById(R.id.ll_postal);
        postalTipText = view.findViewById(R.id.tv_postal_tip);
        postalFeeText = view.findViewById(R.id.tv_postal_fee);
        pointsText = view.findViewById(R.id.tv_points);
        pointsDiscountText = view.findViewById(R.id.tv_points_discount);
        discountLayout = view.findViewById(R.id.ll_discount);
        arrowImage = view.findViewById(R.id.iv_arrow);

        totalFeeText = view.findViewById(R.id.tv_total_fee);
        totalFeeTitleText = view.findViewById(R.id.tv_total_fee_title);

        fixPointsLayout = view.findViewById(R.id.ll_fix);
        fixPointsText = view.findViewById(R.id.tv_fix_points);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(view,layoutParams);
    }

    public void bindOrder(OrderInfo orderInfo){
        if (null == orderInfo){
            return;
        }
        // Status 0 and -10 get the "total" label in regular type; any other status gets the
        // "amount paid" label in bold.
        if(orderInfo.getOrderStatus() == 0 || orderInfo.getOrderStatus() == -10){
            totalFeeTitleText.setText(context.getString(R.string.common_text_total));
            totalFeeTitleText.setTypeface(AppFonts.sfProTextRegular(context));
            totalFeeText.setTypeface(AppFonts.sfProTextRegular(context));
        }else{
            totalFeeTitleText.setText(context.getString(R.string.common_text_amountpaid));
            totalFeeTitleText.setTypeface(AppFonts.sfProTextBold(context));
            totalFeeText.setTypeface(AppFonts.sfProTextBold(context));
        }

        // Concatenating with "" turns the count into text; setText(int) would treat a bare number
        // as a resource ID.
        totalNumText.setText(""+ orderInfo.getTempTotalGoodsNum());
        orderTotalAmount = orderInfo.getOrderTotalAmount();
        totalAmountText.setText(PriceFormatter.formatMoneyPlain(orderTotalAmount));
        postalFee = orderInfo.getPostalFee();
        isPostal = orderInfo.isPostal();
        // Non-postal orders show fixed delivery and fee strings instead of a time and an amount.
        if(isPostal){
            postalTipText.setText(formatDeliveryTime(orderInfo.getDeliveryTime()));
            postalFeeText.setText(PriceFormatter.formatMoneyPlain(postalFee));
        }else {
            postalTipText.setText(context.getString(R.string.common_text_deliveryy));
            postalFeeText.setText(context.getString(R.string.common_text_feee));
        }

        int pointCount = orderInfo.getAvailablePoints();

        // For an existing order the points row is made non-clickable and its arrow is hidden.
        discountLayout.setClickable(false);
        arrowImage.setVisibility(GONE);


        double discountAmout = 0;
        // With points, the row shows the formatted points followed by the discount in brackets.
        // With none, the row is hidden and the discount stays 0.
        if(pointCount > 0){
            discountAmout = orderInfo.getDiscountAmount();


            String discountText  = "-" + PriceFormatter.formatMoneyPlain(discountAmout);
            String rpPoints = String.format(context.getString(R.string.common_text_rpp), pointCount + "");

            pointsDiscountText.setText(rpPoints+"("+discountText+")");
            discountLayout.setVisibility(VISIBLE);
        }else{
            pointsDiscountText.setText("-");
            discountLayout.setVisibility(GONE);
        }


        // The postal fee is added only when isPostal (0 otherwise), and the discount is then taken
        // off through NumberUtils.subtractNonNegative.
        double totalFee = NumberUtils.subtractNonNegative(NumberUtils.add2(orderTotalAmount, isPostal ? postalFee : 0), discountAmout);
        totalFeeText.setText(PriceFormatter.formatMoneyPlain(totalFee));

    }

    /**
     * Shows a cart that is being ordered. Fixed points stand in their own row; otherwise the points
     * row stays for setPoints to fill.
     */
    public void initData(PlaceOrderBean placeOrder){
        if (null == placeOrder){
            return;
        }
        orderTotalAmount = placeOrder.getOrderTotalAmount();
        totalAmountText.setText(PriceFormatter.formatMoneyPlain(orderTotalAmount));
        postalFee = placeOrder.getPostalFee();
        isPostal = placeOrder.isPostal();
        // Passing null makes formatDeliveryTime use its default range.
        postalTipText.setText(isPostal ? formatDeliveryTime(null) : context.getString(R.string.common_text_deliveryy));
        postalFeeText.setText(isPostal ? PriceFormatter.formatMoneyPlain(postalFee) : context.getString(R.string.common_text_feee));
        // Exactly one of the two points rows is visible: the fixed row or the selectable discount
        // row.
        fixPointsLayout.setVisibility(placeOrder.getFixedPoints() ? VISIBLE : GONE);
        discountLayout.setVisibility(placeOrder.getFixedPoints() ? GONE : VISIBLE);
        // The fixed-points text is set even when its row is hidden.
        fixPointsText.setText(String.format(context.getString(R.string.common_text_rpp), placeOrder.getAvailablePoints() + ""));
        // The bean's own discount amount is used here; a later setPoints replaces it with its own
        // calculation.
        double totalFee = NumberUtils.subtractNonNegative(NumberUtils.add2(orderTotalAmount, isPostal ? postalFee : 0), placeOrder.getDiscountAmount());
        totalFeeText.setText(PriceFormatter.formatMoneyPlain(totalFee));
    }

    /**
     * Fills the delivery string with the given time, or with "3-4" when the time is null or empty.
     */
    public final String formatDeliveryTime(String deliveryTime) {

        if(TextUtils.isEmpty(deliveryTime)){
            deliveryTime="3-4";
        }
        return String.format(context.getString(R.string.common_text_delivery), deliveryTime);
    }

    /**
     * The listener is attached to the whole points row; the setClickable calls in setPoints and
     * bindOrder decide whether a tap reaches it.
     */
    public void setPointSelectListener(OnClickListener onClickListener){
        discountLayout.setOnClickListener(onClickListener);
    }

    /**
     * Handles three states. Selected shows a prompt with no discount. Not selected with points
     * applies points × maxCanDiscount, e.g. 200 × 0.01 = 2.00 off. No points disables the row. The
     * total is then recomputed from the cached amount and fee.
     */
    public void setPoints(boolean selected, int points, double maxCanDiscount){
        double discountAmout = 0;
        if(selected){
            discountLayout.setClickable(true);
            pointsText.setText(context.getString(R.string.common_text_rewards));
            pointsDiscountText.setText(context.getString(R.string.common_text_availabledis));
            pointsDiscountText.setTextColor(ContextCompat.getColor(context, R.color.col_333333));
            arrowImage.setVisibility(VISIBLE);
            pointsDiscountText.setTypeface(AppFonts.sfProTextRegular(context));
        }else {
            if(points > 0){
                discountLayout.setClickable(true);
                pointsText.setText(String.format(context.getString(R.string.common_text_reward),String.valueOf(points)));
                discountAmout = points*maxCanDiscount;
                pointsDiscountText.setText("-"+PriceFormatter.formatMoneyPlain(discountAmout));
                pointsDiscountText.setTextColor(ContextCompat.getColor(context, R.color.col_FF5842));
                arrowImage.setVisibility(VISIBLE);
                pointsDiscountText.setTypeface(AppFonts.robotoBold(context));
            }else{
                discountLayout.setClickable(false);
                pointsText.setText(context.getString(R.string.common_text_rewards));
                pointsDiscountText.setText(context.getString(R.string.common_text_nopoints));
                pointsDiscountText.setTextColor(ContextCompat.getColor(context, R.color.col_B3333333));
                arrowImage.setVisibility(GONE);
                pointsDiscountText.setTypeface(AppFonts.sfProTextRegular(context));
            }
        }

        double totalFee = NumberUtils.subtractNonNegative(NumberUtils.add2(orderTotalAmount, isPostal ? postalFee : 0), discountAmout);
        totalFeeText.setText(PriceFormatter.formatMoneyPlain(totalFee));
    }
}
