/*
 * Feeds a RecyclerView with one chip per color option. Each chip shows a label, an optional color
 * image and a sold-out badge. onBindViewHolder passes each ColorBean to ColorViewHolder.bind,
 * which picks backgrounds and text colours from the bean's sold-out and selected flags. It also
 * wires taps on the label to the listener registered through setOnClickItemListener. The
 * constructor copies the initial list, refresh swaps it, and every item is then rebound.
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
import com.ralredex.ebike.bean.data.shop.ColorBean;
import com.ralredex.ebike.customview.CircleView;
import com.ralredex.ebike.utils.GlideUtil;

import java.util.ArrayList;

public class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public ArrayList<ColorBean> colors = new ArrayList<>();
    /**
     * May stay null. Label taps do nothing until setOnClickItemListener is called.
     */
    public OnClickItemListener onClickItemListener;

    public ColorAdapter(Context context, ArrayList<ColorBean> colors) {
        this.context = context;
        this.colors.clear();
        this.colors.addAll(colors);
    }

    @NonNull
    @Override
    public ColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false lets the item use the RecyclerView's
        // layout params while leaving attachment to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_color_layout, parent, false);
        return new ColorViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ColorBean color = colors.get(position);
        // The cast holds because onCreateViewHolder only ever returns ColorViewHolder.
        ColorViewHolder viewHolder = (ColorViewHolder) holder;
        viewHolder.bind(context, color);
        // A new listener replaces the previous one on every bind. It reports
        // holder.getAdapterPosition() at tap time, not the bound position, so the index stays
        // right if items shift after binding. That call returns RecyclerView.NO_POSITION (-1)
        // while the holder has no current adapter position.
        viewHolder.modelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickItemListener != null) {
                    onClickItemListener.onClickItem(holder.getAdapterPosition());
                }
            }
        });

    }


    /**
     * 刷新数据
     */
    public void refresh(ArrayList<ColorBean> data) {
        // The list instance is kept and refilled. notifyDataSetChanged rebinds all visible holders
        // without item animations.
        colors.clear();
        colors.addAll(data);
        notifyDataSetChanged();
    }


    public static class ColorViewHolder extends RecyclerView.ViewHolder {
        public ImageView circleIcon;
        public CircleView colorCircle;
        public LinearLayout colorContainer;
        public TextView modelText;
        public TextView soldOutText;

        public ColorViewHolder(@NonNull View itemView) {
            super(itemView);
            modelText = itemView.findViewById(R.id.tv_model);
            soldOutText = itemView.findViewById(R.id.tv_sold_out);
            colorContainer = itemView.findViewById(R.id.ll_color);
            colorCircle = itemView.findViewById(R.id.circle_view);
            circleIcon = itemView.findViewById(R.id.iv_circle);
        }

        public void bind(Context context, ColorBean colorBean) {
            String colorText = colorBean.getParam();
            // A null or empty param is shown as "-" so the chip never has a blank label.
            if (!TextUtils.isEmpty(colorText)) {
            } else {
                colorText = "-";
            }
            modelText.setText(colorText);

            String imageUrl = colorBean.getColorUrl();
            // Visibility is set in both branches because holders are recycled. A URL hands loading
            // to GlideUtil's loadShopLogo.
            if (TextUtils.isEmpty(imageUrl)) {
                circleIcon.setVisibility(View.GONE);
            } else {
                circleIcon.setVisibility(View.VISIBLE);
                GlideUtil.getInstance().loadShopLogo(context, imageUrl, circleIcon);
            }

            // Worked cases: sold out and selected gives a visible badge on sold_out_bg_2_4_4, a
            // model_select_true_4 container and col_4D000000 text. Neither sold out nor selected
            // gives a hidden badge, model_select_false_4 and col_333333.
            boolean soldOut = colorBean.getSoldOut();
            boolean isSelected = colorBean.getSelected();
            if (soldOut) {
                soldOutText.setVisibility(View.VISIBLE);
                if (isSelected) {
                    soldOutText.setBackgroundResource(R.drawable.sold_out_bg_2_4_4);
                } else {
                    soldOutText.setBackgroundResource(R.drawable.sold_out_bg_4_4);
                }
            } else {
                soldOutText.setVisibility(View.GONE);
            }

            // Sold-out items use col_4D000000 text whether selected or not, so for them only the
            // container background shows the selection. In-stock items switch between col_20D169
            // and col_333333.
            if (isSelected) {
                colorContainer.setBackgroundResource(R.drawable.model_select_true_4);
                if (soldOut) {
                    modelText.setTextColor(ContextCompat.getColor(context, R.color.col_4D000000));
                } else {
                    modelText.setTextColor(ContextCompat.getColor(context, R.color.col_20D169));
                }
            } else {
                colorContainer.setBackgroundResource(R.drawable.model_select_false_4);
                if (soldOut) {
                    modelText.setTextColor(ContextCompat.getColor(context, R.color.col_4D000000));
                } else {
                    modelText.setTextColor(ContextCompat.getColor(context, R.color.col_333333));
                }
            }
        }
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    /**
     * Receives the adapter position of a tapped label, which may be -1 as noted in
     * onBindViewHolder.
     */
    public interface OnClickItemListener {
        void onClickItem(int position);
    }

}
