/*
 * Shows a list of underwrite records in a RecyclerView, one row per UnderWriteInfoBean, and
 * reports row taps back to a caller. The adapter keeps its own list, which the constructor fills
 * and setItems replaces wholesale. onCreateViewHolder inflates a row, and onBindViewHolder passes
 * the bean to the holder's bind and attaches the tap listener. Taps reach the caller only after an
 * OnRedeemClickListener is registered through setOnclickRedeemItemListener; until then they are
 * ignored.
 */
package com.ralredex.ebike.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.UnderWriteInfoBean;

import java.util.ArrayList;

import app.util5.DateUtils;
import app.util5.ImageLoader;

public class UnderWriteAdapter extends RecyclerView.Adapter<UnderWriteAdapter.UnderWriteViewHolder> {
    public Context context;
    public ArrayList<UnderWriteInfoBean> items = new ArrayList<>();
    /**
     * Copies the given entries into the adapter's own list, so later changes to the caller's list
     * are not seen here; a null list makes addAll throw.
     */
    public UnderWriteAdapter(Context context, ArrayList<UnderWriteInfoBean> result) {
        this.context = context;
        items.clear();
        items.addAll(result);
    }

    @NonNull
    @Override
    public UnderWriteAdapter.UnderWriteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.under_write_item_layout, parent, false);
        return new UnderWriteViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull UnderWriteViewHolder holder, int position) {
        holder.bind(items.get(position), context);
        // A new listener is set on every bind, replacing the one left from the holder's previous
        // row. It reads the position at click time rather than capturing the bind-time position,
        // so a row shifted by later changes reports where it is now; that value can be
        // RecyclerView.NO_POSITION (-1) if the row has been removed.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (redeemListener != null) {
                    redeemListener.onRedeemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Replaces every row at once and redraws the whole list, because notifyDataSetChanged carries
     * no per-item change information.
     */
    public void setItems(ArrayList<UnderWriteInfoBean> result) {
        items.clear();
        items.addAll(result);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public OnRedeemClickListener redeemListener;

    public void setOnclickRedeemItemListener(OnRedeemClickListener listener) {
        this.redeemListener = listener;
    }
    public interface OnRedeemClickListener {
        void onRedeemClick(int position);
    }

    public static class UnderWriteViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout root;
        public TextView time;
        public TextView consumerPhone;
        public ImageView avatar;
        public TextView clerkPhone;
        public TextView redeemNo;
        public TextView couponName;

        public UnderWriteViewHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.ll_root);
            time = itemView.findViewById(R.id.tv_time);
            consumerPhone = itemView.findViewById(R.id.tv_consumer_phone);
            avatar = itemView.findViewById(R.id.iv_avatar);
            clerkPhone = itemView.findViewById(R.id.tv_clerk_phone);
            couponName = itemView.findViewById(R.id.tv_coupon_name);
            redeemNo = itemView.findViewById(R.id.tv_redeem_no);

        }

        /**
         * Every field gets a fallback value, so a reused row never keeps text from its previous
         * bean.
         */
        public void bind(UnderWriteInfoBean underWriteInfoBean, Context context) {
            long underWriteTime = underWriteInfoBean.getUnderWriteTime();
            // Zero or negative times count as unset, so a timestamp of 0 shows "-" rather than a
            // formatted epoch date.
            if (underWriteTime <= 0) {
                time.setText("-");
            } else {
                time.setText(DateUtils.formatDateMinute(underWriteTime));
            }
            String consumerPhoneStr = underWriteInfoBean.getCustomer();
            if (TextUtils.isEmpty(consumerPhoneStr)) {
                consumerPhone.setText(context.getString(R.string.common_text_underwriters));
            } else {
                // Joins the label, the colon string and the customer value into one text; an empty
                // or null customer leaves just the label, without the colon.
                consumerPhone.setText(context.getString(R.string.common_text_underwriters) + context.getString(R.string.text_colon) + consumerPhoneStr);

            }
            String clerkAvatar = underWriteInfoBean.getClerkIcon();
            // The icon is handed to the loader even when empty, leaving that case to ImageLoader.
            ImageLoader.getInstance().loadCircleAvatar(context, clerkAvatar, avatar);
            // The clerkPhone view shows the bean's nickname.
            String clerkPhoneStr = underWriteInfoBean.getNickname();
            if (TextUtils.isEmpty(clerkPhoneStr)) {
                clerkPhone.setText("-");
            } else {
                clerkPhone.setText(clerkPhoneStr);
            }
            String couponNameStr = underWriteInfoBean.getCouponName();
            if (TextUtils.isEmpty(couponNameStr)) {
                couponName.setText("-");
            } else {
                couponName.setText(couponNameStr);

            }
            String redeemNoStr = underWriteInfoBean.getRedeemNo();
            if (TextUtils.isEmpty(redeemNoStr)) {
                redeemNo.setText("-");
            } else {
                redeemNo.setText(redeemNoStr);

            }

        }

    }
}
