/*
 * Lists share backgrounds to choose from in a RecyclerView, one ShareBgBean per row. The adapter
 * keeps its own list of beans, filled by the constructor and replaced by setBgList, which redraws
 * every row. ShareBgHolder.bind turns each bean into either a camera tile or a background
 * thumbnail, plus a selection marker. A tap reports only the row position to an optional
 * OnShareBgClickListener, so a new selection shows only after the beans' flags change and the rows
 * are bound again.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.ShareBgBean;

import java.util.ArrayList;

import app.util5.Logger;

public class ShareBgAdapter extends RecyclerView.Adapter<ShareBgAdapter.ShareBgHolder> {

    public ArrayList<ShareBgBean> bgList=new ArrayList<>();
    public Context context;

    public OnShareBgClickListener listener;

    /**
     * Copies the given beans into bgList; later additions to or removals from the caller's list do
     * not reach the adapter until setBgList is called.
     */
    public ShareBgAdapter(Context context, ArrayList<ShareBgBean> list){
        this.context =context;
        bgList.clear();
        bgList.addAll(list);
    }

    @NonNull
    @Override
    public ShareBgHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view =LayoutInflater.from(context).inflate(R.layout.share_bg_item_layout,parent,false);
        return new ShareBgHolder(view);
    }



    @Override
    public void onBindViewHolder(@NonNull ShareBgHolder holder, int position) {

        ShareBgBean data =bgList.get(position);
        // The position is captured at bind time, while the listener is read on each click, so it
        // may be set after binding.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null!=listener){
                    listener.onShareBgClick(position);
                }
            }
        });
        holder.bind(data);
    }

    public void setBgList(ArrayList<ShareBgBean> list){
        bgList.clear();
        bgList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return bgList.size();
    }

    public void setOnclickShareBgItemListener(OnShareBgClickListener listener){
        this.listener=listener;
    }


    public static class ShareBgHolder extends RecyclerView.ViewHolder{
        public ImageView cameraIcon;
        public ShapeableImageView bgImage;
        public View flagView;
        public FrameLayout rootLayout;
        public ShareBgHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout=itemView.findViewById(R.id.share_root);
            cameraIcon=itemView.findViewById(R.id.iv_camera);
            bgImage=itemView.findViewById(R.id.share_bg);
            flagView=itemView.findViewById(R.id.view_flag);
        }
        public void bind(ShareBgBean data){
            // Logs the selected state under the tag "share" on every bind.
            boolean select = data.getSlected();
            Logger.logTagged("share","select -------->"+select);
            boolean isCamera=data.getCamera();
            int bg=data.getSmallIconRes();
            // A camera entry hides the thumbnail and shows the camera icon; any other entry shows
            // its small icon resource instead.
            if(isCamera){
                cameraIcon.setVisibility(View.VISIBLE);
                bgImage.setVisibility(View.GONE);
            }else{
                cameraIcon.setVisibility(View.GONE);
                bgImage.setImageResource(bg);
                bgImage.setVisibility(View.VISIBLE);
            }
            // Set on every bind so a recycled row never keeps the marker of the bean it showed
            // before.
            flagView.setVisibility(select?View.VISIBLE:View.GONE);
        }
    }


    public interface OnShareBgClickListener{
        void onShareBgClick(int pos);
    }

}
