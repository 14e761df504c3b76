/*
 * Shows shopping cart lines in a RecyclerView. Each row is a swipeable layout whose menu and
 * quantity control report back through one OnCartActionListener. setCartItems keeps the caller's
 * list itself, so both sides share it, and each bind reads the bean at the holder's current
 * adapter position. CartHolder.bind fills in the icon, name and unit price, then either a fixed
 * quantity label or the editable quantity control. A limit tip shows when the selected count
 * reaches the stock or the per-item maximum.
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
import com.ralredex.ebike.bean.data.shop.CartBean;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.slide.SwipeMenuLayout;
import com.ralredex.ebike.shop.customviews.ShopCartARView5;

import java.util.ArrayList;

import app.util5.ImageLoader;
import app.util5.PriceFormatter;

public class ShopCartAdapter2 extends RecyclerView.Adapter<ShopCartAdapter2.CartHolder> {

    /**
     * Null until setCartItems is called; getItemCount treats null as an empty cart.
     */
    public ArrayList<CartBean> cartItems;
    public OnCartActionListener listener;
    public Context context;
    /**
     * Applied to each row on bind, so every row follows the one setting passed to the constructor.
     */
    public boolean swipeEnable;
    public ShopCartAdapter2(Context context, boolean swipeEnable) {
        this.context = context;
        this.swipeEnable = swipeEnable;
    }

    @NonNull
    @Override
    public CartHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shop_cart, parent, false);
        return new CartHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CartHolder holder, int position) {
        // Set on every bind so each row, new or recycled, follows the adapter's flag.
        holder.swipeLayout.setSwipeEnable(swipeEnable);
        // Reads the holder's adapter position instead of the position argument. The callbacks
        // below also read it when they fire, so they report the row's current index even after
        // rows above it change.
        CartBean bean = cartItems.get(holder.getAdapterPosition());
        holder.bind(context, bean);
        holder.menuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the swiped menu before notifying, so the row is back at rest whatever the
                // listener does next.
                holder.swipeLayout.closeMenu();
                if (null != listener) {
                    listener.onContentClick(holder.getAdapterPosition());
                }
            }
        });

        holder.cartView.setmOnSelectChangeListener(new ShopCartARView5.OnSelectChangeListener() {
            @Override
            public void onCountClick() {
                if (listener != null) {
                    listener.onSelectChanged(holder.getAdapterPosition());
                }
            }

            @Override
            public void onIncrease(int count) {
                if (listener != null) {
                    // Both increase and decrease report the new count through onCountChanged with
                    // userFlag false.
                    listener.onCountChanged(holder.getAdapterPosition(), count, false);
                }
            }

            @Override
            public void onDecrease(int count) {
                if (listener != null) {
                    listener.onCountChanged(holder.getAdapterPosition(), count, false);
                }
            }
        });
    }

    public void setCartItems(ArrayList<CartBean> data) {
        // Keeps the caller's list, not a copy; passing null makes the adapter show no rows.
        cartItems = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return cartItems == null ? 0 : cartItems.size();
    }

    public void setOnClickContentOrMenuListener(OnCartActionListener l) {
        listener = l;
    }

    public static class CartHolder extends RecyclerView.ViewHolder {

        public LinearLayout contentLayout,menuLayout;
        public ShapeableImageView icon;
        public TextView nameText, unitPriceText;
        public AppTextView fixedNumText;
        public AppTextView reachMaxTip;
        public ShopCartARView5 cartView;
        public SwipeMenuLayout swipeLayout;

        public CartHolder(@NonNull View itemView) {
            super(itemView);
            swipeLayout=itemView.findViewById(R.id.root);
            contentLayout = itemView.findViewById(R.id.ll_content);
            menuLayout = itemView.findViewById(R.id.ll_menu);
            icon = itemView.findViewById(R.id.iv_icon);
            nameText = itemView.findViewById(R.id.tv_name);
            unitPriceText = itemView.findViewById(R.id.tv_unit_price);
            cartView=itemView.findViewById(R.id.cart_view);
            fixedNumText=itemView.findViewById(R.id.tv_fixed_num);
            reachMaxTip = itemView.findViewById(R.id.tv_reach_max_tip);
        }

        public void bind(Context context, CartBean data) {
            String iconUrl = data.getIconUrl();
            int iconResource = data.getIconResourceId();
            // Icon source, in order: a non-empty URL is loaded with the default drawable as
            // placeholder; otherwise a positive resource id is used; otherwise the default
            // drawable.
            if (TextUtils.isEmpty(iconUrl)) {
                if (iconResource > 0) {
                    icon.setImageResource(iconResource);
                } else {
                    icon.setImageResource(R.drawable.shop_cart_default_icon);
                }
            } else {
                ImageLoader.getInstance().loadPlaceholderImage(context,icon, iconUrl, R.drawable.shop_cart_default_icon);
            }
            String name = data.getName();
            String colorModel = data.getColorModel();
            // A non-empty colour model is wrapped in parentheses and appended. For example, name
            // "Lock" and model "Black" give "Lock(Black)", while a missing name gives "-(Black)".
            if(TextUtils.isEmpty(colorModel)){
                colorModel="";
            }else{
                colorModel ="("+colorModel+")";
            }
            if (TextUtils.isEmpty(name)) {
                nameText.setText("-"+colorModel);
            } else {
                nameText.setText(name+colorModel);
            }
            double amount = data.getAmount();
            String priceText = PriceFormatter.formatMoneyPlain(amount);
            unitPriceText.setText(priceText);

            boolean isFixQty = data.getFixedQuantity();
            int selectNum= data.getSelectCount();
            int maxOption= data.getMaxOption();
            int remainNum= data.getRemainStockCount();
            // The limit is the smaller of the stock left and the per-item maximum. For example,
            // with 3 in stock, a maximum of 5 and 3 selected, the limit is 3, so the tip shows
            // unless the quantity is fixed.
            if(selectNum>=Math.min(remainNum,maxOption)){
                if(isFixQty){
                    reachMaxTip.setVisibility(View.GONE);
                }else{
                    reachMaxTip.setVisibility(View.VISIBLE);
                }
            }else{
                reachMaxTip.setVisibility(View.GONE);
            }

            // A fixed-quantity item shows a read-only count label built from the string resource
            // and hides the quantity control. Any other item gets the control with its maximum,
            // stock and current count.
            if(isFixQty){
                fixedNumText.setVisibility(View.VISIBLE);
                String countStr =""+selectNum;
                String formatStr = String.format(context.getString(R.string.common_text_qtyy),countStr);
                fixedNumText.setText(formatStr);
                cartView.setVisibility(View.GONE);
            }else{
                fixedNumText.setVisibility(View.GONE);
                cartView.setVisibility(View.VISIBLE);
                cartView.setCartData(maxOption,remainNum,selectNum);
            }

        }

    }

    /**
     * Every callback receives the holder's adapter position, read at the moment of the event.
     */
    public interface OnCartActionListener {
        void onContentClick(int pos);

        void onCountChanged(int pos, int count, boolean userFlag);

        void onSelectChanged(int pos);
    }
}
