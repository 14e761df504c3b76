/*
 * Shows one comparison row: a device name and two icons telling whether the bike pass and the
 * super pass can be used on that device.
 */
package com.ralredex.ebike.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.ralredex.ebike.R
import com.ralredex.ebike.bean.PassCompareBean
import com.ralredex.ebike.databinding.LayoutSuperPassCompareItemViewBinding

/**
 * description : The Super Pass Compare Item View
 */
class SuperPassCompareItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var binding: LayoutSuperPassCompareItemViewBinding? = null
    private var context: Context? = null

    init {
        this.context = context
        binding = LayoutSuperPassCompareItemViewBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

        initView()
    }

    private fun initView() {

    }

    /**
     * A null bean shows "-" and the negative icon in both columns, since both flags default to
     * false. The positive drawable differs between the two columns, while the negative drawable is
     * shared.
     */
    fun bindData(bean: PassCompareBean?) {
        val deviceName = bean?.deviceName ?: "-"
        val canUseBikePass = bean?.canUseBikePass ?: false
        val canUseSuperPass = bean?.canUseSuperPass ?: false

        binding?.tvDeviceName?.text = deviceName

        if (canUseBikePass) {
            binding?.ivBikePass?.setImageResource(R.drawable.super_pass_compare_gou_icon_1)
        } else {
            binding?.ivBikePass?.setImageResource(R.drawable.super_pass_compare_gang_icon)
        }

        if (canUseSuperPass) {
            binding?.ivSuperPass?.setImageResource(R.drawable.super_pass_compare_gou_icon_2)
        } else {
            binding?.ivSuperPass?.setImageResource(R.drawable.super_pass_compare_gang_icon)
        }
    }
}
