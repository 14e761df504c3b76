/*
 * Turns caller arguments and parameter beans into request parameter maps, one builder per request,
 * each returning a new HashMap whose keys that builder fixes. The value type is non-null Any, so
 * nullable strings are mostly replaced by an empty string; the key is then still sent rather than
 * dropped. Optional entries appear only in getBrandPageNumParams (keyWord) and getNearDeviceParams
 * (tripProgress). getEndTripDetailParams is the only builder that reads shared state, taking its
 * coordinates from the location cache instead of from the caller.
 */
package com.ralredex.ebike.mvvm.helps

import android.text.TextUtils
import com.ralredex.ebike.bean.data.UploadUrlParam
import com.ralredex.ebike.bean.data.parms.GoldParkingAreaParam
import com.ralredex.ebike.bean.data.parms.LockInfoParam
import com.ralredex.ebike.bean.data.parms.NearByOutletParam
import com.ralredex.ebike.bean.data.parms.NearDeviceParam
import com.ralredex.ebike.bean.data.parms.NearParkParam
import com.ralredex.ebike.bean.data.parms.PayOneDrawParam
import com.ralredex.ebike.bean.data.parms.RidingDetailParam
import com.ralredex.ebike.bean.data.parms.TripDetailParam
import com.ralredex.ebike.global.LocationCacheManager

object RequestParamWrap {

    /**
     * keyWord is added only when TextUtils.isEmpty is false, which rules out both null and "", so
     * the !! cannot throw. A blank search sends just pageNum and brandId.
     */
    fun getBrandPageNumParams(pageNum: Int, brandId: Int, keyWord: String?): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        map["pageNum"] = pageNum
        map["brandId"] = brandId
        if (!TextUtils.isEmpty(keyWord)) {
            map["keyWord"] = keyWord!!
        }
        return map
    }

    fun getBrandParams(brandId: Int): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        map["brandId"] = brandId
        return map
    }

    fun getCouponParams(pageNum: Int, history: Boolean): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        map["pageNum"] = pageNum
        map["history"] = history
        return map
    }

    fun getSearchCdbPageNumParams(pageNum: Int, keyWord: String): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        map["pageNum"] = pageNum
        map["keyWord"] = keyWord
        return map
    }

    fun getWalkHisPageNumParams(pageNum: Int): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        map["pageNum"] = pageNum
        return map
    }

    /**
     * Produces the same single pageNum entry as getWalkHisPageNumParams.
     */
    fun getPageNumParams(pageNum: Int): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        map["pageNum"] = pageNum
        return map
    }

    fun getMenuListParams(param: String): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        map["menuGroup"] = param
        return map
    }

    fun getAutoRenewParams(type: Int): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        map["type"] = type
        return map
    }

    /**
     * A null chargeId becomes "", so the chargeId key is always present.
     */
    fun getOmisePayQueryParams(chargeId: String?): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        map["chargeId"] = chargeId ?: ""
        return map
    }

    /**
     * passType is sent under the key type, the same key getAutoRenewParams uses.
     */
    fun getPassParams(passType: Int): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        map["type"] = passType
        return map
    }

    fun getPassCouponParams(cardId: Int): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        map["cardId"] = cardId
        return map
    }

    /**
     * Any null radius, lat or lng becomes "", so all three keys are always sent.
     */
    fun getFamilyNearParkParams(param: NearParkParam): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        map["radius"] = param.radius ?: ""
        map["lat"] = param.lat ?: ""
        map["lng"] = param.lng ?: ""
        return map
    }

    fun getInviteFriendListParams(pageNum: Int, firstRide: Boolean): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        map["pageNum"] = pageNum
        map["firstRide"] = firstRide
        return map
    }

    fun getTripDetailParams(tripId: String): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        map["tripId"] = tripId
        return map
    }

    /**
     * rewardId goes out under the plain key id and stays a Long.
     */
    fun getWalkRewardDetailParams(rewardId: Long): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        map["id"] = rewardId
        return map
    }

    /**
     * tripProgress is included only when needPb is true. With the default false, the map holds
     * just radius, lat and lng. radius is copied as is, while a null lat or lng becomes "".
     */
    fun getNearDeviceParams(bean: NearDeviceParam, needPb: Boolean = false): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        map["radius"] = bean.radius
        map["lat"] = bean.lat ?: ""
        map["lng"] = bean.lng ?: ""
        if (needPb) {
            map["tripProgress"] = bean.tripProgress
        }
        return map
    }

    /**
     * A null tno becomes "". Both show flags are copied unchanged.
     */
    fun getLockInfoParams(param: LockInfoParam): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        map["tno"] = param.tno ?: ""
        map["showBle"] = param.showBle
        map["showPrice"] = param.showPrice
        return map
    }

    fun getPayAnyOneDrawParams(orderNo: String): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        map["orderNo"] = orderNo
        return map
    }

    /**
     * A null orderNo becomes "". deeplink is copied unchanged.
     */
    fun getPayOneDrawParams(param: PayOneDrawParam): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        map["orderNo"] = param.orderNo ?: ""
        map["deeplink"] = param.deeplink
        return map
    }

    fun getFundDetailParams(tradeNo: String): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        map["tradeNo"] = tradeNo
        return map
    }

    fun getUpLoadUrlParams(param: UploadUrlParam): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        map["type"] = param.type
        map["fileType"] = param.fileType
        map["num"] = param.num
        return map
    }

    /**
     * tripId passes through toString, so a value of 42 is sent as "42". A missing user coordinate
     * becomes "".
     */
    fun getRidingTripInfoParams(param: RidingDetailParam): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        map["tripId"] = param.tripId.toString()
        map["userLat"] = param.userLat ?: ""
        map["userLng"] = param.userLng ?: ""
        return map
    }

    /**
     * Builds the same three keys as getRidingTripInfoParams, but from a TripDetailParam.
     */
    fun getTripInfoParams(param: TripDetailParam): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        map["tripId"] = param.tripId.toString()
        map["userLat"] = param.userLat ?: ""
        map["userLng"] = param.userLng ?: ""
        return map
    }

    /**
     * Unlike the other trip builders, the coordinates come from the location cache rather than the
     * caller. Element 0 goes to userLat and element 1 to userLng, so getGpsLatLng must return at
     * least two values.
     */
    fun getEndTripDetailParams(tripId: Long): HashMap<String, Any> {
        val latLng = LocationCacheManager.getInstance().getGpsLatLng()
        val map = HashMap<String, Any>()
        // tripId is sent as a String here, whereas getTripScoreCheckParams sends it as a Long.
        map["tripId"] = tripId.toString()
        map["userLat"] = latLng[0]
        map["userLng"] = latLng[1]
        return map
    }

    fun getCdbShopDetailParams(shopId: String, calBatteryNum: Boolean): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        map["shopId"] = shopId
        map["calBatteryNum"] = calBatteryNum
        return map
    }

    /**
     * A null orderId becomes "". getCdbOrderDetailParams, by contrast, requires a non-null id.
     */
    fun getCdbOrderParams(orderId: String?): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        map["orderId"] = orderId ?: ""
        return map
    }

    fun getCdbOrderDetailParams(orderId: String): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        map["orderId"] = orderId
        return map
    }

    /**
     * 金币活动
     */
    fun getGoldChanceListPageNumParams(pageNum: Int, id: Int): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        map["pageNum"] = pageNum
        map["id"] = id
        return map
    }

    fun getGoldRewardUserParams(eventId: Int): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        map["eventId"] = eventId
        return map
    }

    /**
     * Produces the same eventId-only map as getGoldRewardUserParams.
     */
    fun getGoldRewardDetailParams(eventId: Int): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        map["eventId"] = eventId
        return map
    }

    /**
     * The parking tno is sent under the key qrCode.
     */
    fun getGoldParkingDetailParams(parkingTno: String): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        map["qrCode"] = parkingTno
        return map
    }

    fun getGoldParkingAreaParams(param: GoldParkingAreaParam): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        map["lat"] = param.lat
        map["lng"] = param.lng
        map["radius"] = param.radius
        return map
    }

    fun getGoldNearestParkingParams(lat: String, lng: String): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        map["lat"] = lat
        map["lng"] = lng
        return map
    }

    /**
     * A null orderId becomes "", so the orderId key is always sent.
     */
    fun getCdbScoreCheckParams(orderId: String?): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        map["orderId"] = orderId ?: ""
        return map
    }

    fun getTripScoreCheckParams(tripId: Long): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        map["tripId"] = tripId
        return map
    }

    /**
     * The coordinates go out as Double values, while getGoldNearestParkingParams sends them as
     * Strings.
     */
    fun getReverseGeoCodeParams(lat: Double, lng: Double): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        map["lat"] = lat
        map["lng"] = lng
        return map
    }

    /**
     * lat, lng and radius are copied without the empty-string fallback used in
     * getNearDeviceParams, so they must already be non-null to fit the Any values.
     */
    fun getNearbyOutletParams(param: NearByOutletParam): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        map["lat"] = param.lat
        map["lng"] = param.lng
        map["radius"] = param.radius
        return map
    }
}
