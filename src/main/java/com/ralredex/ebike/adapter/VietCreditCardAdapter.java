/*
 * Shows saved payment cards as swipeable rows in a RecyclerView and reports taps on each row's
 * menu button. Every row's SlideLayout shares one status listener, which records the currently
 * open row in openLayout so that touching another row closes it. onBindViewHolder attaches that
 * listener, closes a reused row left open, binds the card icon and masked number, and wires the
 * content and menu clicks. Cards are replaced only through setCards.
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
import com.ralredex.ebike.bean.data.VnCardInfo;
import com.ralredex.ebike.customview.SlideLayout;

import java.util.ArrayList;

public class VietCreditCardAdapter extends RecyclerView.Adapter<VietCreditCardAdapter.CreditCardViewHolder> {
    public Context context;
    public ArrayList<VnCardInfo> cards = new ArrayList<>();

    public VietCreditCardAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public CreditCardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_checkout_credit_card, parent, false);
        return new CreditCardViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull CreditCardViewHolder holder, int position) {
        // Registers the shared listener first. A reused holder may still be open from its previous
        // card, so it is closed before the new card is shown.
        holder.slideLayout.setOnStatusChangedListner(slideListener);
        if (holder.slideLayout.isOpen()) {
            holder.slideLayout.close();
        }
        holder.bind(cards.get(position));
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on contentLayout's direct parent being the SlideLayout; any other parent
                // would make this cast throw. Tapping the content of an open row only closes it.
                SlideLayout layout = (SlideLayout) v.getParent();
                if (layout.isOpen()) {
                    layout.close();
                }
            }
        });
        holder.menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reads the position at click time, which can be RecyclerView.NO_POSITION (-1)
                    // if the row has been removed.
                    listener.onMenuClick(holder.getAbsoluteAdapterPosition());

                }
            }
        });

    }

    public void setCards(ArrayList<VnCardInfo> cardsResult) {
        cards.clear();
        cards.addAll(cardsResult);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    public SlideLayout openLayout;
    // keeps at most one item slid open at a time
    public SlideLayout.SlideStatusListener slideListener = new SlideLayout.SlideStatusListener() {

        @Override
        public void onOpened(SlideLayout layout) {

            openLayout = layout;
        }

        @Override
        public void onTouchDown(SlideLayout layout) {

            // A touch on a different row closes the row currently open; touching the open row
            // itself leaves it open.
            if (openLayout != layout && openLayout != null) {
                openLayout.close();
            }

        }

        @Override
        public void onClosed(SlideLayout layout) {

            // Clears the record only when the closing row is the recorded one, so a late close
            // from an older row cannot erase a newer open row.
            if (openLayout == layout) {
                openLayout = null;
            }

        }

    };

    public static class CreditCardViewHolder extends RecyclerView.ViewHolder {

        public SlideLayout slideLayout;
        public LinearLayout contentLayout;
        public TextView menuButton;

        public ImageView cardIcon;
        public TextView lastFourText;

        public CreditCardViewHolder(@NonNull View itemView) {
            super(itemView);
            slideLayout = itemView.findViewById(R.id.root_co_list_adt);
            contentLayout = itemView.findViewById(R.id.ll_item_content_co_list_adt);
            cardIcon = itemView.findViewById(R.id.iv_credit_icon_co_list_adt);
            lastFourText = itemView.findViewById(R.id.tv_last_four_co_list_adt);
            menuButton = itemView.findViewById(R.id.tv_item_menu_co_list_adt);
        }

        public void bind(VnCardInfo cardInfo) {
            String type = cardInfo.getScheme();
            // Calling equalsIgnoreCase on the literal tolerates a null scheme, which falls through
            // to the default icon. Matching ignores case, so "VISA" selects the Visa icon.
            if ("visa".equalsIgnoreCase(type)) {
                cardIcon.setImageResource(R.drawable.credit_visa_icon_2);
            } else if ("mastercard".equalsIgnoreCase(type)) {
                cardIcon.setImageResource(R.drawable.credit_master_icon_2);
            } else if ("jcb".equalsIgnoreCase(type)) {
                cardIcon.setImageResource(R.drawable.credit_jcb_icon_2);
            } else {
                cardIcon.setImageResource(R.drawable.credit_default_icon);
            }
            String last4Str = cardInfo.getLast4();
            // For example, a last-four value of "1234" shows as "**** **** **** 1234".
            String last4 = "**** **** **** " + last4Str;
            lastFourText.setText(last4);
        }
    }

    public OnCardMenuClickListener listener;

    public void setOnClickContentOrMenuListener(OnCardMenuClickListener listener) {
        this.listener = listener;
    }

    public interface OnCardMenuClickListener {
        void onMenuClick(int position);

    }
}
