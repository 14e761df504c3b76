/*
 * Lists past coupons in an AdapterView. The rows are built like the active coupon list, with a
 * type label, an amount and money symbol, an expiry date and a foldable usage tip. Each row adds a
 * status stamp and has no use button. getCouponsInfoData replaces the list and redraws. The fold
 * state is read from each coupon's getExpanded, and taps on the arrow area are passed only to the
 * OnClickCustomItemListener with the row position. setCouponTip and applyPrefixSpan produce the
 * tip text, with an optional semibold category prefix.
 */
package com.ralredex.ebike.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.CouponInfo;
import com.ralredex.ebike.customview.CustomTypefaceSpan;
import com.ralredex.ebike.customview.FontUtils;
import com.ralredex.ebike.manager.RegionConfigManager;
import com.ralredex.ebike.utils.TimeUtil;
import com.ralredex.lib_base.utils.KeepDecimalPoint;

import java.util.ArrayList;
import java.util.List;

public class CouponsAdapter2 extends BaseAdapter {

    public Context context;
    public ArrayList<CouponInfo> coupons = new ArrayList<>();
    /**
     * May be null, in which case taps on the fold area are ignored.
     */
    public OnClickCustomItemListener onClickCustomItemListener;

    public SparseArray<Integer> expandedStates;

    public CouponsAdapter2(Context context){
        this.context = context;
        expandedStates  = new SparseArray<>();
    }

    /**
     * Keeps the same list instance, refills it with exactly the given coupons, and then requests a
     * redraw.
     */
    public void getCouponsInfoData(List<CouponInfo> couponsInfoData){
        coupons.clear();
        coupons.addAll(couponsInfoData);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    /**
     * Ids equal row positions, so they describe places in the list rather than particular coupons.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CouponHistoryViewHolder viewHolder;
        // New rows inflate item_coupon_2 and store their views in a CouponHistoryViewHolder tag,
        // so recycled rows need only the tag lookup.
        if (convertView == null) {
            viewHolder = new CouponHistoryViewHolder();
            convertView = View.inflate(context, R.layout.item_coupon_2, null);
            viewHolder.typeText = convertView.findViewById(R.id.tv_coupons_type_cps_his_adt);
            viewHolder.expireText = convertView.findViewById(R.id.tv_time_cps_his_adt);

            viewHolder.amountText = convertView.findViewById(R.id.tv_amount_cps_his_adt);
            viewHolder.unitText = convertView.findViewById(R.id.tv_amount_unit_cps_his_adt);
            viewHolder.contentText = convertView.findViewById(R.id.tv_content_cps_his_adt);

            viewHolder.arrowImage = convertView.findViewById(R.id.iv_arrow_cps_his_adt);
            viewHolder.expandContainer = convertView.findViewById(R.id.fl_expand_or_fold_cps_his_adt);
            viewHolder.statusImage = convertView.findViewById(R.id.iv_coupons_status_cps_his_adt);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CouponHistoryViewHolder) convertView.getTag();
        }
        CouponInfo coupon = coupons.get(position);
        int couponType = coupon.getType();

        // Type 1 shows the ride coupon label. Unknown types clear the label so a recycled row
        // drops stale text.
        if (couponType == 1) {
            viewHolder.typeText.setText(context.getString(R.string.common_text_ridecoupons));
        } else if (couponType == 2) {  //pass card
            int passDay = coupon.getPassDuration();
            // A duration of 30 becomes "30" in the date format string, followed by a space and the
            // pass card label. Zero or negative durations show the label alone.
            if (passDay > 0) {
                String day = String.format(context.getString(R.string.common_title_passcarddate), "" + passDay);
                viewHolder.typeText.setText(day + " " + context.getString(R.string.common_text_passcard));
            } else {
                viewHolder.typeText.setText(context.getString(R.string.common_text_passcard));
            }
        } else {
            viewHolder.typeText.setText("");
        }

        // Formatted with the pattern "0.00"; the currency symbol sits in its own view.
        String amount = KeepDecimalPoint.remainDecimalPoint(coupon.getAmount(), "0.00");
        String symbol = RegionConfigManager.getInstance().getMoneySymbol();
        viewHolder.amountText.setText(amount);
        viewHolder.unitText.setText(symbol);

        String expStr = TimeUtil.getTimeStr2(coupon.getExpireTime());

        // Concatenating with a String converts the CharSequence from getText to plain text, losing
        // any resource styling.
        viewHolder.expireText.setText(context.getText(R.string.common_text_expdate) + expStr);


        int deviceType = coupon.getDeviceType();
        // Statuses 0 and 1 hide the stamp, as does any unknown value. Only 2 and 3 show it, each
        // with its own image. Every branch sets visibility so a recycled row does not keep a
        // stamp.
        int couponStatus = coupon.getStatus();
        if (couponStatus == 0) {
            viewHolder.statusImage.setVisibility(View.GONE);
        } else if (couponStatus == 1) {
            viewHolder.statusImage.setVisibility(View.GONE);
        } else if (couponStatus == 2) { //used
            viewHolder.statusImage.setVisibility(View.VISIBLE);
            viewHolder.statusImage.setImageResource(R.drawable.coupons_use_yes_2);
        } else if (couponStatus == 3) { //expire
            viewHolder.statusImage.setVisibility(View.VISIBLE);
            viewHolder.statusImage.setImageResource(R.drawable.coupons_use_overdue_2);
        } else {
            viewHolder.statusImage.setVisibility(View.GONE);
        }

        // When expandable, the expanded flag picks between the fold arrow with unlimited,
        // unellipsized lines and the expand arrow with one line ending in an ellipsis.
        // Non-expandable rows hide the arrow with INVISIBLE so the layout width is kept, and they
        // stay on one line. Both line settings are reset on every bind for recycled rows.
        boolean couponUseRangeTip = coupon.getExpandable();
        if (couponUseRangeTip) {
            viewHolder.arrowImage.setVisibility(View.VISIBLE);

            if (coupon.getExpanded()) {
                viewHolder.arrowImage.setImageResource(R.drawable.coupons_arrow_fold);
                viewHolder.contentText.setMaxLines(Integer.MAX_VALUE);
                viewHolder.contentText.setEllipsize(null);
            } else {
                viewHolder.arrowImage.setImageResource(R.drawable.coupons_arrow_expand);
                viewHolder.contentText.setMaxLines(1);
                viewHolder.contentText.setEllipsize(TextUtils.TruncateAt.END);

            }

        } else {

            viewHolder.arrowImage.setVisibility(View.INVISIBLE);
            viewHolder.contentText.setMaxLines(1);
            viewHolder.contentText.setEllipsize(TextUtils.TruncateAt.END);

        }

        String couponRules = coupon.getCouponUseRangeTip();
        String couponContent = coupon.getCouponUseTip();
        boolean distinguishCouponTitle = coupon.getDistinguishCouponTitle();

        setCouponTip(couponRules, couponContent, distinguishCouponTitle, viewHolder.contentText);

        // The handler is rebuilt on each bind and holds this call's position, so it always refers
        // to the coupon currently in the row.
        viewHolder.expandContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickCustomItemListener != null){
                    onClickCustomItemListener.onClickExpand(position);
                }
            }
        });

        return convertView;
    }

    public static class CouponHistoryViewHolder {
        public TextView typeText;
        public TextView amountText;
        public TextView unitText;
        public TextView expireText;
        public FrameLayout expandContainer;
        public TextView contentText;
        public ImageView arrowImage;
        public ImageView statusImage;
    }

    /**
     * The 1 and 2 in typeRide and typePass match the type codes tested in getView.
     */
    public final int typeRide = 1;
    public final int noneValue = -1;
    public final int defaultValue = 1;
    public final int typePass = 2;
    public final int typeExtra = 3;

    /**
     * Receives the tapped row's index into the coupon list.
     */
    public interface OnClickCustomItemListener{
        void onClickExpand(int positon);
    }

    public void setOnClickCustomItemListener(OnClickCustomItemListener listener){
        onClickCustomItemListener = listener;
    }

    /**
     * 设置折叠布局字样
     */
    public final void setCouponTip(String classifyType, String typeText, boolean distinguishCouponTitle, TextView contentText) {
        // The cases are tested in order: an empty tip leaves the view blank, a coupon that does
        // not distinguish its title shows only the tip, and an empty category also shows only the
        // tip. Otherwise the category is styled as a prefix. Each path sets text, so no earlier
        // tip survives recycling.
        if (TextUtils.isEmpty(typeText)) {
            contentText.setText("");
            return;
        }

        if (!distinguishCouponTitle) {
            contentText.setText(typeText);
            return;
        }

        if (TextUtils.isEmpty(classifyType)) {
            contentText.setText(typeText);
            return;
        }

        applyPrefixSpan(classifyType, typeText, contentText);
    }

    public final void applyPrefixSpan(String classifyType, String typeText, TextView contentText) {
        // The category and tip are joined by one space; "Bike" and "Weekends only" become "Bike
        // Weekends only".
        String typeContent = classifyType + " " + typeText;
        SpannableString spannableString = new SpannableString(typeContent);
        CustomTypefaceSpan customTypefaceSpan = new CustomTypefaceSpan(FontUtils.getSFSemiBold(context));

        // Only the first classifyType.length() characters get the semibold span, so the joining
        // space and the tip keep the view's font. With EXCLUSIVE_EXCLUSIVE, text added at either
        // boundary is not styled.
        spannableString.setSpan(customTypefaceSpan, 0, classifyType.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentText.setText(spannableString);
    }
}
