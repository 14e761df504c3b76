/*
 * Builds the parameter maps for API requests. Each function takes plain values or a param bean and
 * returns a new HashMap<String, Any> keyed by the field names that the request sends. The map's
 * value type is non-null Any, so each nullable input is handled one of two ways: it is replaced by
 * an empty string, or its key is left out of the map. Which way depends on the function. No state
 * is kept between calls; only tripLocationParams reads outside state, taking the current position
 * from LocationCache each time it runs. The returned map is mutable, so a caller can add more
 * entries before sending it.
 */
package api.params

import android.text.TextUtils

import app.navigation.LocationCache

import com.ralredex.ebike.bean.data.UploadUrlParam
import com.ralredex.ebike.bean.data.parms.GoldParkingAreaParam
import com.ralredex.ebike.bean.data.parms.LockInfoParam
import com.ralredex.ebike.bean.data.parms.NearByOutletParam
import com.ralredex.ebike.bean.data.parms.NearDeviceParam
import com.ralredex.ebike.bean.data.parms.NearParkParam
import com.ralredex.ebike.bean.data.parms.PayOneDrawParam
import com.ralredex.ebike.bean.data.parms.RefreshNearParam
import com.ralredex.ebike.bean.data.parms.RidingDetailParam
import com.ralredex.ebike.bean.data.parms.SelfPickUpParam
import com.ralredex.ebike.bean.data.parms.StoreParam
import com.ralredex.ebike.bean.data.parms.TripDetailParam

/**
 * 参数构建工具类
 */
object ParamBuilder {

    // 充电相关参数
    fun chargeParams(chargeId: String?): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            // A null chargeId becomes an empty string, so the chargeId key is present in every map
            // this returns, never omitted.
            put("chargeId", chargeId ?: "")
        }
    }

    // 分页相关参数
    fun pageParams(pageNum: Int): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            put("pageNum", pageNum)
        }
    }

    // 优惠券相关参数
    fun couponParams(pageNum: Int, couponType: Int): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            put("pageNum", pageNum)
            put("couponType", couponType)
        }
    }

    // 卡相关参数
    fun cardParams(cardId: Int): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            put("cardId", cardId)
        }
    }

    // 类型相关参数
    fun passTypeParams(passType: Int): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            // The value goes under the key "type", not "passType", so this map has the same shape
            // as the one from typeParams.
            put("type", passType)
        }
    }

    // 订单号相关参数
    fun orderNoParams(orderNo: String): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            put("orderNo", orderNo)
        }
    }

    // PayOneDraw相关参数
    fun payOneDrawParams(param: PayOneDrawParam): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            // orderNo falls back to "" when null. deeplink is put as it is, so it has to be a
            // non-null property of PayOneDrawParam for the call to compile.
            put("orderNo", param.orderNo ?: "")
            put("deeplink", param.deeplink)
        }
    }

    // 使用类型相关参数
    fun useTypeParams(pageNum: Int, useType: Int): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            put("pageNum", pageNum)
            put("useType", useType)
        }
    }

    // 位置相关参数
    fun locationParams(lat: Double, lng: Double): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            put("lat", lat)
            put("lng", lng)
        }
    }

    // 行程详情相关参数
    fun ridingDetailParams(param: RidingDetailParam): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            // tripId is sent as text here, while tripIdParams sends the Long value itself. userLat
            // and userLng fall back to "" when null.
            put("tripId", param.tripId.toString())
            put("userLat", param.userLat ?: "")
            put("userLng", param.userLng ?: "")
        }
    }

    // 路线相关参数
    fun routeParams(routeId: Int): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            put("routeId", routeId)
        }
    }

    /**
     * This builds the same single routeId entry as routeParams and routeTrackParams; the three
     * builders differ only in name.
     */
    fun routeDetailParams(routeId: Int): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            put("routeId", routeId)
        }
    }

    fun routeTrackParams(routeId: Int): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            put("routeId", routeId)
        }
    }

    // spotId参数
    fun spotParams(spotId: String?): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            put("spotId", spotId ?: "")
        }
    }

    // 分页+关键词参数
    fun keyWordPageParams(pageNum: Int, keyWord: String): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            put("pageNum", pageNum)
            put("keyWord", keyWord)
        }
    }

    // 自取相关参数
    fun selfPickUpParams(param: SelfPickUpParam): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            put("source", param.source ?: "")
        }
    }

    fun storeParams(param: StoreParam): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            // partnerStoreId is sent under the key "storeId", the same key that storeIdParams
            // uses.
            put("storeId", param.partnerStoreId)
            put("pageNum", param.pageNum)
        }
    }

    fun storeIdParams(storeId: Int): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            put("storeId", storeId)
        }
    }

    // 停车相关参数
    fun parkingAreaParams(parkingArea: String?): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            // A null parkingArea is sent as "", so the key is always present.
            put("parkingArea", parkingArea ?: "")
        }
    }

    // 行程相关参数
    fun tripParams(tripId: String): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            put("tripId", tripId)
        }
    }

    fun tripDetailParams(param: TripDetailParam): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            // The keys, the string conversion and the empty-string fallbacks are the same as in
            // ridingDetailParams.
            put("tripId", param.tripId.toString())
            put("userLat", param.userLat ?: "")
            put("userLng", param.userLng ?: "")
        }
    }

    fun tripIdParams(tripId: Long): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            // tripId stays a Long number here, while tripParams and tripLocationParams send it as
            // a String.
            put("tripId", tripId)
        }
    }

    // 上传相关参数
    fun uploadUrlParams(param: UploadUrlParam): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            put("type", param.type)
            put("fileType", param.fileType)
            put("num", param.num)
        }
    }

    // 页面相关参数
    fun pageNumParams(pageNum: Int): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            put("pageNum", pageNum)
        }
    }

    // ID相关参数
    fun rewardParams(rewardId: Long): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            // The reward id goes under the generic key "id", the same key that goodsParams uses
            // for goods.
            put("id", rewardId)
        }
    }

    fun typeParams(type: Int): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            put("type", type)
        }
    }

    // 品牌相关参数
    fun brandSearchParams(pageNum: Int, brandId: Int, keyWord: String?): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            put("pageNum", pageNum)
            put("brandId", brandId)
            // TextUtils.isEmpty returns true for both null and "", so keyWord is added only when
            // it has text. For example, brandSearchParams(1, 5, "") gives {pageNum=1, brandId=5}.
            // The non-null assertion on the next line is reached only after null has been ruled
            // out.
            if (!TextUtils.isEmpty(keyWord)) {
                put("keyWord", keyWord!!)
            }
        }
    }

    fun brandParams(brandId: Int): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            put("brandId", brandId)
        }
    }

    // 订单相关参数
    fun orderIdParams(orderId: String): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            put("orderId", orderId)
        }
    }

    fun orderDetailParams(orderId: String?): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            // A null orderId becomes "". orderIdParams takes a non-null orderId and puts it under
            // the same key.
            put("orderId", orderId ?: "")
        }
    }

    fun orderStatusParams(orderId: String?): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            // This builds the same map as orderDetailParams: a single orderId entry with an
            // empty-string fallback.
            put("orderId", orderId ?: "")
        }
    }

    fun shopParams(shopId: String, calBatteryNum: Boolean): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            put("shopId", shopId)
            put("calBatteryNum", calBatteryNum)
        }
    }

    fun historyParams(pageNum: Int, history: Boolean): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            put("pageNum", pageNum)
            put("history", history)
        }
    }

    // 位置相关（带tripId和当前位置）
    fun tripLocationParams(tripId: Long): HashMap<String, Any> {
        // The cached position is read at call time, not when the object is created. Index 0 is
        // sent as userLat and index 1 as userLng, so the array must hold at least two entries or
        // the indexing throws.
        val array = LocationCache.getInstance().currentLatLngStrings
        return HashMap<String, Any>().apply {
            // tripId is converted to a String, matching the form that ridingDetailParams and
            // tripDetailParams send.
            put("tripId", tripId.toString())
            put("userLat", array[0])
            put("userLng", array[1])
        }
    }

    // EV相关参数
    fun evCarParams(evCarId: Long): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            put("carId", evCarId)
        }
    }

    // 附近停车相关参数
    fun nearParkParams(param: NearParkParam): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            // radius, lat and lng each fall back to "". A missing radius is therefore sent as an
            // empty string, not as a number.
            put("radius", param.radius ?: "")
            put("lat", param.lat ?: "")
            put("lng", param.lng ?: "")
        }
    }

    // 交易相关参数
    fun tradeParams(tradeNo: String): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            put("tradeNo", tradeNo)
        }
    }

    // 带页码和ID的参数
    fun pageIdParams(pageNum: Int, id: Int): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            put("pageNum", pageNum)
            put("id", id)
        }
    }

    // 坐标相关参数
    fun coordinateParams(lat: String, lng: String): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            put("lat", lat)
            put("lng", lng)
        }
    }

    // 地图相关参数
    fun goldParkingParams(param: GoldParkingAreaParam): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            // All three fields are put directly, so they must be non-null in GoldParkingAreaParam.
            // nearOutletParams uses the same keys.
            put("lat", param.lat)
            put("lng", param.lng)
            put("radius", param.radius)
        }
    }

    fun qrCodeParams(parkingTno: String): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            // The parkingTno argument is sent under the key "qrCode".
            put("qrCode", parkingTno)
        }
    }

    // 活动相关参数
    fun eventParams(eventId: Int): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            put("eventId", eventId)
        }
    }

    fun eventDetailParams(eventId: Int): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            put("eventId", eventId)
        }
    }

    // 商品相关参数
    fun goodsParams(goodsId: Long): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            put("id", goodsId)
        }
    }

    // 订单号参数
    fun payOrderParams(orderNo: String): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            put("orderNo", orderNo)
        }
    }

    // 首次骑行相关参数
    fun firstRideParams(pageNum: Int, firstRide: Boolean): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            put("pageNum", pageNum)
            // The key "firstRide" carries a Boolean value, just as "history" does in
            // historyParams.
            put("firstRide", firstRide)
        }
    }

    // 锁信息相关参数
    fun lockInfoParams(param: LockInfoParam): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            // Unlike most builders here, which send "" for a missing value, this one leaves tid
            // out of the map when it is null or empty. showBle and showPrice are always added.
            val tid = param.tid ?: ""
            if (!TextUtils.isEmpty(tid))
                put("tid", tid)
            put("showBle", param.showBle)
            put("showPrice", param.showPrice)
        }
    }

    // 附近设备相关参数
    fun nearDeviceParams(bean: NearDeviceParam, needPb: Boolean = false): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            put("radius", bean.radius)
            put("lat", bean.lat ?: "")
            put("lng", bean.lng ?: "")
            // tripProgress is added only when needPb is true. Because needPb defaults to false, a
            // call with only the bean gives three keys (radius, lat, lng), and a call with needPb
            // = true gives four.
            if (needPb) {
                put("tripProgress", bean.tripProgress)
            }
        }
    }

    // 附近门店相关参数
    fun nearOutletParams(param: NearByOutletParam): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            // lat, lng and radius have no fallback here, so a null in NearByOutletParam would not
            // compile.
            put("lat", param.lat)
            put("lng", param.lng)
            put("radius", param.radius)
        }
    }

    // 刷新附近相关参数
    fun refreshNearParams(param: RefreshNearParam): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            // lat and lng fall back to "", but radius is put directly, so it must be non-null in
            // RefreshNearParam.
            put("lat", param.lat ?: "")
            put("lng", param.lng ?: "")
            put("radius", param.radius)
        }
    }
}
