/*
 * Shows a list of invited friends in a RecyclerView. setFriends replaces the adapter's list and
 * redraws all rows, onCreateViewHolder inflates a row binding with the adapter's context, and
 * onBindViewHolder hands the bean at that position to OrderHolder.bind. bind fills the avatar, a
 * masked phone number and the creation time, with a default image or "-" when a value is missing.
 */
package com.ralredex.ebike.mvvm.ui.invite

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util5.DateUtils
import app.util5.ImageLoader
import app.util5.PhoneUtils
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.InviteFriendBean
import com.ralredex.ebike.databinding.InviteFriendItemLayoutBinding

class InviteFriendsAdapter(mContext: Context, listener: InviteFriendsListener?) :
    RecyclerView.Adapter<InviteFriendsAdapter.OrderHolder>() {
    val context: Context = mContext
    /**
     * The adapter owns this list: setFriends copies the caller's items into it, so later changes
     * to the caller's list do not reach the adapter.
     */
    val friends = ArrayList<InviteFriendBean>()
    interface InviteFriendsListener {}

    fun setFriends(list: ArrayList<InviteFriendBean>) {
        friends.clear()
        friends.addAll(list)
        // Rebinds every row, because there is no per-item diff.
        notifyDataSetChanged()
    }

    class OrderHolder(val context: Context, val binding: InviteFriendItemLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(bean: InviteFriendBean) {
            // A null avatar becomes "" and so shows the default drawable; otherwise the loader
            // gets the same drawable as its placeholder.
            val icon: String = bean.avatar ?: ""
            if (TextUtils.isEmpty(icon)) {
                binding.avatar.setImageResource(R.drawable.invite_friend_avator_default_icon)
            } else {
                ImageLoader.getInstance().loadPlaceholderImage(
                    context,
                    binding.avatar,
                    icon,
                    R.drawable.invite_friend_avator_default_icon
                )
            }
            val mobile = bean.mobile ?: ""
            if (TextUtils.isEmpty(mobile)) {
                binding.phone.text = "-"
            } else {
                // Only a non-empty number is passed to maskMiddle; a null or empty one shows "-".
                binding.phone.text = PhoneUtils.maskMiddle(mobile)
            }
            val time = bean.gmtCreate
            // A gmtCreate of zero or below shows "-" instead of a formatted date.
            if (time > 0) {
                binding.time.text = DateUtils.formatDateTime(time)
            } else {
                binding.time.text = "-"
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderHolder {
        val binding =
            InviteFriendItemLayoutBinding.inflate(LayoutInflater.from(context), parent, false)
        return OrderHolder(context, binding)
    }

    override fun onBindViewHolder(holder: OrderHolder, position: Int) {
        val bean = friends[position]
        holder.bind(bean)
    }

    override fun getItemCount(): Int {
        return friends.size
    }
}
