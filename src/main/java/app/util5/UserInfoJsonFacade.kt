/*
 * Gathers the user info, deposit, recharge rule, pass rule and challenge info held in
 * UserInfoCache into one new UserInfoDeposit. It then serializes that object with Gson and logs
 * the text under request_uer before returning it.
 */
package app.util5

import com.google.gson.Gson
import com.ralredex.ebike.bean.data.UserInfoDeposit
import config2.UserInfoCache
import org.json.JSONException

class UserInfoJsonFacade {

    class UserInfoSerializer {
        fun buildUserInfoJson(): String {
            val userInfoDeposit = UserInfoDeposit()
            // Each part is copied only when the cache holds it, so a missing part keeps the value
            // the new UserInfoDeposit starts with, and Gson omits it if it is null.
            UserInfoCache.getInstance().getUserInfo()?.let { userInfoDeposit.info = it }
            UserInfoCache.getInstance().getDepositInfo()?.let { userInfoDeposit.deposit = it }
            UserInfoCache.getInstance().getRechargeRule()?.let { userInfoDeposit.recharge = it }
            UserInfoCache.getInstance().getPassRule()?.let { userInfoDeposit.pass = it }
            UserInfoCache.getInstance().getChallengeInfo()?.let { userInfoDeposit.challenge = it }
            val json = try {
                Gson().toJson(userInfoDeposit)
            } catch (e: JSONException) {
                ""
            }
            Logger.logTagged("request_uer", "userInfoJson ---------->$json")
            return json
        }
    }

    companion object {
        val Companion = UserInfoSerializer()

        @JvmStatic
        fun buildUserInfoJson(): String = Companion.buildUserInfoJson()
    }
}
