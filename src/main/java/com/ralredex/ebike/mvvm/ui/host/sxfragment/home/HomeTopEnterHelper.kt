/*
 * Stateless companion-object helpers for the home screen, reading user, city, feature and trip
 * data from singletons such as UserInfoCache, CityConfig, AppConfigStore and TripCache.
 * buildOrderTips turns the current ride, walk and rental details into a newest-first list that the
 * caller owns. hasSuperPassWithoutRides reads that list through filterOrderTypes, so it depends on
 * the "ride" and "cdb" type strings written there. buildTopEnterList and buildPlaceholderEnterList
 * assemble the row of top entry cards, with live values or "--", from the same feature-gated
 * builders. The remaining helpers format a remaining-day count and send a nearby-device query
 * through the view model.
 */
package com.ralredex.ebike.mvvm.ui.host.sxfragment.home

import com.ralredex.ebike.R
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.HomeTopFixEnterBean
import com.ralredex.ebike.bean.data.SpecifiedTripInfo
import com.ralredex.ebike.bean.data.parms.NearDeviceParam
import com.ralredex.ebike.bean.data.temp.RefreshDeviceWrap
import com.ralredex.ebike.bean.data.walk.WalkDetailBean
import com.ralredex.ebike.mvvm.ui.host.ui.main.ScooterSessionHelper
import com.ralredex.lib_base.bean.cdb.CdbOrderDetail
import app.trip2.TripDetailHelper
import app.common.CityConfig
import com.ralredex.ebike.strategy.AppTypeTag
import config2.UserInfoCache
import app.config.AppConfigStore
import app.util5.PriceFormatter
import app.util5.AppHelper
import app.storage2.TripCache

class HomeTopEnterHelper {

    companion object {

        /**
         * Passes right before left, which sorts by startTime descending: a tip starting at 3000
         * comes before one at 1000. Kotlin's sortWith is stable, so tips with equal start times
         * keep their insertion order: ride, walk, then rental.
         */
        private class OrderTipComparator : Comparator<OrderTip> {
            override fun compare(left: OrderTip, right: OrderTip): Int {
                return compareValues(right.startTime, left.startTime)
            }
        }

        /**
         * Returns true only when every gate passes in turn. The activity must be logged in, the
         * beginTime must match, the pass reminder must be expired and pass9 must not be valid. The
         * session must not be idle, and the loaded pass info must expire in the future.
         */
        @JvmStatic
        fun isSuperPassActive(activity: BaseActivity?): Boolean {
            if (activity == null || !activity.isLoggedIn) {
                return false
            }
            // Only applies when beginTime equals AppTypeTag.AnywheelApp.parintId; every other value
            // returns false.
            if (CityConfig.instance.beginTime != AppTypeTag.AnywheelApp.parintId) {
                return false
            }

            val actions = TripDetailHelper
            if (!actions.isPassReminderExpired(activity)) {
                return false
            }

            val userInfoCache = UserInfoCache.getInstance()
            if (userInfoCache.isPass9Valid()) {
                return false
            }

            if (ScooterSessionHelper.isStatusIdle(activity)) {
                return false
            }

            val info = actions.loadPassInfo(activity)
            // A null info or null expiryTime becomes 0, which the positive check below rejects, so
            // missing pass data never counts as active.
            val expiry = info?.expiryTime ?: 0L
            return expiry > 0 && System.currentTimeMillis() < expiry
        }

        /**
         * Uses the same login, beginTime and pass9 gates as isSuperPassActive, but it has no
         * reminder or idle checks. Instead it requires that orderList holds no "ride" or "cdb"
         * tip. Walk tips do not block it, and a null or empty list counts as having no rides.
         */
        fun hasSuperPassWithoutRides(activity: BaseActivity?, orderList: List<OrderTip>?): Boolean {
            if (activity == null || !activity.isLoggedIn) {
                return false
            }
            if (CityConfig.instance.beginTime != AppTypeTag.AnywheelApp.parintId) {
                return false
            }

            val userInfoCache = UserInfoCache.getInstance()
            if (userInfoCache.isPass9Valid()) {
                return false
            }

            val orderTypes = filterOrderTypes(orderList)
            if (orderTypes.isNotEmpty()) {
                return false
            }

            val info = TripDetailHelper.loadPassInfo(activity)
            val expiry = info?.expiryTime ?: 0L
            return expiry > 0 && System.currentTimeMillis() < expiry
        }

        /**
         * Fills orderTipList in place. A null activity returns before the list is cleared, so the
         * list keeps its previous contents; otherwise the list is rebuilt from scratch.
         */
        fun buildOrderTips(
            activity: BaseActivity?,
            cdbBean: CdbOrderDetail?,
            rideBean: SpecifiedTripInfo?,
            walkBean: WalkDetailBean?,
            orderTipList: MutableList<OrderTip>
        ) {
            if (activity == null) {
                return
            }
            orderTipList.clear()
            if (rideBean != null) {
                // Status 0 always gives a running ride tip. Status 5 gives one only when
                // canUpdateTpTime is set and tpTime is positive, and only that case copies tpTime.
                // Any other status adds no ride tip.
                if (rideBean.status == 0) {
                    val orderTip = OrderTip()
                    orderTip.type = "ride"
                    orderTip.text = activity.getString(R.string.common_text_tripon)
                    orderTip.startTime = rideBean.startTime
                    orderTip.isRunning = true
                    orderTipList.add(orderTip)
                } else if (rideBean.status == 5 && rideBean.canUpdateTpTime && rideBean.tpTime > 0) {
                    val orderTip = OrderTip()
                    orderTip.type = "ride"
                    orderTip.text = activity.getString(R.string.common_text_tripon)
                    orderTip.startTime = rideBean.startTime
                    orderTip.isRunning = true
                    orderTip.tpTime = rideBean.tpTime
                    orderTipList.add(orderTip)
                }
            }
            // Walk statuses 0 and 5 both add a tip, but isRunning is true only for 0, so a
            // status-5 walk is listed as not running. Its duration and pauseDuration are copied
            // for the consumer's timing.
            if (walkBean != null && (walkBean.status == 0 || walkBean.status == 5)) {
                val orderTip = OrderTip()
                orderTip.type = "walk"
                orderTip.text = activity.getString(R.string.common_text_walkoning)
                orderTip.startTime = walkBean.startTime
                orderTip.isRunning = walkBean.status == 0
                orderTip.duration = walkBean.duration
                orderTip.pauseDuration = walkBean.pauseDuration
                orderTipList.add(orderTip)
            }
            // Any non-null rental detail adds a running tip, whatever its state, with gmtCreate as
            // its start time.
            if (cdbBean != null) {
                val orderTip = OrderTip()
                orderTip.type = "cdb"
                orderTip.text = activity.getString(R.string.common_text_rentalon)
                orderTip.startTime = cdbBean.gmtCreate
                orderTip.isRunning = true
                orderTipList.add(orderTip)
            }
            // Example: a ride starting at 1000 and a rental created at 3000 end up ordered [cdb,
            // ride].
            if (orderTipList.size > 1) {
                orderTipList.sortWith(OrderTipComparator())
            }
        }

        /**
         * The card order is super pass, then bike pass (Vietnam only at this position), credit,
         * reward points, invite, extra pass, and finally bike pass for every other beginTime. Each
         * builder may return null, and a null card is skipped. The two bike-pass conditions are
         * mutually exclusive, so it appears at most once.
         */
        fun buildTopEnterList(activity: BaseActivity?): MutableList<HomeTopFixEnterBean> {
            val fixEnterList = ArrayList<HomeTopFixEnterBean>()
            if (activity == null) {
                return fixEnterList
            }
            val userInfoCache = UserInfoCache.getInstance()
            val cityId = CityConfig.instance.beginTime

            // The remaining days come from the pass9 expiry time, the same pass that isPass9Valid
            // checks in the methods above.
            val superPassBean = buildSuperPassEntry(
                activity,
                formatRemainDays(
                    userInfoCache.getPass9ExpireTime(),
                    activity.getString(R.string.common_text_da),
                    activity.getString(R.string.common_text_purchas)
                )
            )
            if (superPassBean != null) {
                fixEnterList.add(superPassBean)
            }

            if (cityId == AppTypeTag.Vietnam.parintId) {
                val bikePassBean = buildBikePassEntry(
                    activity,
                    formatRemainDays(
                        userInfoCache.getPass2ExpireTime(),
                        activity.getString(R.string.common_text_da),
                        activity.getString(R.string.common_text_purchas)
                    )
                )
                if (bikePassBean != null) {
                    fixEnterList.add(bikePassBean)
                }
            }

            val creditBean = buildCreditBalanceEntry(
                activity,
                PriceFormatter.formatMoneyPlain(userInfoCache.getBalance())
            )
            if (creditBean != null) {
                fixEnterList.add(creditBean)
            }

            val challengePoints = userInfoCache.getChallengePoints()
            // Zero and negative point counts both show "0"; 25 points fills the same rpp template
            // with "25".
            val pointsText = if (challengePoints <= 0) {
                String.format(activity.getString(R.string.common_text_rpp), "0")
            } else {
                String.format(activity.getString(R.string.common_text_rpp), challengePoints.toString())
            }
            val rewardBean = buildRewardPointsEntry(activity, pointsText)
            if (rewardBean != null) {
                fixEnterList.add(rewardBean)
            }

            val inviteBean = buildInviteFriendEntry(activity)
            if (inviteBean != null) {
                fixEnterList.add(inviteBean)
            }

            // The extra-pass card shows the remaining days of pass3.
            val extraBean = buildExtraPassEntry(
                activity,
                formatRemainDays(
                    userInfoCache.getPass3ExpireTime(),
                    activity.getString(R.string.common_text_da),
                    activity.getString(R.string.common_text_purchas)
                )
            )
            if (extraBean != null) {
                fixEnterList.add(extraBean)
            }

            if (cityId != AppTypeTag.Vietnam.parintId) {
                val bikePassBean = buildBikePassEntry(
                    activity,
                    formatRemainDays(
                        userInfoCache.getPass2ExpireTime(),
                        activity.getString(R.string.common_text_da),
                        activity.getString(R.string.common_text_purchas)
                    )
                )
                if (bikePassBean != null) {
                    fixEnterList.add(bikePassBean)
                }
            }
            return fixEnterList
        }

        /**
         * Keeps exactly the order and Vietnam condition of buildTopEnterList but uses "--" for
         * every value, so no user data is read. Any change to the card order in one method needs
         * the same change here to keep the two lists aligned.
         */
        fun buildPlaceholderEnterList(activity: BaseActivity?): MutableList<HomeTopFixEnterBean> {
            val fixEnterList = ArrayList<HomeTopFixEnterBean>()
            if (activity == null) {
                return fixEnterList
            }
            val cityId = CityConfig.instance.beginTime
            val superPassBean = buildSuperPassEntry(activity, "--")
            if (superPassBean != null) {
                fixEnterList.add(superPassBean)
            }
            if (cityId == AppTypeTag.Vietnam.parintId) {
                val bikePassBean = buildBikePassEntry(activity, "--")
                if (bikePassBean != null) {
                    fixEnterList.add(bikePassBean)
                }
            }
            val creditBean = buildCreditBalanceEntry(activity, "--")
            if (creditBean != null) {
                fixEnterList.add(creditBean)
            }
            val rewardBean = buildRewardPointsEntry(activity, "--")
            if (rewardBean != null) {
                fixEnterList.add(rewardBean)
            }
            val inviteBean = buildInviteFriendEntry(activity)
            if (inviteBean != null) {
                fixEnterList.add(inviteBean)
            }
            val extraBean = buildExtraPassEntry(activity, "--")
            if (extraBean != null) {
                fixEnterList.add(extraBean)
            }
            if (cityId != AppTypeTag.Vietnam.parintId) {
                val bikePassBean = buildBikePassEntry(activity, "--")
                if (bikePassBean != null) {
                    fixEnterList.add(bikePassBean)
                }
            }
            return fixEnterList
        }

        /**
         * Returns null when the pass feature or isFeatureLEnabled is off. Thailand's beginTime
         * selects the all-ride-pass name and icon. The type codes across the builders are distinct
         * (super 1, credit 2, reward 3, invite 4, extra 5, bike 6), which lets consumers tell the
         * cards apart.
         */
        fun buildSuperPassEntry(activity: BaseActivity?, contentMsg: String?): HomeTopFixEnterBean? {
            if (activity == null || !AppConfigStore.getInstance().isPassFeature || !CityConfig.instance.isFeatureLEnabled) {
                return null
            }
            val fixEnterBean = HomeTopFixEnterBean()
            fixEnterBean.contentMsg = contentMsg
            if (AppTypeTag.Thailand.parintId == CityConfig.instance.beginTime) {
                fixEnterBean.name = activity.getString(R.string.common_text_allridepass)
                fixEnterBean.resId = R.drawable.home_super_pass_icon_th
            } else {
                fixEnterBean.name = activity.getString(R.string.common_text_superpass)
                fixEnterBean.resId = R.drawable.home_super_pass_icon_sg
            }
            fixEnterBean.type = 1
            return fixEnterBean
        }

        /**
         * Is gated by the pass feature and isTripSupported. It shares the bicycle icon with the
         * extra-pass card but has its own type, 6.
         */
        fun buildBikePassEntry(activity: BaseActivity?, contentMsg: String?): HomeTopFixEnterBean? {
            if (activity == null || !AppConfigStore.getInstance().isPassFeature || !CityConfig.instance.isTripSupported) {
                return null
            }
            val fixEnterBean = HomeTopFixEnterBean()
            fixEnterBean.name = activity.getString(R.string.common_text_pass_bikepass)
            fixEnterBean.contentMsg = contentMsg
            fixEnterBean.resId = R.drawable.home_bicyle_icon
            fixEnterBean.type = 6
            return fixEnterBean
        }

        /**
         * Is gated by the pass feature and isReturnEnabled rather than isTripSupported, so either
         * bicycle card can appear without the other.
         */
        fun buildExtraPassEntry(activity: BaseActivity?, contentMsg: String?): HomeTopFixEnterBean? {
            if (activity == null || !AppConfigStore.getInstance().isPassFeature || !CityConfig.instance.isReturnEnabled) {
                return null
            }
            val fixEnterBean = HomeTopFixEnterBean()
            fixEnterBean.name = activity.getString(R.string.common_text_bikextrapass)
            fixEnterBean.contentMsg = contentMsg
            fixEnterBean.resId = R.drawable.home_bicyle_icon
            fixEnterBean.type = 5
            return fixEnterBean
        }

        /**
         * Needs only the challenge feature, with no city condition.
         */
        fun buildRewardPointsEntry(activity: BaseActivity?, contentMsg: String?): HomeTopFixEnterBean? {
            if (activity == null || !AppConfigStore.getInstance().isChallengeFeature) {
                return null
            }
            val fixEnterBean = HomeTopFixEnterBean()
            fixEnterBean.name = activity.getString(R.string.common_text_rewardpoints)
            fixEnterBean.contentMsg = contentMsg
            fixEnterBean.resId = R.drawable.home_reward_points_icon
            fixEnterBean.type = 3
            return fixEnterBean
        }

        /**
         * Credit balance and invite have no feature gate, so both cards appear whenever an
         * activity is given.
         */
        fun buildCreditBalanceEntry(activity: BaseActivity?, contentMsg: String?): HomeTopFixEnterBean? {
            if (activity == null) {
                return null
            }
            val fixEnterBean = HomeTopFixEnterBean()
            fixEnterBean.name = activity.getString(R.string.common_text_creditbalance)
            fixEnterBean.contentMsg = contentMsg
            fixEnterBean.resId = R.drawable.home_wallet_icon
            fixEnterBean.type = 2
            return fixEnterBean
        }

        fun buildInviteFriendEntry(activity: BaseActivity?): HomeTopFixEnterBean? {
            if (activity == null) {
                return null
            }
            val fixEnterBean = HomeTopFixEnterBean()
            fixEnterBean.name = activity.getString(R.string.common_text_invtfds)
            // The content is a fixed string rather than a parameter, so the placeholder list shows
            // the real text for this card.
            fixEnterBean.contentMsg = activity.getString(R.string.common_text_getrewards)
            fixEnterBean.resId = R.drawable.home_invite_friend_icon
            fixEnterBean.type = 4
            return fixEnterBean
        }

        /**
         * Returns purchase when endTime is non-positive or already past. Otherwise it rounds the
         * remaining time up to whole days. For example, 129,600,000 ms (1.5 days) gives 2, exactly
         * 86,400,000 ms gives 1, and endTime equal to now gives 0. The remainDay template must
         * accept one string argument.
         */
        fun formatRemainDays(endTime: Long, remainDay: String, purchase: String): String {
            val nowTime = System.currentTimeMillis()
            if (nowTime > endTime || endTime <= 0) {
                return purchase
            }
            val diffTime = endTime - nowTime
            val remainDays = if (diffTime % (24 * 60 * 60 * 1000L) == 0L) {
                diffTime / (24 * 60 * 60 * 1000)
            } else {
                diffTime / (24 * 60 * 60 * 1000) + 1
            }
            return String.format(remainDay, remainDays.toString())
        }

        /**
         * Sends nothing unless bean.needHandle and activity.isAppReady are both true. The
         * parameters combine the bean's current coordinates, the trip state from TripCache, the
         * user id and token, and network availability. A null vm means the parameters are built
         * but no request is made.
         */
        fun sendNearDeviceQuery(activity: BaseActivity?, vm: HomeHostVM?, bean: RefreshDeviceWrap) {
            if (activity == null) {
                return
            }
            if (!bean.needHandle || !activity.isAppReady) {
                return
            }
            val nearDeviceParam = NearDeviceParam()
            nearDeviceParam.lat = bean.latCurrent
            nearDeviceParam.lng = bean.lngCurrent
            nearDeviceParam.tripProgress = TripCache.getInstance().isUnstarted(activity)
            nearDeviceParam.deviceGroup = TripCache.getInstance().getDeviceGroup(activity)
            nearDeviceParam.deviceProp = TripCache.getInstance().getDeviceProp(activity)
            nearDeviceParam.rideStatus = TripCache.getInstance().getStatus(activity)
            nearDeviceParam.authorization = activity.currentUserId
            nearDeviceParam.netValid = AppHelper.isNetworkAvailable(activity.hostActivity)
            nearDeviceParam.loginToken = activity.userToken
            vm?.requestNearLock(nearDeviceParam)
        }

        /**
         * Collects the type of each ride or rental tip in list order, keeping duplicates. A null
         * type becomes an empty string and is dropped, and walk tips are always excluded.
         */
        fun filterOrderTypes(orderList: List<OrderTip>?): List<String> {
            val orderTypes = ArrayList<String>()
            if (!orderList.isNullOrEmpty()) {
                for (item in orderList) {
                    val type = item.type ?: ""
                    if (type == "ride" || type == "cdb") {
                        orderTypes.add(type)
                    }
                }
            }
            return orderTypes
        }
    }
}
