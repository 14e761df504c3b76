/*
 * Makes five buttons from an inflated layout act as a single-choice group with the tags "walk",
 * "trip", "powerbank", "invoice" and "reward". The wiring is the same as in the other radio
 * groups: throttled click, canSelect gate, select method, then onTagSelected. It also shows a red
 * dot per button from an AcTipsBean and hides buttons according to app config flags. After
 * changing visibility, updateVisibility waits for the next layout pass and widens the visible
 * buttons so that together they fill the group's measured width.
 */
package com.ralredex.ebike.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import app.clicks.ThrottledClickListener
import com.ralredex.ebike.bean.data.redesign.AcTipsBean
import com.ralredex.ebike.databinding.SxRgNoPicViewLayoutBinding
import app.config.AppConfigStore

class SxRadioGroupNoPic(mContext: Context, mAttrs: AttributeSet?, mDefStyleAttr: Int) : LinearLayout(mContext,mAttrs,mDefStyleAttr) {


    interface SelectListener{
        fun onTagSelected(rbTag:String)
        fun canSelect():Boolean

    }

    constructor(context: Context, attrs:AttributeSet?) : this(context,attrs,0)
    constructor(context: Context):this(context,null,0)

    var binding: SxRgNoPicViewLayoutBinding? = null
    var mSelectListener:SelectListener?=null

    init {
        // The binding must be inflated before bindClickListeners, which skips everything while it
        // is null.
        binding=SxRgNoPicViewLayoutBinding.inflate(LayoutInflater.from(mContext),this,true)
        bindClickListeners()
    }



    fun selectPowerbank(){
        binding?.run({
            // This is a no-op when rbPb is already on. Otherwise exactly one of the five buttons
            // is on afterwards and the tag reaches the listener. Direct calls skip canSelect.
            if(!this.rbPb.getRbSelectStatus()){
                this.rbWalk.setRbSelectStatus(false)
                this.rbTrip.setRbSelectStatus(false)
                this.rbPb.setRbSelectStatus(true)
                this.rbVoice.setRbSelectStatus(false)
                this.rbReward.setRbSelectStatus(false)
                mSelectListener?.onTagSelected("powerbank")
            }
        })
    }

    fun selectReward(){
        binding?.run({
            if(!this.rbReward.getRbSelectStatus()){
                this.rbWalk.setRbSelectStatus(false)
                this.rbTrip.setRbSelectStatus(false)
                this.rbPb.setRbSelectStatus(false)
                this.rbVoice.setRbSelectStatus(false)
                this.rbReward.setRbSelectStatus(true)
                mSelectListener?.onTagSelected("reward")
            }
        })
    }

    fun selectTrip(){
        binding?.run({
            if(!this.rbTrip.getRbSelectStatus()){
                this.rbWalk.setRbSelectStatus(false)
                this.rbTrip.setRbSelectStatus(true)
                this.rbPb.setRbSelectStatus(false)
                this.rbVoice.setRbSelectStatus(false)
                this.rbReward.setRbSelectStatus(false)
                mSelectListener?.onTagSelected("trip")
            }
        })
    }

    fun selectInvoice(){
        binding?.run({
            if(!this.rbVoice.getRbSelectStatus()){
                this.rbWalk.setRbSelectStatus(false)
                this.rbTrip.setRbSelectStatus(false)
                this.rbPb.setRbSelectStatus(false)
                this.rbVoice.setRbSelectStatus(true)
                this.rbReward.setRbSelectStatus(false)
                mSelectListener?.onTagSelected("invoice")
            }
        })
    }

    fun selectWalk(){
        binding?.run({
            if(!this.rbWalk.getRbSelectStatus()){
                this.rbWalk.setRbSelectStatus(true)
                this.rbTrip.setRbSelectStatus(false)
                this.rbPb.setRbSelectStatus(false)
                this.rbVoice.setRbSelectStatus(false)
                this.rbReward.setRbSelectStatus(false)
                mSelectListener?.onTagSelected("walk")
            }
        })
    }


    fun updateTipCounts(bean: AcTipsBean?) {
        // A null bean counts as zero for every type, which hides all five dots. Only a count above
        // zero shows a dot.
        val walkCount = bean?.walkTipsCount ?: 0
        binding?.rbWalk?.setShowRedDot(walkCount > 0)

        val tripCount = bean?.ridingTipsCount ?: 0
        binding?.rbTrip?.setShowRedDot(tripCount > 0)

        val cdbCount = bean?.cdbTipsCount ?: 0
        binding?.rbPb?.setShowRedDot(cdbCount > 0)

        val invoiceCount = bean?.invoiceTipsCount ?: 0
        binding?.rbVoice?.setShowRedDot(invoiceCount > 0)

        val rewardCount = bean?.rewardTipsCount ?: 0
        binding?.rbReward?.setShowRedDot(rewardCount > 0)
    }



    fun isSelectable():Boolean{
        // This is false when no listener is set, so clicks are ignored until one is assigned.
        return mSelectListener?.canSelect()?:false
    }

    fun bindClickListeners() {
        binding?.let { b ->
            b.rbWalk?.setOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick() {
                    if (isSelectable()) selectWalk()
                }
            })

            b.rbTrip?.setOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick() {
                    if (isSelectable()) selectTrip()
                }
            })

            b.rbPb?.setOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick() {
                    if (isSelectable()) selectPowerbank()
                }
            })

            b.rbVoice?.setOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick() {
                    if (isSelectable()) selectInvoice()
                }
            })

            b.rbReward?.setOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick() {
                    if (isSelectable()) selectReward()
                }
            })
        }
    }



    // Spreads the free width of the group evenly over the visible buttons.
    fun equalizeButtonWidths() {
        binding?.let {
            // Example: a 1000 px group with visible buttons measuring 200, 250 and 250 gives a
            // total of 700 and extraSpace 300 / 3 = 100, so the widths become 300, 350 and 350.
            // Integer division drops remainders, so a spare 301 px still gives 100 each. If the
            // buttons are wider than the group, the share is negative and narrows them.
            val buttons = listOf(it.rbWalk, it.rbTrip, it.rbPb, it.rbVoice, it.rbReward)

            var totalButtonsWidth = 0
            var visibleCount = 0

            for (btn in buttons) {
                if (btn.visibility == VISIBLE) {
                    visibleCount++
                    totalButtonsWidth += btn.measuredWidth
                }
            }

            // Skips when no button is visible or none has been measured yet. This also keeps
            // visibleCount from being a zero divisor.
            if (visibleCount > 0 && totalButtonsWidth > 0) {
                val extraSpace = (measuredWidth - totalButtonsWidth) / visibleCount

                for (btn in buttons) {
                    if (btn.visibility == VISIBLE) {
                        val lp = btn.layoutParams
                        lp.width = btn.measuredWidth + extraSpace
                        // Assigning layoutParams back makes the button request a new layout with
                        // the new width.
                        btn.layoutParams = lp
                    }
                }
            }
        }
    }

    /**
     * rbTrip and rbReward are not touched here. rbVoice shows when either the shop flag or the
     * challenge-store flag is on.
     */
    public fun updateVisibility(){
        if (!AppConfigStore.getInstance().isWalkFeature) {
            binding?.rbWalk?.visibility = View.GONE
        } else {
            binding?.rbWalk?.visibility = View.VISIBLE
        }

        if (!AppConfigStore.getInstance().isCdbFeature) {
            binding?.rbPb?.visibility = View.GONE
        } else {
            binding?.rbPb?.visibility = View.VISIBLE
        }

        if (!AppConfigStore.getInstance().isShopFeature && !AppConfigStore.getInstance().isChallengeStore) {
            binding?.rbVoice?.visibility = View.GONE
        } else {
            binding?.rbVoice?.visibility = View.VISIBLE
        }

        // Widths can only be equalized once the buttons have been measured.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                equalizeButtonWidths()
                // The listener removes itself after the first layout pass, so each
                // updateVisibility call equalizes widths once rather than on every later layout.
                viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    public fun selectByTag(tagDes:String){
        // Unknown tags match no branch and leave the selection unchanged, with no fallback.
        when(tagDes){
            "powerbank"->selectPowerbank()
            "reward"->selectReward()
            "trip"->selectTrip()
            "invoice"->selectInvoice()
            "walk"->selectWalk()
        }
    }

}
