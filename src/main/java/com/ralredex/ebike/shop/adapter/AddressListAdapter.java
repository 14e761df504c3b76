/*
 * Feeds a RecyclerView with one swipeable row per saved receiving address, plus one trailing row
 * for adding an address. refreshData replaces the backing list. getItemViewType marks the extra
 * last row with view type 101, so onCreateViewHolder and onBindViewHolder pick the matching
 * holder. Row taps are forwarded by position to one OnClickContentOrMenuListener. A shared
 * SlideLayout status listener tracks the one row whose menu is open, so touching another row
 * closes it. The check mark reads the selected address id from UserReceiveAddressCache on every
 * bind.
 */
package com.ralredex.ebike.shop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.shop.UserReceiveAddress;
import com.ralredex.ebike.customview.SlideLayout;
import com.ralredex.ebike.shop.mvp.address.UserReceiveAddressCache;
import com.ralredex.ebike.utils.L;

import java.util.ArrayList;

public class AddressListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<UserReceiveAddress> addresses = new ArrayList<>();
    /**
     * The row whose slide menu is currently open, or null; only statusListener changes it.
     */
    private SlideLayout openedLayout;

    /**
     * Copies the given list into the adapter's own list and redraws every row; the argument must
     * not be null, since addAll rejects null.
     */
    public void refreshData(ArrayList<UserReceiveAddress> list) {
        addresses.clear();
        addresses.addAll(list);
        notifyDataSetChanged();
    }

    public AddressListAdapter(Context cxt) {
        context = cxt;
    }

    /**
     * View type 101 marks the add row, which always sits at index addresses.size(). With three
     * addresses, positions 0 to 2 get the default type 0 from super and position 3 gets 101. An
     * empty list gives 101 for its only position, 0.
     */
    @Override
    public int getItemViewType(int position) {
        if (addresses.isEmpty()) {
            return 101;
        }
        int size = addresses.size();
        if (size == position) {

            return 101;
        }
        return super.getItemViewType(position);
    }

    /**
     * One more than the address count makes room for the trailing add row, so the count is 1 even
     * with no addresses.
     */
    @Override
    public int getItemCount() {
        return addresses.size() + 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = null;
        // Type 101 inflates the add-row layout; every other type inflates the swipeable address
        // row.
        if (viewType == 101) {
            v = LayoutInflater.from(context).inflate(R.layout.item_add_address_layout, parent, false);
            return new AddItemViewHolder(v);
        } else {
            v = LayoutInflater.from(context).inflate(R.layout.item_address_layout, parent, false);
            return new AddressViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Recomputing the type from the position gives the value onCreateViewHolder used, so each
        // cast matches the holder kind created for that type.
        int itemViewType = getItemViewType(position);
        if (itemViewType == 101) {
            AddItemViewHolder viewHolder = (AddItemViewHolder) holder;
            // Marking holders not recyclable keeps the RecyclerView from pooling them for reuse at
            // other positions.
            viewHolder.setIsRecyclable(false);
            bindAddItem(viewHolder, position);
        } else {
            AddressViewHolder viewHolder = (AddressViewHolder) holder;
            viewHolder.setIsRecyclable(false);
            bindAddress(viewHolder, position);
        }
    }

    private void bindAddress(@NonNull AddressViewHolder holder, int position) {
        // Every row shares this one listener, which is how the adapter learns which row is open.
        holder.slideLayout.setOnStatusChangedListner(statusListener);
        // A row rebound while its menu is open is closed first, so new data always appears in the
        // closed state.
        if (holder.slideLayout.isOpen()) {
            //已经被打开的，先关闭
            holder.slideLayout.close();
            L.e("shop", "当前打开的位置 -------》" + position);
        }
        holder.bind(addresses.get(position));
        // The click callbacks capture the position at bind time, so they report the index the row
        // had when it was last bound.
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on the content layout being a direct child of the SlideLayout; a tap on
                // an open row only closes it and reports no content click.
                SlideLayout slideLayout = (SlideLayout) v.getParent();
                if (slideLayout.isOpen()) {
                    slideLayout.close();
                } else {
                    if (listener != null) {
                        listener.onClickContent(position);
                    }
                }

            }
        });
        // The slide-out menu view reports a delete request; editing is reported separately through
        // modifyLayout.
        holder.menuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickDelete(position);
                }
            }
        });
        holder.modifyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickModifyAddress(position);
                }
            }
        });
    }

    /**
     * The add row carries no data; it only forwards taps as onClickAddAddress.
     */
    private void bindAddItem(@NonNull AddItemViewHolder holder, int position) {
        holder.addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickAddAddress();
                }
            }
        });
    }


    static class AddItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout addLayout;

        public AddItemViewHolder(@NonNull View itemView) {
            super(itemView);
            addLayout = itemView.findViewById(R.id.ll_add_address);
        }
    }

    /*============== holder start ============*/
    static class AddressViewHolder extends RecyclerView.ViewHolder {
        SlideLayout slideLayout;
        LinearLayout contentLayout;
        TextView nameView;
        TextView telView;
        TextView defaultView;
        TextView addressView;
        FrameLayout modifyLayout;
        ImageView checkedIcon;
        TextView menuView;

        public AddressViewHolder(@NonNull View itemView) {
            super(itemView);
            slideLayout = itemView.findViewById(R.id.root);
            contentLayout = itemView.findViewById(R.id.ll_item_content);
            nameView = itemView.findViewById(R.id.tv_name);
            telView = itemView.findViewById(R.id.tv_tel);
            defaultView = itemView.findViewById(R.id.tv_default);
            addressView = itemView.findViewById(R.id.tv_address);
            modifyLayout = itemView.findViewById(R.id.fl_modify);
            checkedIcon = itemView.findViewById(R.id.iv_checked_flag);
            menuView = itemView.findViewById(R.id.tv_item_menu);
        }

        /**
         * A null address leaves the row's previous text in place. An empty contact or address
         * shows as blank. The phone line is a plus sign followed directly by country code and
         * number: cc 44 and mobile 7700 give +447700.
         */
        public void bind(UserReceiveAddress address) {

            if (address == null) {
                return;
            }
            String contact = address.getContact();
            nameView.setText(TextUtils.isEmpty(contact) ? "" : contact);
            String cc = address.getCc();
            String mobile = address.getMobile();
            telView.setText("+" + cc + mobile);


            String address1 = address.getAddress();
            addressView.setText(!TextUtils.isEmpty(address1) ? address1 : "");

            boolean aDefault = address.isDefault();
            defaultView.setVisibility(aDefault ? View.VISIBLE : View.GONE);

            long id = address.getId();
            long checkedAddressId = UserReceiveAddressCache.getInstance().getCheckedAddressId();
            // The check mark appears only when the cached id is positive and equals this row's id;
            // a cached id of 0 or less marks no row.
            if (checkedAddressId > 0 && checkedAddressId == id) {
                checkedIcon.setVisibility(View.VISIBLE);
            } else {
                checkedIcon.setVisibility(View.GONE);
            }

        }
    }
    /*============== holder end ============*/


    private OnClickContentOrMenuListener listener;

    public void setOnClickContentOrMenuListener(OnClickContentOrMenuListener listener) {
        this.listener = listener;
    }

    /**
     * Row callbacks receive adapter positions into the list last passed to refreshData;
     * onClickAddAddress takes none because it comes from the trailing row.
     */
    public interface OnClickContentOrMenuListener {
        void onClickDelete(int position);//点击删除按钮

        void onClickModifyAddress(int position);

        void onClickContent(int position);//点击item

        void onClickAddAddress();//添加一个地址
    }

    /**
     * Keeps at most one row open. Opening a row records it, and touching a different row closes
     * the recorded one. Closing clears the record only when the closed row is the recorded one.
     */
    private SlideLayout.SlideStatusListener statusListener = new SlideLayout.SlideStatusListener() {
        @Override
        public void onClosed(SlideLayout slideLayout) {
            if (openedLayout == slideLayout) {
                openedLayout = null;
            }
        }

        @Override
        public void onTouchDown(SlideLayout slideLayout) {
            if (openedLayout != slideLayout &&
                    openedLayout != null) {
                openedLayout.close();
            }
        }

        @Override
        public void onOpened(SlideLayout slideLayout) {
            openedLayout = slideLayout;
        }
    };
}
