/*
 * Shows badge icons from BadgeItemBean entries and reports taps by position to one optional
 * listener. The adapter keeps its own copy of the caller's list, and updateData replaces that copy
 * wholesale and redraws every row. Each bound row shows the lit square icon if the badge is
 * achieved and the unlit one otherwise.
 */
package com.ralredex.ebike.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.BadgeItemBean;

import java.util.ArrayList;

public class BadgeAdapter extends RecyclerView.Adapter<BadgeAdapter.BadgeViewHolder> {

    public Context context;
    /**
     * This is an owned copy of the beans, so later edits to the caller's list don't reach it until
     * updateData is called.
     */
    public ArrayList<BadgeItemBean> items = new ArrayList<>();
    public OnItemClickListener listener;

    /**
     * Passing a null list makes addAll throw a NullPointerException.
     */
    public BadgeAdapter(Context context, ArrayList<BadgeItemBean> data) {
        this.context = context;
        items.clear();
        items.addAll(data);
    }

    @Override
    public void onBindViewHolder(@NonNull BadgeViewHolder holder, int position) {
        BadgeItemBean item = items.get(position);
        // The listener field is read at click time, so a listener set after binding still receives
        // taps. The position reported is the one captured at this bind.
        holder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onItemClick(position);
                }
            }
        });
        holder.bind(item);
    }

    @NonNull
    @Override
    public BadgeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.badge_item_layout_2, parent, false);
        return new BadgeViewHolder(view);
    }

    public void updateData(ArrayList<BadgeItemBean> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class BadgeViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;

        public BadgeViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.badge_icon_clg_badge_adt);
        }

        /**
         * Visibility is set in every branch because holders are recycled. A resource id of 0 or
         * below counts as no icon and hides the view with INVISIBLE, which keeps its space in the
         * layout.
         */
        public void bind(BadgeItemBean item) {
            boolean isAchieve = item.getAchieve();
            if (isAchieve) {
                int lightIcon = item.getSquareLightIcon();
                if (lightIcon > 0) {
                    iconView.setImageResource(lightIcon);
                    iconView.setVisibility(View.VISIBLE);
                } else {
                    iconView.setVisibility(View.INVISIBLE);
                }
            } else {
                int unlightIcon = item.getSquareUnLightIcon();
                if (unlightIcon > 0) {
                    iconView.setImageResource(unlightIcon);
                    iconView.setVisibility(View.VISIBLE);
                } else {
                    iconView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    //item点击事件
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnclickBadgeItemListener(OnItemClickListener onItemClickListener){
        this.listener = onItemClickListener;
    }
}
