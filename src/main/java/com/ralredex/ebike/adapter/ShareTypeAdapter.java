/*
 * Lists share targets as icon tiles in a RecyclerView, each backed by a ShareTypeBean. The
 * constructor copies the beans into typeList, and setTypeList replaces them and redraws all rows.
 * ShareTypeHolder.bind shows each bean's icon and a marker when it is selected. A tap passes only
 * the row position to an optional OnShareTypeClickListener.
 */
package com.ralredex.ebike.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.ShareTypeBean;

import java.util.ArrayList;

public class ShareTypeAdapter  extends RecyclerView.Adapter<ShareTypeAdapter.ShareTypeHolder> {


    public ArrayList<ShareTypeBean> typeList=new ArrayList<>();
    public Context context;

    public OnShareTypeClickListener listener;

    /**
     * Copies the given beans; later additions or removals in the caller's list are not seen until
     * setTypeList is called.
     */
    public ShareTypeAdapter(Context context,ArrayList<ShareTypeBean> list){
        this.context=context;
        typeList.clear();
        typeList.addAll(list);

    }

    @NonNull
    @Override
    public ShareTypeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.share_item_layout,parent,false);
        return new ShareTypeHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ShareTypeHolder holder, int position) {

        ShareTypeBean data=typeList.get(position);

        // The position is fixed when the row is bound; the listener is looked up on each click, so
        // it may be set later.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null!=listener){
                    listener.onShareTypeClick(position);
                }

            }
        });

        holder.bind(data);
    }

    public void setTypeList(ArrayList<ShareTypeBean> list){
        typeList.clear();
        typeList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return typeList.size();
    }

    public void setOnclickShareTypeItemListener(OnShareTypeClickListener listener){
        this.listener=listener;
    }


    public static class ShareTypeHolder extends RecyclerView.ViewHolder{
        public ImageView typeIcon,selectFlag;
        public FrameLayout rootLayout;
        public ShareTypeHolder(@NonNull View itemView) {
            super(itemView);

            typeIcon=itemView.findViewById(R.id.share_icon);
            rootLayout=itemView.findViewById(R.id.share_root);
            selectFlag=itemView.findViewById(R.id.select_flag);
        }

        public void bind(ShareTypeBean data){
            // Visibility is set in both cases so a recycled tile never keeps the previous bean's
            // marker.
            boolean select=data.isSelect();
            selectFlag.setVisibility(select?View.VISIBLE:View.GONE);
            int typeRes = data.getTypeIcon();
            typeIcon.setImageResource(typeRes);
        }

    }

    public interface OnShareTypeClickListener{
        void onShareTypeClick(int position);
    }

}
