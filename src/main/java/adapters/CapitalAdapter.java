/*
 * Renders a list of CapitalInfo money records as rows in an Android list. updateItems swaps in a
 * new list and redraws, and getView fills one row, reusing recycled row views through a ViewHolder
 * kept in the view's tag. The listType given at construction decides how the type and source
 * labels are filled. Rows that carry a trade number enable their order area, and a tap there
 * reports the row position to the registered listener.
 */
package adapters;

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

import java.util.ArrayList;

import app.util5.DateUtils;
import app.util5.PriceFormatter;

public class CapitalAdapter extends BaseAdapter {

    public Context context;
    /**
     * The adapter's own list; updateItems empties it and refills it, and the positions sent to the
     * listener index into it.
     */
    public ArrayList<CapitalInfo> items = new ArrayList<CapitalInfo>();
    public OnItemClickListener listener;
    /**
     * Chooses the label scheme in getView: 1 labels each row by the sign of its amount, 2 by the
     * record's type code, 3 puts the source text in the type slot, and any other value blanks both
     * labels.
     */
    public int listType;

    public CapitalAdapter(Context context,int listType) {
        this.context = context;
        this.listType=listType;
    }


    /**
     * Clears before copying, so nothing from the old list survives. A null newItems fails in
     * addAll after the list has already been emptied.
     */
    public void updateItems(ArrayList<CapitalInfo> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public static class ViewHolder{
        public TextView typeText;
        public TextView fromText;
        public TextView timeText;
        public TextView amountText;
        public View divider;
        public LinearLayout orderLayout;
        public ImageView orderFlag;
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay with a record across updateItems.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row keeps whatever the previous record set, so every view below is set on
        // every branch to avoid showing stale labels, colours or visibility.
        if(convertView==null){
            holder = new ViewHolder();
            convertView=View.inflate(context, R.layout.item_capital, null);
            holder.typeText=(TextView) convertView.findViewById(R.id.tv_number);
            holder.fromText=(TextView) convertView.findViewById(R.id.tv_from);
            holder.timeText=(TextView) convertView.findViewById(R.id.tv_time);
            holder.amountText=(TextView) convertView.findViewById(R.id.tv_cost);
            holder.divider=convertView.findViewById(R.id.line);
            holder.orderLayout=(LinearLayout)convertView.findViewById(R.id.ll_show_order);
            holder.orderFlag=(ImageView)convertView.findViewById(R.id.iv_order_flag);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder) convertView.getTag();
        }
        CapitalInfo data= items.get(position);
        int type=data.getType();
        double amount=data.getAmount();
        String from=data.getFromText();
        // Example for listType 1: an amount of -5 gives the deposit refund label, and 0 or any
        // positive amount gives the top-up label.
        if(listType==1){
            if(amount<0){
                holder.typeText.setText(context.getString(R.string.common_text_depositrefund));
            }else{
                holder.typeText.setText(context.getString(R.string.common_text_totopup));
            }
            holder.fromText.setText(from);
        }else if(listType==2){
            if(type==1){
                holder.typeText.setText(context.getString(R.string.common_text_deposittopup));
            }else if(type==2){
                holder.typeText.setText(context.getString(R.string.common_text_balancetopup));
            }else{
                holder.typeText.setText("-");
            }
            holder.fromText.setText(from);
        }
        else if(listType==3){
            holder.typeText.setText(from);
            holder.fromText.setText("");
        }
        else{
            holder.typeText.setText("");
            holder.fromText.setText("");
        }
        // INVISIBLE rather than GONE keeps the space of the hidden source label, so type 3 rows
        // keep the same layout.
        if(listType==3) {
            holder.fromText.setVisibility(View.INVISIBLE);
        }else{
            holder.fromText.setVisibility(View.VISIBLE);
        }
        String timeStr=DateUtils.formatDateTimeSlash(data.getGmtCreate());
        holder.timeText.setText(timeStr);
        // A zero amount takes the else branch. For example, 12.5 shows as "+" with 12.5 formatted
        // in the first colour, while -3 and 0 show as "-" with the absolute value in the second
        // colour.
        if (amount > 0) {
            holder.amountText.setText("+"+PriceFormatter.formatMoneyPlain(amount));
            holder.amountText.setTextColor(ContextCompat.getColor(context,R.color.col_333333));
        }else{
            holder.amountText.setText("-"+PriceFormatter.formatMoneyPlain(Math.abs(amount)));
            holder.amountText.setTextColor(ContextCompat.getColor(context,R.color.col_20D169));
        }

        // Only the last row hides its divider. Earlier rows set it VISIBLE again in case the
        // recycled view came from a last row.
        if(position==items.size()-1){
            holder.divider.setVisibility(View.GONE);
        }else{
            holder.divider.setVisibility(View.VISIBLE);
        }

        String tradeNo=data.getTradeNo();
        // A null or empty trade number disables the order area and hides its flag. Any other value
        // enables it and shows the flag.
        if(TextUtils.isEmpty(tradeNo)){
            holder.orderLayout.setClickable(false);
            holder.orderLayout.setEnabled(false);
            holder.orderFlag.setVisibility(View.INVISIBLE);
        }else{
            holder.orderLayout.setClickable(true);
            holder.orderLayout.setEnabled(true);
            holder.orderFlag.setVisibility(View.VISIBLE);
        }

        // A new listener is attached on each bind and captures this row's final position. The null
        // check runs at click time, so a listener set after binding still receives clicks.
        holder.orderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CapitalAdapter.this.listener != null) {
                    CapitalAdapter.this.listener.onItemClick(position);
                }
            }
        });

        return convertView;
    }


}
