/*
 * Routes links and saved jump targets to screens. handlePendingJump is the entry point once the
 * user is logged in: a JumpInfo saved in the intent goes to jumpToActivity, otherwise a VIEW
 * intent goes through handleViewIntent to dispatchByScheme. The intent is then replaced so it is
 * not handled again. dispatchByScheme sends one custom scheme to the pass activity, and https plus
 * two other custom schemes to openSchemeUri, which hands them to the link router. jumpToActivity
 * loads the target class by name and sends three known simple names to helpers that read
 * JumpParameter.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.core.os.BundleCompat
import app.common.UserSession
import app.config.AppConfigStore
import app.navigation.AppNavigator
import app.util.AppEvents
import app.util5.Logger
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.JumpInfo
import com.ralredex.ebike.bean.JumpParameter
import com.ralredex.ebike.mvvm.ui.pass.PassPageUtils
import com.ralredex.ebike.mvvm.ui.sxscheme.AnywheelLinkRouter
import com.ralredex.ebike.mvp.cooperation.coffeeshop.CoffeeShopDetailsActivity
import com.ralredex.ebike.mvp.passcard.JustScootPassActivity

/**
 * Handles DeepLink and scheme-based routing.
 */
class DeepLinkRouter {

    companion object {

        // ── Deeplink scheme dispatch ───────────────────────────────

        /**
         * Dispatches an intent by URI scheme.
         */
        // ================= Deeplink 解析 =================
        fun dispatchByScheme(mActivity: BaseActivity, intent: Intent, uri: Uri) {
            try {
                // A null scheme becomes empty and skips every branch. Matching is exact and
                // case-sensitive, so an upper-case HTTPS scheme does nothing.
                val scheme = uri.scheme ?: ""

                if (!TextUtils.isEmpty(scheme)) {
                    if ("anywheelfblinks" == scheme) {
                        if (AppConfigStore.getInstance().isPassFeature) {
                            // This reuses the incoming intent and only changes its target class,
                            // so the link data and extras reach the pass activity. With the pass
                            // feature off, the link is dropped.
                            intent.setClass(mActivity, JustScootPassActivity::class.java)
                            mActivity.startActivity(intent)
                        }
                    } else if ("https" == scheme) {
                        openSchemeUri(mActivity, uri)
                    } else if ("anywheelinternal" == scheme) {
                        openSchemeUri(mActivity, uri)
                    } else if ("anywheel" == scheme) {
                        openSchemeUri(mActivity, uri)
                    }
                }
            } catch (e: Exception) {
                // The log line carries no exception detail; dispatch stops and the exception is
                // not rethrown.
                Logger.logTagged(
                    "request_link",
                    "W app link -------------------- 解析异常"
                )
            }
        }

        /**
         * Delegates HTTPS / anywheel URI handling to [AnywheelLinkRouter].
         */
        // ================= 解析统一跳转 =================
        fun openSchemeUri(mActivity: BaseActivity, uri: Uri) {
            try {
                // Any Exception from the router is logged with its text and swallowed, so a
                // malformed link does not reach the caller.
                AnywheelLinkRouter.handleUri(mActivity, uri)
            } catch (e: Exception) {
                Logger.logTagged("scheme_exp", "exp:$e")
            }
        }

        /**
         * Handles the advertisement link carried in the uri.
         */
        // ================== 广告 link 处理 ==================
        fun handleAdLink(mActivity: BaseActivity?, uri: Uri?) {
            val adLink = try {
                // getQueryParameter throws for a non-hierarchical uri such as a mailto link; that
                // case and a null uri both yield an empty link, which is not tracked.
                uri?.getQueryParameter("bike-ad") ?: ""
            } catch (_: Exception) {
                ""
            }

            if (!TextUtils.isEmpty(adLink) && mActivity != null) {
                AppEvents.trackEvent(mActivity, adLink)
            }
        }

        /**
         * Processes Intent.ACTION_VIEW intents by dispatching to scheme handler.
         */
        fun handleViewIntent(mActivity: BaseActivity, intent: Intent) {
            if (Intent.ACTION_VIEW == intent.action) {
                // An intent with another action, or a VIEW intent with no data, does nothing.
                intent.data?.let { uri ->
                    dispatchByScheme(mActivity, intent, uri)
                }
            }
        }

        /**
         * Restores a pending jump/link target from the intent once logged in.
         */
        // ================== 登录后恢复待跳转 ==================
        fun handlePendingJump(mActivity: BaseActivity?){
            // While logged out nothing runs and the intent is kept, so a later call can still
            // handle it.
            if (mActivity != null && mActivity.intent != null && UserSession.getInstance().isLoggedIn(mActivity)){
                val recoveryBundle = mActivity.intent.getBundleExtra("web_view_bundle_data")
                // A saved jump bundle takes priority over the view data. If the bundle holds no
                // JumpInfo under jump_json, jumpToActivity gets null and nothing opens.
                if (recoveryBundle != null) {
                    val resultBean: JumpInfo? = BundleCompat.getSerializable(recoveryBundle, "jump_json", JumpInfo::class.java)
                    jumpToActivity(mActivity, resultBean)
                } else{
                    handleViewIntent(mActivity, mActivity.intent)
                }

                // The empty replacement has no bundle and no VIEW action, so a second call finds
                // nothing to open.
                mActivity.intent = Intent()
            }
        }

        // ── Jump-to-activity dispatch ──────────────────────────────

        /**
         * Dispatches a JumpInfo to the correct child activity.
         */
        // ================ 跳转 ===============
        fun jumpToActivity(
            mActivity: BaseActivity,
            resultBean: JumpInfo?,
        ) {
            if (resultBean != null) {
                Logger.logTagged(
                    "request_link",
                    "W app link -------------------- activity=" + resultBean.activity
                )
                val activityName = resultBean.activity ?: ""
                if (!TextUtils.isEmpty(activityName)) {
                    try {
                        // The activity field must be a fully qualified class name. An unknown name
                        // throws ClassNotFoundException, which is logged and ends the jump.
                        val clazz = Class.forName(activityName)
                        // Only the simple name is compared, ignoring case, so a class with one of
                        // these three simple names takes its special route whatever its package.
                        if ("JustScootPassActivity".equals(
                                clazz.simpleName,
                                ignoreCase = true
                            )
                        ) {
                            jumpToPass(mActivity, clazz, resultBean.parameters)
                        } else if ("CoffeeShopDetailsActivity".equals(
                                clazz.simpleName,
                                ignoreCase = true
                            )
                        ) {
                            jumpToCoffeeShop(mActivity, resultBean.parameters)
                        } else if ("ChallengeRewardActivity".equals(
                                clazz.simpleName,
                                ignoreCase = true
                            )
                        ) {
                            jumpToChildPage(mActivity, clazz, resultBean.parameters)
                        } else {
                            // Every other class opens with no extras, and the JumpInfo parameters
                            // are not passed on.
                            mActivity.startActivityIfExists(clazz, null)
                        }
                    } catch (e: ClassNotFoundException) {
                        Logger.logError("request", e.localizedMessage, e)
                    }
                }
            }
        }

        fun jumpToChildPage(
            mActivity: BaseActivity,
            activityClass: Class<*>, parameters: JumpParameter?
        ){
            if (parameters != null) {
                // A null or empty child page opens the class itself.
                if (TextUtils.isEmpty(parameters.selectedChildPage)){
                    mActivity.startActivityIfExists(activityClass, null)
                } else{
                    // Example: rewardscoupons opens the any-deals rewards page and returns, while
                    // an unknown value such as rewardsfoo falls through to open the class.
                    if ("rewardspartners"==parameters.selectedChildPage){
                        AppNavigator.openPartnerDealsRewards(mActivity)
                        return
                    } else if ("rewardscoupons"==parameters.selectedChildPage){
                        AppNavigator.openAnyDealsRewards(mActivity)
                        return

                    } else if ("rewardsmerch"==parameters.selectedChildPage){
                        AppNavigator.openShopDealsRewards(mActivity)
                        return

                    }
                    mActivity.startActivityIfExists(activityClass, null)
                }
            } else{
                mActivity.startActivityIfExists(activityClass, null)
            }
        }

        fun jumpToCoffeeShop(mActivity: BaseActivity, parameters: JumpParameter?) {
            // A storeId of 0 or less, or null parameters, opens nothing.
            if (parameters != null && parameters.storeId > 0) {
                val bundle = Bundle()
                bundle.putInt("partner_store_id", parameters.storeId)
                mActivity.startActivityIfExists(CoffeeShopDetailsActivity::class.java, bundle)
            }
        }

        fun jumpToPass(
            mActivity: BaseActivity,
            activityClass: Class<*>,
            parameters: JumpParameter?,
        ) {
            if (parameters != null) {
                // With parameters, the pass page opens with their duration and pass type; without
                // them, the default pass page opens.
                PassPageUtils.openPassPageWithDuration(
                    mActivity,
                    parameters.defaultSelectDuration,
                    parameters.passType
                )
            } else {
                PassPageUtils.openDefaultPassPage(mActivity)
            }
        }
    }
}
