/*
 * Shows a centered dialog announcing pass rewards, with up to five reward tiles and text that
 * changes when the pass was paid for someone else. show stores the activity, pass info and
 * listener, inflates a new binding, wires clicks, builds the Dialog, sets the texts and then fills
 * the tiles from passInfo.rewardInfoList. The dialog is not displayed until showDialog is called.
 * Each reward passes through fillWrapBean into a PassCouponRewardWrapBean holding its view slot,
 * and bindCouponView renders each holder. showDialog, dismissDialog and setCancelable log failures
 * instead of throwing.
 */
package app.dialog

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import app.clicks.ThrottledClickListener
import app.util5.ImageLoader
import app.util5.Logger
import com.ralredex.ebike.R
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.PassCouponRewardWrapBean
import com.ralredex.ebike.bean.SuperPassRewardBean
import com.ralredex.ebike.bean.data.PassInfo
import com.ralredex.ebike.databinding.SuperPassCouponRewardTipDialogLayoutBinding

class SuperPassRewardDialog {
    private var dialog: android.app.Dialog? = null
    private var binding: SuperPassCouponRewardTipDialogLayoutBinding? = null
    /**
     * Set only in show. Calling bindRewards or bindCouponView earlier would throw
     * UninitializedPropertyAccessException when images load.
     */
    private lateinit var activity: BaseActivity

    /**
     * The detail click reads this to decide whether the listener hears about it.
     */
    private var passInfo: PassInfo? = null

    private var listener: SuperPassRewardListener? = null

    fun show(
        ac: BaseActivity,
        passInfo:PassInfo?,
        listener: SuperPassRewardListener?
    ): SuperPassRewardDialog {
        this.activity = ac
        this.passInfo = passInfo
        this.listener = listener
        dialog?.dismiss()
        dialog = null

        binding = SuperPassCouponRewardTipDialogLayoutBinding.inflate(LayoutInflater.from(activity))



        setClickListeners()
        dialog = binding?.let { createDialog(this.activity, it.root) }

        // Runs after the dialog is built, but it writes into the same binding views, so the shown
        // content still updates.
        setButtonTexts(passInfo,ac)

        // A null pass or a null list becomes an empty list, which hides the whole reward row.
        val rewards =this.passInfo?.rewardInfoList?: emptyList()
        bindRewards(rewards)
        return this
    }


    fun createDialog(context: Activity, view: View): android.app.Dialog? {
        dialog = android.app.Dialog(context, R.style.ActionSheetDialogStyle)
        dialog?.window?.setBackgroundDrawable(ColorDrawable())
        dialog?.setContentView(view)
        val window = dialog?.window
        //设置弹出位置
        window?.setGravity(Gravity.CENTER)
        val params = window?.attributes
        window?.attributes = params
        return dialog
    }

    fun showDialog(): SuperPassRewardDialog {
        try {
            dialog?.let {
                if (!it.isShowing) {
                    it.show()
                }
            }
        } catch (e: Exception) {
            Logger.logError("request_error", e.message, e)
        }
        return this
    }

    /**
     * 消除弹窗
     */
    fun dismissDialog(): SuperPassRewardDialog {
        try {
            dialog?.let {
                if (it.isShowing) {
                    it.dismiss()
                }
            }
        } catch (e: Exception) {
            Logger.logError("request_error", e.message, e)
        }
        return this
    }

    fun setCancelable(flag: Boolean): SuperPassRewardDialog {
        try {
            dialog?.setCanceledOnTouchOutside(flag)
            dialog?.setCancelable(flag)
        } catch (e: Exception) {
            Logger.logError("request_error", e.message, e)
        }
        return this
    }

    fun setClickListeners() {
        // The close icon reports onConfirm before dismissing.
        binding?.ivCancel?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                listener?.onConfirm()
                dismissDialog()
            }
        })

        binding?.tvPassDetail?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                // A null passInfo or a null flag counts as false, so onDetail fires. When the flag
                // is true the tap only dismisses the dialog.
                if(!(passInfo?.sxPayForOthers  == true)) {
                    listener?.onDetail()

                }
                dismissDialog()
            }
        })
    }

    /**
     * Picks the tip and button text pair from sxPayForOthers. A null context leaves both texts
     * empty.
     */
    fun setButtonTexts(passInfo: PassInfo?, context: Context?) {
        if(passInfo?.sxPayForOthers  == true) {
            binding?.tvTips?.text = context?.getString(R.string.common_text_superfriend) ?: ""
            binding?.tvPassDetail?.text = context?.getString(R.string.common_text_done) ?: ""
        }else{
            binding?.tvTips?.text = context?.getString(R.string.common_text_nowsuperstar) ?: ""
            binding?.tvPassDetail?.text = context?.getString(R.string.common_text_passdetail) ?: ""

        }

    }

    interface SuperPassRewardListener {

        fun onConfirm()

        fun onDetail()
    }



    /**
     * There are exactly five slots. Entries past index 4 are ignored, and missing or null entries
     * hide their slot. For example, two rewards show slots 1 and 2 and hide slots 3 to 5.
     */
    fun bindRewards(rewards: List<SuperPassRewardBean?>) {
        if (rewards.isEmpty()) {
            binding?.llCouponReward?.visibility = View.GONE
            return
        }
        binding?.llCouponReward?.visibility = View.VISIBLE

        val coupons = mutableListOf<PassCouponRewardWrapBean>()

        val coupon1 = PassCouponRewardWrapBean().apply {
            flRoot = binding?.flCoupon1
            ivBg = binding?.ivBg1
            ivLogo = binding?.ivLogo1
            // Inside apply, this is the new wrap bean. getOrNull returns null past the end of the
            // list, which marks the slot hidden.
            fillWrapBean(this,rewards.getOrNull(0))
        }
        coupons.add(coupon1)


        val coupon2 = PassCouponRewardWrapBean().apply {
            flRoot = binding?.flCoupon2
            ivBg = binding?.ivBg2
            ivLogo = binding?.ivLogo2
            fillWrapBean(this,rewards.getOrNull(1))
        }
        coupons.add(coupon2)


        val coupon3 = PassCouponRewardWrapBean().apply {
            flRoot = binding?.flCoupon3
            ivBg = binding?.ivBg3
            ivLogo = binding?.ivLogo3

            fillWrapBean(this,rewards.getOrNull(2))
        }
        coupons.add(coupon3)


        val coupon4 = PassCouponRewardWrapBean().apply {
            flRoot = binding?.flCoupon4
            ivBg = binding?.ivBg4
            ivLogo = binding?.ivLogo4
            fillWrapBean(this,rewards.getOrNull(3))
        }
        coupons.add(coupon4)

        val coupon5 = PassCouponRewardWrapBean().apply {
            flRoot = binding?.flCoupon5
            ivBg = binding?.ivBg5
            ivLogo = binding?.ivLogo5
            fillWrapBean(this,rewards.getOrNull(4))
        }
        coupons.add(coupon5)



        // Rendering waits until all five holders exist, so every slot's visibility is set on each
        // call.
        coupons.forEach { bindCouponView(it) }
    }

    fun bindCouponView(bean: PassCouponRewardWrapBean) {
        // Hidden slots return early and load no images.
        if (!bean.showIcon) {
            bean.flRoot?.visibility = View.GONE
            return
        }

        bean.flRoot?.visibility = View.VISIBLE

        val bgUrl = bean.backgroundUrl ?: ""
        // An empty background URL sets the default icon directly and skips the loader.
        if (TextUtils.isEmpty(bgUrl)) {
            bean.ivBg?.setImageResource(R.drawable.anywheel_default_icon_72_72)
        } else {
            ImageLoader.getInstance().loadPlaceholderImage(
                activity,
                bean.ivBg,
                bgUrl,
                R.drawable.anywheel_default_icon_72_72
            )
        }

        val logoUrl = bean.logoUrl ?: ""
        // The logo appears only with a non-empty URL. Otherwise it is hidden and reset to the
        // default icon.
        if (!TextUtils.isEmpty(logoUrl)) {
            bean.ivLogo?.visibility = View.VISIBLE
            ImageLoader.getInstance().loadPlaceholderImage(
                activity,
                bean.ivLogo,
                logoUrl,
                R.drawable.anywheel_default_icon_72_72
            )
        } else {
            bean.ivLogo?.visibility = View.GONE
            bean.ivLogo?.setImageResource(R.drawable.anywheel_default_icon_72_72)
        }
    }


    /**
     * A null reward hides its slot. Null background or logo fields become empty strings, so the
     * slot stays visible with the default background and no logo.
     */
    fun fillWrapBean(wrapBean: PassCouponRewardWrapBean,couponBean: SuperPassRewardBean?) {
        if (couponBean == null) {
            wrapBean.showIcon = false
            wrapBean.backgroundUrl =""
            wrapBean.logoUrl = ""
            return
        }
        wrapBean.showIcon = true
        wrapBean.backgroundUrl = (couponBean.background ?: "")
        wrapBean.logoUrl = (couponBean.logo ?: "")
    }
}
