/*
 * Shows past trips in a RecyclerView, optionally followed by one footer row with a contact-us tip.
 * Trip rows show the start time, the ride length rounded up to whole seconds, the total charge and
 * an awaiting-payment mark, and tapping one reports its position. The footer exists only while
 * hasMore is true: getItemCount then adds one, and getItemViewType marks position ==
 * tripList.size() as type 2, so onCreateViewHolder and onBindViewHolder build and render the tip
 * there instead of a trip. getJourneyData replaces the trips and setNoMore toggles the footer,
 * each redrawing everything.
 */
package com.ralredex.ebike.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.TripInfo;
import com.ralredex.ebike.callback.RichTextClickCallback;
import com.ralredex.ebike.customview.AbstractCustomClickListener2;
import com.ralredex.ebike.manager.RegionConfigManager;
import com.ralredex.ebike.utils.CommonUtil;
import com.ralredex.ebike.utils.RichText;
import com.ralredex.ebike.utils.TimeUtil;

import java.util.ArrayList;

public class HistoryTripAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<TripInfo> tripList = new ArrayList<>();
    public Context context;
    public OnClickItemListener clickListener;
    /**
     * true adds the tip footer after the last trip.
     */
    public boolean hasMore;

    public static class TripViewHolder extends RecyclerView.ViewHolder{
        public TextView timeText;
        public TextView rideTimeText;
        public TextView costText;
        public View divider;
        public TextView waitPayText;
        public LinearLayout rootLayout;

        public TripViewHolder(@NonNull View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.tv_time);
            rideTimeText = itemView.findViewById(R.id.tv_ride_time);
            costText = itemView.findViewById(R.id.tv_cost);
            divider = itemView.findViewById(R.id.line);
            waitPayText = itemView.findViewById(R.id.tv_wait_pay);
            rootLayout = itemView.findViewById(R.id.ll_root_trip);
        }

        /**
         * isLast hides the divider on the final trip row.
         */
        public void bind(TripInfo info, Context context, boolean isLast){
            long startTime = info.getStartTime();
            String localDateTime = TimeUtil.getTimeStr5(startTime, "dd/MM/yyyy, h:mm:ss aa", context);
            timeText.setText(localDateTime);

            long endTime = info.getEndTime();
            // Milliseconds to seconds, rounded up: a 61,500 ms ride becomes 62 seconds before
            // CommonUtil.getRideTime2 formats it.
            double rideTime = Math.ceil((double) (endTime-startTime)/1000);
            rideTimeText.setText(String.format(context.getString(R.string.common_text_times), CommonUtil.getRideTime2((int)rideTime)));
            double discountAmount = info.getDiscountAmount();
            double punishAmount = info.getPunishAmount();
            String moneySymbol = RegionConfigManager.getInstance().getMoneySymbol();
            // The charge shown is the discount amount plus the punish amount: 3.5 + 1.25 gives the
            // symbol followed by "4.75".
            costText.setText(String.format(moneySymbol+"%.2f",(discountAmount+punishAmount)));
            if(isLast){
                divider.setVisibility(View.GONE);
            }else{
                divider.setVisibility(View.VISIBLE);
            }

            // A pay type of 0 shows the wait-pay label; any other value hides it.
            if(info.getPayType()==0){//备付状态
                waitPayText.setVisibility(View.VISIBLE);
            }else{
                waitPayText.setVisibility(View.GONE);
            }
        }
    }

    public static class TipViewHolder extends RecyclerView.ViewHolder{
        public TextView tipText;
        public OnClickItemListener clickListener;

        public TipViewHolder(@NonNull View itemView, OnClickItemListener listener) {
            super(itemView);
            tipText = itemView.findViewById(R.id.tv_data_tip);
            clickListener = listener;
        }

        /**
         * The full tip text ends with the contact-us phrase, which is passed again as the
         * rich-text part; a tap on it calls onClickTip when a listener is set.
         */
        public void renderTip(Context context){
            new RichText.builder(context,tipText)
                    .setUnderLine(true)
                    .setColorResId(R.color.col_BB7E26)
                    .setCommonTextMsg(context.getString(R.string.common_text_triphistorytip) +" "+context.getString(R.string.common_text_contactus))
                    .setRichTextMsg(context.getString(R.string.common_text_contactus))
                    .setCallback(new RichTextClickCallback() {
                        @Override
                        public void onClickRichText(View view, int position) {
                            if(clickListener!=null){
                                clickListener.onClickTip();
                            }
                        }
                    })
                    .build().handleRichText();
        }
    }

    public HistoryTripAdapter(Context context, OnClickItemListener listener){
        this.clickListener = listener;
        this.context = context;
    }

    public void getJourneyData(ArrayList<TripInfo> listData){
        this.tripList.clear();
        this.tripList.addAll(listData);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // A position equal to the list size is one past the last trip, the footer slot while
        // hasMore is true; every other position keeps the default type 0.
        if(position == tripList.size()) {
            return 2;
        }
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if(viewType == 2) {
            view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_journey_tip,parent,false);
            return new TipViewHolder(view,clickListener);
        }else{
            view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_journey,parent,false);
            return new TripViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        int itemViewType = getItemViewType(position);
        if(itemViewType == 2){
            ((TipViewHolder)holder).renderTip(context);
        }else{
            TripViewHolder viewHolder = (TripViewHolder) holder;
            // A trip holder whose position has no trip is collapsed and gets no listener.
            if(tripList.isEmpty() || position >= tripList.size()){
                viewHolder.rootLayout.setVisibility(View.GONE);
                return;
            }else{
                viewHolder.rootLayout.setVisibility(View.VISIBLE);
            }
            viewHolder.bind(tripList.get(position),context,position==(tripList.size()-1));
            // Taps forward the position captured at bind time to onClickItem.
            viewHolder.rootLayout.setOnClickListener(new AbstractCustomClickListener2(500) {
                @Override
                public void onSingleClickListener() {
                    if(clickListener!=null){
                        clickListener.onClickItem(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if(hasMore){
            return tripList.size()+1;
        }
        return tripList.size();
    }

    public interface OnClickItemListener{
        void onClickItem(int position);
        void onClickTip();
    }

    /**
     * Passing true shows the footer tip; passing false removes it.
     */
    public void setNoMore(boolean hasMore){
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }
}
