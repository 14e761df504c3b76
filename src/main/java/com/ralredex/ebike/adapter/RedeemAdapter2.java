/*
 * Shows a list of ChallengeRedeemData entries in a RecyclerView, with one redeem_item_layout row
 * per entry. The constructor copies the given list into items, which getItemCount and
 * onBindViewHolder read. Each view holder looks up its text views once, and bindData fills them,
 * using placeholders for empty strings and a colour for the points that depends on whether the
 * entry can be redeemed.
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

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.ChallengeRedeemData;

import java.util.ArrayList;

public class RedeemAdapter2 extends RecyclerView.Adapter<RedeemAdapter2.ChallengeRedeemViewHolder> {

    /**
     * The adapter's own copy of the data; changes made to the caller's list after construction are
     * not reflected here.
     */
    public ArrayList<ChallengeRedeemData> items=new ArrayList<>();
    public Context context;

    public RedeemAdapter2(Context context,ArrayList<ChallengeRedeemData> data){
        this.context=context;
        items.clear();
        items.addAll(data);
    }

    @Override
    public void onBindViewHolder(@NonNull ChallengeRedeemViewHolder holder, int position) {
        ChallengeRedeemData data=items.get(position);
        holder.bindData(data,context);
    }

    @NonNull
    @Override
    public ChallengeRedeemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With attachToRoot false, the parent only supplies layout params, and the RecyclerView
        // adds the view itself.
        View view= LayoutInflater.from(context).inflate(R.layout.redeem_item_layout,parent,false);
        return new ChallengeRedeemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Finds each row's views once, so bindData can reuse them whenever the row is recycled for
     * another entry.
     */
    public static class ChallengeRedeemViewHolder extends RecyclerView.ViewHolder{
        public TextView titleView;
        public TextView couponDesView;
        public TextView couponTagView;
        public TextView needPointsView;
        public LinearLayout rootLayout;

        public ChallengeRedeemViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView=itemView.findViewById(R.id.tv_title_clg_reward_adt);
            couponDesView=itemView.findViewById(R.id.tv_coupon_des);
            couponTagView=itemView.findViewById(R.id.tv_coupon_tag);
            needPointsView=itemView.findViewById(R.id.tv_need_points_clg_reward_adt);
            rootLayout=itemView.findViewById(R.id.ll_root);
        }

        /**
         * TextUtils.isEmpty treats null and "" alike, so a missing title shows blank, while a
         * missing coupon description or tag shows "-".
         */
        public void bindData(ChallengeRedeemData data,Context context){
            String title=data.getProductDes();
            if(TextUtils.isEmpty(title)){
                titleView.setText("");
            }else{
                titleView.setText(title);
            }

            String des=data.getCouponDes();
            if(TextUtils.isEmpty(des)){
                couponDesView.setText("-");
            }else{
                couponDesView.setText(des);
            }

            String couponTag=data.getCouponTitle();
            if(TextUtils.isEmpty(couponTag)){
                couponTagView.setText("-");
            }else{
                couponTagView.setText(couponTag);
            }

            int needPoints=data.getNeedPoints();
            // Concatenating with "" turns the int into its decimal text; for example, 150 becomes
            // "150".
            needPointsView.setText(needPoints + "");
            // The colour is set in both branches because a recycled row would otherwise keep the
            // colour of the entry it showed before.
            if(!data.getCanRedeem()){
                needPointsView.setTextColor(ContextCompat.getColor(context, R.color.col_CACDE3));
            }else{
                needPointsView.setTextColor(ContextCompat.getColor(context,R.color.col_1dbe60));
            }

        }
    }
}
