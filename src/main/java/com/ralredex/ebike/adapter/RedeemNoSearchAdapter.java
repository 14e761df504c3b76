/*
 * Lists plain strings shown upper-cased through AppHelper.toUpperSafe, each one tappable. The
 * adapter owns a copy of the strings that updateList replaces. A tap reports the holder's adapter
 * position, read at click time, to the listener set through setOnClickItemListener.
 */
package com.ralredex.ebike.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralredex.ebike.R;

import java.util.ArrayList;

import app.util5.AppHelper;

public class RedeemNoSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<String> items = new ArrayList<>();
    public Context context;

    public RedeemNoSearchAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        // Clears and copies in items, so a null list throws NullPointerException.
        this.items.clear();
        this.items.addAll(items);
    }

    @NonNull
    @Override
    public NoResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context rather than the stored context field.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_redeem_no_layout, parent, false);
        return new NoResultViewHolder(view);
    }

    public void updateList(ArrayList<String> items) {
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
        String item = items.get(position);
        // The cast holds because onCreateViewHolder only ever creates NoResultViewHolder.
        NoResultViewHolder viewHolder = (NoResultViewHolder) holder;
        viewHolder.bind(item);
        // Only the TextView carries the listener. getAdapterPosition can return
        // RecyclerView.NO_POSITION (-1) while the row is being removed.
        viewHolder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    public static class NoResultViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public NoResultViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_no);
        }

        public void bind(String item) {
            textView.setText(AppHelper.toUpperSafe(item));
        }
    }

    /**
     * While this is null, taps are ignored.
     */
    public OnItemClickListener itemListener;

    public void setOnClickItemListener(OnItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
