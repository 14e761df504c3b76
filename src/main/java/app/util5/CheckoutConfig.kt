/*
 * Builds Checkout token-exchange requests for card and Google Pay payments and gives the token
 * endpoint URL. Both submit methods stop when the activity is null. Otherwise they fill a fresh
 * CheckoutExchangeParam with a source tag, the environment flag and the current network state,
 * then hand it to the given FomoWxPayVM, which is skipped silently when null. On the Google Pay
 * path, extractGooglePayToken must run first to pull the token string out of the PaymentData
 * callback. bearerToken reads the key from AppConfigStore on each access, so a later config change
 * is picked up.
 */
package app.util5

import android.text.TextUtils
import app.config.AppConfigStore
import com.google.android.gms.wallet.PaymentData
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.data.pay.CheckoutExchangeParam
import com.ralredex.ebike.mvvm.ui.pay.FomoWxPayVM
import org.json.JSONException
import org.json.JSONObject

/**
 * Checkout 支付专用配置
 */
class CheckoutConfig {

    companion object {

        /** 线上地址 */
        private val releaseBaseUrl = System.getProperty("ebike.outside") ?: "https://your-prefix.api.checkout.com"

        /** 测试环境 */
        private val sandboxBaseUrl = System.getProperty("ebike.outside") ?: "https://your-sandbox-prefix.api.sandbox.checkout.com"

        /**
         * Authorization Bearer token（public key）
         */
        val bearerToken: String
            get() {
                // Read on every access of the getter; a null key yields the value "Bearer " with
                // nothing after the space.
                val key = AppConfigStore.getInstance().checkoutPublicKey
                return "Bearer ${key ?: ""}"
            }

        /**
         * 构建带卡号信息的 checkout exchange 请求并发起调用。
         * @param activity 上下文
         * @param mViewModel FomoWxPayVM 实例
         * @param isRelease 是否线上环境
         * @param cardName 卡持有人姓名
         * @param cardNum 卡号
         * @param cardExpMoth 过期月份
         * @param cardExpYear 过期年份
         * @param cardCvv CVV
         */
        fun submitCardPayment(
            activity: BaseActivity?,
            mViewModel: FomoWxPayVM?,
            isRelease: Boolean,
            cardName: String?,
            cardNum: String?,
            cardExpMoth: Int,
            cardExpYear: Int,
            cardCvv: String?
        ) {
            if (activity == null) return
            val param = CheckoutExchangeParam()
            param.source = "card"
            param.isRelease = isRelease
            // Network availability is sampled once, while the request is built, and travels inside
            // the param.
            param.netValid = AppHelper.isNetworkAvailable(activity)
            // Null card fields become empty strings, so name, number and CVV are never null in the
            // param; expiry month and year are passed through as given, with no range check here.
            param.name = if (cardName != null) cardName else ""
            param.number = if (cardNum != null) cardNum else ""
            param.expiryMonth = cardExpMoth
            param.expiryYear = cardExpYear
            param.cvv = if (cardCvv != null) cardCvv else ""
            // Card payments go through requestCheckoutExchangeToken, while the Google Pay path
            // below uses exchangeCheckoutToken; a null view model drops the request without any
            // feedback.
            mViewModel?.requestCheckoutExchangeToken(param)
        }

        /**
         * 构建 Google Pay 的 checkout exchange 请求（只传 googleToken 与环境标识）。
         * @param activity 上下文
         * @param mViewModel FomoWxPayVM 实例
         * @param googleTokenData Google Pay token payload
         * @param isRelease 是否正式环境
         */
        fun submitGooglePayToken(
            activity: BaseActivity?,
            mViewModel: FomoWxPayVM?,
            googleTokenData: String,
            isRelease: Boolean
        ) {
            if (activity == null) return
            val param = CheckoutExchangeParam()
            param.source = "googlepay"
            // Only the token, source, environment and network flag are set; the card fields of the
            // param are not assigned on this path.
            param.tokenData = googleTokenData
            param.isRelease = isRelease
            param.netValid = AppHelper.isNetworkAvailable(activity)
            mViewModel?.exchangeCheckoutToken(param)
        }

        /**
         * 从回调 PaymentData 中提取 tokenizationData.token。
         */
        fun extractGooglePayToken(paymentData: PaymentData?): String {
            if (paymentData == null) return ""
            return try {
                val jsonString = paymentData.toJson()
                // This return leaves the whole function with "", not just the try expression.
                if (TextUtils.isEmpty(jsonString)) return ""
                val root = JSONObject(jsonString)
                // The path read is paymentMethodData.tokenizationData.token; each level uses opt
                // calls, so a missing object or key gives "" instead of throwing, and only
                // malformed JSON reaches the catch, which also yields "".
                val paymentMethodData = root.optJSONObject("paymentMethodData")
                val tokenizationData = paymentMethodData?.optJSONObject("tokenizationData")
                val token = tokenizationData?.optString("token", "") ?: ""
                if (TextUtils.isEmpty(token)) "" else token
            } catch (e: JSONException) {
                ""
            }
        }

        /**
         * 根据环境返回 Checkout tokens 接口地址
         */
        fun getTokenUrl(isRelease: Boolean): String {
            // For example, with no system property set and isRelease false, the sandbox base URL
            // with "/tokens" appended is returned.
            return if (isRelease) "${releaseBaseUrl}/tokens" else "${sandboxBaseUrl}/tokens"
        }
    }
}
