/*
 * Lists coffee-shop redeem offers. Each row shows up to three description lines, a money or points
 * cost, an optional progress bar and an optional help note. The constructor and setItems copy the
 * given beans into the adapter's own list. onBindViewHolder hands each bean to the holder's bind,
 * which sets every text and visibility from that bean alone. Taps on the progress area and the
 * coupon area are passed out as adapter positions through RedeemItemListener, and the caller
 * decides how to react.
 */
package com.ralredex.ebike.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.CoffeeShopRedeemBean;
import com.ralredex.ebike.customview.AppTextView;

import java.util.ArrayList;

import app.state2.StateHolder;

import app.util5.PriceFormatter;

public class CoffeeShopRedeemAdapter extends RecyclerView.Adapter<CoffeeShopRedeemAdapter.RedeemViewHolder> {
    public Context context;
    public ArrayList<CoffeeShopRedeemBean> items = new ArrayList<>();

    public RedeemItemListener redeemItemListener;

    public CoffeeShopRedeemAdapter(Context context, ArrayList<CoffeeShopRedeemBean> items) {
        this.context = context;
        this.items.clear();
        // Copies the caller's beans, so later changes to that list reach the adapter only through
        // setItems.
        this.items.addAll(items);
    }

    @NonNull
    @Override
    public RedeemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.redeem_coffee_item_layout, parent, false);
        return new RedeemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RedeemViewHolder holder, int position) {
        holder.bind(items.get(position), context);

        holder.redeemProgressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (redeemItemListener != null) {
                    // The position is read at click time, so it follows moves since binding; it
                    // can be RecyclerView.NO_POSITION while the row is being removed.
                    redeemItemListener.onRedeemProgressClicked(holder.getAdapterPosition());
                }
            }
        });
        holder.couponLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (redeemItemListener != null) {
                    redeemItemListener.onCouponClicked(holder.getAdapterPosition());
                }
            }
        });
    }

    public void setItems(ArrayList<CoffeeShopRedeemBean> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnclickRedeemItemListener(RedeemItemListener redeemItemListener) {
        this.redeemItemListener = redeemItemListener;
    }

    public static class RedeemViewHolder extends RecyclerView.ViewHolder {
        public TextView desOneText;
        public TextView desTwoText;
        public TextView desThreeText;
        public TextView pointsText;
        public LinearLayout redeemProgressLayout;//容量进度条
        public ProgressBar redeemProgress;
        public ImageView helpIcon;
        public TextView redeemProgressText;
        public ImageView triangleIcon;
        public TextView helpDesText;
        public LinearLayout couponLayout;
        public AppTextView amountText;
        public AppTextView discountAmountText;
        public RedeemViewHolder(@NonNull View itemView) {
            super(itemView);
            desOneText = itemView.findViewById(R.id.tv_des_one);
            desTwoText = itemView.findViewById(R.id.tv_des_two);
            desThreeText = itemView.findViewById(R.id.tv_des_three);
            pointsText = itemView.findViewById(R.id.tv_points);
            redeemProgressLayout = itemView.findViewById(R.id.ll_redeem_pb);
            redeemProgress = itemView.findViewById(R.id.pb);
            helpIcon = itemView.findViewById(R.id.iv_help);

            redeemProgressText = itemView.findViewById(R.id.tv_pb);
            triangleIcon = itemView.findViewById(R.id.iv_triangle);
            helpDesText = itemView.findViewById(R.id.tv_help_des);

            couponLayout = itemView.findViewById(R.id.ll_coupon);
            amountText = itemView.findViewById(R.id.tv_amount);
            discountAmountText = itemView.findViewById(R.id.tv_amount_discount);
        }

        /**
         * Every view is set in both branches because holders are recycled, so a row bound after a
         * different bean must not keep that bean's text or visibility.
         */
        public void bind(CoffeeShopRedeemBean bean, Context context) {
            String desOne = bean.getDesOne();
            if (TextUtils.isEmpty(desOne)) {
                desOneText.setText("");
                // INVISIBLE rather than GONE keeps the empty line's space, so the other
                // description lines stay where they are.
                desOneText.setVisibility(View.INVISIBLE);
            } else {
                desOneText.setText(desOne);
                desOneText.setVisibility(View.VISIBLE);
            }

            String desTwo = bean.getDesTwo();
            if (TextUtils.isEmpty(desTwo)) {
                desTwoText.setText("");
                desTwoText.setVisibility(View.INVISIBLE);
            } else {
                desTwoText.setText(desTwo);
                desTwoText.setVisibility(View.VISIBLE);
            }

            String desThree = bean.getDesThree();
            if (TextUtils.isEmpty(desThree)) {
                desThreeText.setText("");
                desThreeText.setVisibility(View.INVISIBLE);
            } else {
                desThreeText.setText(desThree);
                desThreeText.setVisibility(View.VISIBLE);
            }

            // getGetType 1 shows a money price with an optional discount; any other value shows a
            // points cost instead.
            if (bean.getGetType() == 1) {
                //是否是金额积分
                pointsText.setVisibility(View.GONE);
                amountText.setVisibility(View.VISIBLE);
                double price = bean.getPrice();
                double discPrice = bean.getDiscPrice();
                // A zero or negative price is shown as a formatted zero rather than as a negative
                // amount.
                if (price <= 0) {
                    amountText.setText(PriceFormatter.formatMoneyPlain(0.0));
                } else {
                    amountText.setText(PriceFormatter.formatMoneyPlain(price));
                }

                // The discount line appears only for a positive discount, as a minus sign followed
                // by the formatted amount.
                if (discPrice <= 0) {
                    discountAmountText.setText("");
                    discountAmountText.setVisibility(View.GONE);
                } else {
                    discountAmountText.setText("-" + PriceFormatter.formatMoneyPlain(discPrice));
                    discountAmountText.setVisibility(View.VISIBLE);
                }
            } else {
                pointsText.setVisibility(View.VISIBLE);
                // Both money views are hidden here so that a recycled money row does not carry its
                // amounts into a points row.
                amountText.setVisibility(View.GONE);
                discountAmountText.setVisibility(View.GONE);
                int pointNumber = bean.getNeedPoints();
                // A cost of zero or less fills the points string with "-" instead of a number.
                if (pointNumber <= 0) {
                    pointsText.setText(String.format(context.getString(R.string.common_text_xpoints), "-"));
                } else {
                    pointsText.setText(String.format(context.getString(R.string.common_text_xpoints), pointNumber+""));
                }

                // The color comes from comparing the cost with firstCount from the shared
                // StateHolder: a cost at or below it gets col_1dbe60, and a higher cost gets
                // col_CACDE3.
                if (pointNumber <= StateHolder.getInstance().firstCount) {
                    pointsText.setTextColor(ContextCompat.getColor(context, R.color.col_1dbe60));
                } else {
                    pointsText.setTextColor(ContextCompat.getColor(context, R.color.col_CACDE3));
                }
            }

            // getType 0 always hides the progress area; other types show it only when some
            // progress exists.
            if (bean.getType() == 0) {
                //不展示进度条
                redeemProgressLayout.setVisibility(View.GONE);
            } else {
                int redeemPb = bean.getRedeemPb();
                int limitNum = bean.getLimitNum();
                if (redeemPb > 0) {
                    redeemProgressLayout.setVisibility(View.VISIBLE);
                    // The bar's maximum is limitNum, so progress is set in raw counts while the
                    // text shows a rounded percentage.
                    redeemProgress.setMax(limitNum);
                    // Progress at or past the limit is capped: the bar is set full and the text
                    // reads 100%, e.g. 12 of 10 shows 100%.
                    if (redeemPb >= limitNum) {
                        redeemProgress.setProgress(limitNum);
                        redeemProgressText.setText(String.format(context.getString(R.string.common_text_redee), "100%"));
                    } else {
                        //四舍五入
                        int redeemPbStr = (int) Math.round((redeemPb * 1.0 / limitNum) * 100);
                        // When the rounded percentage is 0 the bar is also set to 0, so a tiny
                        // nonzero count shows an empty bar that matches the "0%" text.
                        if (redeemPbStr > 0) {
                            redeemProgress.setProgress(redeemPb);
                            redeemProgressText.setText(String.format(context.getString(R.string.common_text_redee), redeemPbStr + "%"));
                        } else {
                            redeemProgress.setProgress(0);
                            redeemProgressText.setText(String.format(context.getString(R.string.common_text_redee), redeemPbStr + "%"));
                        }
                    }
                } else {
                    // No progress yet, meaning zero or less, hides the area even for types that
                    // use it.
                    redeemProgressLayout.setVisibility(View.GONE);
                }
            }

            // The help note and its triangle pointer are shown or hidden together. The holder
            // keeps no state of its own, so the note follows whatever getShowHelpDes returns at
            // bind time.
            if (bean.getShowHelpDes()) {
                triangleIcon.setVisibility(View.VISIBLE);
                helpDesText.setText(bean.getHelpDes());
                helpDesText.setVisibility(View.VISIBLE);
            } else {
                triangleIcon.setVisibility(View.GONE);
                helpDesText.setText("");
                helpDesText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Both callbacks receive an adapter position, so the receiver looks up the bean by that index.
     */
    public interface RedeemItemListener {
        void onRedeemProgressClicked(int position);
        void onCouponClicked(int position);
    }
}
