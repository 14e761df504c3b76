/*
 * Backs a dialog list of saved payment cards. Each row shows a scheme logo, the last four digits
 * in parentheses, an optional discount line and a checked or unchecked icon. Cards are copied into
 * the adapter's own list by the constructor and replaced by refreshData, which also updates the
 * selectable flag and requests a redraw. Rows are reused through a CardViewHolder kept in the
 * row's tag, so every visual property is set on each bind.
 */
package com.ralredex.ebike.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.CheckoutCardInfo;

import java.util.ArrayList;

public class CheckoutCreditDialogAdapter extends BaseAdapter {

    public Context context;

    public ArrayList<CheckoutCardInfo> cards = new ArrayList<>();

    /**
     * Taken from the constructor's isMultiMember argument and overwritten by each refreshData
     * call.
     */
    public boolean selectable;


    public CheckoutCreditDialogAdapter(Context context, ArrayList<CheckoutCardInfo> cards, boolean isMultiMember) {
        super();
        this.selectable = isMultiMember;
        this.context = context;
        // Clearing first means the list holds exactly the passed cards, in the same order.
        this.cards.clear();
        this.cards.addAll(cards);
    }

    @Override
    public int getCount() {
        return cards == null ? 0 : cards.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CardViewHolder holder;
        // A new row inflates its layout and caches its four child views in the tag; a recycled row
        // only needs the cast back to CardViewHolder.
        if (convertView == null) {
            holder = new CardViewHolder();
            convertView = View.inflate(context, R.layout.item_credit_checkout_dialog, null);
            holder.logoImage = convertView.findViewById(R.id.iv_credit_logo);
            holder.lastFourText = convertView.findViewById(R.id.tv_credit_last_four);
            holder.selectedImage = convertView.findViewById(R.id.iv_selected);
            holder.discountText = convertView.findViewById(R.id.tv_discount_pay);
            convertView.setTag(holder);
        } else {
            holder = (CardViewHolder) convertView.getTag();
        }



        CheckoutCardInfo card = cards.get(position);
        String scheme = card.getScheme();
        // The scheme check ignores case, so "VISA" or "Visa" both select the Visa logo. A null or
        // unknown scheme fails every literal comparison and gets the generic not-found icon.
        if ("visa".equalsIgnoreCase(scheme)) {
            holder.logoImage.setImageResource(R.drawable.credit_visa_icon);
        } else if ("mastercard".equalsIgnoreCase(scheme)){
            holder.logoImage.setImageResource(R.drawable.credit_master_icon);
        } else if ("jcb".equalsIgnoreCase(scheme)){
            holder.logoImage.setImageResource(R.drawable.credit_jcb_icon);
        } else {
            holder.logoImage.setImageResource(R.drawable.credit_no_find_icon);
        }

        String last4 = card.getLast4();
        // For last4 "4242" the label reads "(4242)".
        holder.lastFourText.setText("(" + last4 + ")");

        String discountText = card.getDiscountText();
        // TextUtils.isEmpty treats null and "" the same. Both branches set visibility and text
        // because a recycled row may still carry another card's discount.
        if (TextUtils.isEmpty(discountText)){
            holder.discountText.setVisibility(View.GONE);
            holder.discountText.setText("");
        } else {
            holder.discountText.setVisibility(View.VISIBLE);
            holder.discountText.setText(discountText);
        }

        // Both icon states are set explicitly so a recycled row never keeps the previous card's
        // checked image.
        boolean selFlag = card.getSelectFlag();
        if (selFlag){
            holder.selectedImage.setImageResource(R.drawable.cb_checked_true_icon_two);
        } else {
            holder.selectedImage.setImageResource(R.drawable.cb_checked_false_icon_two);
        }

        return convertView;
    }

    public class CardViewHolder{
        public ImageView logoImage;
        public TextView lastFourText;
        public ImageView selectedImage;
        public TextView discountText;
    }

    /**
     * 刷新数据
     */
    public void refreshData(ArrayList<CheckoutCardInfo> data, boolean selectable){
        // The flag is replaced before the list so the redraw triggered below runs with the new
        // value.
        this.selectable = selectable;
        cards.clear();
        cards.addAll(data);
        notifyDataSetChanged();
    }
}
