/*
 * Lists a user's saved receiving addresses in a RecyclerView, followed by one extra row for adding
 * an address, and forwards taps to an OnAddressActionListener. getItemCount reports one more than
 * the address count, and getItemViewType marks that extra last position with type 101.
 * onCreateViewHolder and onBindViewHolder use that type to choose between the add-row holder and
 * the swipeable address holder. Each address row exposes content, modify and delete actions; each
 * action closes the row's swipe menu and then calls the listener with the row's index. Rows are
 * filled only through setAddresses, and the listener is set through
 * setOnClickContentOrMenuListener.
 */
package com.ralredex.ebike.adapter;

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
import com.ralredex.ebike.customview.slide.SwipeMenuLayout;

import java.util.ArrayList;

import app.clicks.ThrottledClickListener;

public class UserAddressNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public ArrayList<UserReceiveAddress> items = new ArrayList<>();

    public UserAddressNewAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 101 is the add-address row. Any other type, which here is the default 0 returned
        // for address positions, inflates an address row.
        if (viewType == 101) {
            View newsUserAddViewLayout = LayoutInflater.from(context).inflate(R.layout.item_add_address_new_layout, parent, false);
            return new AddAddressViewHolder(newsUserAddViewLayout);

        } else {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_user_address_new, parent, false);
            return new UserAddressViewHolder(itemView);

        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 101) {
            AddAddressViewHolder holder1 = (AddAddressViewHolder) holder;
            // Both holder types are marked not recyclable, so a holder that scrolls off screen is
            // not returned to the pool for reuse.
            holder1.setIsRecyclable(false);
            bindAddAddress(holder1, position);
        } else {
            UserAddressViewHolder holder2 = (UserAddressViewHolder) holder;
            holder2.setIsRecyclable(false);
            bindAddress(holder2, position);
        }
    }

    public final void bindAddAddress(@NonNull AddAddressViewHolder holder, int position) {
        holder.addressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAddClick();
                }
            }
        });
    }

    /**
     * The listeners capture the bind-time position and use it as an index into items. It stays
     * correct as long as rows change only through setAddresses, which rebinds every row.
     */
    public final void bindAddress(@NonNull UserAddressViewHolder holder, int position) {
        holder.bind(context, items.get(position));
        // Each action closes the swipe menu first, so the row is back at rest before the listener
        // acts on it.
        holder.contentLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                holder.root.closeMenu();
                if (listener != null) {
                    listener.onContentClick(position);
                }

            }
        });
        holder.deleteButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                holder.root.closeMenu();
                if (listener != null) {
                    listener.onDelete(position);
                }

            }
        });
        holder.modifyButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                holder.root.closeMenu();
                if (listener != null) {
                    listener.onModify(position);
                }

            }
        });
    }

    public void setAddresses(ArrayList<UserReceiveAddress> datas) {
        items.clear();
        items.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // For example, three addresses give a count of 4: positions 0–2 are addresses and position
        // 3 is the add row. With no addresses the count is 1, and position 0 is the add row.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // 101 marks the trailing "add address" item
        if (items.isEmpty() || items.size() == position) {
            return 101;
        }
        // Address rows fall back to RecyclerView's default view type, 0.
        return super.getItemViewType(position);
    }

    public OnAddressActionListener listener;

    public void setOnClickContentOrMenuListener(OnAddressActionListener listener) {
        this.listener = listener;
    }

    /**
     * onAddClick comes from the add row; the other three callbacks receive an index into the
     * address list.
     */
    public interface OnAddressActionListener {
        void onAddClick();

        void onContentClick(int position);

        void onModify(int position);

        void onDelete(int position);

    }

    public static class UserAddressViewHolder extends RecyclerView.ViewHolder {
        public SwipeMenuLayout root;
        public LinearLayout contentLayout;

        public TextView nickName;
        public TextView name;
        public TextView tel;
        public TextView address;

        public ImageView checkedFlag;

        public FrameLayout modifyButton;
        public FrameLayout deleteButton;

        public UserAddressViewHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root_address);
            contentLayout = itemView.findViewById(R.id.ll_item_content);
            nickName = itemView.findViewById(R.id.tv_nick_name);
            name = itemView.findViewById(R.id.tv_name);
            tel = itemView.findViewById(R.id.tv_tel);
            address = itemView.findViewById(R.id.tv_address);
            checkedFlag = itemView.findViewById(R.id.iv_checked_flag);
            modifyButton = itemView.findViewById(R.id.fl_modify_address);
            deleteButton = itemView.findViewById(R.id.fl_delete_address);
        }

        /**
         * A null address returns early, so the row keeps whatever its views already show.
         */
        public void bind(Context context, UserReceiveAddress address) {
            if (address == null) {
                return;
            }
            String nickNameStr = address.getNickName();
            if (TextUtils.isEmpty(nickNameStr)) {
                this.nickName.setText("-");
            } else if ("common_text_dehome".equals(nickNameStr)) {
                this.nickName.setText(context.getString(R.string.common_text_dehome));
            } else if ("common_text_office".equals(nickNameStr)) {
                this.nickName.setText(context.getString(R.string.common_text_office));
            } else {
                this.nickName.setText(nickNameStr);
            }

            String nameStr = address.getContact();
            this.name.setText(!TextUtils.isEmpty(nameStr) ? nameStr : "-");

            String cc = address.getCc();
            String phone = address.getMobile();
            // Concatenates "+", the country code and the mobile number without an empty check. For
            // example, code "84" and mobile "901234567" give "+84901234567".
            this.tel.setText("+" + cc + phone);

            String addressStr = address.getAddress();
            // Missing address text shows as empty rather than "-", unlike the other fields.
            this.address.setText(!TextUtils.isEmpty(addressStr) ? addressStr : "");

            // The check mark appears only when the address's selection feature is on. INVISIBLE,
            // rather than GONE, keeps its space, so the row layout does not shift between the two
            // modes.
            if (address.getSelectFeature()) {
                if (address.getTempSelected()) {
                    checkedFlag.setImageResource(R.drawable.pay_method_select_true_icon_new);

                } else {
                    checkedFlag.setImageResource(R.drawable.pay_method_select_false_icon_new);
                }
                checkedFlag.setVisibility(View.VISIBLE);

            } else {
                checkedFlag.setVisibility(View.INVISIBLE);
            }

        }

    }

    public static class AddAddressViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout addressLayout;

        public AddAddressViewHolder(@NonNull View itemView) {
            super(itemView);
            addressLayout = itemView.findViewById(R.id.ll_add_address);
        }
    }
}
