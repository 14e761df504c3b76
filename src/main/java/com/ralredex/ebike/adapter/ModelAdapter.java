/*
 * Shows a choice of product models as a list of labelled chips, each marked selected or not and
 * possibly sold out. bind picks the chip background from the selected flag, shows a sold-out badge
 * whose background also depends on selection, and greys the text for sold-out models. A tap on a
 * chip's text reports the holder's current adapter position to the listener. refresh replaces the
 * held copy of the list and redraws.
 */
package com.ralredex.ebike.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.shop.ModelBean;

import java.util.ArrayList;

public class ModelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<ModelBean> modelList = new ArrayList<>();
    public Context context;
    public OnClickItemListener clickListener;

    /**
     * Copies the given list, which must be non-null.
     */
    public ModelAdapter(Context context,ArrayList<ModelBean> modelList){
        this.context = context;
        this.modelList.clear();
        this.modelList.addAll(modelList);
    }

    @NonNull
    @Override
    public ModelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_model_layout,parent,false);
        return new ModelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        ModelBean modelBean = modelList.get(position);
        ModelViewHolder viewHolder = (ModelViewHolder) holder;
        viewHolder.bind(context,modelBean);
        viewHolder.tvModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener!=null){
                    // getAdapterPosition is read at tap time, so it follows later list changes,
                    // but it is RecyclerView.NO_POSITION (-1) when the holder is no longer tied to
                    // a position.
                    clickListener.onClickItem(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    public static class ModelViewHolder extends RecyclerView.ViewHolder{
        public TextView tvModel;
        public TextView tvSoldOut;

        public ModelViewHolder(@NonNull View itemView) {
            super(itemView);
            tvModel = itemView.findViewById(R.id.tv_model);
            tvSoldOut = itemView.findViewById(R.id.tv_sold_out);
        }

        public void bind(Context context ,ModelBean modelBean){
            String param = modelBean.getParam();
            // A null or empty param shows as "-".
            if(TextUtils.isEmpty(param)){
                param = "-";
            }
            tvModel.setText(param);
            boolean soldOut = modelBean.getSoldOut();
            boolean selected = modelBean.getSelected();

            // When soldOut is true the badge is visible, with a background that depends on
            // selection; otherwise it is removed with GONE.
            if(soldOut){
                tvSoldOut.setVisibility(View.VISIBLE);
                if(selected){
                    tvSoldOut.setBackgroundResource(R.drawable.sold_out_bg_2_4_4);
                }else{
                    tvSoldOut.setBackgroundResource(R.drawable.sold_out_bg_4_4);
                }
            }else{
                tvSoldOut.setVisibility(View.GONE);
            }

            // Sold-out models always use col_4D000000 for text, whatever the selection; available
            // models use col_20D169 when selected and col_333333 when not.
            if(selected){
                tvModel.setBackgroundResource(R.drawable.model_select_true_4);
                if(soldOut){
                    tvModel.setTextColor(ContextCompat.getColor(context,R.color.col_4D000000));
                }else{
                    tvModel.setTextColor(ContextCompat.getColor(context,R.color.col_20D169));
                }
            }else{
                tvModel.setBackgroundResource(R.drawable.model_select_false_4);
                if(soldOut){
                    tvModel.setTextColor(ContextCompat.getColor(context,R.color.col_4D000000));
                }else{
                    tvModel.setTextColor(ContextCompat.getColor(context,R.color.col_333333));
                }
            }
        }
    }

    /**
     * Copies the new list and redraws all chips; selection state lives in the beans, so changing
     * it means updating them and calling refresh.
     */
    public void refresh(ArrayList<ModelBean> modelList){
        this.modelList.clear();
        this.modelList.addAll(modelList);
        notifyDataSetChanged();
    }

    public void setOnClickItemListener(OnClickItemListener listener){
        this.clickListener = listener;
    }

    public interface OnClickItemListener{
        void onClickItem(int position);
    }
}
