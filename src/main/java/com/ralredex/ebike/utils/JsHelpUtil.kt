/*
 * Builds a JSON string of the cached user state. It reads the user info, deposit, recharge rule,
 * pass rule and challenge from UserInfoDepositCacheData, copies each one that is present into a
 * new UserInfoDeposit, then serializes that object with Gson and logs the result.
 */
package com.ralredex.ebike.utils

import com.google.gson.Gson
import com.ralredex.ebike.bean.data.ChallengeBean
import com.ralredex.ebike.bean.data.DepositBean
import com.ralredex.ebike.bean.data.PassRule
import com.ralredex.ebike.bean.data.ReChargeRule
import com.ralredex.ebike.bean.data.UserInfo
import com.ralredex.ebike.bean.data.UserInfoDeposit
import com.ralredex.ebike.mvp.mainactivity.UserInfoDepositCacheData
import kotlin.jvm.JvmStatic
import org.json.JSONException

class JsHelpUtil {
    companion object{
        @JvmStatic
        fun getUserInfoJson(): String {
            val userInfoDeposit =
                UserInfoDeposit()
            val userInfo: UserInfo? = UserInfoDepositCacheData.newInstance().cacheUserInfo
            // A field whose cache entry is null keeps whatever value the UserInfoDeposit
            // constructor gave it.
            if (userInfo != null) {
                userInfoDeposit.info = userInfo
            }
            val depositBean: DepositBean? = UserInfoDepositCacheData.newInstance().cacheDepositBean
            if (depositBean != null) {
                userInfoDeposit.deposit = depositBean
            }
            val rechargeRule: ReChargeRule? = UserInfoDepositCacheData.newInstance().cacheRechargeRule
            if (rechargeRule != null) {
                userInfoDeposit.recharge = rechargeRule
            }
            val passRule: PassRule? = UserInfoDepositCacheData.newInstance().mPassRule
            if (passRule != null) {
                userInfoDeposit.pass = passRule
            }
            val challengeBean: ChallengeBean? = UserInfoDepositCacheData.newInstance().mChallengeBean
            if (challengeBean != null) {
                userInfoDeposit.challenge = challengeBean
            }


            // Starts as an empty string, so an exception caught during serialization returns empty
            // text to the caller.
            var json = ""
            try {
                json = Gson().toJson(userInfoDeposit)!!
            } catch (e: JSONException) {
                json = ""
            }

            L.e("request_uer", "userInfoJson ---------->$json")
            return json
        }
    }
}
