/*
 * Shows the saved payment cards in a list whose rows are swipe-to-reveal SlideLayout items, each
 * with a brand icon, a masked number and a default-card mark. getView binds a card, closes a
 * recycled row if it is still open, and wires two taps: the row body asks the listener to switch
 * cards, and the revealed menu asks it to delete, both by card id. The shared statusListener
 * tracks the single open row in selectedLayout, so touching another row closes the open one first.
 * refreshData swaps in a new copy of the list and redraws.
 */
package com.ralredex.ebike.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.CreditCardInfo;
import com.ralredex.ebike.customview.SlideLayout;
import com.ralredex.ebike.utils.L;

import java.util.ArrayList;

public class CreditListAdapter extends BaseAdapter {

    /**
     * The adapter's own copy of the cards; later changes to the caller's list show only after
     * refreshData.
     */
    public ArrayList<CreditCardInfo> cardList = new ArrayList<>();
    public Context context;
    public SlideLayout selectedLayout;
    public OnClickContentOrMenuListener contentMenuListener;

    /**
     * cardList must be non-null, since addAll on null throws NullPointerException.
     */
    public CreditListAdapter(Context context, ArrayList<CreditCardInfo> cardList){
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        CreditViewHolder holder;
        if(convertView==null){
            holder = new CreditViewHolder();
            // Inflated with no parent; the layout's root must be a SlideLayout, because the row is
            // cast to one below.
            convertView = View.inflate(context, R.layout.item_credit_info_view,null);
            holder.llContent = convertView.findViewById(R.id.ll_item_content);
            holder.ivCreditIcon = convertView.findViewById(R.id.iv_credit_icon);
            holder.tvLastFour = convertView.findViewById(R.id.tv_last_four);
            holder.ivSelect = convertView.findViewById(R.id.iv_select_flag);
            holder.tvItemMenu = convertView.findViewById(R.id.tv_item_menu);
            convertView.setTag(holder);
        }else{
            holder = (CreditViewHolder) convertView.getTag();
        }

        SlideLayout slideLayout = (SlideLayout) convertView;
        slideLayout.setOnStatusChangedListner(statusListener);
        CreditCardInfo creditData = cardList.get(position);
        // A recycled row may still be open from the card it showed before, so it is closed before
        // rebinding.
        if(slideLayout.isOpen()){
            slideLayout.close();
        }
        String brand = creditData.getBrand();
        // The brand match ignores case, so "VISA" and "Visa" both get the Visa icon; a null or
        // unknown brand falls through to the generic icon.
        if("visa".equalsIgnoreCase(brand)){
            holder.ivCreditIcon.setImageResource(R.drawable.credit_visa_icon_2);
        }else if("mastercard".equalsIgnoreCase(brand)){
            holder.ivCreditIcon.setImageResource(R.drawable.credit_master_icon_2);
        }else if("jcb".equalsIgnoreCase(brand)){
            holder.ivCreditIcon.setImageResource(R.drawable.credit_jcb_icon_2);
        }else{
            holder.ivCreditIcon.setImageResource(R.drawable.credit_no_find_icon_2);
        }

        String lastFour = creditData.getLastDigits();
        // With last digits "1234" this shows "**** **** **** 1234".
        holder.tvLastFour.setText("**** **** **** "+lastFour);

        holder.llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The content view's direct parent is the SlideLayout row; a tap while the row is
                // open only closes it and does not switch cards.
                SlideLayout item = (SlideLayout)v.getParent();
                if(item.isOpen()){
                    item.close();
                }else{
                    L.e("credit","llItemContent当前点击的位置 -----------"+position);
                    if(contentMenuListener!=null){
                        L.e("credit","llItemContent当前点击的位置 -----------"+cardList.get(position).getId());
                        // position is the one captured at bind time; refreshData redraws every
                        // row, so it matches the current list again.
                        contentMenuListener.onClickSwitchCredit(cardList.get(position).getId());
                    }
                }
            }
        });

        holder.tvItemMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                L.e("credit","tvItemMenu当前点击的位置 -----------"+position);
                if(contentMenuListener!=null){
                    contentMenuListener.onclickDelete(cardList.get(position).getId());
                }
            }
        });

        // setOnClickListener above marks the view clickable, so setClickable(false) has to come
        // after it for the default card's row to end up not clickable.
        if(creditData.getDefaultCard()){
            holder.llContent.setClickable(false);
            holder.ivSelect.setImageResource(R.drawable.credit_item_select);
        }else{
            holder.llContent.setClickable(true);
            holder.ivSelect.setImageResource(R.drawable.credit_item_no_select);
        }

        return convertView;
    }

    /**
     * Keeps at most one row open: onOpened records the row, onTouchDown on a different row closes
     * the recorded one, and onClosed clears the record only when the closed row is the recorded
     * one.
     */
    public SlideLayout.SlideStatusListener statusListener = new SlideLayout.SlideStatusListener() {
        @Override
        public void onClosed(SlideLayout slideLayout) {
            if(selectedLayout==slideLayout){
                selectedLayout = null;
            }
        }

        @Override
        public void onTouchDown(SlideLayout slideLayout) {
            if(selectedLayout != slideLayout){
                if(selectedLayout!=null){
                    selectedLayout.close();
                }
            }
        }

        @Override
        public void onOpened(SlideLayout slideLayout) {
            selectedLayout = slideLayout;
        }
    };//监听处理点击某个条目位置后，另一个变成关闭状态

    /**
     * Copies the new list, so later edits to the argument do not leak in, then redraws all rows.
     */
    public void refreshData(ArrayList<CreditCardInfo> cardList){
        this.cardList.clear();
        this.cardList.addAll(cardList);
        notifyDataSetChanged();
    }

    public class CreditViewHolder{
        public LinearLayout llContent;
        public ImageView ivCreditIcon;//信用卡标志
        public TextView tvLastFour;//信用卡后四位
        public ImageView ivSelect;//是否是默认支付方式
        public TextView tvItemMenu;//条目顶部菜单
    }


    public void setOnClickContentOrMenuListener(OnClickContentOrMenuListener contentMenuListener){
        this.contentMenuListener = contentMenuListener;
    }

    /**
     * Both callbacks receive the card's id, not its list position.
     */
    public interface OnClickContentOrMenuListener{
        void onClickSwitchCredit(String id);
        void onclickDelete(String id);
    }
}
