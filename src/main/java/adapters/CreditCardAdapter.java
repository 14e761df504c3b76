/*
 * Shows saved credit cards as swipeable rows, each row's root being a SlideLayout. The constructor
 * and updateCards copy cards into the adapter's own list, and getView reuses row views through a
 * CardViewHolder tag. Each bind closes a recycled open row, picks a brand icon, shows the masked
 * last digits and marks the default card. Tapping the content either closes an open row or reports
 * the card id, and the menu text reports the id for a menu action. One shared slide listener
 * remembers the opened row and closes it when a different row is touched.
 */
package adapters;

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

import java.util.ArrayList;

import app.util5.Logger;

public class CreditCardAdapter extends BaseAdapter {

     public Context context;
     /**
      * Owned by the adapter. The constructor and updateCards copy entries in rather than keeping
      * the caller's list.
      */
     public ArrayList<CreditCardInfo> cards=new ArrayList<>();

    public CreditCardAdapter(Context context, ArrayList<CreditCardInfo> newCards) {
        this.context = context;
        this.cards.clear();
        this.cards.addAll(newCards);
    }

    public void updateCards(ArrayList<CreditCardInfo> cardInfos){
        cards.clear();
        cards.addAll(cardInfos);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CardViewHolder mHolder;
        if(convertView==null){
            mHolder=new CardViewHolder();
            convertView=View.inflate(context, R.layout.item_credit_info_view,null);
            mHolder.content=(LinearLayout) convertView.findViewById(R.id.ll_item_content);
            mHolder.brandIcon=(ImageView) convertView.findViewById(R.id.iv_credit_icon);
            mHolder.lastFourText=(TextView) convertView.findViewById(R.id.tv_last_four);
            mHolder.selectIcon=(ImageView) convertView.findViewById(R.id.iv_select_flag);
            mHolder.menuText=(TextView) convertView.findViewById(R.id.tv_item_menu);
            convertView.setTag(mHolder);
        }else{
            mHolder=(CardViewHolder) convertView.getTag();
        }
        // The cast needs the inflated row root to be a SlideLayout. Every row gets the same
        // slideListener, which is how selectedLayout is shared across rows.
        final SlideLayout slideLayout = (SlideLayout) convertView;
        slideLayout.setOnStatusChangedListner(slideListener);

        CreditCardInfo data=cards.get(position);

        // A recycled view may still be slid open from its previous card. Closing it makes the new
        // card appear closed.
        if(slideLayout.isOpen()){
            slideLayout.close();
        }

        String brand=data.getBrand();
        // Brands match ignoring case, so "VISA" gets the visa icon. A null or unrecognised brand
        // gets the fallback icon.
        if("visa".equalsIgnoreCase(brand)){
            mHolder.brandIcon.setImageResource(R.drawable.credit_visa_icon_2);
        }
        else if("mastercard".equalsIgnoreCase(brand)){
            mHolder.brandIcon.setImageResource(R.drawable.credit_master_icon_2);
        }
        else if("jcb".equalsIgnoreCase(brand)){
            mHolder.brandIcon.setImageResource(R.drawable.credit_jcb_icon_2);
        }else{
            mHolder.brandIcon.setImageResource(R.drawable.credit_no_find_icon_2);
        }
        String lastDigits=data.getLastDigits();
        // For example, "4242" becomes "**** **** **** 4242". String concatenation turns a null
        // value into the text "null".
        String lastFour="**** **** **** "+lastDigits;
        mHolder.lastFourText.setText(lastFour);

        mHolder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the row is slid open, a tap only closes it and sends no callback.
                SlideLayout slLayout = (SlideLayout) view.getParent();
                if (slLayout.isOpen()) {
                    slLayout.close();
                } else {
                    Logger.logTagged("credit","llItemContent当前点击的位置 -----------"+position);
                    if(listener!=null){
                        Logger.logTagged("credit","llItemContent当前点击的位置 -----------"+cards.get(position).getId());
                        // The card is looked up by the captured position when the click happens,
                        // so the id comes from the list as it is then.
                        listener.onContentClick(cards.get(position).getId());
                    }
                }
            }
        });

        mHolder.menuText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.logTagged("credit","tvItemMenu当前点击的位置 -----------"+position);
                if(listener!=null){
                    listener.onMenuClick(cards.get(position).getId());
                }
            }
        });

        boolean isDefault=data.getDefaultCard();
        // The default card's content is set not clickable after its click listener is attached,
        // and it shows the selected icon. Other cards show the unselected icon.
        if(isDefault){
            mHolder.content.setClickable(false);
            mHolder.selectIcon.setImageResource(R.drawable.credit_item_select);
        }else{
            mHolder.content.setClickable(true);
            mHolder.selectIcon.setImageResource(R.drawable.credit_item_no_select);
        }
        return convertView;
    }

    @Override
    public int getCount() {
        // Guards against a null list, returning 0.
        return cards==null?0:cards.size();
    }

    public interface OnCardActionListener {
        void onContentClick(String cardId);

        void onMenuClick(String cardId);
    }

    public OnCardActionListener listener;

    public void setOnClickContentOrMenuListener(OnCardActionListener listener) {
        this.listener = listener;
    }

    /**
     * The row last reported open. onClosed clears it when that same row closes.
     */
    public SlideLayout selectedLayout;
    public SlideLayout.SlideStatusListener slideListener=new SlideLayout.SlideStatusListener(){

        @Override
        public void onOpened(SlideLayout objs) {
            selectedLayout = objs;
        }

        @Override
        public void onTouchDown(SlideLayout objs) {
            // Touching any other row first closes the open one.
            if (selectedLayout != objs && selectedLayout != null) {
                selectedLayout.close();
            }
        }

        @Override
        public void onClosed(SlideLayout objs) {
            // Only clears the field when the row closing is the tracked one, so closing an older
            // row does not lose the current open row.
            if (selectedLayout == objs) {
                selectedLayout = null;
            }
        }
    };

    @Override
    public Object getItem(int position) {
        // This returns null and getItemId returns 0, so row data and ids come only from cards.
        return null;
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }

    public class CardViewHolder{
        public LinearLayout content;
        public ImageView brandIcon;
        public TextView lastFourText;
        public ImageView selectIcon;
        public TextView menuText;
    }

}
