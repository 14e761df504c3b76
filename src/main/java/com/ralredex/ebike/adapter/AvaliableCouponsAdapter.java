/*
 * A ListView adapter for the coupons that can be applied. Each row shows the coupon type, an
 * amount with the region's currency symbol, the expiry, and a description that can fold to one
 * line. The fold state is kept per coupon id in expandStates, so it survives row recycling. The
 * first time a coupon is drawn, a pre-draw listener counts the lines of its description and
 * records COLLAPSED or HIDDEN. After that, a tap on the arrow area switches between COLLAPSED and
 * EXPANDED. getCouponsInfoData replaces the list but leaves expandStates as it is, so an id keeps
 * its state across reloads.
 */
package com.ralredex.ebike.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.CouponApplyInfo;
import com.ralredex.ebike.manager.RegionConfigManager;
import com.ralredex.ebike.utils.TimeUtil;
import com.ralredex.lib_base.utils.KeepDecimalPoint;

import java.util.ArrayList;
import java.util.List;

public class AvaliableCouponsAdapter extends BaseAdapter {
    public ArrayList<CouponApplyInfo> coupons = new ArrayList<>();
    public Context context;
    /**
     * Maps each coupon id to one of the STATE_ values. An id that has never been measured reads as
     * -1, which is STATE_UNKNOWN.
     */
    public SparseArray<Integer> expandStates;
    public final int STATE_UNKNOWN = -1;
    /**
     * STATE_HIDDEN and STATE_SHOWN share the value 1, so the switch in getView has a case only for
     * STATE_HIDDEN. This class never stores STATE_SHOWN.
     */
    public final int STATE_HIDDEN = 1;
    public final int STATE_SHOWN = 1;
    public final int STATE_COLLAPSED = 2;
    public final int STATE_EXPANDED = 3;

    public AvaliableCouponsAdapter(Context context) {
        this.context = context;
        expandStates = new SparseArray<>();
    }

    @Override
    public int getCount() {
        return coupons.size();
    }

    /**
     * The whole list is replaced and every visible row is rebound. A null argument makes addAll
     * throw.
     */
    public void getCouponsInfoData(List<CouponApplyInfo> couponsApplyInfoList) {
        coupons.clear();
        coupons.addAll(couponsApplyInfoList);
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids are not stable across list changes.
        return position;
    }

    /**
     * Holds a row's view lookups. It is stored as the view's tag so that recycled rows skip
     * findViewById.
     */
    public static class CouponViewHolder {
        public TextView typeText;//类型
        public TextView timeText;//分过期时间
        public TextView amountText;//coupons数量
        public TextView amountUnitText;
        public TextView contentText;//固定字符串加上从coupons数据里面取的
        public ImageView arrowImage;
        public FrameLayout expandLayout;
        public ImageView selectImage;//是否选中，使用
        public LinearLayout rootLayout;//根布局
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        final CouponViewHolder viewHolder;
        // A view is inflated only when none is offered for recycling. Otherwise the cached holder
        // is taken back from the tag.
        if (convertView == null) {
            viewHolder = new CouponViewHolder();
            view = View.inflate(context, R.layout.item_coupon_avaliable, null);
            viewHolder.typeText = (TextView) view.findViewById(R.id.tv_coupons_type_cps_avl_adt);
            viewHolder.timeText = (TextView) view.findViewById(R.id.tv_time_cps_avl_adt);
            viewHolder.amountText = (TextView) view.findViewById(R.id.tv_amount_cps_avl_adt);
            viewHolder.amountUnitText = (TextView) view.findViewById(R.id.tv_amount_unit_cps_avl_adt);
            viewHolder.contentText = (TextView) view.findViewById(R.id.tv_content_cps_avl_adt);
            viewHolder.arrowImage = (ImageView) view.findViewById(R.id.iv_arrow_cps_avl_adt);
            viewHolder.expandLayout = (FrameLayout) view.findViewById(R.id.fl_expand_or_fold_cps_avl_adt);
            viewHolder.selectImage = (ImageView) view.findViewById(R.id.iv_select_cps_avl_adt);
            viewHolder.rootLayout = (LinearLayout) view.findViewById(R.id.ll_root_cps_avl_adt);
            view.setTag(viewHolder);
        } else {
            viewHolder = (CouponViewHolder) convertView.getTag();
            view = convertView;
        }

        CouponApplyInfo couponApplyInfo = (CouponApplyInfo) getItem(position);

        // A selected coupon shows the check image and the selected background. Both are reset in
        // the other branch, because a recycled row may carry the previous coupon's state.
        if (couponApplyInfo.isSelect()){
            viewHolder.selectImage.setVisibility(View.VISIBLE);
            viewHolder.rootLayout.setBackgroundResource(R.drawable.coupon_select_true_bg_icon);
        }else{
            viewHolder.selectImage.setVisibility(View.GONE);
            viewHolder.rootLayout.setBackgroundResource(R.drawable.coupon_select_false_bg_icon);
        }

        int type = couponApplyInfo.getType();
        // Type 1 is a ride coupon. Type 2 is a pass card, prefixed with the formatted duration
        // when it is positive. For example, a passDuration of 30 puts "30" into the title format
        // before the pass card label. Any other type clears the label.
        if (type == 1) {
            viewHolder.typeText.setText(context.getString(R.string.common_text_ridecoupons));
        } else if (type == 2) {
            int passDuration = couponApplyInfo.getPassDuration();
            if (passDuration > 0) {
                String string = String.format(context.getString(R.string.common_title_passcarddate), "" + passDuration);
                String passCard = context.getString(R.string.common_text_passcard);
                viewHolder.typeText.setText(string + " " + passCard);
            }else {
                viewHolder.typeText.setText(context.getString(R.string.common_text_passcard));
            }
        } else {
            viewHolder.typeText.setText("");
        }

        // The amount is formatted with the pattern "0.00". The currency symbol goes in its own
        // view beside it.
        String amount = KeepDecimalPoint.remainDecimalPoint(couponApplyInfo.getAmount(), "0.00");
        String moneySymbol = RegionConfigManager.getInstance().getMoneySymbol();
        viewHolder.amountUnitText.setText(moneySymbol);
        viewHolder.amountText.setText(amount);

        String timeStr = TimeUtil.getTimeStr2(couponApplyInfo.getExpireTime());
        viewHolder.timeText.setText(context.getText(R.string.common_text_expdate) + timeStr);

        int status = couponApplyInfo.getStatus();
        // The state is looked up by coupon id, not by position, so it follows the coupon if the
        // list is reordered.
        int expandState = expandStates.get(coupons.get(position).getId(),-1);
        switch (expandState){
            case STATE_UNKNOWN://默认需要折叠或展开
                // The listener removes itself first, so it runs once for this binding. It runs
                // after layout, when getLineCount reflects the full text. Text longer than one
                // line is clamped to a single line, shows the expand arrow and is stored as
                // COLLAPSED. Otherwise the arrow is made INVISIBLE, which keeps its space, and the
                // coupon is stored as HIDDEN.
                viewHolder.contentText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener(){
                    @Override
                    public boolean onPreDraw() {
                        viewHolder.contentText.getViewTreeObserver().removeOnPreDrawListener(this);

                        if(viewHolder.contentText.getLineCount() > 1) {
                            viewHolder.contentText.setMaxLines(1);
                            viewHolder.arrowImage.setVisibility(View.VISIBLE);
                            viewHolder.arrowImage.setImageResource(R.drawable.coupons_arrow_expand);

                            expandStates.put(coupons.get(position).getId(), STATE_COLLAPSED);
                        } else {
                            viewHolder.arrowImage.setVisibility(View.INVISIBLE);

                            expandStates.put(coupons.get(position).getId(), STATE_HIDDEN);
                        }
                        return true;
                    }
                });
                //先完全展开，以便绘制前获取完整的lineCount
                viewHolder.contentText.setMaxLines(Integer.MAX_VALUE);
                // The description follows the same rules in every branch. Type 2 uses the duration
                // tip when the duration is positive, or a generic tip otherwise. Type 1 uses the
                // invalid text for status 0, the not-available text for status 1, 2 or 3, and is
                // empty for any other status. For example, type 1 with status 2 shows the
                // not-available text.
                if(type == 2){
                    //passcard
                    int passDuration = couponApplyInfo.getPassDuration();
                    if (passDuration>0){
                        String tips = String.format(context.getString(R.string.common_text_passcardtips), "" + passDuration);
                        viewHolder.contentText.setText(tips);
                    }else{
                        viewHolder.contentText.setText(context.getString(R.string.common_text_passcardtip));
                    }
                }else if (type == 1){
                    //coupons
                    if(status == 0){
                        //无效
                        viewHolder.contentText.setText(context.getText(R.string.common_text_cpuponsinv));
                    } else  if (status == 1 || status == 2 || status == 3){
                        viewHolder.contentText.setText(context.getText(R.string.common_text_cpuponsnotava));
                    }else{
                        viewHolder.contentText.setText("");
                    }
                }else{
                    viewHolder.contentText.setText("");
                }
                break;
            // A description already measured as one line gets no arrow, and its text is set again
            // for this coupon.
            case STATE_HIDDEN:
                viewHolder.arrowImage.setVisibility(View.INVISIBLE);

                if(type == 2){
                    //passcard
                    int passDuration = couponApplyInfo.getPassDuration();
                    if (passDuration>0){
                        String tips = String.format(context.getString(R.string.common_text_passcardtips), "" + passDuration);
                        viewHolder.contentText.setText(tips);
                    }else{
                        viewHolder.contentText.setText(context.getString(R.string.common_text_passcardtip));
                    }
                }else if (type == 1){
                    //coupons
                    if(status == 0){
                        //无效
                        viewHolder.contentText.setText(context.getText(R.string.common_text_cpuponsinv));
                    } else  if (status == 1 || status == 2 || status == 3){
                        viewHolder.contentText.setText(context.getText(R.string.common_text_cpuponsnotava));
                    }else{
                        viewHolder.contentText.setText("");
                    }
                }else{
                    viewHolder.contentText.setText("");
                }
                break;
            // A collapsed row is clamped to one line and shows the expand arrow.
            case STATE_COLLAPSED:
                viewHolder.contentText.setMaxLines(1);
                viewHolder.arrowImage.setVisibility(View.VISIBLE);
                viewHolder.arrowImage.setImageResource(R.drawable.coupons_arrow_expand);

                if(type == 2){
                    //passcard
                    int passDuration = couponApplyInfo.getPassDuration();
                    if (passDuration>0){
                        String tips = String.format(context.getString(R.string.common_text_passcardtips), "" + passDuration);
                        viewHolder.contentText.setText(tips);
                    }else{
                        viewHolder.contentText.setText(context.getString(R.string.common_text_passcardtip));
                    }
                }else if (type == 1){
                    //coupons
                    if(status == 0){
                        //无效
                        viewHolder.contentText.setText(context.getText(R.string.common_text_cpuponsinv));
                    } else  if (status == 1 || status == 2 || status == 3){
                        viewHolder.contentText.setText(context.getText(R.string.common_text_cpuponsnotava));
                    }else{
                        viewHolder.contentText.setText("");
                    }
                }else{
                    viewHolder.contentText.setText("");
                }
                break;
            // An expanded row has no line limit and shows the fold arrow.
            case STATE_EXPANDED:
                viewHolder.contentText.setMaxLines(Integer.MAX_VALUE);
                viewHolder.arrowImage.setVisibility(View.VISIBLE);
                viewHolder.arrowImage.setImageResource(R.drawable.coupons_arrow_fold);

                if(type == 2){
                    //passcard
                    int passDuration = couponApplyInfo.getPassDuration();
                    if (passDuration>0){
                        String tips = String.format(context.getString(R.string.common_text_passcardtips), "" + passDuration);
                        viewHolder.contentText.setText(tips);
                    }else{
                        viewHolder.contentText.setText(context.getString(R.string.common_text_passcardtip));
                    }
                }else if (type == 1){
                    //coupons
                    if(status == 0){
                        //无效
                        viewHolder.contentText.setText(context.getText(R.string.common_text_cpuponsinv));
                    } else  if (status == 1 || status == 2 || status == 3){
                        viewHolder.contentText.setText(context.getText(R.string.common_text_cpuponsnotava));
                    }else{
                        viewHolder.contentText.setText("");
                    }
                }else{
                    viewHolder.contentText.setText("");
                }
                break;
            // A stored value that matches no known state only sets the text and leaves the line
            // limit and arrow untouched.
            default:
                if(type == 2){
                    //passcard
                    int passDuration = couponApplyInfo.getPassDuration();
                    if (passDuration>0){
                        String tips = String.format(context.getString(R.string.common_text_passcardtips), "" + passDuration);
                        viewHolder.contentText.setText(tips);
                    }else{
                        viewHolder.contentText.setText(context.getString(R.string.common_text_passcardtip));
                    }
                }else if (type == 1){
                    //coupons
                    if(status == 0){
                        //无效
                        viewHolder.contentText.setText(context.getText(R.string.common_text_cpuponsinv));
                    } else  if (status == 1 || status == 2 || status == 3){
                        viewHolder.contentText.setText(context.getText(R.string.common_text_cpuponsnotava));
                    }else{
                        viewHolder.contentText.setText("");
                    }
                }else{
                    viewHolder.contentText.setText("");
                }
                break;
        }

        // The listener is set again on every bind so that it captures this row's holder and
        // position. The state is read again when the row is clicked. Only COLLAPSED and EXPANDED
        // change anything, so taps on single-line or unmeasured rows do nothing.
        viewHolder.expandLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int expandState = expandStates.get(coupons.get(position).getId(), -1);
                if(expandState == STATE_COLLAPSED) {
                    viewHolder.contentText.setMaxLines(Integer.MAX_VALUE);
                    viewHolder.arrowImage.setImageResource(R.drawable.coupons_arrow_fold);
                    expandStates.put(coupons.get(position).getId(), STATE_EXPANDED);
                } else if(expandState == STATE_EXPANDED) {
                    viewHolder.contentText.setMaxLines(1);
                    viewHolder.arrowImage.setImageResource(R.drawable.coupons_arrow_expand);
                    expandStates.put(coupons.get(position).getId(), STATE_COLLAPSED);
                }
            }
        });

        return view;
    }
}
