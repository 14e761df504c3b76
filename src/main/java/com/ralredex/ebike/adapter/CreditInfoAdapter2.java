/*
 * Shows credit point records, each with a type label, a signed point change and a formatted
 * creation time. setItems replaces the adapter's copy of the records and refreshes the whole list.
 * onBindViewHolder binds each record and shows a divider under every row except the last.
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
import com.ralredex.ebike.bean.data.CreditInfo;

import java.util.ArrayList;

import app.util5.DateUtils;

public class CreditInfoAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public ArrayList<CreditInfo> items = new ArrayList<>();

    public CreditInfoAdapter2(Context context) {
        this.context = context;
    }


    public void setItems(ArrayList<CreditInfo> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CreditInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates from the parent's context, while bind uses the context passed to the
        // constructor for strings and colors.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_credit_info_2, parent, false);
        return new CreditInfoViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CreditInfo creditInfo = items.get(position);
        // The cast holds because onCreateViewHolder only ever creates CreditInfoViewHolder; there
        // is a single view type.
        CreditInfoViewHolder viewHolder = (CreditInfoViewHolder) holder;
        viewHolder.bind(creditInfo, context);

        // The divider separates rows, so it is hidden on the last one; e.g. with 3 records,
        // positions 0 and 1 show it and position 2 does not.
        if (!items.isEmpty() && position != items.size()-1) {
            viewHolder.dividerView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.dividerView.setVisibility(View.GONE);
        }

    }

    public static class CreditInfoViewHolder extends RecyclerView.ViewHolder {
        public TextView typeText;
        public TextView creditText;
        public TextView validTimesText;
        public View dividerView;
        public CreditInfoViewHolder(@NonNull View itemView) {
            super(itemView);
            typeText = itemView.findViewById(R.id.tv_type);
            creditText = itemView.findViewById(R.id.tv_credit);
            validTimesText = itemView.findViewById(R.id.tv_valid_times);
            dividerView = itemView.findViewById(R.id.line);
        }
        public void bind(CreditInfo creditInfo, Context context) {
            String typeString = creditInfo.getTypeText();
            // An empty or null type label falls back to the shared "other" string.
            if (TextUtils.isEmpty(typeString)) {
                typeText.setText(context.getString(R.string.common_text_other));
            } else {
                typeText.setText(typeString);
            }

            int creditPoint = creditInfo.getPoint();
            // Positive points get a leading plus and col_333333, while zero and negative values
            // are printed as they are in col_FF5842; e.g. 5 shows "+5", 0 shows "0" and -3 shows
            // "-3".
            if (creditPoint > 0) {
                creditText.setText("+"+creditPoint);
                creditText.setTextColor(ContextCompat.getColor(context, R.color.col_333333));
            } else {
                creditText.setText(creditPoint+"");
                creditText.setTextColor(ContextCompat.getColor(context, R.color.col_FF5842));
            }

            String gmtCreate = DateUtils.formatDateTimeSlash(creditInfo.getGmtCreate());
            validTimesText.setText(gmtCreate);
        }
    }
}
