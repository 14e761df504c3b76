/*
 * Lists monthly bills, one row per MothBillInfo showing the month text and the amount formatted by
 * PriceFormatter.formatMoneyPlain, with a download area on each row. Data lives in an
 * adapter-owned list that starts empty and is filled only through updateList. Taps on the download
 * area go to the listener registered with setmDownloadListener, along with the row's current
 * adapter position.
 */
package com.ralredex.ebike.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.MothBillInfo;

import java.util.ArrayList;

import app.util5.PriceFormatter;

public class MothBillAdapter extends RecyclerView.Adapter<MothBillAdapter.MothBillViewHolder> {
    /**
     * Starts empty; updateList is the only place it is filled.
     */
    public ArrayList<MothBillInfo> bills = new ArrayList<>();
    public Context context;
    public OnItemClickListener itemListener;

    public MothBillAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull MothBillAdapter.MothBillViewHolder holder, int position) {
        holder.bind(bills.get(position));

        // The position is read with getAbsoluteAdapterPosition at click time rather than captured
        // at bind, so it follows the holder's current place. It can be RecyclerView.NO_POSITION
        // (-1) while the row is being removed, and the listener has to handle that.
        holder.downloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemListener!=null){
                    itemListener.onItemClick(holder.getAbsoluteAdapterPosition());
                }
            }
        });
    }

    @NonNull
    @Override
    public MothBillViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.bill_item_layout, parent, false);
        return new MothBillAdapter.MothBillViewHolder(view);
    }

    /**
     * Clears and copies in the new bills, so null input throws, then redraws every row.
     */
    public void updateList(ArrayList<MothBillInfo> mothBillInfos){
        bills.clear();
        bills.addAll(mothBillInfos);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return bills.size();
    }

    public static class MothBillViewHolder extends RecyclerView.ViewHolder {
        public TextView monthText;
        public TextView amountText;
        public FrameLayout downloadLayout;

        public MothBillViewHolder(@NonNull View itemView) {
            super(itemView);
            monthText = itemView.findViewById(R.id.tv_time_adt_m_bill);
            amountText = itemView.findViewById(R.id.tv_amount_adt_m_bill);
            downloadLayout = itemView.findViewById(R.id.fl_download_adt_m_bill);
        }

        /**
         * Both texts are overwritten on every bind, so reused holders never keep an earlier month
         * or amount.
         */
        public void bind(MothBillInfo mothBillInfo) {
            monthText.setText(mothBillInfo.getMonth());
            amountText.setText(PriceFormatter.formatMoneyPlain(mothBillInfo.getAmount()));
        }
    }

    /**
     * Replaces any earlier listener; null turns download taps off.
     */
    public void setmDownloadListener(OnItemClickListener mDownloadListener) {
        this.itemListener = mDownloadListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
