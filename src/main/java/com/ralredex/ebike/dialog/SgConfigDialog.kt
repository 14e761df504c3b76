/*
 * Shows a bottom sheet listing HomeSgConfigBean entries in a vertical RecyclerView and hands the
 * tapped entry's link and linkType to OnClickItemListener. The dialog keeps its own items list:
 * bindData() fills it, and each SgConfigAdapter made in build() reads it, so data and view can be
 * set up in either order. Taps come back from the adapter as positions and are looked up in that
 * list. show(), close() and the other dialog calls only act once build() has created a dialog.
 */
package com.ralredex.ebike.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralredex.ebike.R
import com.ralredex.ebike.adapter.SgConfigAdapter
import com.ralredex.ebike.bean.data.host.HomeSgConfigBean
import com.ralredex.ebike.databinding.SgConfigLayoutViewBinding
import com.ralredex.ebike.utils.L

class SgConfigDialog(val context: Activity, val listener: OnClickItemListener?) {

    private var dialog: Dialog? = null
    private var binding: SgConfigLayoutViewBinding? = null
    private var adapter: SgConfigAdapter? = null
    /**
     * Single source for both the adapter and the click lookup, so positions reported by the
     * adapter index into this list.
     */
    private val items = mutableListOf<HomeSgConfigBean>()

    interface OnClickItemListener {
        fun onSelectLink(link: String, linkType: Int)
    }


    private fun createDialog(context: Activity, inflate: View): Dialog? {
        dialog = Dialog(context, R.style.ActionSheetDialogStyle).apply {
            window?.setBackgroundDrawable(ColorDrawable())
            setContentView(inflate)
            window?.run {
                setGravity(Gravity.BOTTOM)
                attributes = attributes
            }
        }
        return dialog
    }

    /**
     * Dismisses and drops any earlier dialog so a rebuild leaves only one. Failures are swallowed
     * without any record.
     */
    private fun dismissDialog() {
        try {
            dialog?.dismiss()
            dialog = null
        } catch (e: Exception) {
        }
    }


    /**
     * Null or empty data is ignored and the current items stay. Before build() the adapter is
     * null, and the adapter created in build() is given the stored items.
     */
    fun bindData(data: List<HomeSgConfigBean>?): SgConfigDialog {
        if (!data.isNullOrEmpty()) {
            items.clear()
            items.addAll(data)
            // Pushes the new list into an existing adapter so a sheet that is already built shows
            // it.
            adapter?.refreshChallengeList(items)
        }
        return this
    }

    /**
     * Each call makes a new binding, dialog and adapter, while the items list is kept.
     */
    fun build(): SgConfigDialog {
        dismissDialog()
        binding = SgConfigLayoutViewBinding.inflate(LayoutInflater.from(context))
        val inflate = binding!!.root
        createDialog(context, inflate)

        setupRecyclerView()

        return this
    }

    private fun onItemSelected(position: Int) {
        if (items.isNotEmpty()) {
            // Positions outside the list are dropped. With 3 items, position 3 or -1 reports
            // nothing.
            if (position in 0 until items.size) {
                val item = items[position]

                // A null link is passed as an empty string, so listeners always receive a non-null
                // value.
                listener?.onSelectLink(item.link?:"",item.linkType)
            }
        }
    }


    fun close(): SgConfigDialog {
        try {
            dialog?.let {
                if (it.isShowing) {
                    it.dismiss()
                }
            }
        } catch (e: Exception) {
            L.e("request_error", e.message, e)
        }
        return this
    }

    private fun setupRecyclerView() {
        // Vertical and not reversed, so the first item appears at the top.
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding?.recyclePayways?.layoutManager = layoutManager
        adapter = SgConfigAdapter(context).apply {
            setMListener(object : SgConfigAdapter.OnItemClickListener {
                override fun onItemClick(position: Int) {
                    onItemSelected(position)
                }
            })
        }
        adapter?.refreshChallengeList(items)
        binding?.recyclePayways?.adapter = adapter
    }


    fun isShowing(): Boolean {
        try {
            dialog?.let {
                if (it.isShowing) {
                    return true
                }
            }
        } catch (e: Exception) {
            L.e("request_error", e.message, e)
        }
        return false
    }

    /**
     * One flag covers both outside touches and the back key.
     */
    fun setCanceledOnTouchOutside(isCancelable: Boolean): SgConfigDialog {
        try {
            dialog?.setCanceledOnTouchOutside(isCancelable)
            dialog?.setCancelable(isCancelable)
        } catch (e: Exception) {
            L.e("request_error", e.message, e)
        }
        return this
    }


    fun show(): SgConfigDialog {
        try {
            dialog?.let {
                if (!it.isShowing) {
                    it.show()
                }
            }
        } catch (e: Exception) {
            L.e("request_error", e.message, e)
        }
        return this
    }
}
