/*
 * Builds request objects for the profile screen's third-party account actions and passes them to
 * ProfileEditVM. Each helper does nothing when the activity is null. Otherwise it sets network
 * availability and the user's login token from that activity, adds the action's own token or type,
 * and calls the matching view-model method. If the view model is null, the object is built but
 * never sent.
 */
package com.ralredex.ebike.mvvm.ui.host.sxfragment.profile

import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.data.parms.BaseParam
import com.ralredex.ebike.bean.data.parms.BindThirdAccountParam
import com.ralredex.ebike.bean.data.parms.UnbindThirdAccountParam
import app.util5.AppHelper

class ProfileAccountHelper {
    companion object {
        fun refreshProfile(mActivity:BaseActivity?,mViewModel: ProfileEditVM?){
            mActivity?.let {
                val param = BaseParam()
                param.netValid = AppHelper.isNetworkAvailable(it)
                param.loginToken = it.getUserToken()
                mViewModel?.fetchThirdPartyList(param)
            }
        }

        fun bindFcAccount(mActivity:BaseActivity?, mViewModel: ProfileEditVM?, accessToken:String){
            mActivity?.let {
                val param = BindThirdAccountParam()
                param.netValid = AppHelper.isNetworkAvailable(it)
                param.loginToken = it.getUserToken()
                // The access token goes in fcAccessToken, while the Google variant fills ggIdToken
                // instead, so each bind request carries only one of the two token fields.
                param.fcAccessToken = accessToken
                mViewModel?.bindFcAccount(param)
            }
        }

        fun bindGoogleAccount(mActivity:BaseActivity?,mViewModel: ProfileEditVM?,idToken:String){
            mActivity?.let {
                val param = BindThirdAccountParam()
                param.netValid = AppHelper.isNetworkAvailable(it)
                param.loginToken = it.getUserToken()
                param.ggIdToken = idToken
                mViewModel?.bindGoogleAccount(param)
            }
        }

        fun unbindThirdAccount(mActivity:BaseActivity?,mViewModel: ProfileEditVM?,accountType:Int){
            // An accountType of -1 makes the call return without building or sending anything.
            if (accountType!=-1){
                mActivity?.let {
                    val param = UnbindThirdAccountParam()
                    param.loginToken = it.getUserToken()
                    param.netValid = AppHelper.isNetworkAvailable(it)
                    param.identityType = accountType
                    mViewModel?.unbindThirdAccount(param)
                }
            }
        }
    }
}
