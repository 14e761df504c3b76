/*
 * Lists cards for picking one in a dialog: each row shows a brand icon, the last digits in
 * parentheses, and a checked or unchecked mark taken from the card's select flag. getView reuses
 * rows through a CardViewHolder stored as the view's tag. refreshData replaces the held copy of
 * the list and redraws. The adapter sets no click handling itself.
 */
package com.ralredex.ebike.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.CreditCardInfo;

import java.util.ArrayList;

public class CreditListDialogAdapter extends BaseAdapter {

    public ArrayList<CreditCardInfo> cardList = new ArrayList<>();
    public Context context;

    /**
     * Copies the given list, which must be non-null; later changes need refreshData to show.
     */
    public CreditListDialogAdapter(Context context, ArrayList<CreditCardInfo> cardList){
        this.context = context;
        this.cardList.clear();
        this.cardList.addAll(cardList);
    }

    @Override
    public int getCount() {
        return cardList==null?0:cardList.size();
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        CardViewHolder holder;
        if(view==null){
            holder = new CardViewHolder();
            view = View.inflate(context, R.layout.item_credit_info_view_dialog,null);
            holder.ivLogo = view.findViewById(R.id.iv_credit_logo);
            holder.lastFour = view.findViewById(R.id.tv_credit_last_four);
            holder.selected = view.findViewById(R.id.iv_selected);
            view.setTag(holder);
        }else{
            holder = (CardViewHolder) view.getTag();
        }
        CreditCardInfo cardInfo = cardList.get(position);
        String brand = cardInfo.getBrand();
        // Case-insensitive brand match; a null or unmatched brand gets the generic icon.
        if("visa".equalsIgnoreCase(brand)){
            holder.ivLogo.setImageResource(R.drawable.credit_visa_icon);
        }else if("mastercard".equalsIgnoreCase(brand)){
            holder.ivLogo.setImageResource(R.drawable.credit_master_icon);
        }else if("jcb".equalsIgnoreCase(brand)){
            holder.ivLogo.setImageResource(R.drawable.credit_jcb_icon);
        }else{
            holder.ivLogo.setImageResource(R.drawable.credit_no_find_icon);
        }

        String lastFour = cardInfo.getLastDigits();
        // Last digits "1234" render as "(1234)".
        holder.lastFour.setText("("+lastFour+")");

        // The check mark follows getSelectFlag alone, so marking a different card means updating
        // the flags and calling refreshData.
        if(cardInfo.getSelectFlag()){
            holder.selected.setImageResource(R.drawable.cb_checked_true_icon_two);
        }else{
            holder.selected.setImageResource(R.drawable.cb_checked_false_icon_two);
        }

        return view;
    }

    public void refreshData(ArrayList<CreditCardInfo> cardList){
        this.cardList.clear();
        this.cardList.addAll(cardList);
        notifyDataSetChanged();
    }

    public class CardViewHolder{
        public ImageView ivLogo;
        public TextView lastFour;
        public ImageView selected;
    }
}
