/*
 * Lists payment methods with a checkbox per row; the balance method also shows the current balance
 * and a top-up link. Rows come from an adapter-owned copy of PayWayBean items. A tap on a row
 * sends its position to the single OnPayWayClickListener, and a tap on the top-up link calls that
 * listener's onTopUpClick. The first row shows a head view and the last a foot view. Other rows
 * keep those views INVISIBLE, so they still take up their layout space.
 */
package com.ralredex.ebike.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.PayWayBean;
import com.ralredex.ebike.customview.AppTextView;

import java.util.ArrayList;

import app.config2.PayMethod;

import app.util5.PriceFormatter;

public class PayWayListAdapter extends RecyclerView.Adapter<PayWayListAdapter.PayWayViewHolder> {
    public Context context;

    public ArrayList<PayWayBean> payWays = new ArrayList<>();

    /**
     * One listener serves both callbacks, the row tap and the top-up tap.
     */
    public OnPayWayClickListener itemListener;
    public int spanCount = 3;

    /**
     * Clears and copies in payWays, so a null list throws NullPointerException.
     */
    public PayWayListAdapter(Context context, ArrayList<PayWayBean> payWays) {
        this.context = context;
        this.payWays.clear();
        this.payWays.addAll(payWays);
    }


    @Override
    public void onBindViewHolder(@NonNull PayWayViewHolder holder, int position) {
        PayWayBean bean = payWays.get(position);
        // Reports the position captured when this row was last bound.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onItemClick(position);
                }
            }
        });

        // The top-up tap carries no position; the link is only made visible on balance rows.
        holder.topUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onTopUpClick();
                }
            }
        });

        holder.bind(context, bean);
        // With three rows, row 0 shows only the head, row 2 shows only the foot and row 1 shows
        // neither. With a single row, both show.
        if (position == 0) {
            holder.headView.setVisibility(View.VISIBLE);
        } else {
            holder.headView.setVisibility(View.INVISIBLE);
        }
        if (position == payWays.size() - 1) {
            holder.footView.setVisibility(View.VISIBLE);
        } else {
            holder.footView.setVisibility(View.INVISIBLE);
        }
    }

    @NonNull
    @Override
    public PayWayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.pay_ways_item_layout, parent, false);
        // 创建一个ViewHolder
        return new PayWayViewHolder(view);
    }

    /**
     * Replaces all rows and redraws them with notifyDataSetChanged, which also recomputes the head
     * and foot views.
     */
    public void updateList(ArrayList<PayWayBean> payWays) {
        this.payWays.clear();
        this.payWays.addAll(payWays);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (payWays == null) {
            return 0;
        }
        return payWays.size();
    }

    /**
     * iconLayout is looked up but left untouched by bind.
     */
    public static class PayWayViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout layout;
        public FrameLayout iconLayout;
        public ImageView icon;
        public ImageView bigIcon;
        public TextView topMsg;
        public AppTextView topDesc;
        public AppTextView topUpButton;
        public CheckBox checkBox;
        public View headView;
        public View footView;

        public PayWayViewHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.ll_content);
            icon = itemView.findViewById(R.id.cb_icon);
            topMsg = itemView.findViewById(R.id.cb_msg_top);
            topDesc = itemView.findViewById(R.id.cb_msg_top_des);
            checkBox = itemView.findViewById(R.id.cb_flag);
            iconLayout = itemView.findViewById(R.id.fl_pay_icon);
            bigIcon = itemView.findViewById(R.id.cb_icon_big);
            headView = itemView.findViewById(R.id.view_head);
            footView = itemView.findViewById(R.id.view_foot);
            topUpButton = itemView.findViewById(R.id.tv_top_up);
        }


        public void bind(Context context, PayWayBean bean) {
            int payWayIconResource = bean.getPayWayIconResource();
            // Same icon rule as the pay-now list: an id of zero or less hides both views,
            // PayMethod.DBS uses bigIcon and any other type uses icon.
            if (payWayIconResource <= 0) {
                icon.setVisibility(View.GONE);
                bigIcon.setVisibility(View.GONE);
            } else {
                if (bean.getPayType() == PayMethod.DBS.getPayType()) {
                    bigIcon.setVisibility(View.VISIBLE);
                    bigIcon.setImageResource(payWayIconResource);
                    icon.setVisibility(View.GONE);
                } else {
                    icon.setVisibility(View.VISIBLE);
                    icon.setImageResource(payWayIconResource);
                    bigIcon.setVisibility(View.GONE);
                }
            }

            String topMsgText = bean.getTopMsg();
            if (TextUtils.isEmpty(topMsgText)) {
                topMsg.setVisibility(View.GONE);
                topMsg.setText("");
            } else {
                topMsg.setVisibility(View.VISIBLE);
                topMsg.setText(topMsgText);
            }


            // Only balance rows get a description and possibly the top-up link. Other types clear
            // the description text and hide the link, so a recycled balance row does not carry its
            // values over.
            if (bean.getPayType() == PayMethod.Balance.getPayType()) {
                double payAmount = bean.getPayAmount();
                double accountAmount = bean.getAccountAmount();
                // Both branches wrap the formatted balance in brackets and differ only in color:
                // col_cc0000 at or below zero, col_20D169 above. Example: a balance of 0 takes the
                // first branch.
                if (accountAmount <= 0) {
                    String temp = "(" + PriceFormatter.formatMoneyDefault(accountAmount) + ")";
                    topDesc.setText(temp);
                    topDesc.setTextColor(ContextCompat.getColor(context, R.color.col_cc0000));
                } else {
                    String temp = "(" + PriceFormatter.formatMoneyDefault(accountAmount) + ")";
                    topDesc.setText(temp);
                    topDesc.setTextColor(ContextCompat.getColor(context, R.color.col_20D169));
                }


                // The link shows when the balance is below the amount to pay. Example: balance 5.0
                // with pay 8.0 shows it; balance 8.0 with pay 8.0 hides it. When shown, its text
                // is underlined through the view's Paint.
                if (accountAmount < payAmount) {
                    topUpButton.setVisibility(View.VISIBLE);
                    topUpButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                } else {
                    topUpButton.setVisibility(View.GONE);
                }

            } else {//其他支付方式都不显示
                topDesc.setText("");
                topUpButton.setVisibility(View.GONE);
            }

            // The checked state is refreshed from the bean on every bind.
            checkBox.setChecked(bean.getChecked());
        }
    }


    /**
     * Replaces any earlier listener; null turns both the row and top-up taps off.
     */
    public void setOnclickPayWaysItemListener(OnPayWayClickListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * onItemClick gets the row position captured at bind; onTopUpClick gets no arguments.
     */
    public interface OnPayWayClickListener {
        void onItemClick(int position);

        void onTopUpClick();
    }
}
