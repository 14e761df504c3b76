/*
 * Renders a user's coupon list. Each row shows up to three description lines, a price or points
 * value, an expiry label and a state stamp, plus a redeem button for active coupons. The adapter
 * keeps its own copy of the coupon list, and updateData replaces it and redraws everything.
 * CouponViewHolder.bind chooses colours, icons and expiry text from the coupon's type codes.
 * onBindViewHolder wires row and redeem clicks to a single optional listener that receives the
 * row's current adapter position.
 */
package com.ralredex.ebike.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.UserCouponBean;

import java.util.ArrayList;

import com.ralredex.ebike.utils.TimeUtil;

import app.common.CityConfig;

public class CoffeeCouponsAdapter extends RecyclerView.Adapter<CoffeeCouponsAdapter.CouponViewHolder> {
    public Context context;
    public ArrayList<UserCouponBean> coupons = new ArrayList<>();
    public OnCouponClickListener listener;

    /**
     * Copies the caller's entries into the adapter's own list; a null list makes addAll throw.
     */
    public CoffeeCouponsAdapter(Context context, ArrayList<UserCouponBean> couponList) {
        this.context = context;
        coupons.clear();
        coupons.addAll(couponList);
    }

    @NonNull
    @Override
    public CouponViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.coupons_coffee_item_layout, parent, false);
        return new CouponViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CouponViewHolder holder, int position) {
        // 获取当前位置的优惠券数据
        UserCouponBean coupon = coupons.get(position);
        holder.bind(coupon, context);
        // Listeners are reattached on every bind and call getAdapterPosition at click time, so
        // they report where the row is now rather than where it was bound. That value is
        // RecyclerView.NO_POSITION when the holder has no current position.
        holder.redeemButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRedeemClick(holder.getAdapterPosition());
                }
            }
        });
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCouponClick(holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Clearing and refilling keeps the same list instance. notifyDataSetChanged then rebinds all
     * rows without item animations.
     */
    public void updateData(ArrayList<UserCouponBean> data) {
        this.coupons.clear();
        this.coupons.addAll(data);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return coupons.size();
    }

    public static class CouponViewHolder extends RecyclerView.ViewHolder {
        public TextView timeText, desOneText, desTwoText, desThreeText, pointsText, pointsTipText;
        public Button redeemButton;
        public LinearLayout rootLayout;
        public ImageView flagImage;

        public CouponViewHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.ll_root);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            desOneText = (TextView) itemView.findViewById(R.id.tv_des_one);
            desTwoText = (TextView) itemView.findViewById(R.id.tv_des_two);
            desThreeText = (TextView) itemView.findViewById(R.id.tv_des_three);
            redeemButton = (Button) itemView.findViewById(R.id.btn_redeem);
            pointsText = (TextView) itemView.findViewById(R.id.tv_points);
            flagImage = (ImageView) itemView.findViewById(R.id.iv_flag);
            pointsTipText = (TextView) itemView.findViewById(R.id.tv_points_tip);

        }

        /**
         * Every field is set in both branches of each check because holders are recycled. Without
         * that, a row would keep the previous coupon's text, colours or visibility.
         */
        public void bind(UserCouponBean coupon, Context context) {

            // 设置优惠券描述信息
            String productName = coupon.getProductName();
            // Empty or null text hides the line with INVISIBLE, so the row keeps its height and
            // the other lines don't shift.
            if (TextUtils.isEmpty(productName)) {
                desOneText.setText("");
                desOneText.setVisibility(View.INVISIBLE);
            } else {
                desOneText.setText(productName);
                desOneText.setVisibility(View.VISIBLE);
            }
            String useLimit = coupon.getUseLimit();
            if (TextUtils.isEmpty(useLimit)) {
                desTwoText.setText("");
                desTwoText.setVisibility(View.INVISIBLE);
            } else {
                desTwoText.setText(useLimit);
                desTwoText.setVisibility(View.VISIBLE);
            }
            String useScope = coupon.getUseScope();
            if (TextUtils.isEmpty(useScope)) {
                desThreeText.setText("");
                desThreeText.setVisibility(View.INVISIBLE);
            } else {
                desThreeText.setText(useScope);
                desThreeText.setVisibility(View.VISIBLE);
            }


            //1-金额 其他-积分
            int getType = coupon.getGetType();
            // Type 1 shows an amount. The string from CityConfig.getInstance().getAppVersion() is
            // put in front of a two-decimal format, so a prefix "P" and an amount of 3.5 give
            // "P3.50", and the points caption is removed with GONE. Any other type shows the
            // points number, or "-" when it is zero or negative, and shows the caption.
            if (1 == getType) {
                String currencyFlag = CityConfig.getInstance().getAppVersion();
                String pointStr = currencyFlag + "%.2f";
                String formattedPoint = String.format(pointStr, coupon.getAmount()); // 转换为保留两位小数的字符串
                pointsText.setText(formattedPoint);
                pointsTipText.setVisibility(View.GONE);
            } else {
                // 设置优惠券积分
                int point = coupon.getPoint();
                if (point <= 0) {
                    pointsText.setText("-");
                } else {
                    pointsText.setText(String.valueOf(point));
                }
                pointsTipText.setVisibility(View.VISIBLE);
            }


            // 判断累计有效时间、设置样式及按钮状态
            int conponType = coupon.getConponType();//0-已激活 1-已使用 2-过期
            long expireTime = coupon.getExpireTime();
            // Only state 0 keeps the redeem button and the highlighted colours. States 1 and 2
            // show a stamp. Any other code falls to the last branch, which greys the row and shows
            // "-" as the time.
            if (0 == conponType) {
                flagImage.setVisibility(View.GONE);
                timeText.setTextColor(ContextCompat.getColor(context, R.color.col_FF1E1E));
                timeText.setBackgroundResource(R.drawable.color_fff6e9_4);
                pointsText.setTextColor(ContextCompat.getColor(context, R.color.col_FF5B1E));
                redeemButton.setVisibility(View.VISIBLE);

                long nowTeme = System.currentTimeMillis();
                // gap is the number of milliseconds until expiry. Zero or negative means the
                // coupon has already expired, and the label shows "-" instead of a date.
                long gap = expireTime - nowTeme;

                if (gap <= 0) {
                    timeText.setText("-");
                } else {
                    long t = TimeUtil.getZeroTime();//今天零点
                    long endZero = TimeUtil.getBeforeDawnTime();//明天零点
                    // 24*60*60*1000 is 86,400,000 ms, one day, so tomorrowZero and tomorrowEndZero
                    // move both bounds of the first window forward by a day. Both comparisons are
                    // strict, so an expiry exactly on a bound matches neither window and falls to
                    // the full-date branch.
                    long tomorrowZero = t + 24 * 60 * 60 * 1000;
                    long tomorrowEndZero = endZero + 24 * 60 * 60 * 1000;
                    if (expireTime > t && expireTime < endZero) {
                        //	今天过期HH:mm
                        String h = TimeUtil.addZero(TimeUtil.getHourOfDay(expireTime));
                        String m = TimeUtil.addZero(TimeUtil.getMinute(expireTime));
                        String time = h + ":" + m;

                        String s = context.getString(R.string.common_text_expirestoday);
                        s = String.format(s, time);
                        timeText.setText(s);
                    } else if (expireTime > tomorrowZero && expireTime < tomorrowEndZero) {


                        //明天过期HH:mm
                        String h = TimeUtil.addZero(TimeUtil.getHourOfDay(expireTime));
                        String m = TimeUtil.addZero(TimeUtil.getMinute(expireTime));
                        String time = h + ":" + m;

                        String s = context.getString(R.string.common_text_expiresmor);
                        s = String.format(s, time);
                        timeText.setText(s);

                    } else {
                        // Anything beyond the today and tomorrow ranges is shown as a full date
                        // from TimeUtil.getTimeStr3.
                        String cpTime = TimeUtil.getTimeStr3(expireTime);
                        String s = context.getString(R.string.common_text_expire);
                        s = String.format(s, cpTime);
                        timeText.setText(s);
                    }
                }


            } else if (1 == conponType) {
                // Used coupons show the redeem stamp icon and grey text, hide the button, and
                // still show the full expiry date.
                flagImage.setVisibility(View.VISIBLE);
                flagImage.setImageResource(R.drawable.coffee_coupon_redeem_icon);
                timeText.setTextColor(ContextCompat.getColor(context, R.color.col_7F7F7F));
                timeText.setBackgroundResource(R.drawable.color_7f7f7f_4);
                pointsText.setTextColor(ContextCompat.getColor(context, R.color.col_7F7F7F));

                redeemButton.setVisibility(View.GONE);

                String cpTime = TimeUtil.getTimeStr3(expireTime);
                String s = context.getString(R.string.common_text_expire);
                s = String.format(s, cpTime);
                timeText.setText(s);
            } else if (2 == conponType) {

                // Expired coupons are shown the same way as used ones, except for the stamp icon.
                flagImage.setVisibility(View.VISIBLE);
                flagImage.setImageResource(R.drawable.coffee_coupon_exp_icon);
                timeText.setTextColor(ContextCompat.getColor(context, R.color.col_7F7F7F));
                timeText.setBackgroundResource(R.drawable.color_7f7f7f_4);
                pointsText.setTextColor(ContextCompat.getColor(context, R.color.col_7F7F7F));

                redeemButton.setVisibility(View.GONE);

                String cpTime = TimeUtil.getTimeStr3(expireTime);
                String s = context.getString(R.string.common_text_expire);
                s = String.format(s, cpTime);
                timeText.setText(s);
            } else {
                // Unknown state codes hide both the stamp and the button. The stamp image from an
                // earlier bind is left in place but is not shown.
                flagImage.setVisibility(View.GONE);
                timeText.setTextColor(ContextCompat.getColor(context, R.color.col_7F7F7F));
                timeText.setBackgroundResource(R.drawable.color_7f7f7f_4);
                pointsText.setTextColor(ContextCompat.getColor(context, R.color.col_7F7F7F));

                redeemButton.setVisibility(View.GONE);
                timeText.setText("-");

            }

        }
    }

    /**
     * Both callbacks receive the adapter position at click time. The adapter holds one listener,
     * so a second setter call replaces the first.
     */
    public interface OnCouponClickListener {
        void onRedeemClick(int position);

        void onCouponClick(int position);
    }

    /**
     * 优惠券兑换点击回调
     */
    public void setOnclickRedeemItemListener(OnCouponClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }
}
