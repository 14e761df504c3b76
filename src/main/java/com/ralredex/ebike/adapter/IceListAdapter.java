/*
 * Lists ice shops as tappable rows, each with an icon, a name, an hours-or-remark line and up to
 * two tags. The constructor and setItems copy beans into the adapter's own list. bind then takes
 * every field from the bean: brand shops use the brand name and remark, and other shops use the
 * shop name and a line chosen by type. A row tap is reported as an absolute adapter position
 * through IceItemListener.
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
import com.ralredex.ebike.bean.data.IceShopBean;
import com.ralredex.ebike.customview.AppTextView;

import java.util.ArrayList;

import app.util5.ImageLoader;

public class IceListAdapter extends RecyclerView.Adapter<IceListAdapter.IceShopViewHolder> {
    public Context context;
    public ArrayList<IceShopBean> items = new ArrayList<>();

    public IceItemListener itemListener;

    public IceListAdapter(Context context, ArrayList<IceShopBean> items) {
        this.context = context;
        this.items.clear();
        this.items.addAll(items);
    }

    @NonNull
    @Override
    public IceShopViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.ice_shop_item_layout, parent, false);
        return new IceShopViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull IceShopViewHolder holder, int position) {
        holder.bind(items.get(position), context);

        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    // The position is read at click time and counts within the RecyclerView's
                    // top-level adapter rather than being captured at bind.
                    itemListener.onItemClick(holder.getAbsoluteAdapterPosition());
                }
            }
        });
    }

    public void setItems(ArrayList<IceShopBean> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Registers the one listener told about row taps; passing null stops notifications, since the
     * click handler checks for null.
     */
    public void setOnclickRedeemItemListener(IceItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public static class IceShopViewHolder extends RecyclerView.ViewHolder {
        public ShapeableImageView iconImage;
        public TextView nameText;
        public TextView openHourText;
        public LinearLayout rootLayout;
        public TextView shopFlagText;//online或者instore标签

        public AppTextView brandFlagText;//品牌商城标签
        public LinearLayout brandTagLayout;
        public IceShopViewHolder(@NonNull View itemView) {
            super(itemView);
            iconImage = itemView.findViewById(R.id.iv_icon);
            nameText = itemView.findViewById(R.id.tv_name);
            openHourText = itemView.findViewById(R.id.tv_open_hour);
            rootLayout = itemView.findViewById(R.id.root);
            shopFlagText = itemView.findViewById(R.id.tv_shop_flag);
            brandFlagText = itemView.findViewById(R.id.tv_brand_shop_flag);
            brandTagLayout = itemView.findViewById(R.id.ll_brand_shop_tag);
        }

        public void bind(IceShopBean bean, Context context) {
            String logoPictureUrl = bean.getIceIcon();
            // An empty or null URL shows the default shop drawable directly; otherwise the same
            // drawable is given to ImageLoader as the placeholder.
            if (TextUtils.isEmpty(logoPictureUrl)) {
                iconImage.setImageResource(R.drawable.shop_default_icon_56_56);
            } else {
                ImageLoader.getInstance().loadPlaceholderImage(context, iconImage,
                        logoPictureUrl, R.drawable.shop_default_icon_56_56);
            }

            String shopName = "";
            String hourString = "";
            boolean isBrandShop = bean.getShowBrand();
            int type = bean.getType();
            // Brand shops take the name and second line from the brand fields whatever their type,
            // and show the brand tag.
            if (isBrandShop) {

                shopName = bean.getBrandName();

                hourString = bean.getRemark();

                brandFlagText.setVisibility(View.VISIBLE);
            } else {

                shopName = bean.getIceShopName();
                brandFlagText.setVisibility(View.GONE);

                // For other shops, type 0 shows opening hours and type 1 shows the remark; any
                // other type leaves the line empty.
                if (type == 0) {
                    hourString = bean.getIceOpenHour();
                } else if (type == 1) {
                    hourString = bean.getRemark();
                }
            }

            // A missing name is shown as "-", while a missing second line is left blank.
            if (TextUtils.isEmpty(shopName)) {
                nameText.setText("-");
            } else {
                nameText.setText(shopName);
            }

            if (TextUtils.isEmpty(hourString)) {
                openHourText.setText("");
            } else {
                openHourText.setText(hourString);
            }

            // The in-store or online tag is set by type for brand and non-brand shops alike; any
            // other type hides it.
            if (type == 0) {
                shopFlagText.setText(context.getString(R.string.common_text_instore));
                shopFlagText.setVisibility(View.VISIBLE);
            } else if (type == 1) {
                shopFlagText.setText(context.getString(R.string.common_text_online));
                shopFlagText.setVisibility(View.VISIBLE);
            } else {
                shopFlagText.setText("-");
                shopFlagText.setVisibility(View.GONE);
            }

            // This must run after both tags are set, since it reads their visibility. The tag row
            // is hidden only when neither tag shows, e.g. for a non-brand shop of type 2.
            if (shopFlagText.getVisibility() == View.VISIBLE || brandFlagText.getVisibility() == View.VISIBLE) {
                brandTagLayout.setVisibility(View.VISIBLE);
            } else {
                brandTagLayout.setVisibility(View.GONE);
            }
        }
    }
    public interface IceItemListener {
        void onItemClick(int position);
    }
}
