/*
 * Static helpers for the profile edit screen. They open the account deletion and address list
 * screens, build request parameters for email binding and user refresh, show the third-party
 * binding views and check whether a binding type is already in a list. The request helpers take
 * the network flag and login token from the given BaseActivity and pass the parameter to
 * ProfileEditVM. When the activity is null nothing happens, and when only the view model is null
 * the parameter is built but not sent.
 */
package com.ralredex.ebike.mvvm.ui.host.sxfragment.profile

import android.view.View
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.data.ThirdPartyInfo
import com.ralredex.ebike.bean.data.parms.BaseParam
import com.ralredex.ebike.bean.data.parms.BindEmailParam
import com.ralredex.ebike.databinding.ActivityProfileEditBinding
import com.ralredex.ebike.mvvm.ui.logoff.DeleteAccountActivity
import com.ralredex.ebike.shop.mvp.address.AddressListActivity
import com.ralredex.ebike.shop.mvp.address.UserReceiveAddressCache
import com.ralredex.ebike.utils.CommonUtil

class ProfileEditHelp {

    companion object {

        /**
         * 删除账户
         *
         * Remove Account
         */
        fun deleteAccount(mActivity: BaseActivity?){
            // A null activity means no navigation; no extras are passed.
            mActivity?.goToActivity(DeleteAccountActivity::class.java,null)
        }

        /**
         * 前往绑定邮箱
         *
         * Goto binding email
         */
        fun goBindEmail(activity: BaseActivity?,mViewModel: ProfileEditVM?,tempEmail:String?){
            activity?.let {
                val param = BindEmailParam()
                // A null email is sent as an empty string rather than skipping the request.
                param.email = tempEmail ?:""
                param.netValid = CommonUtil.isNetworkAvailable(activity)
                param.loginToken = it.getUserToken()
                mViewModel?.bindEmail(param)
            }
        }

        fun goRefreshUserInfo(activity: BaseActivity?,mViewModel: ProfileEditVM?){
            activity?.let {
                val param = BaseParam()
                param.netValid = CommonUtil.isNetworkAvailable(activity)
                param.loginToken = it.getUserToken()
                // The refresh parameter goes to fetchDepositInfo; no other view model call is made
                // here.
                mViewModel?.fetchDepositInfo(param)
            }
        }

        fun goToAddressList(mActivity: BaseActivity?){
            mActivity?.let {
                // The receive-address cache is cleared before every navigation to the list from
                // this helper.
                UserReceiveAddressCache.getInstance().clearData()
                mActivity.goToActivity(AddressListActivity::class.java, null)
            }
        }

        /**
         * 初始化绑定账户信息
         *
         * InitBindThirdAccountView
         */
        fun initBindThirdAccountView(vBinding: ActivityProfileEditBinding?){
            // All three layouts are shown with no condition; a null binding leaves them unchanged.
            vBinding?.ggProfileLayout?.visibility = View.VISIBLE
            vBinding?.fcProfileLayout?.visibility = View.VISIBLE
            vBinding?.bindThirdLayout?.visibility = View.VISIBLE
        }

        fun haveBind(type:Int,mList : ArrayList<ThirdPartyInfo>): Boolean {
            // The loop returns true at the first entry whose identityType equals type, so
            // duplicates do not matter; an empty list returns false.
            if (mList.isEmpty()) return false
            for (data in mList){
                if (data.identityType ==type) return true
            }
            return false
        }
    }

}
