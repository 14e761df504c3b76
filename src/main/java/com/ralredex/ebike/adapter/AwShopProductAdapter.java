/*
 * A RecyclerView adapter that shows shop products as cards. Each card has an image, a sold-out
 * marker, a name, a price and an optional discount, both amounts shown with the region's currency
 * symbol. The adapter keeps its own copy of the list, filled by the constructor and replaced by
 * refreshChallengeList. A tap on an item reports the item's adapter position to an optional
 * OnclickItemListener.
 */
package com.ralredex.ebike.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.shop.ShopProductInfo;
import com.ralredex.ebike.manager.RegionConfigManager;
import com.ralredex.ebike.utils.GlideUtil;

import java.util.ArrayList;

public class AwShopProductAdapter extends RecyclerView.Adapter<AwShopProductAdapter.ShopProductViewHolder> {

    public ArrayList<ShopProductInfo> products = new ArrayList<>();

    public Context context;

    public OnclickItemListener listener;

    /**
     * The constructor copies the element references into the adapter's own list. Later changes to
     * the caller's list are not shown until refreshChallengeList is called.
     */
    public AwShopProductAdapter(Context context, ArrayList<ShopProductInfo> prod) {
        this.context = context;
        products.clear();
        products.addAll(prod);
    }

    public interface OnclickItemListener {
        void onClickItem(int pos);
    }

    public void setOnclickItemListener (OnclickItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * This replaces the whole list and redraws every item, with no item-level change animations.
     */
    public void refreshChallengeList(ArrayList<ShopProductInfo> prod) {
        products.clear();
        products.addAll(prod);
        notifyDataSetChanged();
    }

    public static class ShopProductViewHolder extends RecyclerView.ViewHolder {

        public ShapeableImageView  productImage;//产品图片
        public TextView            soldOutText;//产品是否售罄文本
        public TextView            nameText;//产品名称
        public TextView            priceText;//产品价格
        public TextView            discountText;//优惠金额
        public LinearLayout        rootLayout;

        public ShopProductViewHolder(@NonNull View itemView) {
            super(itemView);
            productImage = (ShapeableImageView) itemView.findViewById(R.id.iv_icon);
            soldOutText = (TextView) itemView.findViewById(R.id.tv_sold_out);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            priceText = (TextView) itemView.findViewById(R.id.tv_unit_price);
            discountText = (TextView) itemView.findViewById(R.id.tv_discount);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.root);
        }

        /**
         * Every view is written in both branches, because a recycled holder may still show the
         * previous product's image, visibility or text.
         */
        public void bind(ShopProductInfo productInfo, Context context) {
            String url = productInfo.getImg();
            if (TextUtils.isEmpty(url)) {
                productImage.setImageResource(R.drawable.aw_shop_product_default_big_icon);
            }else {
                // An empty URL loads the default image directly. Otherwise the same default is
                // passed to the loader for when the image is missing.
                GlideUtil.getInstance().roundCornerImageLoad3(context, productImage, url, R.drawable.aw_shop_product_default_big_icon);
            }
            // A stock of zero or less shows the sold-out marker.
            if (productInfo.getStock()<=0) {
                soldOutText.setVisibility(View.VISIBLE);
            }else{
                soldOutText.setVisibility(View.GONE);
            }
            String name = productInfo.getName();
            if (TextUtils.isEmpty(name)) {
                nameText.setText("-");
            }else {
                nameText.setText(name);
            }
            double price = productInfo.getPrice();
            double discount = productInfo.getDiscPrice();
            String moneySymbol = RegionConfigManager.getInstance().getMoneySymbol();

            // A price that is not positive is shown as zero. For example, -3 shows as the symbol
            // followed by "0.00", while 12.5 shows as the symbol followed by "12.50".
            if (price <=0) {
                priceText.setText(String.format(moneySymbol + "%.2f", 0.00));
            }else {
                priceText.setText(String.format(moneySymbol + "%.2f", price));
            }
            // The discount is shown only when positive. For example, 2 becomes "-" plus the symbol
            // plus "2.00". Otherwise it is cleared and hidden.
            if (discount <=0) {
                discountText.setText("");
                discountText.setVisibility(View.GONE);
            }else {
                discountText.setText(String.format("-" + moneySymbol + "%.2f", discount));
                discountText.setVisibility(View.VISIBLE);
            }
        }
    }

    @NonNull
    @Override
    public ShopProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout is inflated with the parent so that its layout params apply, but it is not
        // attached, because RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.aw_shop_item_layout, parent, false);
        return new ShopProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ShopProductViewHolder holder, int position) {
        holder.bind(products.get(position), context);

        // The position is read when the item is clicked, not when it is bound, so it stays correct
        // after moves. It can be RecyclerView.NO_POSITION (-1) if the item has been removed.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClickItem(holder.getAdapterPosition());
                }
            }
        });
    }
}
