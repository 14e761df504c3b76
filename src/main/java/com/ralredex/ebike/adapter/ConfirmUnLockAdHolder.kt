/*
 * Holds the binding of one ad banner page so the banner adapter can reach its image view.
 */
package com.ralredex.ebike.adapter

import androidx.recyclerview.widget.RecyclerView
import com.ralredex.ebike.databinding.ConfirmUnlockAdItemLayoutBinding

class ConfirmUnLockAdHolder(vb: ConfirmUnlockAdItemLayoutBinding) : RecyclerView.ViewHolder(vb.root) {
    val binding = vb
}
