/*
 * Shows a bottom sheet with three checkable label grids (brands, prices and car types) and reports
 * the checked ids to a Listener. open() creates the binding, the Dialog and three two-column
 * grids, building each adapter over one of the public lists. Those lists are the state shared by
 * the adapters, the toggle methods and confirm(). setData() must follow open(), because open()
 * clears the lists and setData() needs the binding and adapters that open() creates. Tapping a
 * label flips its checked flag. The right button sends the checked ids through onConfirm without
 * closing the sheet. The left button clears every check, calls onReset and closes, and cancel
 * calls onClose and closes.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.clicks.ThrottledClickListener
import app.util5.Logger
import com.ralredex.ebike.R
import com.ralredex.ebike.adapter.EvCarCategoryLabelAdapter
import com.ralredex.ebike.bean.data.car.EvCarCategoryInfo
import com.ralredex.ebike.bean.data.car.EvCarCategoryLabelBean
import com.ralredex.ebike.databinding.EvCarListCategoryDialogLayoutBinding
import com.ralredex.ebike.mvvm.ui.coupon.CouponLabelUtil

class EvCarCategoryDialog {
    private var dialog: Dialog? = null
    private var context: Context? = null
    private var binding: EvCarListCategoryDialogLayoutBinding? = null
    private var listener: Listener? = null
    /**
     * Brand labels for the first grid. The same list object is given to brandAdapter in
     * setupRecyclerViews and passed again to replaceData after each change.
     */
    val brands = mutableListOf<EvCarCategoryLabelBean>()
    val prices = mutableListOf<EvCarCategoryLabelBean>()
    val types = mutableListOf<EvCarCategoryLabelBean>()

    private var brandAdapter: EvCarCategoryLabelAdapter? = null
    private var priceAdapter: EvCarCategoryLabelAdapter? = null
    private var typeAdapter: EvCarCategoryLabelAdapter? = null

    private fun createDialog(context: Activity, inflate: View): Dialog? {
        dialog = Dialog(context, R.style.ActionSheetDialogStyle)
        dialog?.window?.setBackgroundDrawable(ColorDrawable())
        dialog?.setContentView(inflate)
        val window = dialog?.window
        window?.setGravity(Gravity.BOTTOM)
        val lp = window?.attributes
        window?.attributes = lp
        return dialog
    }

    /**
     * Each open() discards the old Dialog and binding, so the checks and data from a previous open
     * are lost and setData() must be called again.
     */
    fun open(context: Activity, listener: Listener?): EvCarCategoryDialog {
        this.context = context
        this.listener = listener
        this.dialog?.dismiss()
        this.dialog = null
        binding =
            EvCarListCategoryDialogLayoutBinding.inflate(LayoutInflater.from(context))
        // Clicks are bound on the new binding before the Dialog exists. The handlers reach the
        // Dialog only through dismiss(), which checks it for null.
        bindClicks()
        binding?.let {
            createDialog(context, it.root)
        }
        setupRecyclerViews(context)
        return this
    }

    fun setCancelable(isCancelable: Boolean): EvCarCategoryDialog {
        try {
            dialog?.setCanceledOnTouchOutside(isCancelable)
            dialog?.setCancelable(isCancelable)
        } catch (e: Exception) {
            Logger.logError("request_error", e.message, e)
        }
        return this
    }

    fun show(): EvCarCategoryDialog {
        try {
            if (dialog != null && !dialog!!.isShowing) {
                dialog?.show()
            }
        } catch (e: Exception) {
            Logger.logError("request_error", e.message, e)
        }
        return this
    }

    fun dismiss(): EvCarCategoryDialog {
        try {
            if (dialog != null && dialog!!.isShowing) {
                dialog?.dismiss()
            }
        } catch (e: Exception) {
            Logger.logError("request_error", e.message, e)
        }
        return this
    }

    private fun bindClicks() {
        binding?.cancel?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                listener?.onClose()
                dismiss()
            }
        })

        binding?.left?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                reset()
            }
        })

        binding?.right?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                confirm()
            }
        })
    }

    interface Listener {
        fun onReset()
        fun onConfirm(brands: MutableList<Int>, prices: MutableList<Int>, types: MutableList<Int>)
        fun onClose()
    }

    private fun setupRecyclerViews(context: Activity) {
        brands.clear()
        // Each grid has two columns, and each adapter's item click is routed by position to the
        // matching toggle method.
        val brandLayoutManager = GridLayoutManager(context, 2)
        binding?.brandList?.layoutManager = brandLayoutManager
        val brandAdapter = EvCarCategoryLabelAdapter(context, brands)
        brandAdapter.mListener = object : EvCarCategoryLabelAdapter.CategoryLabelClickListener {
            override fun onItemClick(position: Int) {
                toggleBrand(position)
            }
        }
        this.brandAdapter = brandAdapter
        binding?.brandList?.adapter = brandAdapter

        prices.clear()
        val priceLayoutManager = GridLayoutManager(context, 2)
        binding?.priceList?.layoutManager = priceLayoutManager
        val priceAdapter = EvCarCategoryLabelAdapter(context, prices)
        priceAdapter.mListener = object : EvCarCategoryLabelAdapter.CategoryLabelClickListener {
            override fun onItemClick(position: Int) {
                togglePrice(position)
            }
        }
        this.priceAdapter = priceAdapter
        binding?.priceList?.adapter = priceAdapter

        types.clear()
        val typeLayoutManager = GridLayoutManager(context, 2)
        binding?.carTypeList?.layoutManager = typeLayoutManager
        val typeAdapter = EvCarCategoryLabelAdapter(context, types)
        typeAdapter.mListener = object : EvCarCategoryLabelAdapter.CategoryLabelClickListener {
            override fun onItemClick(position: Int) {
                toggleType(position)
            }
        }
        this.typeAdapter = typeAdapter
        binding?.carTypeList?.adapter = typeAdapter
    }

    private fun toggleBrand(position: Int) {
        // Out-of-range positions are ignored; for example, position 3 on a two-item list returns
        // without any change.
        if (brands.isNullOrEmpty() || position < 0 || position >= brands.size) return
        val brand = brands[position]
        // Checks are independent: toggling one label never clears the others, so several labels in
        // the same grid can be checked at once.
        brand.checked = !brand.checked
        brandAdapter?.replaceData(brands)
    }

    private fun togglePrice(position: Int) {
        if (prices.isNullOrEmpty() || position < 0 || position >= prices.size) return
        val price = prices[position]
        price.checked = !price.checked
        priceAdapter?.replaceData(prices)
    }

    private fun toggleType(position: Int) {
        if (types.isNullOrEmpty() || position < 0 || position >= types.size) return
        val type = types[position]
        type.checked = !type.checked
        typeAdapter?.replaceData(types)
    }

    /**
     * Clears the checked flag on every label in all three lists and hands each list back to its
     * adapter; the lists themselves keep their items.
     */
    private fun clearSelections() {
        brands.forEach { it.checked = false }
        brandAdapter?.replaceData(brands)
        prices.forEach { it.checked = false }
        priceAdapter?.replaceData(prices)
        types.forEach { it.checked = false }
        typeAdapter?.replaceData(types)
    }

    fun reset() {
        clearSelections()
        // onReset runs only after the checks are cleared, and then the sheet closes.
        listener?.onReset()
        dismiss()
    }

    fun confirm() {
        // The ids are passed in brand, price, type order, and the sheet stays open after
        // confirming.
        listener?.onConfirm(
            CouponLabelUtil.getCheckedCarCategoryIds(brands).toMutableList(),
            CouponLabelUtil.getCheckedCarCategoryIds(prices).toMutableList(),
            CouponLabelUtil.getCheckedCarCategoryIds(types).toMutableList()
        )
    }

    fun setData(car: EvCarCategoryInfo?): EvCarCategoryDialog {
        // A null car or null sub-list is treated as empty, which hides that section's view and
        // leaves its list empty.
        val brandList = car?.brandList ?: emptyList()
        brands.clear()
        if (brandList.isEmpty()) {
            binding?.brand?.visibility = View.GONE
        } else {
            binding?.brand?.visibility = View.VISIBLE
            // += adds the same item objects rather than copies, so setting labelTypeTemp here, or
            // checked later, also changes them as seen through brandList.
            brands += brandList
            //设置labelType
            brands.forEach {
                // Brand items get labelTypeTemp 1, price items 2 and type items 3, so every item
                // carries a value that differs by grid.
                it.labelTypeTemp = 1
            }
            brandAdapter?.replaceData(brands)
        }

        val priceList = car?.priceList ?: emptyList()
        prices.clear()
        if (priceList.isEmpty()) {
            binding?.price?.visibility = View.GONE
        } else {
            binding?.price?.visibility = View.VISIBLE
            prices += priceList
            //设置labelType
            prices.forEach {
                it.labelTypeTemp = 2
            }
            priceAdapter?.replaceData(prices)
        }

        val typeList = car?.typeList ?: emptyList()
        types.clear()
        // As with brands and prices, an empty type list hides the carType view and skips the
        // adapter update.
        if (typeList.isEmpty()) {
            binding?.carType?.visibility = View.GONE
        } else {
            binding?.carType?.visibility = View.VISIBLE
            types += typeList
            //设置labelType
            types.forEach {
                it.labelTypeTemp = 3
            }
            typeAdapter?.replaceData(types)
        }

        return this
    }
}
