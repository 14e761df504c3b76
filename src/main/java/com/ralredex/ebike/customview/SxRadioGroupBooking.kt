/*
 * A two-button bar in which priority booking and test driver are mutually exclusive. The click
 * handlers check isSelectionAllowed, which always returns false, so taps never change selection.
 * Only the public selectFirst and selectSecond change it. Each of those marks one button and
 * clears the other, and returns early when its button is already selected. No listener is stored
 * or notified.
 */
package com.ralredex.ebike.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.clicks.ThrottledClickListener
import com.ralredex.ebike.databinding.SxRgBookingViewLayoutBinding

class SxRadioGroupBooking@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0 // 默认的样式属性
) : LinearLayout(context, attrs, defStyleAttr) {
    private var binding: SxRgBookingViewLayoutBinding? = null
    /**
     * It declares no members, and the property below neither keeps nor returns an instance.
     */
    interface BookingSelectListener{

    }

    // 监听器未被保存，读取时始终为 null
    var mSelectListener: BookingSelectListener?
        get() = null
        set(value) {}

    init {
        // 绑定 ViewBinding
        binding = SxRgBookingViewLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        setupClickListeners()
    }

    /**
     * Because this is constant false, both click handlers are inert.
     */
    private fun isSelectionAllowed() = false



    private fun setupClickListeners() {
        // The test driver button maps to selectSecond, and the priority booking button below maps
        // to selectFirst.
        binding?.rbTestDriver?.setOnClickListener(object : ThrottledClickListener(){
            override fun onThrottledClick() {
                if(isSelectionAllowed()){
                    selectSecond()
                }
            }

        })

        binding?.rbPriorityBook?.setOnClickListener(object : ThrottledClickListener(){
            override fun onThrottledClick() {
                if(isSelectionAllowed()){
                    selectFirst()
                }
            }

        })
    }


    /**
     * It is idempotent: a second call returns at the check and leaves both buttons as they are.
     */
    fun selectFirst(){
        binding?.let {
            if(it.rbPriorityBook.getRbSelectStatus()){
                return
            }
            it.rbTestDriver.setRbSelectStatus(false)
            it.rbPriorityBook.setRbSelectStatus(true)
        }
    }

    /**
     * It mirrors selectFirst with the roles of the two buttons swapped.
     */
    fun selectSecond(){
        binding?.let {
            if(it.rbTestDriver.getRbSelectStatus()){
                return
            }
            it.rbTestDriver.setRbSelectStatus(true)
            it.rbPriorityBook.setRbSelectStatus(false)
        }
    }
}
