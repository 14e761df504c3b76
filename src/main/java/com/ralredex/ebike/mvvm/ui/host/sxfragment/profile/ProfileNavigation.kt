/*
 * Stateless helpers for the profile edit screen, grouped in a companion object named Actions so
 * callers reach them through ProfileNavigation. Each helper that takes an activity does nothing
 * when the activity is null. The request helpers build a parameter object with the user token and
 * current network availability and hand it to ProfileEditVM. Other helpers check third-party
 * bindings by identity type and reveal profile sections.
 */
package com.ralredex.ebike.mvvm.ui.host.sxfragment.profile

import android.view.View
import app.util5.AppHelper
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.data.ThirdPartyInfo
import com.ralredex.ebike.bean.data.parms.BaseParam
import com.ralredex.ebike.bean.data.parms.BindEmailParam
import com.ralredex.ebike.databinding.ActivityProfileEditBinding
import com.ralredex.ebike.mvvm.ui.logoff.DeleteAccountActivity
import com.ralredex.ebike.mvvm.ui.shop.address.shipping.UserShoppingAddressListActivity

class ProfileNavigation {
    companion object Actions {




        fun openDeleteAccount(mActivity: BaseActivity?) {
            if (null != mActivity) {
                mActivity.startActivityIfExists(DeleteAccountActivity::class.java, null)
            }

        }


        fun bindEmail(activity: BaseActivity?, mViewModel: ProfileEditVM?, tempEmail: String?) {
            if (null != activity) {
                val param = BindEmailParam()
                // A null email is sent as an empty string. If the view model is null, no request
                // is made.
                param.email = tempEmail ?: ""
                param.netValid = AppHelper.isNetworkAvailable(activity)
                param.loginToken = activity.userToken
                mViewModel?.bindEmail(param)
            }

        }

        /**
         * The request it issues is fetchDepositInfo, carrying the token and network state.
         */
        fun fetchProfile(activity: BaseActivity?, mViewModel: ProfileEditVM?) {
            if (null != activity) {
                val param = BaseParam()
                param.netValid = AppHelper.isNetworkAvailable(activity)
                param.loginToken = activity.userToken
                mViewModel?.fetchDepositInfo(param)
            }

        }


        fun openShippingAddresses(mActivity: BaseActivity?) {
            if (null != mActivity) {
                mActivity.startActivityIfExists(UserShoppingAddressListActivity::class.java, null)
            }

        }


        /**
         * Scans linearly and stops at the first match. For example, type 2 in a list with identity
         * types 1 and 2 returns true at index 1, while an empty list returns false immediately.
         */
        fun hasIdentityType(type: Int, mList: ArrayList<ThirdPartyInfo>): Boolean {
            if (mList.isEmpty()) {
                return false;
            }
            for (i in 0 until mList.size) {
                val tempThirdBean = mList[i]
                // get identityType
                if (tempThirdBean.identityType == type) {

                    return true
                }
            }
            return false

        }


        /**
         * Only makes the three sections visible and never hides them, so calling it twice has no
         * further effect.
         */
        fun showProfileViews(vBinding: ActivityProfileEditBinding?) {
            vBinding?.ggProfileLayout?.setVisibility(View.VISIBLE)
            vBinding?.fcProfileLayout?.setVisibility(View.VISIBLE)
            vBinding?.bindThirdLayout?.setVisibility(View.VISIBLE)

        }


    }

}
