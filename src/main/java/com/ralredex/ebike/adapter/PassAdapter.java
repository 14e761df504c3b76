/*
 * Binds a list of PassInfo entries to list rows, one inflated item_pass row per entry. Callers
 * hand in the list through refreshData or getCouponsInfoData, which both store it and trigger a
 * redraw. getView then fills each row's duration, prices, badges and sale-end text, and hands the
 * styling to applySelectedStyle or applyUnselectedStyle depending on the entry's checked flag.
 * Rows are recycled through PassViewHolder tags, so every bind sets each view's text and
 * visibility explicitly.
 */
package com.ralredex.ebike.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.PassInfo;
import com.ralredex.ebike.manager.RegionConfigManager;
import com.ralredex.ebike.utils.TimeUtil;
import com.ralredex.lib_base.utils.KeepDecimalPoint;

import java.util.ArrayList;

public class PassAdapter extends BaseAdapter {
    /**
     * Null until the first refresh. The caller's list itself is kept, not a copy, so changes to it
     * appear after the next notifyDataSetChanged.
     */
    public ArrayList<PassInfo> passList;
    public Context context;

    public PassAdapter(Context context) {
        this.context = context;
    }

    /**
     * Same effect as getCouponsInfoData: it replaces the list reference and asks attached views to
     * redraw.
     */
    public void refreshData(ArrayList<PassInfo> passList) {
        this.passList = passList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before any data arrives.
        return passList == null ? 0 : passList.size();
    }

    @Override
    public Object getItem(int position) {
        return passList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void getCouponsInfoData(ArrayList<PassInfo> passList) {
        this.passList = passList;
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PassViewHolder holder;
        // On a row's first use, the layout is inflated and its views are cached in a holder stored
        // as the tag. Recycled rows reuse that holder instead of calling findViewById again.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_pass, null);
            holder = new PassViewHolder();
            holder.rootLayout = (FrameLayout) convertView.findViewById(R.id.ll_root);
            holder.validTimeText = (TextView) convertView.findViewById(R.id.tv_valid_time);
            holder.newPriceText = (TextView) convertView.findViewById(R.id.tv_new_price);
            holder.oldPriceText = (TextView) convertView.findViewById(R.id.tv_old_price);
            holder.limitBuyTipText = (TextView) convertView.findViewById(R.id.tv_limit_buy_tip);
            holder.passRootLayout = (LinearLayout) convertView.findViewById(R.id.ll_pass_root);
            holder.limitBuyTipLayout = (LinearLayout) convertView.findViewById(R.id.ll_limit_buy_tip);
            holder.limitTimeText = (TextView) convertView.findViewById(R.id.tv_limit_time);
            holder.popularLayout = (LinearLayout) convertView.findViewById(R.id.ll_popular);
            holder.couponLayout = (LinearLayout) convertView.findViewById(R.id.ll_coupon);
            convertView.setTag(holder);
        } else {
            holder = (PassViewHolder) convertView.getTag();
        }
        PassInfo passInfo = passList.get(position);
        // The currency symbol is read from the region config at bind time, so a region change
        // shows on the next redraw.
        String moneySymbol = RegionConfigManager.getInstance().getMoneySymbol();
        //valid time
        int duration = passInfo.getDuration();
        // The duration is turned into a string before it is formatted into the localized validity
        // template.
        holder.validTimeText.setText(String.format(context.getString(R.string.common_title_passcarddate), "" + duration));

        if (passInfo.getDefaultFlag()) {
            holder.popularLayout.setVisibility(View.VISIBLE);
        } else {
            holder.popularLayout.setVisibility(View.GONE);
        }
        //new price
        double price = passInfo.getPrice();
        // The symbol is placed inside the format pattern itself. With symbol "$" and price 12.5,
        // the text becomes "$12.50".
        holder.newPriceText.setText(String.format(moneySymbol + "%.2f", price));
        // The per-day line appears only for durations above one. A duration of 0 or 1 hides it and
        // clears its text, so a recycled row shows nothing there.
        if (duration <= 1) {
            holder.oldPriceText.setText("");
            holder.oldPriceText.setVisibility(View.GONE);
        } else {
            double dayPrice = KeepDecimalPoint.calculateAverage(price, duration);
            // The average is appended to the symbol by plain string concatenation, not through
            // %.2f, so its digits are whatever calculateAverage returns.
            holder.oldPriceText.setText(String.format(context.getString(R.string.common_text_dayyy), moneySymbol + dayPrice));
            holder.oldPriceText.setVisibility(View.VISIBLE);
        }

        //是否显示coupon
        if (passInfo.getHaveCoupon()) {
            holder.couponLayout.setVisibility(View.VISIBLE);
        } else {
            holder.couponLayout.setVisibility(View.GONE);
        }

        boolean isSelect = passInfo.isChecked();
        boolean isYearPass = passInfo.getYearPassFeature();
        // Only year passes show a sale-end date, built from the pass's end time. Other passes
        // blank the field so a recycled row does not keep an old date.
        if (isYearPass) {
            String format3 = TimeUtil.getTimeStr3(passInfo.getGmtEnd());
            holder.limitTimeText.setText("Sale Ends " + format3);
        } else {
            holder.limitTimeText.setText("");
        }
        // Both style methods set every background and visibility they touch in each branch, which
        // resets whatever a recycled row showed before.
        if (isSelect) {
            applySelectedStyle(holder, isYearPass, passInfo.getType());
        } else {
            applyUnselectedStyle(holder, isYearPass);
        }

        return convertView;
    }

    /**
     * For a selected year pass, the tip layout shows and the tip text hides. Other selected passes
     * hide both and pick the root background by type: type 1 gets its own drawable, and any other
     * value gets the default selected one.
     */
    public final void applySelectedStyle(PassViewHolder holder, boolean isYearPass, int type) {
        if (isYearPass) {
            holder.passRootLayout.setBackgroundResource(R.drawable.year_pass_bg_2);
            holder.limitBuyTipLayout.setVisibility(View.VISIBLE);
            holder.limitBuyTipText.setVisibility(View.GONE);
            holder.rootLayout.setBackgroundResource(R.drawable.year_pass_bg_3);
        } else {
            holder.passRootLayout.setBackgroundResource(R.drawable.year_pass_bg_4);
            holder.limitBuyTipLayout.setVisibility(View.GONE);
            holder.limitBuyTipText.setVisibility(View.GONE);
            if (type == 1) {
                holder.rootLayout.setBackgroundResource(R.drawable.ride_pass_scooter_item_select_bg);
            } else {
                holder.rootLayout.setBackgroundResource(R.drawable.ride_pass_item_select_bg);
            }
        }
    }

    /**
     * Unselected rows always hide the tip layout and use the default backgrounds. The tip text
     * shows only for year passes, the reverse of the selected case.
     */
    public final void applyUnselectedStyle(PassViewHolder holder, boolean isYearPass) {
        holder.passRootLayout.setBackgroundResource(R.drawable.year_pass_bg_4);
        holder.limitBuyTipLayout.setVisibility(View.GONE);
        holder.rootLayout.setBackgroundResource(R.drawable.ride_pass_item_default_bg);
        if (isYearPass) {
            holder.limitBuyTipText.setVisibility(View.VISIBLE);
        } else {
            holder.limitBuyTipText.setVisibility(View.GONE);
        }
    }

    /**
     * Caches row views so that each one is looked up only once per inflated row.
     */
    public static class PassViewHolder {
        public FrameLayout rootLayout;

        public TextView validTimeText;

        public TextView newPriceText;

        public TextView oldPriceText;

        public TextView limitBuyTipText;

        public LinearLayout passRootLayout;

        public LinearLayout limitBuyTipLayout;

        public LinearLayout popularLayout;

        public TextView limitTimeText;

        public LinearLayout couponLayout;
    }
}
