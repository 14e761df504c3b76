/*
 * Lists domain environments as rows with a name and a checkbox. The checked state comes only from
 * each bean's getSelect value. The adapter never changes a selection itself: a row tap is passed
 * out as a position through ItemClickListener. A new state appears only once the beans are updated
 * and handed back through setItems, which replaces the list and refreshes every row.
 */
package com.ralredex.ebike.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.DomainEnvBean;

import java.util.ArrayList;

public class DomainEnvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public ArrayList<DomainEnvBean> items = new ArrayList<>();

    public ItemClickListener itemClickListener;

    public DomainEnvAdapter(Context context, ArrayList<DomainEnvBean> items) {
        this.context = context;
        this.items.clear();
        this.items.addAll(items);
    }

    @NonNull
    @Override
    public DomainEnvViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_domain_env, parent, false);
        return new DomainEnvViewHolder(view);
    }
    public void setItems(ArrayList<DomainEnvBean> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DomainEnvViewHolder viewHolder = (DomainEnvViewHolder) holder;
        viewHolder.bind(items.get(position));

        // A new click listener is set on each bind. It reads the position at click time, which can
        // be RecyclerView.NO_POSITION for a row being removed.
        viewHolder.devLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    public void setOnClickItemListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public static class DomainEnvViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout devLayout;
        public TextView nameText;
        public CheckBox checkBox;
        public DomainEnvViewHolder(@NonNull View itemView) {
            super(itemView);
            devLayout = itemView.findViewById(R.id.ll_dev);
            nameText = itemView.findViewById(R.id.tv_name);
            checkBox = itemView.findViewById(R.id.cb);
        }
        /**
         * Both the name and the check state are set on every bind, so a recycled row never keeps
         * the previous bean's values.
         */
        public void bind(DomainEnvBean bean) {
            String tempPrdName = bean.getDomainTempName();
            nameText.setText(tempPrdName);
            checkBox.setChecked(bean.getSelect());
        }
    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
