/*
 * Shows one selectable top-up amount tile per AmountInfo in an AdapterView, from a list the
 * adapter copies into its own field. The caller passes the first amounts to the constructor and
 * swaps them later through refreshData, which asks the view to redraw. getView reuses rows through
 * an AmountViewHolder stored in the row's tag. It styles each tile from the item's checked flag
 * and prefixes the region's money symbol.
 */
package com.ralredex.ebike.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.AmountInfo;
import com.ralredex.ebike.manager.RegionConfigManager;

import java.util.ArrayList;

public class BalanceChargeAdapter extends BaseAdapter {

    public Context context;
    /**
     * The adapter fills its own list instead of keeping the caller's, so later edits to the
     * caller's list only appear after refreshData.
     */
    public ArrayList<AmountInfo> amounts = new ArrayList<>();

    public BalanceChargeAdapter(Context context, ArrayList<AmountInfo> amounts) {
        this.context = context;
        this.amounts.addAll(amounts);
    }

    @Override
    public int getCount() {
        return amounts == null ? 0 : amounts.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convetView, ViewGroup viewGroup) {
        AmountViewHolder viewHolder;
        // The row layout is inflated and its child views looked up only once per new row; recycled
        // rows get the cached holder back from the tag.
        if (convetView == null) {
            viewHolder = new AmountViewHolder();
            convetView = View.inflate(context, R.layout.item_blance_amount, null);
            viewHolder.amountText = convetView.findViewById(R.id.btn_amount);
            viewHolder.amountContainer = convetView.findViewById(R.id.ll_amount);
            convetView.setTag(viewHolder);
        } else {
            viewHolder = (AmountViewHolder) convetView.getTag();

        }
        AmountInfo info = amounts.get(position);
        if (info.isChecked()){
            viewHolder.amountContainer.setBackgroundResource(R.drawable.charge_money_checked_true_bg);
        }else {
            viewHolder.amountContainer.setBackgroundResource(R.drawable.charge_money_checked_false_bg);
        }

        // The int cast drops the fraction toward zero, so an amount of 12.9 with symbol "$" is
        // shown as "$12". The symbol is read from the region config on every bind.
        double amount = info.getAmount();
        String symbol = RegionConfigManager.getInstance().getMoneySymbol();

        viewHolder.amountText.setText(symbol+ ((int)amount));
        return convetView;
    }

    public class AmountViewHolder {
        public TextView amountText;
        public LinearLayout amountContainer;
    }

    /**
     * 刷新数据
     */
    public void refreshData(ArrayList<AmountInfo> data) {
        // The same list instance is cleared and refilled, and notifyDataSetChanged makes the
        // AdapterView call getView again for the visible rows.
        amounts.clear();
        amounts.addAll(data);
        notifyDataSetChanged();
    }
}
