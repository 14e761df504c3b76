/*
 * Shows ride pass cards in a RecyclerView, one view type per card state. getItemViewType picks a
 * type from each card's pass expiry. onCreateViewHolder inflates the matching layout and narrows
 * it through the shared measure helper. onBindViewHolder pads the view, fills it and attaches
 * click handlers that forward the position to the listener set by setOnItemClickListener.
 */
package com.ralredex.ebike.gallery;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralredex.ebike.R;
import com.ralredex.ebike.utils.TimeUtil;

import java.util.ArrayList;

public class RideCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * Holds the adapter's own copy of the cards; the constructor copies the given elements into it
     * rather than keeping the caller's list.
     */
    public ArrayList<RideCardData> cardList = new ArrayList<>();
    public OnItemClickListener itemClickListener;

    public AdapterMeasureHelper measureHelper = new AdapterMeasureHelper();

    public RideCardAdapter(Context context, ArrayList<RideCardData> list) {
        this.context = context;
        cardList.clear();
        cardList.addAll(list);
    }

    public static OnItemClickListener getItemClickListener(RideCardAdapter adapter) {
        return adapter.itemClickListener;
    }

    @Override
    public int getItemCount() {
        return cardList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 means a pass that has an expiry time and has not yet passed it. A zero or
        // negative expiry, or one already in the past, gives type 2.
        long passExpire = cardList.get(position).getPassExpire();
        if (passExpire > 0 && System.currentTimeMillis() <= passExpire) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // Padding is set on every bind because a recycled view may move between first, middle and
        // last positions.
        measureHelper.onBindViewHolder(holder.itemView, position, getItemCount());

        if (holder instanceof HavePassViewHolder) {
            HavePassViewHolder viewHolder = (HavePassViewHolder) holder;
            viewHolder.bind(cardList.get(position), context);
            // Handlers are set again on each bind because holders are reused for other positions.
            // The listener is read at click time, so it may be set after binding.
            HavePassViewHolder.getRenewButton(viewHolder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (RideCardAdapter.getItemClickListener(RideCardAdapter.this) != null) {
                        RideCardAdapter.getItemClickListener(RideCardAdapter.this).onClickReNewal(position);
                    }
                }
            });
            HavePassViewHolder.getBgLayout(viewHolder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (RideCardAdapter.getItemClickListener(RideCardAdapter.this) != null) {
                        RideCardAdapter.getItemClickListener(RideCardAdapter.this).onClickPassDetail(position);
                    }
                }
            });
        } else {
            // Any type other than 1 is created as a BuyPassViewHolder, so this cast matches what
            // onCreateViewHolder built.
            BuyPassViewHolder viewHolder = (BuyPassViewHolder) holder;
            viewHolder.setData(cardList.get(position));
            BuyPassViewHolder.getBgLayout(viewHolder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (RideCardAdapter.getItemClickListener(RideCardAdapter.this) != null) {
                        RideCardAdapter.getItemClickListener(RideCardAdapter.this).onClickBuy(position);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both layouts are inflated with the parent but not attached, which gives them
        // RecyclerView layout params that the measure helper then resizes.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_have_pass_layout, parent, false);
            measureHelper.onCreateViewHolder(parent, view);
            return new HavePassViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_buy_pass_layout, parent, false);
            measureHelper.onCreateViewHolder(parent, view);
            return new BuyPassViewHolder(view);
        }
    }

    /**
     * Receives the adapter position of the tapped card: renew button, card body of an active pass,
     * or card body of a pass to buy.
     */
    public interface OnItemClickListener {
        void onClickReNewal(int position);

        void onClickBuy(int position);

        void onClickPassDetail(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public static class HavePassViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llBg;
        public TextView tvCardTime, tvCardName, tvCardDays;
        public Button btnRenew;

        public HavePassViewHolder(View itemView) {
            super(itemView);
            llBg = itemView.findViewById(R.id.ll_bg);
            tvCardTime = itemView.findViewById(R.id.tv_card_time);
            tvCardName = itemView.findViewById(R.id.tv_card_name);
            tvCardDays = itemView.findViewById(R.id.tv_card_days);
            btnRenew = itemView.findViewById(R.id.btn_renew);
        }

        public static Button getRenewButton(HavePassViewHolder viewHolder) {
            return viewHolder.btnRenew;
        }

        public static LinearLayout getBgLayout(HavePassViewHolder viewHolder) {
            return viewHolder.llBg;
        }

        public void bind(RideCardData rideCardData, Context context) {
            // Type 1 gets its own background and text colours; type 2 and any other value share
            // the second look.
            int cardType = rideCardData.getCardType();
            if (cardType == 1) {
                llBg.setBackgroundResource(R.drawable.scooter_pass_renew_bg_icon2);
                tvCardTime.setTextColor(ContextCompat.getColor(context, R.color.col_DD7E00));
                btnRenew.setTextColor(ContextCompat.getColor(context, R.color.col_FF9E24));
            } else if (cardType == 2) {
                llBg.setBackgroundResource(R.drawable.bike_pass_renew_bg_icon2);
                tvCardTime.setTextColor(ContextCompat.getColor(context, R.color.col_61952B));
                btnRenew.setTextColor(ContextCompat.getColor(context, R.color.col_20D169));
            } else {
                llBg.setBackgroundResource(R.drawable.bike_pass_renew_bg_icon2);
                tvCardTime.setTextColor(ContextCompat.getColor(context, R.color.col_61952B));
                btnRenew.setTextColor(ContextCompat.getColor(context, R.color.col_20D169));
            }

            long overTime = rideCardData.getPassExpire();
            String overDate = TimeUtil.getTimeStr2(overTime);

            // The date text comes from the raw expiry time, even when that time is already past.
            tvCardTime.setText(overDate);

            String cardName = rideCardData.getCardName();
            if (TextUtils.isEmpty(cardName)) {
                tvCardName.setText("");
            } else {
                tvCardName.setText(cardName);
            }

            long now = System.currentTimeMillis();
            // The days left are rounded up: 1.5 days remaining shows 2, exactly 2 days shows 2.
            // Once now is past the expiry the count shows 0, and now equal to the expiry also
            // gives 0.
            if (now > overTime) {
                tvCardDays.setText("0");
            } else {
                long day = (overTime - now) / (1000 * 60 * 60 * 24);
                if ((overTime - now) % (1000 * 60 * 60 * 24) == 0) {
                    tvCardDays.setText(String.valueOf(day));
                } else {
                    tvCardDays.setText(String.valueOf(day + 1));
                }
            }

        }
    }

    public static class BuyPassViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llBg;
        public TextView tvCardName, tvCardTip;
        public Button btnBuy;

        public BuyPassViewHolder(View itemView) {
            super(itemView);
            llBg = itemView.findViewById(R.id.ll_bg);
            tvCardName = itemView.findViewById(R.id.tv_card_name);
            tvCardTip = itemView.findViewById(R.id.tv_card_tip);
            btnBuy = itemView.findViewById(R.id.btn_bug);
        }

        public static LinearLayout getBgLayout(BuyPassViewHolder viewHolder) {
            return viewHolder.llBg;
        }

        public void setData(RideCardData rideCardData) {
            // Card types are matched as in bind: 1 has its own background, every other value uses
            // the second one.
            int cardType = rideCardData.getCardType();
            if (cardType == 1) {
                llBg.setBackgroundResource(R.drawable.scooter_pass_buy_bg_icon2);
            } else if (cardType == 2) {
                llBg.setBackgroundResource(R.drawable.bike_pass_buy_bg_icon2);
            } else {
                llBg.setBackgroundResource(R.drawable.bike_pass_buy_bg_icon2);
            }

            String cardName = rideCardData.getCardName();
            // A null or empty name or tip is shown as empty text.
            if (TextUtils.isEmpty(cardName)) {
                tvCardName.setText("");
            } else {
                tvCardName.setText(cardName);
            }

            String s = rideCardData.getCardTip();
            if (TextUtils.isEmpty(s)) {
                tvCardTip.setText("");
            } else {
                tvCardTip.setText(s);
            }
        }
    }
}
