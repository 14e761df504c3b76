/*
 * Lists points history records using two row layouts. Records that carry an order number use an
 * expandable row that can reveal a copy area, and all others use a plain row. getItemViewType
 * picks the type from the order number, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder casts to the matching holder and binds it. Both holders format the creation
 * time, show the signed points change and hide the divider under the final row. Expand and copy
 * taps go to one optional listener with the row's current adapter position.
 */
package com.ralredex.ebike.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.ChallengePointsHistroyBean;

import java.util.ArrayList;

import app.util5.DateUtils;

public class HistoryPointsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public ArrayList<ChallengePointsHistroyBean> items = new ArrayList<>();
    public OnHistoryClickListener listener;

    /**
     * The list starts empty, so no rows appear until updateData is called.
     */
    public HistoryPointsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the entries into the adapter's own list; a null argument makes addAll throw.
     */
    public void updateData(ArrayList<ChallengePointsHistroyBean> data) {
        this.items.clear();
        this.items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 1002 marks the expandable layout. Other rows get the default type from super, which is 0 for
     * RecyclerView.Adapter, so the two never collide. onCreateViewHolder and onBindViewHolder test
     * the same constant, so all three must change together.
     */
    @Override
    public int getItemViewType(int position) {
        ChallengePointsHistroyBean dataBean = items.get(position);
        String orderNo = dataBean.getOrderNo();
        // 带订单号的记录使用可展开的布局
        if (!TextUtils.isEmpty(orderNo)) {
            return 1002;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's type decides the cast. The cast holds because onCreateViewHolder creates
        // ExpandableHistoryViewHolder only for type 1002.
        int itemViewType = holder.getItemViewType();
        if (itemViewType == 1002) {
            ExpandableHistoryViewHolder expandableHolder = (ExpandableHistoryViewHolder) holder;
            // Listeners are replaced on each bind and read the listener field at click time. Taps
            // therefore always go to the current listener, with the position looked up then.
            expandableHolder.expandLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onExpandClick(holder.getAdapterPosition());
                    }
                }
            });
            expandableHolder.copyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onCopyClick(holder.getAdapterPosition());
                    }
                }
            });
            // isLast is computed from the current list size on every bind. Because updateData's
            // notifyDataSetChanged rebinds all rows, a row that is no longer last gets its divider
            // back.
            boolean isLast = false;
            if (position == items.size() - 1) {
                isLast = true;
            }
            expandableHolder.bind(items.get(position), context, isLast);
        } else {
            boolean isLast = false;
            if (position == items.size() - 1) {
                isLast = true;
            }
            ((PlainHistoryViewHolder) holder).bind(items.get(position), context, isLast);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than 1002 inflates the plain row layout.
        RecyclerView.ViewHolder holder = null;
        if (viewType == 1002) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_his_order_points, parent, false);
            holder = new ExpandableHistoryViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_history_points, parent, false);
            holder = new PlainHistoryViewHolder(view);
        }
        return holder;
    }

    public static class ExpandableHistoryViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView timeText;
        public TextView costText;
        public ImageView expandIcon;
        public LinearLayout expandLayout;
        public LinearLayout copyLayout;
        public TextView orderNoText;
        public View divider;

        public ExpandableHistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            expandLayout = (LinearLayout) itemView.findViewById(R.id.ll_expand);
            titleText = (TextView) itemView.findViewById(R.id.tv_title_clg_his_points_adt);
            timeText = (TextView) itemView.findViewById(R.id.tv_time_clg_his_points_adt);
            costText = (TextView) itemView.findViewById(R.id.tv_cost_clg_his_points_adt);
            expandIcon = (ImageView) itemView.findViewById(R.id.iv_expand);
            copyLayout = (LinearLayout) itemView.findViewById(R.id.ll_copy);
            orderNoText = (TextView) itemView.findViewById(R.id.tv_no);
            divider = itemView.findViewById(R.id.line_clg_his_points_adt);
        }

        public void bind(ChallengePointsHistroyBean item, Context context, boolean isLast) {
            String typeText = item.getTypeText();
            titleText.setText(typeText);
            // DateUtils.formatWithLocale formats the creation time as day/month/year, then two
            // spaces, then hours, minutes and seconds.
            String timeStr = DateUtils.formatWithLocale(item.getGmtCreate(), "dd/MM/yyyy  HH:mm:ss",context);
            timeText.setText(timeStr);
            //积分变化值 可正可负
            int point = item.getPoint();
            // Only a strictly positive change gets "+" and the dark colour. A change of -20 shows
            // as "-20" in red, and a zero change also lands here and shows as "-0" in red.
            if (point > 0) {
                // 设置积分和样式
                costText.setText("+" + point);
                costText.setTextColor(ContextCompat.getColor(context, R.color.col_333333));
            } else {
                costText.setText("-" + Math.abs(point));
                costText.setTextColor(ContextCompat.getColor(context, R.color.col_FF5842));
            }
            // 展开或收起复制框
            boolean expand = item.getExpand();
            if (expand) {// 展开显示复制框
                //复制图标向上
                expandIcon.setImageResource(R.drawable.arrow_top_gray_small_icon);
                copyLayout.setVisibility(View.VISIBLE);
            } else {// 隐藏复制框
                //复制图标向下
                expandIcon.setImageResource(R.drawable.arrow_bottom_gray_small_icon);
                copyLayout.setVisibility(View.GONE);

            }
            String orderNo = item.getOrderNo();
            if (TextUtils.isEmpty(orderNo)) {
                orderNoText.setText("-");
            } else {
                orderNoText.setText(orderNo);
            }
            if (isLast) {
                divider. setVisibility(View.GONE);
            } else {
                divider. setVisibility(View.VISIBLE);
            }
        }
    }

    public static class PlainHistoryViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView timeText;
        public TextView costText;
        public View divider;

        public PlainHistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_title_clg_his_points_adt);
            timeText = (TextView) itemView.findViewById(R.id.tv_time_clg_his_points_adt);
            costText = (TextView) itemView.findViewById(R.id.tv_cost_clg_his_points_adt);
            divider = itemView.findViewById(R.id.line_clg_his_points_adt);
        }

        /**
         * Applies the same time and points formatting as the expandable row, without the expand
         * arrow, copy area or order number.
         */
        public void bind(ChallengePointsHistroyBean item, Context context, boolean isLast) {
            String typeText = item.getTypeText();
            titleText.setText(typeText);
            String timeStr = DateUtils.formatWithLocale(item.getGmtCreate(), "dd/MM/yyyy  HH:mm:ss",context);
            timeText.setText(timeStr);
            //积分变化值 可正可负
            int point = item.getPoint();
            if (point > 0) {
                // 设置积分和样式
                costText.setText("+" + point);
                costText.setTextColor(ContextCompat.getColor(context, R.color.col_333333));
            } else {
                costText.setText("-" + Math.abs(point));
                costText.setTextColor(ContextCompat.getColor(context, R.color.col_FF5842));
            }
            if (isLast) {
                divider. setVisibility(View.GONE);
            } else {
                divider. setVisibility(View.VISIBLE);
            }
        }
    }

    //item点击事件
    public interface OnHistoryClickListener {
        /**
         * Both callbacks get the value of getAdapterPosition at click time. That value can be
         * RecyclerView.NO_POSITION if the row is no longer bound.
         */
        void onExpandClick(int position);

        void onCopyClick(int position);
    }

    /**
     * The adapter holds one listener, so a later call replaces it, and passing null stops click
     * reports.
     */
    public void setOnClickItemListener(OnHistoryClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }
}
