/*
 * Shows payment and completion details for a shop order, switching between an order panel and a
 * no-order tip according to the order's status code. updateOrderStatus, reached through setData,
 * filters the status: 10, 20, 30, -20 and 40 fill the panel through bindPayInfo and
 * bindOrderCompleteInfo, 5 shows the tip, and any other status or a null order hides both. The tip
 * carries a link that posts a cache-clear event, and the transaction-number row copies its shown
 * text to the clipboard. The bind methods use the view fields filled in initView, which each
 * constructor runs first.
 */
package com.ralredex.ebike.shop.customviews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.shop.ShopOrderDetail;
import com.ralredex.ebike.mvvm.ui.shop.ShopOrderUtils;

import app.bean.EventPoster;
import app.clicks.ThrottledClickListener;
import app.util.ToastHelper;
import app.util5.AppHelper;
import app.util5.ClickableTextBuilder;
import app.util5.DateUtils;

import callback.LinkClickListener;

public class OrderInHandleView extends LinearLayout {

    /**
     * Kept from initView for string lookups, the clipboard and toasts in the click handlers.
     */
    public Context context;
    public LinearLayout haveOrderLayout,//已有订单内容
                        orderCompleteLayout,//完成自提
                        noOrderLayout,transactionNoLayout,payTimeLayout;//没订单提示
    public TextView payMethodText,transactionNoText,payTimeText,orderCompleteTimeText,refreshTipText;
    public LinearLayout copyTransactionNoLayout;

    public interface OrderStatusClickListener {

    }

    public OrderInHandleView(Context context) {
        super(context);
        initView(context);
    }

    public OrderInHandleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OrderInHandleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setOnClickOrderStatusListener(OrderStatusClickListener orderStatusClickListener) {

    }

    /**
     * Returns early in the hidden cases, so the bind methods run only for the five listed
     * statuses. Example: status 30 binds, hides the pay time and shows the completion time. Status
     * 5 only swaps panel visibility and leaves the panel's rows as they were.
     */
    public final void updateOrderStatus(ShopOrderDetail shopOrderDetail) {
        // With a null order both panels are hidden and the view collapses to nothing.
        if(shopOrderDetail == null){
            haveOrderLayout.setVisibility(GONE);
            noOrderLayout.setVisibility(GONE);
            return;
        }

        int orderStatus = shopOrderDetail.getOrderStatus();

        if(orderStatus != 10 && orderStatus != 20 &&
        orderStatus != 30 && orderStatus != -20 && orderStatus != 40){
            // Among the statuses not listed above, only 5 shows the refresh tip. For example, 0 or
            // 50 hides everything.
            if(orderStatus == 5){
                haveOrderLayout.setVisibility(GONE);
                noOrderLayout.setVisibility(VISIBLE);
            } else {
                haveOrderLayout.setVisibility(GONE);
                noOrderLayout.setVisibility(GONE);
            }
            return;
        }

        // Rows are bound before the panel is made visible, so they already hold this order's
        // values when it appears.
        bindPayInfo(shopOrderDetail,orderStatus);

        bindOrderCompleteInfo(shopOrderDetail,orderStatus);

        haveOrderLayout.setVisibility(VISIBLE);
        noOrderLayout.setVisibility(GONE);
    }

    /**
     * The tip is the no-status message, a space, then the update text, and only that trailing
     * update text becomes the colored, underlined link. Tapping it posts a cache-clear event
     * rather than refreshing this view directly.
     */
    public final void showRefreshTip() {
        new ClickableTextBuilder.Builder(context, refreshTipText)
        .setUnderline(true) // 如果需要下划线
        .setFirstColor(R.color.col_4599ef) // 设置第一个文本的颜色
        .setText(context.getString(R.string.common_text_noorderstatustip) + " " +
                context.getString(R.string.common_text_orderstatusupdate)) // 设置文本内容
        .setLinkText(context.getString(R.string.common_text_orderstatusupdate)) // 设置链接文本内容
        .setListener(new LinkClickListener() { // 设置监听器
            @Override
            public void onLinkClick(View widget, int linkType) {
                EventPoster.postClearCache();
            }
        })
        .build() // 构建实例
        .applyOneLink(); // 应用链接
    }

    /**
     * The layout is inflated without a parent and then added as a full-width, wrap-height child,
     * so every lookup goes through the inflated view. The copy listener and the tip use the
     * looked-up fields, so they must come after the findViewById calls.
     */
    public final void initView(Context context) {
        this.context = context;
        View view = View.inflate(context, R.layout.order_in_handle_layout, null);
        haveOrderLayout = view.findViewById(R.id.ll_have_order);
        payMethodText = view.findViewById(R.id.tv_pay_method);
        transactionNoText = view.findViewById(R.id.tv_transaction_no);
        copyTransactionNoLayout = view.findViewById(R.id.ll_copy_transaction_no);
        transactionNoLayout = view.findViewById(R.id.ll_transaction_no);
        payTimeLayout = view.findViewById(R.id.ll_order_pay_time);
        payTimeText = view.findViewById(R.id.tv_pay_time);
        orderCompleteLayout = view.findViewById(R.id.ll_order_complete);
        orderCompleteTimeText = view.findViewById(R.id.tv_order_complete_time);
        noOrderLayout = view.findViewById(R.id.ll_no_order);
        refreshTipText = view.findViewById(R.id.tv_refresh_tip);
        addView(view,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
        setCopyListener();

        showRefreshTip();
    }

    /**
     * Copies whatever the transaction-number text shows at click time, with clicks passed through
     * ThrottledClickListener(500). Empty text, as left by bindPayInfo for an order without a pay
     * number, copies nothing and shows no toast.
     */
    public final void setCopyListener() {
        copyTransactionNoLayout.setOnClickListener(new ThrottledClickListener(500) {
            @Override
            public void onThrottledClick() {
                String orderNum = transactionNoText.getText().toString();
                if(TextUtils.isEmpty(orderNum)){
                    return;
                }

                AppHelper.copyToClipboard(orderNum, context);
                ToastHelper.getInstance().showToast(context.getString(R.string.common_text_copysuccess));
            }
        });
    }

    /**
     * Entry point for the host; it only forwards to updateOrderStatus.
     */
    public void setData(ShopOrderDetail shopOrderDetail){
        updateOrderStatus(shopOrderDetail);
    }

    /**
     * An empty pay-type text is shown as blank. Without a pay number, the transaction row is
     * hidden and its text cleared, so the copy action cannot pick up a number from an earlier
     * order.
     */
    public final void bindPayInfo(ShopOrderDetail shopOrderDetail, int orderStatus){
        //付款方式
        shopOrderDetail.getPayType();
        String payMethod = shopOrderDetail.getPayTypeText();

        payMethodText.setText(TextUtils.isEmpty(payMethod)?"":payMethod);

        //交易单号
        String orderNum = shopOrderDetail.getPayNo();
        if(TextUtils.isEmpty(orderNum)){
            transactionNoText.setText("");
            transactionNoLayout.setVisibility(GONE);
        } else {
            transactionNoText.setText(orderNum);
            transactionNoLayout.setVisibility(VISIBLE);
        }

        //付款时间
        if(orderStatus == 30){
            payTimeLayout.setVisibility(GONE);
        } else {
            payTimeLayout.setVisibility(VISIBLE);

            //交易时间
            String time = DateUtils.formatDateTimeSlash(shopOrderDetail.getPayTime());
            payTimeText.setText(time);
        }
    }

    /**
     * The completion row is shown only for status 30, with its text from
     * ShopOrderUtils.getArrivedTimeText. For any other status the row is hidden, so it cannot
     * carry over from an earlier order.
     */
    public final void bindOrderCompleteInfo(ShopOrderDetail shopOrderDetail, int orderStatus){
        if(orderStatus == 30){
            orderCompleteLayout.setVisibility(VISIBLE);
            orderCompleteTimeText.setText(ShopOrderUtils.getArrivedTimeText(shopOrderDetail));
        } else {
            orderCompleteLayout.setVisibility(GONE);
        }
    }
}
