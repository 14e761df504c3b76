/*
 * Shows saved checkout cards as swipeable rows, each wrapped in a SlideLayout that reveals a menu
 * text when opened. One slideListener is shared by all rows and tracks the single open row. It
 * records a row when it reports opening and forgets it when it closes. It closes that row when a
 * touch starts on a different row. Binding resets a recycled row to closed, fills the brand icon
 * and masked number, and wires the menu tap to report the card id through ContentOrMenuListener.
 * Data arrives only through setCards, which replaces the whole list.
 */
package com.ralredex.ebike.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.CheckoutCardInfo;
import com.ralredex.ebike.customview.SlideLayout;

import java.util.ArrayList;

public class CheckoutCreditCardAdapter extends RecyclerView.Adapter<CheckoutCreditCardAdapter.CardViewHolder> {
    public Context context;
    /**
     * The adapter owns this list; setCards copies into it rather than keeping the caller's list
     * object.
     */
    public ArrayList<CheckoutCardInfo> cards = new ArrayList<>();

    public ContentOrMenuListener contentOrMenuListener;

    public CheckoutCreditCardAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_checkout_credit_card, parent, false);
        return new CardViewHolder(view);
    }

    public SlideLayout openSlideLayout;//当前展开的View
    /**
     * Because every row gets this same instance, openSlideLayout is the one place that knows which
     * row is open across the whole list.
     */
    public SlideLayout.SlideStatusListener slideListener = new SlideLayout.SlideStatusListener() {
        @Override
        public void onTouchDown(SlideLayout view) {
            if (openSlideLayout != view && openSlideLayout != null) {
                //如果手指触摸的View不是展开的View，则要关闭展开View
                openSlideLayout.close();
            }
        }

        @Override
        public void onOpened(SlideLayout view) {
            //记录当前展开的View
            openSlideLayout = view;
        }

        @Override
        public void onClosed(SlideLayout view) {
            // Only clear the record when the closing row is the recorded one, so a close from some
            // other row does not forget the row that is still open.
            if (openSlideLayout == view) {
                openSlideLayout = null;
            }
        }
    };

    @Override
    public void onBindViewHolder(@NonNull CardViewHolder holder, int position) {
        holder.slideLayout.setOnStatusChangedListner(slideListener);
        // A recycled holder can still be open from the card it showed before, so it is closed
        // before the new card is bound.
        if (holder.slideLayout.isOpen()) {
            holder.slideLayout.close();
        }
        holder.bind(cards.get(position));

        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast expects contentLayout to sit directly inside the SlideLayout in the
                // item layout; tapping the content of an open row just closes it.
                SlideLayout slideLayout = (SlideLayout) v.getParent();
                if (slideLayout.isOpen()) {
                    slideLayout.close();
                }
            }
        });
        holder.menuText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contentOrMenuListener != null) {
                    // The card id is passed rather than the position, so the listener needs no
                    // access to the adapter's list.
                    contentOrMenuListener.onCardIdSelected(cards.get(position).getCardId());
                }
            }
        });
    }

    public void setCards(ArrayList<CheckoutCardInfo> data) {
        this.cards.clear();
        this.cards.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    public void setOnClickContentOrMenuListener(ContentOrMenuListener contentOrMenuListener) {
        this.contentOrMenuListener = contentOrMenuListener;
    }

    public static class CardViewHolder extends RecyclerView.ViewHolder {
        public SlideLayout slideLayout;
        public LinearLayout contentLayout;
        public ImageView cardIcon;
        public TextView lastFourText;

        public TextView menuText;

        public CardViewHolder(@NonNull View itemView) {
            super(itemView);
            slideLayout = itemView.findViewById(R.id.root_co_list_adt);
            contentLayout = itemView.findViewById(R.id.ll_item_content_co_list_adt);
            cardIcon = itemView.findViewById(R.id.iv_credit_icon_co_list_adt);
            lastFourText = itemView.findViewById(R.id.tv_last_four_co_list_adt);
            menuText = itemView.findViewById(R.id.tv_item_menu_co_list_adt);
        }

        public void bind(CheckoutCardInfo cardInfo) {
            String brand = cardInfo.getScheme();
            // The scheme is matched case-insensitively, so "VISA" and "visa" get the same icon; a
            // null or unknown scheme falls through to the generic icon.
            if ("visa".equalsIgnoreCase(brand)) {
                cardIcon.setImageResource(R.drawable.credit_visa_icon_2);
            } else if ("mastercard".equalsIgnoreCase(brand)) {
                cardIcon.setImageResource(R.drawable.credit_master_icon_2);
            } else if ("jcb".equalsIgnoreCase(brand)) {
                cardIcon.setImageResource(R.drawable.credit_jcb_icon_2);
            } else {
                cardIcon.setImageResource(R.drawable.credit_no_find_icon_2);
            }

            String lastFour = cardInfo.getLast4();
            // Only the last four digits are shown behind a fixed mask, e.g. "1234" becomes "****
            // **** **** 1234".
            lastFourText.setText("**** **** **** " + lastFour);
        }
    }

    public interface ContentOrMenuListener {
        void onCardIdSelected(String cardId);
    }
}
