/*
 * Routes deep links into in-app screens for a BaseActivity. checkoutDeepLinkUri is the entry point
 * and runs only when the activity has an intent and the login token is valid. If the intent
 * carries a serialized JumpInfo in the "web_view_bundle_data" bundle, openJumpInfo loads the named
 * class and picks a helper by its simple name to build the launch arguments. Otherwise an
 * ACTION_VIEW intent is dispatched on its URI scheme through handleSchemeIntent. After either path
 * the activity's intent is replaced with an empty one, so the same link is not handled twice.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.JumpInfo
import com.ralredex.ebike.bean.JumpParameter
import com.ralredex.ebike.global.SchemeRouteHelp
import com.ralredex.ebike.manager.EbikeLoginManager
import com.ralredex.ebike.mvp.cooperation.coffeeshop.CoffeeShopDetailsActivity
import com.ralredex.ebike.mvp.passcard.JustScootPassActivity
import com.ralredex.ebike.mvvm.ui.sxscheme.SchemeUtil
import com.ralredex.ebike.utils.L

class HostDeepLinkHelp {

    companion object {
        /**
         * Hands the URI to SchemeUtil for in-app routing; any exception is logged and swallowed,
         * so a malformed link does not crash the calling activity.
         */
        fun openSchemeUri(mActivity: BaseActivity, uri: Uri) {
            try {
                SchemeUtil.actionInternalActivity(
                    mActivity,
                    uri
                )
            } catch (e: Exception) {
                L.e("scheme_exp", "exp:$e")
            }
        }

        fun handleSchemeIntent(mActivity: BaseActivity, intent: Intent, uri: Uri) {
            try {
                // A null scheme becomes an empty string so that one emptiness check covers both
                // cases; a URI with no scheme returns here and nothing opens.
                val scheme = uri.scheme ?: ""
                if (TextUtils.isEmpty(scheme)) {
                    return
                }
                if ("anywheelfblinks" == scheme) {
                    // Reuses the incoming intent rather than building a new one, so its data URI
                    // and extras reach JustScootPassActivity unchanged; only the target class is
                    // replaced.
                    intent.setClass(mActivity, JustScootPassActivity::class.java)
                    mActivity.startActivity(intent)
                } else if ("https" == scheme) {
                    openSchemeUri(mActivity, uri)
                } else if ("anywheelinternal" == scheme) {
                    openSchemeUri(mActivity, uri)
                } else if ("anywheel" == scheme) {
                    openSchemeUri(mActivity, uri)
                }
            } catch (e: Exception) {
                L.e("request_link", "W app link -------------------- 解析异常")
            }
        }

        fun handleViewIntent(mActivity: BaseActivity, intent: Intent) {
            // Only ACTION_VIEW intents with a non-null data URI reach the scheme dispatch; any
            // other intent is ignored.
            if (Intent.ACTION_VIEW == intent.action) {
                val uri = intent.data
                if (uri != null) {
                    handleSchemeIntent(mActivity, intent, uri)
                }
            }
        }

        /**
         * 检查深链跳转信息
         */
        fun checkoutDeepLinkUri(mActivity: BaseActivity?) {
            if (mActivity == null) {
                return
            }
            // Both this early return and the token check below exit before the intent is cleared,
            // so a link that arrives while logged out stays on the activity and can be handled by
            // a later call.
            val intent = mActivity.intent ?: return
            if (!EbikeLoginManager.getInstance().tokenIsValid(mActivity)) {
                return
            }
            // The bundle takes priority: if an intent carries both a JumpInfo bundle and
            // ACTION_VIEW data, only the JumpInfo path runs.
            val bundle = intent.getBundleExtra("web_view_bundle_data")
            if (bundle != null) {
                // A missing "jump_json" entry gives null, and openJumpInfo then does nothing.
                val resultBean = bundle.getSerializable("jump_json") as JumpInfo?
                openJumpInfo(mActivity, resultBean)
            } else {
                handleViewIntent(mActivity, intent)
            }

            //处理过深链之后置空 intent
            mActivity.intent = Intent()
        }

        fun routeChallengePage(
            mActivity: BaseActivity,
            activityClass: Class<*>,
            parameters: JumpParameter?
        ) {
            // Null parameters, an empty selectedChildPage, or an unrecognised one all open
            // activityClass with no extras. Only the three exact lowercase keys route to a
            // challenge sub-page, and unlike the class-name matching in openJumpInfo this
            // comparison is case-sensitive.
            if (parameters == null) {
                mActivity.goToActivity(activityClass, null)
                return
            }
            if (TextUtils.isEmpty(parameters.selectedChildPage)) {
                mActivity.goToActivity(activityClass, null)
            } else if ("rewardspartners" == parameters.selectedChildPage) {
                SchemeRouteHelp.routeToChallengePartner(mActivity)
            } else if ("rewardscoupons" == parameters.selectedChildPage) {
                SchemeRouteHelp.routeToChallengeReward(mActivity)
            } else if ("rewardsmerch" == parameters.selectedChildPage) {
                SchemeRouteHelp.routeToChallengeShop(mActivity)
            } else {
                mActivity.goToActivity(activityClass, null)
            }
        }

        fun goToCoffeeShopDetails(mActivity: BaseActivity, parameters: JumpParameter?) {
            if (parameters == null) {
                return
            }
            // Opens only for a positive storeId; with storeId 0 or null parameters nothing opens
            // at all, and there is no fallback screen.
            if (parameters.storeId > 0) {
                val args = Bundle()
                args.putInt("partner_store_id", parameters.storeId)
                mActivity.goToActivity(CoffeeShopDetailsActivity::class.java, args)
            }
        }

        /**
         * 打开
         */
        fun goToScooterPass(
            mActivity: BaseActivity,
            activityClass: Class<*>,
            parameters: JumpParameter?
        ) {
            // With parameters, the scooter-pass flag and default duration go to the target as
            // extras; without them the activity opens with no extras.
            if (parameters != null) {
                val args = Bundle()
                args.putBoolean("from_scooter_pass", parameters.isScooterPass)
                args.putInt("select_duration", parameters.defaultSelectDuration)
                mActivity.goToActivity(activityClass, args)
            } else {
                mActivity.goToActivity(activityClass, null)
            }
        }

        /**
         * 打开页面
         */
        fun openJumpInfo(mActivity: BaseActivity, resultBean: JumpInfo?) {
            // A null JumpInfo or an empty activity name opens nothing.
            if (resultBean != null) {
                L.e(
                    "request_link",
                    "W app link -------------------- activity=${resultBean.activity}"
                )
                val activity = resultBean.activity ?: ""
                if (TextUtils.isEmpty(activity)) {
                    return
                }
                try {
                    // Class.forName needs a fully qualified class name; an unknown name throws
                    // ClassNotFoundException, which is logged below, and no screen opens.
                    val activityClass = Class.forName(activity)
                    // Matches on the simple name while ignoring case, so a class with this simple
                    // name in any package takes this branch.
                    if ("JustScootPassActivity".equals(activityClass.simpleName, true)) {
                        goToScooterPass(mActivity, activityClass, resultBean.parameters)
                    } else if ("CoffeeShopDetailsActivity".equals(activityClass.simpleName, true)) {
                        goToCoffeeShopDetails(mActivity, resultBean.parameters)
                    } else if ("ChallengeRewardActivity".equals(activityClass.simpleName, true)) {
                        routeChallengePage(mActivity, activityClass, resultBean.parameters)
                    } else {
                        // Any other class opens with no extras, and its JumpInfo parameters are
                        // dropped.
                        mActivity.goToActivity(activityClass, null)
                    }
                } catch (e: ClassNotFoundException) {
                    L.e("request", e.localizedMessage, e)
                }
            }
        }
    }
}
