/*
 * Binds a RecyclerView of shop orders, one card per ShopOrderDetail. Each card shows a status
 * label, either one product's details or up to three thumbnails, the total amount, and action
 * buttons chosen by order status. refreshData replaces the list. onBindViewHolder asks
 * OrderViewHolder.bind to fill the card, then wires four click targets to one
 * OnClickOrderItemListener. bind runs bindStatus, bindProducts and updateActionButtons in turn,
 * and product details are parsed from each item's JSON with Gson on every bind.
 */
package com.ralredex.ebike.shop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.gson.Gson;
import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.shop.OrderProductInfo;
import com.ralredex.ebike.bean.data.shop.ProductBean;
import com.ralredex.ebike.bean.data.shop.ShopOrderDetail;
import com.ralredex.ebike.customview.AbstractCustomClickListener;
import com.ralredex.ebike.manager.RegionConfigManager;
import com.ralredex.ebike.utils.GlideUtil;

import java.util.ArrayList;

public class ShopOrderAdapter extends RecyclerView.Adapter<ShopOrderAdapter.OrderViewHolder> {

    private Context context;
    /**
     * The adapter's own copy of the orders; positions passed to the listener index into this list.
     */
    private ArrayList<ShopOrderDetail> details = new ArrayList<>();

    /**
     * Clears and refills from the given list, then redraws all cards; the list must be non-null,
     * since addAll rejects null.
     */
    public void refreshData(ArrayList<ShopOrderDetail> list) {
        details.clear();
        details.addAll(list);
        notifyDataSetChanged();
    }

    public ShopOrderAdapter(Context cxt) {
        context = cxt;
    }

    @Override
    public int getItemCount() {
        return details.size();
    }

    @NonNull
    @Override
    public ShopOrderAdapter.OrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_order_shop, parent, false);
        return new ShopOrderAdapter.OrderViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ShopOrderAdapter.OrderViewHolder holder, int position) {
        // bind returns early on a null detail or context, which leaves a reused card showing the
        // previous order's content.
        holder.bind(details.get(position), context);
        // Listeners are created on every bind and call getAdapterPosition when clicked, so a click
        // reports the card's current position rather than its position at bind time. During a
        // pending layout change that call can return NO_POSITION (-1), and that value is passed on
        // unchanged.
        holder.getDetailLayout().setOnClickListener(new AbstractCustomClickListener(500) {
            @Override
            public void onFastClickListener() {

            }

            // The fast-click callback is left empty, so only onSingleClickListener reaches the
            // listener.
            @Override
            public void onSingleClickListener() {
                if (listener != null) {
                    listener.clickItem(holder.getAdapterPosition());
                }
            }
        });

        // Pay is visible only for status 0 (see updateActionButtons), so goPay can come only from
        // those orders.
        holder.getPayView().setOnClickListener(new AbstractCustomClickListener(500) {
            @Override
            public void onFastClickListener() {
            }

            @Override
            public void onSingleClickListener() {
                if (listener != null) {
                    listener.goPay(holder.getAdapterPosition());
                }
            }
        });

        // Delete is visible only for statuses -10 and 40.
        holder.getDeleteView().setOnClickListener(new AbstractCustomClickListener(500) {
            @Override
            public void onFastClickListener() {
            }

            @Override
            public void onSingleClickListener() {
                if (listener != null) {
                    listener.delete(holder.getAdapterPosition());
                }
            }
        });
        // Receive is visible only for status 20.
        holder.getReceiveView().setOnClickListener(new AbstractCustomClickListener(500) {
            @Override
            public void onFastClickListener() {
            }

            @Override
            public void onSingleClickListener() {
                if (listener != null) {
                    listener.receive(holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Each callback takes the card's adapter position in the list last passed to refreshData.
     */
    public interface OnClickOrderItemListener {
        void clickItem(int position);

        void goPay(int position);

        void delete(int position);

        void receive(int position);
    }

    /**
     * Null until setListener is called; every click checks for null, so clicks before then are
     * dropped.
     */
    private OnClickOrderItemListener listener;

    public void setListener(OnClickOrderItemListener l) {
        listener = l;
    }

    /*=============== holder start ===============*/

    static class OrderViewHolder extends RecyclerView.ViewHolder {
        /**
         * Every view is looked up once in the constructor. singleLayout and multiLayout are
         * alternatives, and payBar holds the three action buttons, at most one of which is shown.
         */
        LinearLayout detailLayout;
        TextView statusView;
        LinearLayout singleLayout;
        ShapeableImageView singleImage;
        TextView singleName;
        TextView singlePrice;
        TextView singleNum;
        TextView singleModel;
        LinearLayout multiLayout;
        ShapeableImageView imageOne;
        ShapeableImageView imageTwo;
        FrameLayout threeLayout;
        ShapeableImageView imageThree;
        ImageView shadeView;
        TextView moreTip;
        TextView totalNum;
        TextView totalFee;
        FrameLayout payBar;
        TextView payView;
        TextView deleteView;
        TextView receiveView;

        public OrderViewHolder(@NonNull View itemView) {
            super(itemView);
            detailLayout = itemView.findViewById(R.id.ll_order_detail);
            statusView = itemView.findViewById(R.id.tv_order_status);
            singleLayout = itemView.findViewById(R.id.ll_single_product);
            singleImage = itemView.findViewById(R.id.iv_product_icon);
            singleName = itemView.findViewById(R.id.tv_product_name);
            singlePrice = itemView.findViewById(R.id.tv_product_price);
            singleNum = itemView.findViewById(R.id.tv_product_num);
            singleModel = itemView.findViewById(R.id.tv_product_model);
            multiLayout = itemView.findViewById(R.id.ll_multiple);
            imageOne = itemView.findViewById(R.id.iv_product_one);
            imageTwo = itemView.findViewById(R.id.iv_product_two);
            threeLayout = itemView.findViewById(R.id.fl_product_three);
            imageThree = itemView.findViewById(R.id.iv_product_three);
            shadeView = itemView.findViewById(R.id.iv_product_three_shade);
            moreTip = itemView.findViewById(R.id.tv_more_tip);
            totalNum = itemView.findViewById(R.id.tv_shop_total_num);
            totalFee = itemView.findViewById(R.id.tv_total_fee);
            payBar = itemView.findViewById(R.id.fl_pay_delete);
            payView = itemView.findViewById(R.id.tv_pay);
            deleteView = itemView.findViewById(R.id.tv_delete);
            receiveView = itemView.findViewById(R.id.tv_receive);
        }

        /**
         * The status label depends on both values: shipping equal to 1 selects the delivery
         * wording, and any other value selects the pickup wording.
         */
        public void bind(ShopOrderDetail detail, Context context) {
            if (detail == null || context == null) {
                return;
            }
            int orderStatus = detail.getOrderStatus();
            int shipping = detail.getShipping();
            bindStatus(shipping == 1, orderStatus, context);
            // The product list may be null or empty; bindProducts handles both cases.
            ArrayList<OrderProductInfo> productInfos = detail.getDetails();

            bindProducts(productInfos, context);

            // The total is the region's money symbol followed by the amount to two decimals:
            // symbol $ and 12.5 give $12.50. String.format uses the default locale, so the decimal
            // mark follows it.
            double amount = detail.getAmount();
            StringBuilder builder = new StringBuilder();
            String sym = RegionConfigManager.getInstance().getMoneySymbol();
            builder.append(sym);
            totalFee.setText(String.format(builder.toString() + "%.2f",
                    amount));

            // Runs last and uses only orderStatus, independent of shipping.
            updateActionButtons(orderStatus);
        }

        /**
         * Status 0 shows only pay, -10 and 40 show only delete, and 20 shows only receive. Each
         * branch sets all four views because cards are reused. Any other status, such as 10 or 30,
         * hides the whole bar.
         */
        private void updateActionButtons(int orderStatus) {
            if (orderStatus == 0) {
                //待支付,有前往支付按钮
                payBar.setVisibility(View.VISIBLE);
                payView.setVisibility(View.VISIBLE);
                deleteView.setVisibility(View.GONE);
                receiveView.setVisibility(View.GONE);
            } else if (orderStatus == -10) {
                //已关闭 ,有删除按钮
                payBar.setVisibility(View.VISIBLE);
                payView.setVisibility(View.GONE);
                deleteView.setVisibility(View.VISIBLE);
                receiveView.setVisibility(View.GONE);

            } else if (orderStatus == 40) {
                //取消完结 ,有删除按钮
                payBar.setVisibility(View.VISIBLE);
                payView.setVisibility(View.GONE);
                deleteView.setVisibility(View.VISIBLE);
                receiveView.setVisibility(View.GONE);

            } else if (orderStatus == 20) {
                //待收货 ,有【已收到】按钮
                payBar.setVisibility(View.VISIBLE);
                payView.setVisibility(View.GONE);
                deleteView.setVisibility(View.GONE);
                receiveView.setVisibility(View.VISIBLE);
            } else {
                payBar.setVisibility(View.GONE);
                payView.setVisibility(View.GONE);
                deleteView.setVisibility(View.GONE);
                receiveView.setVisibility(View.GONE);
            }
        }


        /**
         * No products hides both product areas; exactly one product uses the single-product
         * layout, and two or more use the thumbnail strip.
         */
        private void bindProducts(ArrayList<OrderProductInfo> productInfos, Context context) {
            if (productInfos == null || productInfos.isEmpty()) {
                singleLayout.setVisibility(View.GONE);
                multiLayout.setVisibility(View.GONE);
            } else {
                if (productInfos.size() < 2) {
                    singleLayout.setVisibility(View.VISIBLE);
                    multiLayout.setVisibility(View.GONE);
                    bindSingleProduct(productInfos.get(0), context);
                } else {
                    singleLayout.setVisibility(View.GONE);
                    multiLayout.setVisibility(View.VISIBLE);
                    bindImages(productInfos, context);
                }
            }
        }

        /**
         * Parses the product JSON on every bind. A missing image falls back to the default cart
         * icon, which is also passed to the image loader.
         */
        private void bindSingleProduct(OrderProductInfo productInfo, Context context) {
            String productJson = productInfo.getProductJson();
            ProductBean productBean = new Gson().fromJson(productJson, ProductBean.class);


            String img = productBean.getImg();
            if (TextUtils.isEmpty(img)) {
                singleImage.setImageResource(R.drawable.shop_cart_default_icon);
            } else {
                GlideUtil.getInstance().roundCornerImageLoad3(
                        context, singleImage, img, R.drawable.shop_cart_default_icon);
            }

            String name = productBean.getName();
            singleName.setText(TextUtils.isEmpty(name) ? "" : name);

            // The price uses the same symbol and two-decimal format as the order total.
            double price = productBean.getPrice();
            String sym = RegionConfigManager.getInstance().getMoneySymbol();
            singlePrice.setText(String.format(sym + "%.2f", price));


            // Model and colour are joined with a spaced bar only when both are present: M1 and Red
            // give M1 | Red, Red alone gives Red, and neither gives an empty label.
            String model = productBean.getModel();
            String colorModel = productBean.getColorModel();
            StringBuffer buffer = new StringBuffer("");
            if (TextUtils.isEmpty(model)) {
                buffer.append("");
            } else {
                buffer.append(model);
            }
            if (TextUtils.isEmpty(model) || TextUtils.isEmpty(colorModel)) {
                buffer.append("");
            } else {
                buffer.append(" | ");
            }
            if (TextUtils.isEmpty(colorModel)) {
                buffer.append("");
            } else {
                buffer.append(colorModel);
            }
            singleModel.setText(buffer.toString());

            // Quantity shows as x followed by the count, such as x2.
            int number = productInfo.getNumber();
            singleNum.setText("x" + number);

        }

        /**
         * Shows up to three thumbnails, from the first three products; with more than three, a
         * shade and a tip appear as well. The total counts the quantities of all products, not
         * just the shown ones: quantities 2, 1, 3 and 1 give three images, the shade and tip, and
         * x7.
         */
        private void bindImages(ArrayList<OrderProductInfo> productInfos, Context context) {
            if (productInfos == null || productInfos.isEmpty() || context == null) {
                return;
            }
            //最多显示三个
            if (productInfos.size() >= 1) {
                // Each slot repeats the same parse, empty-image fallback and load, for product
                // index 0, 1 or 2.
                imageOne.setVisibility(View.VISIBLE);
                OrderProductInfo productInfo = productInfos.get(0);
                String productJson = productInfo.getProductJson();
                ProductBean productBean = new Gson().fromJson(productJson, ProductBean.class);
                String img = productBean.getImg();
                if (TextUtils.isEmpty(img)) {
                    imageOne.setImageResource(R.drawable.shop_cart_default_icon);
                } else {
                    GlideUtil.getInstance().roundCornerImageLoad3(
                            context, imageOne, img, R.drawable.shop_cart_default_icon);
                }
            } else {
                imageOne.setVisibility(View.GONE);
            }
            if (productInfos.size() >= 2) {
                imageTwo.setVisibility(View.VISIBLE);
                OrderProductInfo productInfo = productInfos.get(1);
                String productJson = productInfo.getProductJson();
                ProductBean productBean = new Gson().fromJson(productJson, ProductBean.class);
                String img = productBean.getImg();
                if (TextUtils.isEmpty(img)) {
                    imageTwo.setImageResource(R.drawable.shop_cart_default_icon);
                } else {
                    GlideUtil.getInstance().roundCornerImageLoad3(
                            context, imageTwo, img, R.drawable.shop_cart_default_icon);
                }
            } else {
                imageTwo.setVisibility(View.GONE);
            }
            // With exactly two products, the third slot's frame is hidden along with its image.
            if (productInfos.size() >= 3) {
                threeLayout.setVisibility(View.VISIBLE);
                imageThree.setVisibility(View.VISIBLE);
                OrderProductInfo productInfo = productInfos.get(2);
                String productJson = productInfo.getProductJson();
                ProductBean productBean = new Gson().fromJson(productJson, ProductBean.class);
                String img = productBean.getImg();
                if (TextUtils.isEmpty(img)) {
                    imageThree.setImageResource(R.drawable.shop_cart_default_icon);
                } else {
                    GlideUtil.getInstance().roundCornerImageLoad3(
                            context, imageThree, img, R.drawable.shop_cart_default_icon);
                }
            } else {
                threeLayout.setVisibility(View.GONE);
                imageThree.setVisibility(View.GONE);
            }

            // Shade and tip are set in both directions because the card may have shown a larger
            // order before.
            if (productInfos.size() > 3) {
                shadeView.setVisibility(View.VISIBLE);
                moreTip.setVisibility(View.VISIBLE);
            } else {
                moreTip.setVisibility(View.GONE);
                shadeView.setVisibility(View.GONE);
            }
            int total = 0;
            for (int i = 0; i < productInfos.size(); i++) {
                total += productInfos.get(i).getNumber();
            }
            totalNum.setText("x" + total);
        }


        /**
         * Maps the status code to a string resource. Pickup orders have no case for 10. Code 20
         * uses the pending-recipient text when shipped and the pending-pickup text otherwise.
         * Codes 30, -10, 0, -20, 40 and 5 map to the same text in both branches, and any unmatched
         * code shows --.
         */
        private void bindStatus(boolean isShip, int orderStatus, Context context) {
            if (isShip) {
                if (orderStatus == 10) {
                    //待发货
                    statusView.setText(context.getString(R.string.common_text_pendingdelivery));
                } else if (orderStatus == 20) {
                    //待收货
                    statusView.setText(context.getString(R.string.common_text_pendingrecipient));
                } else if (orderStatus == 30) {
                    //已完结
                    statusView.setText(context.getString(R.string.common_text_completed));
                } else if (orderStatus == -10) {
                    //交易关闭
                    statusView.setText(context.getString(R.string.common_text_tradclose));
                } else if (orderStatus == 0) {
                    statusView.setText(context.getString(R.string.common_text_waitp));
                } else if (orderStatus == -20) {
                    statusView.setText(context.getString(R.string.common_text_cancelinpro));
                } else if (orderStatus == 40) {
                    statusView.setText(context.getString(R.string.common_text_cancelsu));
                } else if (orderStatus == 5) {
                    statusView.setText(context.getString(R.string.common_text_payinprogress));
                } else {
                    statusView.setText("--");
                }
            } else {
                if (orderStatus == 20) {
                    //待取货
                    statusView.setText(context.getString(R.string.common_text_pendingpickup));
                } else if (orderStatus == 30) {
                    //已完结
                    statusView.setText(context.getString(R.string.common_text_completed));
                } else if (orderStatus == -10) {
                    //交易关闭
                    statusView.setText(context.getString(R.string.common_text_tradclose));
                } else if (orderStatus == 0) {
                    statusView.setText(context.getString(R.string.common_text_waitp));
                } else if (orderStatus == -20) {
                    statusView.setText(context.getString(R.string.common_text_cancelinpro));
                } else if (orderStatus == 40) {
                    statusView.setText(context.getString(R.string.common_text_cancelsu));
                } else if (orderStatus == 5) {
                    statusView.setText(context.getString(R.string.common_text_payinprogress));
                } else {
                    statusView.setText("--");
                }
            }
        }

        /**
         * These accessors let onBindViewHolder attach click listeners to the detail area and the
         * three action buttons.
         */
        public TextView getPayView() {
            return payView;
        }

        public TextView getDeleteView() {
            return deleteView;
        }

        public TextView getReceiveView() {
            return receiveView;
        }

        public LinearLayout getDetailLayout() {
            return detailLayout;
        }
    }
    /*=============== holder end ===============*/
}
