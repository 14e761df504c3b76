/*
 * Shows redeemable rewards, one row per ChallengeRedeemData, with an icon, product description,
 * coupon description and required points. The points text is colored by whether the item can be
 * redeemed. The adapter shows its own copy of the items, replaced through updateList. Row taps
 * report the holder's current adapter position to the listener set through
 * setOnclickChallengeItemListener.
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.ChallengeRedeemData;

import java.util.ArrayList;

public class RedeemAdapter extends RecyclerView.Adapter<RedeemAdapter.RedeemViewHolder> {
    /**
     * Adapter-owned copy that bind reads by position.
     */
    public ArrayList<ChallengeRedeemData> redeemItems = new ArrayList<>();
    public Context context;

    /**
     * Clears and copies in redeemData, so a null list throws NullPointerException.
     */
    public RedeemAdapter(Context context, ArrayList<ChallengeRedeemData> redeemData) {
        this.context = context;
        redeemItems.clear();
        redeemItems.addAll(redeemData);
    }

    @Override
    public void onBindViewHolder(@NonNull RedeemViewHolder holder, int position) {
        ChallengeRedeemData redeemItem = redeemItems.get(position);
        // The position is read at click time with getAbsoluteAdapterPosition and can be
        // RecyclerView.NO_POSITION (-1) while the row is being removed.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemListener!=null){
                    itemListener.onItemClick(holder.getAbsoluteAdapterPosition());
                }
            }
        });
        holder.bind(redeemItem,context);
    }

    @NonNull
    @Override
    public RedeemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.redeem_item_layout, parent, false);
        return new RedeemViewHolder(view);
    }

    /**
     * Replaces all items and redraws every row.
     */
    public void updateList(ArrayList<ChallengeRedeemData> redeemData) {
        redeemItems.clear();
        redeemItems.addAll(redeemData);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return redeemItems.size();
    }

    public static class RedeemViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView couponDesText;
        public TextView couponTagText;
        public TextView pointsText;
        public LinearLayout rootLayout;
        public ShapeableImageView icon;


        public RedeemViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_title_clg_reward_adt);
            couponDesText = itemView.findViewById(R.id.tv_coupon_des);
            couponTagText = itemView.findViewById(R.id.tv_coupon_tag);
            pointsText = itemView.findViewById(R.id.tv_need_points_clg_reward_adt);
            rootLayout= itemView.findViewById(R.id.ll_root);
            icon = itemView.findViewById(R.id.iv_icon);
        }

        public void bind(ChallengeRedeemData redeemData, Context context){
            int iconResource = redeemData.getIconResource();
            // A positive id is used as is and anything else falls back to the default drawable. An
            // image is set on every bind, so a reused row never keeps an earlier icon.
            if(iconResource>0){
                icon.setImageResource(iconResource);
            }else {
                icon.setImageResource(R.drawable.activity_default_item_icon_72);
            }
            String productDes = redeemData.getProductDes();
            // A missing product description leaves the title empty, while a missing coupon
            // description shows "-" instead.
            if(TextUtils.isEmpty(productDes)){
                titleText.setText("");
            }else {
                titleText.setText(productDes);
            }

            String couponDes = redeemData.getCouponDes();
            if(TextUtils.isEmpty(couponDes)){
                couponDesText.setText("-");
            }else {
                couponDesText.setText(couponDes);
            }

            int needPoints = redeemData.getNeedPoints();
            // The point count is turned into a string and placed into the common_text_xpoints
            // format. For example, 150 becomes "150" in the format's placeholder.
            pointsText.setText(String.format(context.getString(R.string.common_text_xpoints),""+needPoints));
            // Items that cannot be redeemed get col_CACDE3 and the rest get col_20D169. The color
            // is set both ways because holders are reused.
            if(!redeemData.getCanRedeem()){
                pointsText.setTextColor(ContextCompat.getColor(context,R.color.col_CACDE3));
            }else {
                pointsText.setTextColor(ContextCompat.getColor(context,R.color.col_20D169));
            }

        }

    }

    /**
     * Declared below the holder but used by onBindViewHolder; while it is null, taps are ignored.
     */
    public OnItemClickListener itemListener;

    public void setOnclickChallengeItemListener(OnItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
