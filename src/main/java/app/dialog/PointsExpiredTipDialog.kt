/*
 * Shows a centered dialog telling the user when a points item expires, with the wording and date
 * format picked by the item's points group. A caller first runs build, which stores the activity,
 * inflates the layout, wires the cancel button and creates the Dialog. Then bindBean fills the
 * texts and show puts the dialog on screen. The methods share the context, binding and dialog
 * fields, and build, bindBean, setCancelable, show and dismiss return the instance so the calls
 * can be chained.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import app.clicks.ThrottledClickListener
import app.util5.DateUtils
import app.util5.Logger
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.ChallengesPointsItemVo
import com.ralredex.ebike.databinding.PointsExpiredTipDialogLayoutBinding
import com.ralredex.ebike.mvvm.ui.wallet.PassFormatter

class PointsExpiredTipDialog {

    private var listener: PointsExpiredListener? = null

    var context: Context? = null

    var binding: PointsExpiredTipDialogLayoutBinding? = null

    var dialog: Dialog? = null

    /**
     * Calling build again on the same instance first dismisses and drops the earlier Dialog, then
     * a fresh binding and Dialog replace it, so only the latest one is kept.
     */
    fun build(context: Activity, listener: PointsExpiredListener?): PointsExpiredTipDialog {
        this.context = context
        dialog?.dismiss()
        dialog = null
        binding = PointsExpiredTipDialogLayoutBinding.inflate(LayoutInflater.from(context))
        setupListeners()
        binding?.let {
            createDialog(context, it.root)
        }
        return this
    }

    fun createDialog(context: Activity, inflate: View): Dialog? {
        val dialog = Dialog(context, R.style.ActionSheetDialogStyle)
        this.dialog = dialog
        // A ColorDrawable created with no color draws transparent, so only the inflated layout's
        // own background shows.
        this.dialog?.window?.setBackgroundDrawable(ColorDrawable())
        this.dialog?.setContentView(inflate)
        this.dialog?.window?.setGravity(Gravity.CENTER)
        val params = this.dialog?.window?.attributes
        this.dialog?.window?.attributes = params
        return this.dialog
    }

    /**
     * Does nothing when no Dialog has been built or it is already hidden; an exception from the
     * window is logged, not thrown.
     */
    fun dismiss(): PointsExpiredTipDialog {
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

    /**
     * Does nothing until build has set context, because every string lookup goes through it. For
     * pointsGroup 2 the bonus-points text and PassFormatter's date-time format are used and
     * tvExpTip is shown. Any other group, such as 0 or 1, gets the reward text, DateUtils's minute
     * format and a hidden tvExpTip.
     */
    fun bindBean(bean: ChallengesPointsItemVo): PointsExpiredTipDialog {

        context?.let {
            val defaultValue = "-"
            val exp = it.getString(R.string.common_text_exp)
                ?: defaultValue
            if (bean.pointsGroup == 2) {
                binding?.tvDes?.text = it.getString(R.string.common_text_bonuspointstips)
                    ?: defaultValue
                val formatExpTime = PassFormatter.formatDateTime(it, bean.expireTime)
                // The expiry line is the localized exp label, one space, then the formatted time.
                binding?.tvExpTime?.text = "$exp $formatExpTime"
                binding?.tvExpTip?.visibility = View.VISIBLE
            } else {
                binding?.tvDes?.text = it.getString(R.string.common_text_rewardpointst)
                    ?: defaultValue
                val formatExpTime = DateUtils.formatDateMinute(bean.expireTime)
                binding?.tvExpTime?.text = "$exp $formatExpTime"
                binding?.tvExpTip?.visibility = View.GONE
            }
        }
        return this
    }

    fun setupListeners() {
        // The cancel button's handler ends in dismiss, which is guarded, so a tap on a dialog that
        // is already hidden does nothing more.
        binding?.tvCancel?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                // The listener declares no callbacks to invoke.
                listener?.let {

                }
                dismiss()

            }

        })
    }

    /**
     * A single flag sets both cancel-on-outside-touch and back-key cancelling, so they can't
     * differ. Before build this does nothing, because dialog is still null.
     */
    fun setCancelable(canceledOnTouchOutside: Boolean): PointsExpiredTipDialog {
        try {
            dialog?.setCanceledOnTouchOutside(canceledOnTouchOutside)
            dialog?.setCancelable(canceledOnTouchOutside)
        } catch (e: Exception) {
            Logger.logError("request_error", e.message, e)
        }
        return this
    }

    /**
     * The isShowing check keeps a repeated call from showing an open dialog again; exceptions from
     * the window are logged rather than thrown.
     */
    fun show(): PointsExpiredTipDialog {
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

    interface PointsExpiredListener {

    }
}
