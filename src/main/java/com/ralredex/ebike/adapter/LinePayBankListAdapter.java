/*
 * Shows banks in a RecyclerView, one row per PayLineSupportedBanksInfo, each with an icon, the
 * bank app name and a checkbox that reflects the item's checked flag. The adapter keeps its own
 * ArrayList, copied from the caller's list at construction and on each updateList call, so later
 * changes to the caller's list are not seen until updateList runs again. Row taps are forwarded by
 * position to the single OnItemClickListener set through setOnclickPayWaysItemListener, and with
 * no listener set they do nothing. The adapter never changes the checked flag itself; it only
 * shows what each item holds.
 */
package com.ralredex.ebike.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.PayLineSupportedBanksInfo;

import java.util.ArrayList;

import app.util5.ImageLoader;

public class LinePayBankListAdapter extends RecyclerView.Adapter<LinePayBankListAdapter.BankViewHolder> {
    /**
     * Used to inflate rows and handed to every holder so bind can load bank icons.
     */
    public Context context;

    /**
     * Adapter-owned copy of the data; each bind reads its item from here by position.
     */
    public ArrayList<PayLineSupportedBanksInfo> bankList = new ArrayList<>();


    public OnItemClickListener itemListener;

    /**
     * Clears the field list and then copies in lists, so a null argument makes addAll throw
     * NullPointerException.
     */
    public LinePayBankListAdapter(Context context,  ArrayList<PayLineSupportedBanksInfo> lists) {
        this.context = context;
        bankList.clear();
        bankList.addAll(lists);
    }

    @Override
    public void onBindViewHolder(@NonNull BankViewHolder holder, int position) {

        // The anonymous listener captures the position given to this bind call. It is replaced on
        // every rebind, so a recycled row reports the position it was last bound to.
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onItemClick(position);
                }
            }
        });

        holder.bind(bankList.get(position));
    }


    @NonNull
    @Override
    public BankViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false keeps the root's layout params but
        // leaves attaching the view to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.line_pay_banks_item_layout, parent, false);
        return new BankViewHolder(view,context);
    }

    /**
     * Replaces the whole content and refreshes every row with notifyDataSetChanged, so no per-item
     * change animations run.
     */
    public void updateList(ArrayList<PayLineSupportedBanksInfo> lists) {
        bankList.clear();
        bankList.addAll(lists);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (bankList == null) {
            return 0;
        }
        return bankList.size();
    }

    /**
     * Looks up the row's views once per inflated layout. Because holders are reused, bind resets
     * each view it touches on every call.
     */
    public static class BankViewHolder extends RecyclerView.ViewHolder {
        public Context context;
        public LinearLayout contentLayout;
        public FrameLayout payIconLayout;
        public ImageView icon;
        public ImageView bigIcon;
        public TextView topMsg;
        public TextView newFlag;
        public ImageView renewHelpIcon;
        public TextView bottomMsg;
        public CheckBox checkBox;

        public BankViewHolder(@NonNull View itemView, Context context) {
            super(itemView);
            this.context = context;
            contentLayout = itemView.findViewById(R.id.ll_content);
            icon = itemView.findViewById(R.id.cb_icon);
            topMsg = itemView.findViewById(R.id.cb_msg_top);
            newFlag = itemView.findViewById(R.id.tv_new_flag);
            bottomMsg = itemView.findViewById(R.id.cb_msg_bottom);
            checkBox = itemView.findViewById(R.id.cb_flag);
            renewHelpIcon = itemView.findViewById(R.id.iv_renew_help);
            payIconLayout = itemView.findViewById(R.id.fl_pay_icon);
            bigIcon =  itemView.findViewById(R.id.cb_icon_big);
        }

        public void bind(PayLineSupportedBanksInfo payLineSupportedBanksInfo) {
            String bankIconUrl = payLineSupportedBanksInfo.getBankIconUrl();
            // The big icon is always hidden and the small one always shown for bank rows, whatever
            // a previous bind left behind.
            bigIcon.setVisibility(View.GONE);
            icon.setVisibility(View.VISIBLE);
            // A null or empty URL sets the default bank drawable directly. Otherwise the URL goes
            // to ImageLoader along with the same drawable as the placeholder.
            if (TextUtils.isEmpty(bankIconUrl)) {
                icon.setImageResource(R.drawable.line_pay_bank_default_icon);
            } else {
                ImageLoader.getInstance().loadPlaceholderImage(context, icon, bankIconUrl, R.drawable.line_pay_bank_default_icon);
            }

            String bankAppName = payLineSupportedBanksInfo.getBankAppName();
            // A null or empty name hides the title and also clears its text, so a recycled row
            // cannot show an earlier bank's name.
            if (TextUtils.isEmpty(bankAppName)) {
                topMsg.setVisibility(View.GONE);
                topMsg.setText("");
            } else {
                topMsg.setVisibility(View.VISIBLE);
                topMsg.setText(bankAppName);
            }

            // bottomMsg, newFlag and renewHelpIcon are hidden on every bank row. The checkbox is
            // always enabled and its checked state follows getChecked.
            bottomMsg.setVisibility(View.GONE);
            newFlag.setVisibility(View.GONE);
            checkBox.setEnabled(true);
            boolean checked = payLineSupportedBanksInfo.getChecked();
            checkBox.setChecked(checked);
            renewHelpIcon.setVisibility(View.GONE);
        }

    }


    /**
     * Replaces any earlier listener; passing null turns row taps off.
     */
    public void setOnclickPayWaysItemListener(OnItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
