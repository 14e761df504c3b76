/*
 * Renders a list of account money movements, each with a label, a source line, a time, a signed
 * amount and an optional order link. displayMode, fixed at construction, decides how the label and
 * the source line are filled, and the sign of the amount picks the prefix and colour.
 * getCapitalData replaces the list and redraws. A tap on a row that has a trade number reports its
 * position through foldOrUnfoldClick.
 */
package com.ralredex.ebike.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.CapitalInfo;
import com.ralredex.ebike.manager.RegionConfigManager;
import com.ralredex.ebike.utils.TimeUtil;

import java.util.ArrayList;

public class DepositChargeCostAdapter extends BaseAdapter {
    public ArrayList<CapitalInfo> capitalList = new ArrayList<>();

    public CustomClickItemListener clickItemListener;
    public Context context;
    /**
     * Read on every bind: 1 labels by the sign of the amount, 2 labels by entry type, 3 uses the
     * source text as the label, and any other value leaves both texts blank.
     */
    public int displayMode;

    public DepositChargeCostAdapter(Context context,int displayMode){
        this.context = context;
        this.displayMode = displayMode;
    }

    /**
     * Copies the entries into the adapter's own list and redraws; the argument must be non-null.
     */
    public void getCapitalData(ArrayList<CapitalInfo> capitalList){
        this.capitalList.clear();
        this.capitalList.addAll(capitalList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return capitalList.size();
    }

    @Override
    public Object getItem(int position) {
        return capitalList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        CapitalViewHolder holder;
        if (view == null) {
            holder = new CapitalViewHolder();
            view = View.inflate(context, R.layout.item_capital,null);
            holder.tvNumber = view.findViewById(R.id.tv_number);
            holder.tvFrom = view.findViewById(R.id.tv_from);
            holder.tvTime = view.findViewById(R.id.tv_time);
            holder.tvCost = view.findViewById(R.id.tv_cost);
            holder.viewLine = view.findViewById(R.id.line);
            holder.llShowOrder = view.findViewById(R.id.ll_show_order);
            holder.ivOrderFlag = view.findViewById(R.id.iv_order_flag);
            view.setTag(holder);
        } else {
            holder = (CapitalViewHolder) view.getTag();
        }
        final CapitalInfo capitalInfo = capitalList.get(position);
        int type = capitalInfo.getType();
        double amount = capitalInfo.getAmount();
        String fromText = capitalInfo.getFromText();
        // Mode 1 example: an amount of -20.0 gets the deposit refund label, while 15.0 or 0.0 gets
        // the top-up label.
        if (displayMode == 1) {
            if(amount<0.0){
                holder.tvNumber.setText(context.getString(R.string.common_text_depositrefund));
            }else{
                holder.tvNumber.setText(context.getString(R.string.common_text_totopup));
            }
            holder.tvFrom.setText(fromText);
        }else if(displayMode == 2){
            // type 1 is shown as a deposit top-up and type 2 as a balance top-up; any other type
            // shows "-".
            if (type == 1) {
                holder.tvNumber.setText(context.getString(R.string.common_text_deposittopup));
            } else if(type == 2){
                holder.tvNumber.setText(context.getString(R.string.common_text_balancetopup));
            }else{
                holder.tvNumber.setText("-");
            }
            holder.tvFrom.setText(fromText);
        }else if(displayMode == 3){
            holder.tvNumber.setText(fromText);
            holder.tvFrom.setText("");
        }else{
            holder.tvNumber.setText("");
            holder.tvFrom.setText("");
        }
        if(displayMode==3){
            // INVISIBLE rather than GONE keeps the source line's space in the row layout in mode
            // 3.
            holder.tvFrom.setVisibility(View.INVISIBLE);
        }else{
            holder.tvFrom.setVisibility(View.VISIBLE);
        }
        String time2 = TimeUtil.getTimeStr2(capitalInfo.getGmtCreate());
        holder.tvTime.setText(time2);
        String moneySymbol = RegionConfigManager.getInstance().getMoneySymbol();
        // Only amounts above zero get "+": 12.5 shows "+", the symbol and "12.50". -12.5 shows
        // "-", the symbol and "12.50", taken from the absolute value. 0.0 also takes the else
        // branch and shows with "-".
        if(amount > 0){
            holder.tvCost.setText("+"+String.format(moneySymbol+"%.2f",amount));
            holder.tvCost.setTextColor(ContextCompat.getColor(context,R.color.col_333333));
        }else{
            holder.tvCost.setText("-"+String.format(moneySymbol+"%.2f",Math.abs(amount)));
            holder.tvCost.setTextColor(ContextCompat.getColor(context,R.color.col_20D169));
        }

        // The last row hides its divider, so the list ends without a trailing line.
        if(position==(capitalList.size()-1)){
            holder.viewLine.setVisibility(View.GONE);
        }else{
            holder.viewLine.setVisibility(View.VISIBLE);
        }

        // TextUtils.isEmpty is true for null or "", so entries with no trade number lose the order
        // arrow and have the row disabled, which keeps touch taps from reaching the listener
        // below.
        if(TextUtils.isEmpty(capitalInfo.getTradeNo())){
            holder.llShowOrder.setClickable(false);
            holder.llShowOrder.setEnabled(false);
            holder.ivOrderFlag.setVisibility(View.INVISIBLE);
        }else{
            holder.llShowOrder.setClickable(true);
            holder.llShowOrder.setEnabled(true);
            holder.ivOrderFlag.setVisibility(View.VISIBLE);
        }

        // position is captured at bind time; getCapitalData redraws all rows, so it tracks the
        // current list.
        holder.llShowOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickItemListener!=null){
                    clickItemListener.foldOrUnfoldClick(position);
                }
            }
        });

        return view;
    }

    public static class CapitalViewHolder {
        public TextView tvNumber;
        public TextView tvFrom;
        public TextView tvTime;
        public TextView tvCost;
        public View viewLine;
        public LinearLayout llShowOrder;
        public ImageView ivOrderFlag;
    }


    public void setmCustomClickItemListener(CustomClickItemListener customClickItemListener) {
        this.clickItemListener = customClickItemListener;
    }

    public interface CustomClickItemListener {
        void clickCopy(int position);
        void foldOrUnfoldClick(int position);
    }
}
