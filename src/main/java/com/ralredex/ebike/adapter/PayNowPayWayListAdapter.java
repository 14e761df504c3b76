/*
 * Lists pay-now payment methods, one row per PayWayBean with an icon, up to two text lines, a
 * new-item tag, a renew-help icon and a checkbox. Every visual element is driven by a field of the
 * bean, including whether the checkbox is enabled. The adapter shows an adapter-owned copy of the
 * list that updateList replaces wholesale. Row taps pass their position to the single
 * OnItemClickListener.
 */
package com.ralredex.ebike.adapter;

import android.content.Context;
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
import androidx.recyclerview.widget.RecyclerView;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.PayWayBean;

import java.util.ArrayList;

import app.config2.PayMethod;

public class PayNowPayWayListAdapter extends RecyclerView.Adapter<PayNowPayWayListAdapter.PayNowViewHolder> {
    public Context context;

    /**
     * Adapter-owned copy that bind reads by position.
     */
    public ArrayList<PayWayBean> payWays = new ArrayList<>();

    public OnItemClickListener itemListener;

    /**
     * Clears and copies in payWays, so a null list throws NullPointerException.
     */
    public PayNowPayWayListAdapter(Context context, ArrayList<PayWayBean> payWays) {
        this.context = context;
        this.payWays.clear();
        this.payWays.addAll(payWays);
    }


    @Override
    public void onBindViewHolder(@NonNull PayNowViewHolder holder, int position) {

        // Reports the position captured when this row was last bound.
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onItemClick(position);
                }
            }
        });
        holder.bind(payWays.get(position));
    }

    @NonNull
    @Override
    public PayNowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.paynow_pay_ways_item_layout, parent, false);
        // 创建一个ViewHolder
        return new PayNowViewHolder(view);
    }

    /**
     * Replaces all rows and redraws them with notifyDataSetChanged.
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
     * payIconLayout is looked up but left untouched by bind. Every other view is set on each bind
     * because holders are reused.
     */
    public static class PayNowViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout contentLayout;
        public FrameLayout payIconLayout;
        public ImageView icon;
        public ImageView bigIcon;
        public TextView topMsg;
        public TextView newFlag;
        public ImageView renewHelpIcon;
        public TextView bottomMsg;
        public CheckBox checkBox;

        public PayNowViewHolder(@NonNull View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.ll_content);
            icon = itemView.findViewById(R.id.cb_icon);
            topMsg = itemView.findViewById(R.id.cb_msg_top);
            newFlag = itemView.findViewById(R.id.tv_new_flag);
            bottomMsg = itemView.findViewById(R.id.cb_msg_bottom);
            checkBox = itemView.findViewById(R.id.cb_flag);
            renewHelpIcon = itemView.findViewById(R.id.iv_renew_help);
            payIconLayout = itemView.findViewById(R.id.fl_pay_icon);
            bigIcon = itemView.findViewById(R.id.cb_icon_big);
        }


        public void bind(PayWayBean bean) {
            int payWayIconResource = bean.getPayWayIconResource();
            // An icon id of zero or less means no icon, and both image views are hidden. Otherwise
            // the pay type picks the view: PayMethod.DBS uses bigIcon and any other type uses
            // icon, with the unused view hidden. Example: id 0 hides both; a positive id with the
            // DBS type shows bigIcon and hides icon.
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
            // Empty or null text hides and clears the line. The bottom line below follows the same
            // rule, so a row can show either line, both or neither.
            if (TextUtils.isEmpty(topMsgText)) {
                topMsg.setVisibility(View.GONE);
                topMsg.setText("");
            } else {
                topMsg.setVisibility(View.VISIBLE);
                topMsg.setText(topMsgText);
            }

            String bottomMsgText = bean.getBottomMsg();
            if (TextUtils.isEmpty(bottomMsgText)) {
                bottomMsg.setVisibility(View.GONE);
                bottomMsg.setText("");
            } else {
                bottomMsg.setVisibility(View.VISIBLE);
                bottomMsg.setText(bottomMsgText);
            }

            // The tag and help icon are set in both directions on each bind, since a recycled row
            // keeps whatever visibility it had last.
            if (bean.getShowNewsTip()) {
                newFlag.setVisibility(View.VISIBLE);
            } else {
                newFlag.setVisibility(View.GONE);
            }
            // Enabled and checked come straight from the bean; nothing here writes a change back
            // to it.
            boolean enable = bean.getEnable();
            checkBox.setEnabled(enable);
            boolean checked = bean.getChecked();
            checkBox.setChecked(checked);

            if (bean.getShowPassRenewHelp()) {
                renewHelpIcon.setVisibility(View.VISIBLE);
            } else {
                renewHelpIcon.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Replaces any earlier listener; null turns row taps off.
     */
    public void setOnclickPayWaysItemListener(OnItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Receives the index into the adapter's list that was captured at bind time.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
