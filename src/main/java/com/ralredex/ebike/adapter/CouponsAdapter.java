/*
 * Lists the user's usable coupons in an AdapterView. Each row shows a type label, an amount with
 * the region's money symbol, an expiry date and a usage tip that folds to one line.
 * getCouponsInfoData replaces the whole list and redraws. getView reads the fold state from each
 * coupon's getExpanded and never changes it, so taps on the arrow area and the go-use button are
 * only forwarded, with the row position, to the OnClickGoUseListener. setCouponTip decides whether
 * the tip gets a semibold category prefix, which applyPrefixSpan builds.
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
import android.widget.Button;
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

public class CouponsAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<CouponInfo> coupons = new ArrayList<>();
    /**
     * May be null. Both click handlers in getView check for null and otherwise do nothing.
     */
    public OnClickGoUseListener onClickGoUseListener;

    public SparseArray<Integer> expandedStates;

    public CouponsAdapter(Context context){
        this.context = context;
        expandedStates  = new SparseArray<>();
    }

    /**
     * The adapter's list instance stays the same. Its contents become exactly the passed coupons,
     * and the AdapterView is told to redraw.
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
     * The row position doubles as the id, so ids follow positions, not coupons, after a list
     * change.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CouponViewHolder viewHolder;
        // New rows inflate item_coupon and cache their views in the tag. Recycled rows reuse the
        // holder, so every field below is reassigned on each call.
        if (convertView == null) {
            viewHolder = new CouponsAdapter.CouponViewHolder();
            convertView = View.inflate(context, R.layout.item_coupon, null);
            viewHolder.typeText = convertView.findViewById(R.id.tv_coupons_type_cps_adt);
            viewHolder.expireText = convertView.findViewById(R.id.tv_time_cps_adt);

            viewHolder.amountText = convertView.findViewById(R.id.tv_amount_cps_adt);
            viewHolder.unitText = convertView.findViewById(R.id.tv_amount_unit_cps_adt);
            viewHolder.contentText = convertView.findViewById(R.id.tv_content_cps_adt);

            viewHolder.arrowImage = convertView.findViewById(R.id.iv_arrow_cps_adt);
            viewHolder.expandContainer = convertView.findViewById(R.id.fl_expand_or_fold_cps_adt);
            viewHolder.goUseButton = convertView.findViewById(R.id.go_use_cps_adt);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CouponsAdapter.CouponViewHolder) convertView.getTag();
        }
        CouponInfo coupon = coupons.get(position);
        int couponType = coupon.getType();

        // Type 1 gets the ride coupon label. Any type other than 1 or 2 clears the label
        // explicitly, because a recycled row would otherwise keep the previous coupon's text.
        if (couponType == 1) {
            viewHolder.typeText.setText(context.getString(R.string.common_text_ridecoupons));
        } else if (couponType == 2) {  //pass card
            int passDay = coupon.getPassDuration();
            // With passDay 7, "7" fills the date format string, then a space and the pass card
            // label are appended. A duration of 0 or less shows only the pass card label.
            if (passDay > 0) {
                String day = String.format(context.getString(R.string.common_title_passcarddate), "" + passDay);
                viewHolder.typeText.setText(day + " " + context.getString(R.string.common_text_passcard));
            } else {
                viewHolder.typeText.setText(context.getString(R.string.common_text_passcard));
            }
        } else {
            viewHolder.typeText.setText("");
        }

        // The amount is formatted with the pattern "0.00" and the symbol goes into a separate unit
        // view.
        String amount = KeepDecimalPoint.remainDecimalPoint(coupon.getAmount(), "0.00");
        String symbol = RegionConfigManager.getInstance().getMoneySymbol();
        viewHolder.amountText.setText(amount);
        viewHolder.unitText.setText(symbol);

        String expStr = TimeUtil.getTimeStr2(coupon.getExpireTime());

        // String concatenation turns the CharSequence from getText into a plain String, so any
        // styling in that resource is dropped.
        viewHolder.expireText.setText(context.getText(R.string.common_text_expdate) + expStr);

        // There are three outcomes. Expandable and expanded shows the fold arrow with unlimited
        // lines and no ellipsis. Expandable and folded shows the expand arrow with one line ending
        // in an ellipsis. Not expandable makes the arrow INVISIBLE, which keeps its space, with
        // one ellipsized line. Every branch sets both max lines and ellipsis because recycled rows
        // keep earlier settings.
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

        // Handlers are recreated on each bind and capture this call's position, so a recycled row
        // reports the index of the coupon it now shows.
        viewHolder.expandContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickGoUseListener != null){
                    onClickGoUseListener.onClickExpand(position);
                }
            }
        });

        viewHolder.goUseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickGoUseListener != null){
                    onClickGoUseListener.goUse(position);
                }
            }
        });

        return convertView;
    }

    public static class CouponViewHolder {
        public TextView typeText;
        public TextView amountText;
        public TextView unitText;
        public TextView expireText;
        public FrameLayout expandContainer;
        public TextView contentText;
        public ImageView arrowImage;
        public Button goUseButton;
    }

    /**
     * typeRide and typePass hold the same values as the literals 1 and 2 compared in getView.
     */
    public final int typeRide = 1;
    public final int noneValue = -1;
    public final int defaultValue = 1;
    public final int typePass = 2;
    public final int typeExtra = 3;

    /**
     * Both callbacks receive the row position as an index into the adapter's coupon list.
     */
    public interface OnClickGoUseListener{
        void goUse(int position);
        void onClickExpand(int positon);
    }

    public void setmOnClickGoUseListener(OnClickGoUseListener listener){
        onClickGoUseListener = listener;
    }

    /**
     * 设置折叠布局字样
     */
    public final void setCouponTip(String classifyType, String typeText, boolean distinguishCouponTitle, TextView contentText) {
        // Checks run in order: an empty tip blanks the view, a coupon without a distinguished
        // title shows the tip alone, and an empty category also shows the tip alone. Only a
        // non-empty category plus a non-empty tip reaches the styled prefix. The view is always
        // given text, which clears a recycled row's old tip.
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
        // A single space separates the category from the tip. With category "Bike" and tip
        // "Weekends only" the text is "Bike Weekends only".
        String typeContent = classifyType + " " + typeText;
        SpannableString spannableString = new SpannableString(typeContent);
        CustomTypefaceSpan customTypefaceSpan = new CustomTypefaceSpan(FontUtils.getSFSemiBold(context));

        // The span covers characters 0 to the category's length, so only the category, not the
        // space or the tip, uses the semibold font. EXCLUSIVE_EXCLUSIVE keeps text inserted at
        // either edge out of the span.
        spannableString.setSpan(customTypefaceSpan, 0, classifyType.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentText.setText(spannableString);
    }
}
