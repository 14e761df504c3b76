/*
 * A RecyclerView adapter that shows a redeem-history list in three row layouts. getItemViewType
 * returns 200 for item code 121 with more than one product, 100 for code 121 with at most one
 * product, and RecyclerView's default type for every other code. onCreateViewHolder inflates the
 * layout for that code, and onBindViewHolder casts the holder by the same codes before calling its
 * bind. The adapter owns its list, which setHistoryList replaces as a whole. Each bind gets an
 * isLast flag so the final row hides its divider line.
 */
package com.ralredex.ebike.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.RedeemHistoryBean;
import com.ralredex.ebike.bean.data.shop.ProductListBean;

import java.util.ArrayList;

import com.ralredex.ebike.manager.RegionConfigManager;
import com.ralredex.ebike.strategy.AppTypeTag;

import app.util5.DateUtils;
import app.util5.ImageLoader;

import app.util5.PriceFormatter;

public class HistoryRedeemAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Starts as an empty list, so getItemCount returns 0 before any data is set.
     */
    public ArrayList<RedeemHistoryBean> historyList=new ArrayList<>();
    public HistoryRedeemAdapter2(Context context){
        this.context=context;
    }
    /**
     * Copies the elements into the adapter's own list instead of keeping the caller's reference,
     * so later edits to the caller's list only show after another call. notifyDataSetChanged then
     * redraws every row. The argument must not be null.
     */
    public void setHistoryList(ArrayList<RedeemHistoryBean> historyList) {
        this.historyList.clear();
        this.historyList.addAll(historyList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return historyList.size();
    }

    @Override
    public int getItemViewType(int position) {
        RedeemHistoryBean bean=historyList.get(position);
        // Only code 121 goes to the product-based layouts; every other code keeps the legacy row.
        if(bean.getItem()==121){//shop redeem
            ArrayList<ProductListBean> list=bean.getProductList();
            // The null check guards the size() call; once size() > 1 holds, the isEmpty check adds
            // nothing. For example, 3 products give 200, while 1 product, an empty list or a null
            // list give 100.
            if((list!=null&&!list.isEmpty())&&list.size()>1){//多个商品合成的订单
                return 200;
            }else {//1个产品订单
                return 100;
            }
        }else {
            // RecyclerView's default view type is 0, which matches neither 100 nor 200, so
            // onCreateViewHolder and onBindViewHolder both take their fallback branch for it.
            return super.getItemViewType(position);//其他类型订单，使用历史原始样式展示
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Reads the type the holder was created with rather than recomputing it. The casts below
        // work only while these codes match the ones onCreateViewHolder uses.
        int type=holder.getItemViewType();
        if(type==100){
            SingleRedeemViewHolder singleRedeemViewHolder=(SingleRedeemViewHolder)holder;
            // isLast is true only at the final index; with 5 rows, only position 4 hides its
            // divider.
            singleRedeemViewHolder.bind(context,historyList.get(position),position==historyList.size()-1);
        }else if(holder.getItemViewType()==200){
            MultipleRedeemViewHolder multipleRedeemViewHolder=(MultipleRedeemViewHolder)holder;
            multipleRedeemViewHolder.bind(context,historyList.get(position),position==historyList.size()-1);
        }else {
            RedeemViewHolder redeemViewHolder=(RedeemViewHolder)holder;
            redeemViewHolder.bind(context,historyList.get(position),position==historyList.size()-1);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any viewType other than 100 or 200, including the default 0, gets the legacy layout and
        // holder.
        if(viewType==100){//单个商品
            View view= LayoutInflater.from(context).inflate(R.layout.item_his_single_redeem,parent,false);
            return new SingleRedeemViewHolder(view);
        }else if(viewType==200){//多个商品
            View view= LayoutInflater.from(context).inflate(R.layout.item_his_multiple_redeem,parent,false);
            return new MultipleRedeemViewHolder(view);
        }else {//其他兑换订单，使用历史原先样式
            View view= LayoutInflater.from(context).inflate(R.layout.item_history_redeem,parent,false);
            return new RedeemViewHolder(view);
        }
    }
    /**
     * Row for a shop order with one product; shows the image and name of the first product.
     */
    public static class SingleRedeemViewHolder extends RecyclerView.ViewHolder{
        public ShapeableImageView iconView;
        public TextView titleView;
        public TextView countView;
        public TextView orderNoView;
        public TextView pointView;
        public View lineView;
        public TextView timeView;

        public SingleRedeemViewHolder(@NonNull View itemView) {
            super(itemView);
            timeView=itemView.findViewById(R.id.tv_time_clg_his_redeem_adt);
            iconView=itemView.findViewById(R.id.iv_redeem_icon_clg_his_redeem_adt);
            titleView=itemView.findViewById(R.id.tv_title_clg_his_redeem_adt);
            countView=itemView.findViewById(R.id.tv_count_clg_his_redeem_adt);
            orderNoView=itemView.findViewById(R.id.tv_no_clg_his_redeem_adt);
            pointView=itemView.findViewById(R.id.tv_cost_clg_his_redeem_adt);
            lineView=itemView.findViewById(R.id.line_clg_his_redeem_adt);
        }
        public void bind(Context context,RedeemHistoryBean bean,boolean isLast){
            long gmtTime=bean.getGmtCreate();
            // The pattern puts two spaces between the date and the time; DateUtils is given the
            // context along with the pattern.
            String timeStr= DateUtils.formatWithLocale(gmtTime,"dd/MM/yyyy  HH:mm:ss",context);
            timeView.setText(timeStr);


            ArrayList<ProductListBean> list=bean.getProductList();
            // Only element 0 is read. A null or empty list falls through to the placeholder icon
            // and a "-" title.
            if(list!=null&&!list.isEmpty()){
                //iconView
                //titleView
                ProductListBean productBean=list.get(0);
                String icon=productBean.getImg();
                if(TextUtils.isEmpty(icon)){
                    iconView.setImageResource(R.drawable.shop_default_small_icon);
                }else {
                    // The default shop icon is passed as the placeholder for the remote image.
                    ImageLoader.getInstance().loadPlaceholderImage(context,iconView,icon, R.drawable.shop_default_small_icon);
                }
                String title=productBean.getName();
                if(TextUtils.isEmpty(title)){
                    titleView.setText("-");
                }else {
                    titleView.setText(title);
                }
            }else {
                // Both views are reset here because holders are recycled; without this, a row with
                // no products would show the previous row's image and title.
                iconView.setImageResource(R.drawable.shop_default_small_icon);
                titleView.setText("-");
            }

            //countView
            int count=bean.getNum();
            // Quantity gets an "x" prefix, so 2 shows as "x2".
            countView.setText("x"+count);

            //orderNoView
            String orderNo=bean.getOrderNo();
            // Prefix string plus the order number; string concatenation turns a null order number
            // into the text "null".
            orderNoView.setText(context.getString(R.string.common_text_transanumber)+orderNo);

            //pointView
            int pointInt=bean.getPoint();
            // Math.abs makes the sign always read as a deduction: a stored -50 or 50 both show as
            // "-50".
            pointView.setText("-"+Math.abs(pointInt));

            // Visibility is set in both branches because a recycled view keeps the visibility from
            // its last bind.
            if(isLast){
                lineView.setVisibility(View.GONE);
            }else {
                lineView.setVisibility(View.VISIBLE);
            }

        }

    }
    /**
     * Row for a shop order with several products: up to three thumbnails, plus a marker when there
     * are more.
     */
    public static class MultipleRedeemViewHolder extends RecyclerView.ViewHolder{
        public TextView timeView;
        public FrameLayout oneFrame;
        public ShapeableImageView oneIcon;
        public FrameLayout twoFrame;
        public ShapeableImageView twoIcon;
        public FrameLayout threeFrame;
        public ShapeableImageView threeIcon;
        public ImageView moreIcon;
        public TextView countView;
        public TextView orderNoView;
        public TextView pointView;
        public View lineView;

        public MultipleRedeemViewHolder(@NonNull View itemView) {
            super(itemView);

            timeView=itemView.findViewById(R.id.tv_time);
            oneFrame=itemView.findViewById(R.id.fl_icon_one);
            oneIcon=itemView.findViewById(R.id.iv_icon_one);
            twoFrame=itemView.findViewById(R.id.fl_icon_two);
            twoIcon=itemView.findViewById(R.id.iv_icon_two);
            threeFrame=itemView.findViewById(R.id.fl_icon_three);
            threeIcon=itemView.findViewById(R.id.iv_icon_three);
            moreIcon=itemView.findViewById(R.id.iv_more);
            countView=itemView.findViewById(R.id.tv_count);
            orderNoView=itemView.findViewById(R.id.tv_no);
            pointView=itemView.findViewById(R.id.tv_use_points);
            lineView=itemView.findViewById(R.id.line);
        }

        public void bind(Context context,RedeemHistoryBean bean,boolean isLast){
            long gmtTime=bean.getGmtCreate();
            String timeStr= DateUtils.formatWithLocale(gmtTime,"dd/MM/yyyy  HH:mm:ss",context);
            timeView.setText(timeStr);

            ArrayList<ProductListBean> list=bean.getProductList();
            // loadIcons sets both the thumbnail images and which thumbnail frames are visible.
            loadIcons(list,context);

            //countView
            int count=bean.getNum();
            countView.setText("x"+count);

            //orderNoView
            String orderNo=bean.getOrderNo();
            orderNoView.setText(context.getString(R.string.common_text_transanumber)+orderNo);

            //pointView
            int pointInt=bean.getPoint();
            pointView.setText("-"+Math.abs(pointInt));

            if(isLast){
                lineView.setVisibility(View.GONE);
            }else {
                lineView.setVisibility(View.VISIBLE);
            }
        }
        /**
         * Fills the thumbnail slots in list order. Two products show slots one and two, hide slot
         * three and hide the marker. Five products fill all three slots and show the marker. A
         * null or empty list leaves only slot one, showing the placeholder.
         */
        public final void loadIcons(ArrayList<ProductListBean> list,Context context){
            if(list!=null&&!list.isEmpty()){
                if(list.size()>=1){//第1个头像
                    String icon=list.get(0).getImg();
                    if(TextUtils.isEmpty(icon)){
                        oneIcon.setImageResource(R.drawable.shop_default_small_icon);
                    }else {
                        ImageLoader.getInstance().loadPlaceholderImage(context,oneIcon,icon, R.drawable.shop_default_small_icon);
                    }
                }else {
                    oneIcon.setImageResource(R.drawable.shop_default_small_icon);
                }

                if(list.size()>=2){//第2个头像
                    twoFrame.setVisibility(View.VISIBLE);
                    String icon=list.get(1).getImg();
                    if(TextUtils.isEmpty(icon)){
                        twoIcon.setImageResource(R.drawable.shop_default_small_icon);
                    }else {
                        ImageLoader.getInstance().loadPlaceholderImage(context,twoIcon,icon, R.drawable.shop_default_small_icon);
                    }
                }else {
                    // A hidden slot still gets the placeholder image so a recycled view does not
                    // keep a stale picture.
                    twoFrame.setVisibility(View.GONE);
                    twoIcon.setImageResource(R.drawable.shop_default_small_icon);
                }

                if(list.size()>=3){//第3个头像
                    threeFrame.setVisibility(View.VISIBLE);
                    String icon=list.get(2).getImg();
                    if(TextUtils.isEmpty(icon)){
                        threeIcon.setImageResource(R.drawable.shop_default_small_icon);
                    }else {
                        ImageLoader.getInstance().loadPlaceholderImage(context,threeIcon,icon, R.drawable.shop_default_small_icon);
                    }
                }else {
                    threeFrame.setVisibility(View.GONE);
                    threeIcon.setImageResource(R.drawable.shop_default_small_icon);
                }

                // The test is strictly greater than three, so exactly 3 products keep the marker
                // hidden.
                if(list.size()>3){//是否显示更多标签
                    moreIcon.setVisibility(View.VISIBLE);
                }else {
                    moreIcon.setVisibility(View.GONE);
                }
            }else{
                // In this branch the first frame is made visible explicitly; the non-empty branch
                // does not change its visibility.
                oneIcon.setImageResource(R.drawable.shop_default_small_icon);
                oneFrame.setVisibility(View.VISIBLE);
                twoFrame.setVisibility(View.GONE);
                threeFrame.setVisibility(View.GONE);
                moreIcon.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Legacy row for any item code other than 121. applyRedeemType picks its title and icon from
     * the code.
     */
    public static class RedeemViewHolder extends RecyclerView.ViewHolder{
        public ImageView iconView;
        public TextView titleView;
        public TextView countView;
        public TextView orderNoView;
        public TextView pointView;
        public View lineView;
        public TextView timeView;

        public RedeemViewHolder(@NonNull View itemView) {
            super(itemView);
            timeView=itemView.findViewById(R.id.tv_time_clg_his_redeem_adt);
            iconView=itemView.findViewById(R.id.iv_redeem_icon_clg_his_redeem_adt);
            titleView=itemView.findViewById(R.id.tv_title_clg_his_redeem_adt);
            countView=itemView.findViewById(R.id.tv_count_clg_his_redeem_adt);
            orderNoView=itemView.findViewById(R.id.tv_no_clg_his_redeem_adt);
            pointView=itemView.findViewById(R.id.tv_cost_clg_his_redeem_adt);
            lineView=itemView.findViewById(R.id.line_clg_his_redeem_adt);
        }
        public void bind(Context context,RedeemHistoryBean bean,boolean isLast){
            long gmtTime=bean.getGmtCreate();
            String timeStr= DateUtils.formatWithLocale(gmtTime,"dd/MM/yyyy  HH:mm:ss",context);
            timeView.setText(timeStr);
            int type=bean.getItem();
            // productName and logo are used only by the code 111 branch; the other branches build
            // the title from string templates and region settings.
            applyRedeemType(type,this,context,bean.getProductName(),bean.getLogo());
            //countView
            int count=bean.getNum();
            countView.setText("x"+count);
            //orderNoView
            String orderNo=bean.getRedeemNo();
            //判断是否为商城兑换
            if(type == 111){
                orderNoView.setText(context.getString(R.string.common_text_checkoutcode)+orderNo);
            }else{
                orderNoView.setText(context.getString(R.string.common_text_redemno)+orderNo);
            }
            //pointView
            //显示绝对值
            int pointInt=bean.getPoint();
            pointView.setText("-"+Math.abs(pointInt));
            if(isLast){
                lineView.setVisibility(View.GONE);
            }else {
                lineView.setVisibility(View.VISIBLE);
            }
        }
        //赋值给view
        public void applyRedeemType(int type,HistoryRedeemAdapter2.RedeemViewHolder holder, Context context, String productName, String logo){
            holder.iconView.setVisibility(View.VISIBLE);
            switch (type){
                case 1:
                case 101: {
                    //ride 图
                    int rideIcon = RegionConfigManager.getInstance().getRedeemRewardOneIcon();
                    // A positive value is used as a drawable resource id; 0 or below means none
                    // was configured, so the default icon is shown.
                    if (rideIcon > 0) {
                        holder.iconView.setImageResource(rideIcon);
                    }else{
                        holder.iconView.setImageResource(R.drawable.redeem_default_icon);
                    }
                    //ride 标题
                    String templeRide=context.getString(R.string.common_text_ridecoupon);
                    // The price text is the region's money symbol followed by the formatted reward
                    // price, and it fills the template's first format argument.
                    String priceStr = RegionConfigManager.getInstance().getMoneySymbol() + PriceFormatter.format(RegionConfigManager.getInstance().getRedeemRewardPrice());
                    holder.titleView.setText(String.format(templeRide,priceStr));
                    break;
                }
                case 2:
                case 102: {
                    //discount 图
                    int discountIcon = RegionConfigManager.getInstance().getRedeemRewardTwoIcon();
                    if (discountIcon > 0) {
                        holder.iconView.setImageResource(discountIcon);
                    }else{
                        holder.iconView.setImageResource(R.drawable.redeem_default_icon);
                    }

                    //discount 标题
                    String priceStr = RegionConfigManager.getInstance().getMoneySymbol() + PriceFormatter.format(RegionConfigManager.getInstance().getRedeemRewardPrice());
                    // The Thailand partner uses the pass-discount template with the price only.
                    // Other partners use the redeem-pass-discount template with the price and "7"
                    // as a second argument.
                    if (RegionConfigManager.getInstance().getPartnerId() == AppTypeTag.Thailand.getParintId()) {//泰国显示不一样
                        String temple3 =context.getString(R.string.common_text_passdiscount);
                        holder.titleView.setText(String.format(temple3,priceStr));
                    }else{
                        String temple3 =context.getString(R.string.common_text_redempassdiscount);
                        // 7+"" passes the number as the string "7", so the template receives a
                        // String argument.
                        holder.titleView.setText(String.format(temple3,priceStr,7+""));
                    }
                    break;
                }
                case 4:
                case 104: {
                    String temple1 =context.getString(R.string.common_text_redempass);
                    // The same redeem-pass template gets a different number in each branch: "7"
                    // here, "3" for codes 6/106 and "1" for codes 3/5/103/105.
                    holder.titleView.setText(String.format(temple1,7+""));
                    holder.iconView.setImageResource(R.drawable.challenge_redeem_four_icon);
                    break;
                }
                case 6:
                case 106: {
                    String temple4 =context.getString(R.string.common_text_redempass);
                    holder.titleView.setText(String.format(temple4,3+""));
                    holder.iconView.setImageResource(R.drawable.challenge_redeem_five_icon);
                    break;
                }
                case 7: {
                    //全通行证
                    holder.iconView.setImageResource(R.drawable.challenge_redeem_all_pass_icon);
                    // Code 7 uses the pass-discount template with the price only, the same
                    // template the Thailand case of code 2/102 uses.
                    String temple2 =context.getString(R.string.common_text_passdiscount);
                    String priceStr = RegionConfigManager.getInstance().getMoneySymbol() + PriceFormatter.format(RegionConfigManager.getInstance().getRedeemRewardPrice());
                    holder.titleView.setText(String.format(temple2,priceStr));
                    break;
                }
                case 3:
                case 5:
                case 103:
                case 105: {
                    String temple =context.getString(R.string.common_text_redempass);
                    holder.titleView.setText(String.format(temple,1+""));
                    holder.iconView.setImageResource(R.drawable.challenge_redeem_three_icon);
                    break;
                }
                case 111:{
                    // An empty or null product name shows "-", the same fallback the shop rows
                    // use.
                    if (TextUtils.isEmpty(productName)){
                        holder.titleView.setText("-");
                    }else{
                        holder.titleView.setText(productName);
                    }
                    if (TextUtils.isEmpty(logo)){
                        holder.iconView.setImageResource(R.drawable.redeem_default_icon);
                    }else{
                        // A different ImageLoader method from the shop rows, taking the URL before
                        // the target view, with the default redeem icon as placeholder.
                        ImageLoader.getInstance().loadImageWithPlaceholder(context,logo,holder.iconView,R.drawable.redeem_default_icon);
                    }
                    break;
                }
                default: {
                    // Clears the title to an empty string, not "-", so a recycled row does not
                    // keep the previous row's text.
                    holder.titleView.setText("");
                    holder.iconView.setImageResource(R.drawable.redeem_default_icon);
                    break;
                }
            }
        }
    }
}
