/*
 * Routes a payment response to the right place and tells the calling OrderPayActivity, through
 * setWaitingPaymentRes, whether to wait for a result. It picks the pay type of the first checked
 * option from a list. A response's app link is opened through a view intent. When that link is
 * empty or cannot be opened, the "linepay" method falls back to an in-app web page, and any other
 * method gets a toast naming the bank.
 */
package com.ralredex.ebike.mvvm.ui.pay

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import app.util5.Logger
import com.ralredex.ebike.R
import com.ralredex.ebike.activity.LinePayWebViewActivity
import com.ralredex.ebike.bean.PayWayBean
import com.ralredex.ebike.bean.data.LinePayResp
import com.ralredex.ebike.mvp.order.OrderPayActivity

class LinePayHelper {

    companion object {
        /**
         * Returns the payType of the first entry whose checked flag is set; a null list, an empty
         * list or a list with nothing checked gives -1.
         */
        fun getCheckedPayType(payWayList: ArrayList<PayWayBean>?): Int {
            payWayList?.takeIf { it.isNotEmpty() }?.let { list ->
                for (i in list.indices) {
                    list[i].apply { if (checked) return payType }
                }
            }
            return -1
        }

        fun launchLinePay(
            activity: OrderPayActivity?,
            bean: LinePayResp?,
            bundle: Bundle
        ) {
            activity?.apply {
                // The app link decides the route; every missing field becomes an empty string, so
                // a null bean ends in the toast branch.
                val webUrl = bean?.paymentUrl?.app ?: ""
                val web = bean?.paymentUrl?.web?:""
                val tempBankName = bean?.tempBankName ?: ""
                val tempPayMethod = bean?.tempPayMethod ?: ""
                // The web link is stored before branching so the web view activity can read it
                // under "web_view_url" on either fallback path.
                bundle.putString("web_view_url",web)
                if (TextUtils.isEmpty(webUrl)) {
                    if ("linepay" == tempPayMethod) {
                        startActivityIfExists(
                            LinePayWebViewActivity::class.java,
                            bundle
                        )
                    } else {
                        val tempMsg = String.format(
                            getString(R.string.common_text_thnotinstpatip),
                            tempBankName
                        )
                        showToast(tempMsg)
                    }
                    // No external app was opened, so the caller is told not to wait for a payment
                    // result.
                    setWaitingPaymentRes(false)
                } else {
                    launchAppScheme(
                        this,
                        webUrl,
                        tempPayMethod,
                        tempBankName,
                        bundle
                    )
                }
            }

        }

        /**
         * Opens the url with a new-task view intent and marks the caller as waiting; if starting
         * it throws, for example because no installed app handles the link, it falls back exactly
         * as launchLinePay does for an empty link.
         */
        fun launchAppScheme(
            activity: OrderPayActivity?,
            url: String,
            tempPayMethod: String,
            tempBankName: String,
            bundle: Bundle
        ) {
            activity?.apply {
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                    // Only reached when startActivity did not throw.
                    setWaitingPaymentRes(true)
                } catch (exp: Exception) {
                    Logger.logTagged("scheme_exp", "exp:$exp")

                    if ("linepay" == tempPayMethod) {
                        startActivityIfExists(
                            LinePayWebViewActivity::class.java,
                            bundle
                        )
                    } else {
                        val tempMsg = String.format(
                            getString(R.string.common_text_thnotinstpatip),
                            tempBankName
                        )
                        showToast(tempMsg)
                    }
                    setWaitingPaymentRes(false)
                }
            }

        }
    }
}
