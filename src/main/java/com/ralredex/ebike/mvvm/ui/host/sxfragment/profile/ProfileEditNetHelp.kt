/*
 * Request builders for third-party account binding on the profile edit screen. They cover listing
 * bound accounts, binding with a token from each of two providers, and unbinding by identity type.
 * Each builder puts the network flag and the activity's login token into a fresh parameter object
 * and hands it to the matching ProfileEditVM call. A null activity stops the request, and a null
 * view model drops it after building.
 */
package com.ralredex.ebike.mvvm.ui.host.sxfragment.profile

import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.data.parms.BaseParam
import com.ralredex.ebike.bean.data.parms.BindThirdAccountParam
import com.ralredex.ebike.bean.data.parms.UnbindThirdAccountParam
import com.ralredex.ebike.utils.CommonUtil

class ProfileEditNetHelp {

    companion object {

        /**
         * 获取第三方账户绑定列表
         *
         * Get Third Party Information List
         */
        fun getThirdBindList(mActivity: BaseActivity?, mViewModel: ProfileEditVM?){
            mActivity?.let {
                val param = BaseParam()
                param.netValid = CommonUtil.isNetworkAvailable(mActivity)
                param.loginToken = it.getUserToken()
                mViewModel?.fetchThirdPartyList(param);
            }
        }

        /**
         * 绑定第三方账户
         *
         * Bind ThirdParty Account
         */
        fun goBindFcAccount(mActivity: BaseActivity?, mViewModel: ProfileEditVM?, accessToken: String){
            mActivity?.let {
                val param = BindThirdAccountParam()
                param.netValid = CommonUtil.isNetworkAvailable(mActivity)
                param.loginToken = it.getUserToken()
                // Only fcAccessToken is set here; ggIdToken keeps whatever default
                // BindThirdAccountParam gives it.
                param.fcAccessToken = accessToken
                mViewModel?.bindFcAccount(param)
            }
        }

        /**
         * 绑定第三方账户
         *
         * Bind ThirdParty Account
         */
        fun goBindGGAccount(mActivity: BaseActivity?, mViewModel: ProfileEditVM?, idToken: String){
            mActivity?.let {
                val param = BindThirdAccountParam()
                param.netValid = CommonUtil.isNetworkAvailable(mActivity)
                param.loginToken = it.getUserToken()
                // This is the mirror of goBindFcAccount: only ggIdToken is filled in, and the call
                // goes to bindGoogleAccount.
                param.ggIdToken = idToken
                mViewModel?.bindGoogleAccount(param)
            }
        }

        /**
         * 解绑第三方账户
         *
         * Remove ThirdParty Account
         */
        fun goUnbindAccount(mActivity: BaseActivity?, mViewModel: ProfileEditVM?, accountType:Int) {
            // An accountType of -1 returns before any work. Every other value, including ones that
            // match no provider, is sent as identityType.
            if (accountType == -1) {
                return
            }
            mActivity?.let {
                val param = UnbindThirdAccountParam()
                param.loginToken = it.getUserToken()
                param.netValid = CommonUtil.isNetworkAvailable(mActivity)
                param.identityType = accountType
                mViewModel?.unbindThirdAccount(param)
            }
        }
    }
}
