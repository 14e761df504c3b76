/*
 * Builds the OkHttp request bodies for the app's HTTP calls. Every builder except buildFileBody
 * sends JSON. A typical builder creates a fresh JSONObject and copies values from its arguments or
 * from a parameter holder under the key names the server reads. It often leaves a key out when the
 * value is empty, not positive, or below a threshold, then serialises the object with the
 * application/json media type. The object holds no fields, so one call never affects the next. A
 * JSONException inside a builder is logged, and whatever keys were written before it are still
 * sent.
 */
package api.params

import android.text.TextUtils

import com.ralredex.ebike.bean.data.FeedbackParams
import com.ralredex.ebike.bean.data.SearchRecordParam
import com.ralredex.ebike.bean.data.UpdateUserInfoParam
import com.ralredex.ebike.bean.data.omise.UnLockParam
import com.ralredex.ebike.bean.data.parms.AddressAddParam
import com.ralredex.ebike.bean.data.parms.AddressChangeParam
import com.ralredex.ebike.bean.data.parms.BleLockParam
import com.ralredex.ebike.bean.data.parms.BleUnlockFailParam
import com.ralredex.ebike.bean.data.parms.CdbScoreAddParam
import com.ralredex.ebike.bean.data.parms.CheckMobileParam
import com.ralredex.ebike.bean.data.parms.CouponParam
import com.ralredex.ebike.bean.data.parms.DeploymentParam
import com.ralredex.ebike.bean.data.parms.EmailBindParam
import com.ralredex.ebike.bean.data.parms.EmailLoginParam
import com.ralredex.ebike.bean.data.parms.EvCarParam
import com.ralredex.ebike.bean.data.parms.FeedbackParam
import com.ralredex.ebike.bean.data.parms.FindDeviceParam
import com.ralredex.ebike.bean.data.parms.GoodsOrderParam
import com.ralredex.ebike.bean.data.parms.GoodsParam
import com.ralredex.ebike.bean.data.parms.HubIotSetParam
import com.ralredex.ebike.bean.data.parms.LockHaveOpenParam
import com.ralredex.ebike.bean.data.parms.LoginParam
import com.ralredex.ebike.bean.data.parms.OrderConfirmParam
import com.ralredex.ebike.bean.data.parms.PartnerOwnCouponParam
import com.ralredex.ebike.bean.data.parms.PartnerStoreCouponOrderParam
import com.ralredex.ebike.bean.data.parms.ProductSubInfoParam
import com.ralredex.ebike.bean.data.parms.RegionParam
import com.ralredex.ebike.bean.data.parms.ReserveCancelParam
import com.ralredex.ebike.bean.data.parms.RideStatusParam
import com.ralredex.ebike.bean.data.parms.SbsAddChanceParam
import com.ralredex.ebike.bean.data.parms.ScenicSpotParam
import com.ralredex.ebike.bean.data.parms.SmsParam
import com.ralredex.ebike.bean.data.parms.ThirdBindPhoneParam
import com.ralredex.ebike.bean.data.parms.TripDetailParam
import com.ralredex.ebike.bean.data.parms.TripScoreAddParam
import com.ralredex.ebike.bean.data.parms.UnlockCmdParam
import com.ralredex.ebike.bean.data.parms.UploadPowerParam
import com.ralredex.ebike.bean.data.parms.WalkStatusParam
import com.ralredex.ebike.bean.data.parms.YuuParam
import com.ralredex.ebike.bean.data.pay.AsiaPayParam
import com.ralredex.ebike.bean.data.pay.CheckoutExchangeParam
import com.ralredex.ebike.bean.data.pay.CheckoutPayParam
import com.ralredex.ebike.bean.data.pay.FomoWxPayParam
import com.ralredex.ebike.bean.data.pay.LinePayParam
import com.ralredex.ebike.bean.data.pay.OmisePayParam
import com.ralredex.ebike.bean.data.pay.VietPayParam
import com.ralredex.ebike.bean.data.shop.WriteOffParam

import app.common.CityConfig

import com.ralredex.ebike.mvvm.ui.pay.PayHelper

import java.io.File

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import app.util5.Logger

/**
 * Holder of stateless body builders. Each call creates and returns a new RequestBody. Results
 * depend only on the arguments, plus CityConfig and PayHelper for the payment builders.
 */
object RequestBodyBuilder {

    /**
     * Wraps an already serialised JSON string without parsing it, so the text is sent exactly as
     * given. The media type names no charset, so OkHttp encodes the string as UTF-8 and sends the
     * type as application/json; charset=utf-8. The same applies to every JSON builder here.
     */
    fun buildJsonBody(json: String): RequestBody {
        return json.toRequestBody("application/json".toMediaType())
    }

    /**
     * Sends the raw file instead of JSON. The file is read when OkHttp writes the request, so it
     * must still exist at that point. toMediaType throws IllegalArgumentException for a malformed
     * contentType, such as one without a slash.
     */
    fun buildFileBody(file: File, contentType: String): RequestBody {
        return file.asRequestBody(contentType.toMediaType())
    }

    /**
     * Sends the two-character body {} for endpoints that take no parameters.
     */
    fun buildEmptyBody(): RequestBody {
        val json = JSONObject().toString()
        return json.toRequestBody("application/json".toMediaType())
    }

    /**
     * Produces the same {} body as buildEmptyBody, and also writes the body to the request_param
     * log.
     */
    fun buildDefaultBody(): RequestBody {
        val json = JSONObject().toString()
        Logger.logTagged("request_param", "getTopUpCodeBody ---------->$json")
        return json.toRequestBody("application/json".toMediaType())
    }

    /**
     * Example: type 3 and subscribe false give {"type":3,"subscribe":false}. JSONObject.toString
     * writes no spaces.
     */
    fun buildSubscribeBody(type: Int, subscribe: Boolean): RequestBody {
        val json = JSONObject()
        // With a literal name and an Int or Boolean value, put has no reason to throw, so this
        // catch only logs. Every builder below repeats the same try-and-log pattern. Where a put
        // can fail, the keys written before it stay in the body.
        try {
            json.put("type", type)
            json.put("subscribe", subscribe)
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        return json.toString().toRequestBody("application/json".toMediaType())
    }

    /**
     * Produces the same {"code":...} body as buildCodeBody. They are separate methods, so editing
     * one does not change the other.
     */
    fun buildCodeOnlyBody(code: String): RequestBody {
        val json = JSONObject()
        try {
            json.put("code", code)
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        return json.toString().toRequestBody("application/json".toMediaType())
    }

    /**
     * Produces the same {"id":...} body as buildIdBody and buildIdPlainBody, with the Long written
     * as a bare JSON number.
     */
    fun buildIdOnlyBody(id: Long): RequestBody {
        val json = JSONObject()
        try {
            json.put("id", id)
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        return json.toString().toRequestBody("application/json".toMediaType())
    }

    /**
     * Identical to buildJsonBody: the string is passed through unparsed.
     */
    fun buildRawJsonBody(json: String): RequestBody {
        return json.toRequestBody("application/json".toMediaType())
    }

    /**
     * Example: "hi" gives {"content":"hi"}. Quotes and control characters in content are escaped
     * by JSONObject.toString.
     */
    fun buildContentBody(content: String): RequestBody {
        val json = JSONObject()
        try {
            json.put("content", content)
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        return json.toString().toRequestBody("application/json".toMediaType())
    }

    /**
     * Produces the same body as buildIdOnlyBody and buildIdPlainBody.
     */
    fun buildIdBody(id: Long): RequestBody {
        val json = JSONObject()
        try {
            json.put("id", id)
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        return json.toString().toRequestBody("application/json".toMediaType())
    }

    /**
     * Int counterpart of the id builders. The JSON text is the same digits, so 42 gives {"id":42}
     * whichever builder is used.
     */
    fun buildIdIntBody(id: Int): RequestBody {
        val json = JSONObject()
        try {
            json.put("id", id)
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        return json.toString().toRequestBody("application/json".toMediaType())
    }

    /**
     * Produces the same body as buildIdOnlyBody and buildIdBody.
     */
    fun buildIdPlainBody(id: Long): RequestBody {
        val json = JSONObject()
        try {
            json.put("id", id)
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        return json.toString().toRequestBody("application/json".toMediaType())
    }

    /**
     * Produces the same {"tid":"..."} body as buildTidBody. The tid is a string, so it is quoted
     * in the output.
     */
    fun buildTidOnlyBody(tid: String): RequestBody {
        val json = JSONObject()
        try {
            json.put("tid", tid)
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        return json.toString().toRequestBody("application/json".toMediaType())
    }

    /**
     * Produces the same body as buildTidOnlyBody.
     */
    fun buildTidBody(tid: String): RequestBody {
        val json = JSONObject()
        try {
            json.put("tid", tid)
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        return json.toString().toRequestBody("application/json".toMediaType())
    }

    /**
     * Produces the same body as buildCodeOnlyBody.
     */
    fun buildCodeBody(code: String): RequestBody {
        val json = JSONObject()
        try {
            json.put("code", code)
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        return json.toString().toRequestBody("application/json".toMediaType())
    }

    /**
     * The email is sent as given, with no format check here.
     */
    fun buildEmailBody(email: String): RequestBody {
        val json = JSONObject()
        try {
            json.put("email", email)
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        return json.toString().toRequestBody("application/json".toMediaType())
    }

    /**
     * The log line written here holds only a fixed label, not the token.
     */
    fun buildAccessTokenBody(accessToken: String): RequestBody {
        val json = JSONObject()
        try {
            json.put("accessToken", accessToken)
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        Logger.logTagged("request_param", "getTopUpCodeBody ---------->")
        return json.toString().toRequestBody("application/json".toMediaType())
    }

    /**
     * Same shape as buildAccessTokenBody, but under the key idToken. The log line again holds no
     * token.
     */
    fun buildIdTokenBody(idToken: String): RequestBody {
        val json = JSONObject()
        try {
            json.put("idToken", idToken)
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        Logger.logTagged("request_param", "getTopUpCodeBody ---------->")
        return json.toString().toRequestBody("application/json".toMediaType())
    }

    /**
     * The order id is a String, so it is quoted. For example, "A1" gives {"orderId":"A1"}, unlike
     * the numeric ids above.
     */
    fun buildOrderIdBody(orderId: String): RequestBody {
        val json = JSONObject()
        try {
            json.put("orderId", orderId)
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        return json.toString().toRequestBody("application/json".toMediaType())
    }

    /**
     * storeId is put before id, which affects only the key order of the text. The output matches
     * buildCouponStoreBody for the same arguments.
     */
    fun buildStoreCouponIdBody(couponId: Int, storeId: Int): RequestBody {
        val json = JSONObject()
        try {
            json.put("storeId", storeId)
            json.put("id", couponId)
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        return json.toString().toRequestBody("application/json".toMediaType())
    }

    /**
     * nickname is always passed to put. With org.json, a null value removes the key instead of
     * writing JSON null, so a null nickname leaves nickname out. avatar, birthday and email are
     * added only when non-empty. The finished body is logged.
     */
    fun buildUserInfoBody(param: UpdateUserInfoParam): RequestBody {
        val json = JSONObject()
        try {
            val nickname = param.nickname
            val sex = param.sex
            // Only sex values of 1 or more are kept. Null, 0 and negatives leave the key out. The
            // value is sent as a string, so 2 becomes "sex":"2" rather than a number.
            val validSex = if (sex != null && sex >= 1) sex else null
            val avatar = param.avatar
            val birthday = param.birthday
            val email = param.email
            json.put("nickname", nickname)
            if (validSex != null) {
                json.put("sex", validSex.toString())
            }
            if (!TextUtils.isEmpty(avatar)) {
                json.put("avatar", avatar)
            }
            if (!TextUtils.isEmpty(birthday)) {
                json.put("birthday", birthday)
            }
            if (!TextUtils.isEmpty(email)) {
                json.put("email", email)
            }
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        val bodyJson = json.toString()
        Logger.logTagged("request_param", "getTopUpCodeBody ---------->$bodyJson")
        return bodyJson.toRequestBody("application/json".toMediaType())
    }

    /**
     * Produces the same {"tripId":...} body as buildTripQueryBody and buildTripIdBody. Unlike
     * buildOptionalTripIdBody, it writes the id even when it is 0 or negative.
     */
    fun buildTripEndBody(tripId: Long): RequestBody {
        val json = JSONObject()
        try {
            json.put("tripId", tripId)
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        return json.toString().toRequestBody("application/json".toMediaType())
    }

    /**
     * Produces the same body as buildTripEndBody.
     */
    fun buildTripQueryBody(tripId: Long): RequestBody {
        val json = JSONObject()
        try {
            json.put("tripId", tripId)
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        return json.toString().toRequestBody("application/json".toMediaType())
    }

    /**
     * code, mobile and cc are all written in one step, with no emptiness checks.
     */
    fun buildLoginBody(param: LoginParam): RequestBody {
        val json = JSONObject()
        try {
            json.put("code", param.code)
            json.put("mobile", param.mobile)
            json.put("cc", param.cc)
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        return json.toString().toRequestBody("application/json".toMediaType())
    }

    /**
     * Each token is written only when non-empty, so the body can carry accessToken, idToken, both
     * or neither. code, mobile and cc are written unconditionally.
     */
    fun buildThirdBindPhoneBody(param: ThirdBindPhoneParam): RequestBody {
        val json = JSONObject()
        try {
            if (!TextUtils.isEmpty(param.accessToken)) {
                json.put("accessToken", param.accessToken ?: "")
            }
            if (!TextUtils.isEmpty(param.idToken)) {
                json.put("idToken", param.idToken ?: "")
            }
            json.put("code", param.code)
            json.put("mobile", param.mobile)
            json.put("cc", param.cc)
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        return json.toString().toRequestBody("application/json".toMediaType())
    }

    /**
     * A null fcmToken removes the token key rather than writing JSON null. The body can therefore
     * be {}, {"token":...}, {"endpointArn":...} or both. endpointArn is added only when non-empty.
     */
    fun buildPushTokenBody(fcmToken: String?, endpointArn: String?): RequestBody {
        val json = JSONObject()
        try {
            json.put("token", fcmToken)
            if (!TextUtils.isEmpty(endpointArn)) {
                json.put("endpointArn", endpointArn)
            }
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        return json.toString().toRequestBody("application/json".toMediaType())
    }

    /**
     * id is written only when addressId is above 0, so a body for an address without an id has no
     * id key at all. Null text fields become empty strings, so cc, mobile, address, contact and
     * nickName are always present. addressDefault goes out under isDefault.
     */
    fun buildAddressAddBody(param: AddressAddParam): RequestBody {
        val json = JSONObject()
        try {
            if (param.addressId > 0) {
                json.put("id", param.addressId)
            }
            json.put("cc", param.cc ?: "")
            json.put("mobile", param.mobile ?: "")
            json.put("address", param.address ?: "")
            json.put("contact", param.contact ?: "")
            json.put("nickName", param.nickName ?: "")
            json.put("isDefault", param.addressDefault)
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        return json.toString().toRequestBody("application/json".toMediaType())
    }

    /**
     * Each cart entry becomes one key in a JSON object, with the id as the key and the selected
     * count as the value. For example, ids 7 and 9 with counts 2 and 1 give
     * "cartList":{"7":2,"9":1}. A repeated id keeps the last count. An empty or null cart omits
     * cartList, while orderSource is always written.
     */
    fun buildProductSubInfoBody(param: ProductSubInfoParam): RequestBody {
        val json = JSONObject()
        try {
            val cartList = param.cartList
            if (cartList != null && !cartList.isEmpty()) {
                val cartJson = JSONObject()
                for (bean in cartList) {
                    cartJson.put(bean.id.toString(), bean.selectCount)
                }
                json.put("cartList", cartJson)
            }
            json.put("orderSource", param.orderSource)
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        return json.toString().toRequestBody("application/json".toMediaType())
    }

    /**
     * A null orderNo is sent as an empty string, so both keys are always present.
     */
    fun buildAddressChangeBody(param: AddressChangeParam): RequestBody {
        val json = JSONObject()
        try {
            json.put("orderNo", param.orderNo ?: "")
            json.put("addressId", param.addressId)
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        return json.toString().toRequestBody("application/json".toMediaType())
    }

    /**
     * orderNo and content default to empty strings when null. reason is written as given.
     */
    fun buildGoodsOrderBody(param: GoodsOrderParam): RequestBody {
        val json = JSONObject()
        try {
            json.put("orderNo", param.orderNo ?: "")
            json.put("reason", param.reason)
            json.put("content", param.content ?: "")
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        return json.toString().toRequestBody("application/json".toMediaType())
    }

    /**
     * Uses modifyNum as the count. buildGoodsSelectBody uses selectNum under the same num key.
     */
    fun buildGoodsModifyBody(param: GoodsParam): RequestBody {
        val json = JSONObject()
        try {
            json.put("id", param.goodsId)
            json.put("num", param.modifyNum)
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        return json.toString().toRequestBody("application/json".toMediaType())
    }

    /**
     * Same id and num keys as buildGoodsModifyBody, but num comes from selectNum.
     */
    fun buildGoodsSelectBody(param: GoodsParam): RequestBody {
        val json = JSONObject()
        try {
            json.put("id", param.goodsId)
            json.put("num", param.selectNum)
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        return json.toString().toRequestBody("application/json".toMediaType())
    }

    /**
     * A null tid is sent as an empty string. result and cmdId are written as given.
     */
    fun buildHubIotSetBody(param: HubIotSetParam): RequestBody {
        val json = JSONObject()
        try {
            json.put("tid", param.tid ?: "")
            json.put("result", param.result)
            json.put("cmdId", param.cmdId)
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        return json.toString().toRequestBody("application/json".toMediaType())
    }

    /**
     * The whole body, including tno, is written to the request_param log before it is sent.
     */
    fun buildBorrowCdbBody(tno: String, agreement: Boolean): RequestBody {
        val json = JSONObject()
        try {
            json.put("tno", tno)
            json.put("agreement", agreement)
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        Logger.logTagged("request_param", "borrowCdbReqBody ---------->$json")
        return json.toString().toRequestBody("application/json".toMediaType())
    }

    /**
     * A null orderId becomes an empty string. score and jumpStore are copied unchanged.
     */
    fun buildCdbScoreBody(param: CdbScoreAddParam): RequestBody {
        val json = JSONObject()
        try {
            json.put("orderId", param.orderId ?: "")
            json.put("score", param.score)
            json.put("jumpStore", param.jumpStore)
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        return json.toString().toRequestBody("application/json".toMediaType())
    }

    /**
     * itemList entries are copied in order into a JSON array, which is added only when the list is
     * non-empty. The text fields and the three image slots are always present, with null sent as
     * "". otherContent goes out under the key others. The finished body is logged.
     */
    fun buildFeedbackReportBody(param: FeedbackParams): RequestBody {
        val json = JSONObject()
        try {
            val reportList = param.itemList
            if (reportList != null && !reportList.isEmpty()) {
                val jsonArray = JSONArray()
                for (i in reportList.indices) {
                    jsonArray.put(reportList[i])
                }
                json.put("itemList", jsonArray)
            }
            json.put("content", param.content ?: "")
            json.put("others", param.otherContent ?: "")
            json.put("orderId", param.orderId ?: "")
            json.put("img1", param.img1 ?: "")
            json.put("img2", param.img2 ?: "")
            json.put("img3", param.img3 ?: "")
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        val body = json.toString()
        Logger.logTagged("request_param", "getCdbReportReqBody ---------->$body")
        return body.toRequestBody("application/json".toMediaType())
    }

    /**
     * All six fields are written as given, with no filtering by type.
     */
    fun buildSearchRecordBody(param: SearchRecordParam): RequestBody {
        val json = JSONObject()
        try {
            json.put("type", param.type)
            json.put("keyword", param.keyword)
            json.put("name", param.name)
            json.put("address", param.address)
            json.put("lat", param.lat)
            json.put("lng", param.lng)
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        return json.toString().toRequestBody("application/json".toMediaType())
    }

    /**
     * recognized is always written. tno is added only when recognized equals 1. For example,
     * recognized 0 sends no tno even if one is set. Location, content and the three images are
     * included only when non-empty.
     */
    fun buildFeedbackRecognizedBody(param: FeedbackParam): RequestBody {
        val json = JSONObject()
        try {
            val userLocation = param.userLocation
            if (!TextUtils.isEmpty(userLocation)) {
                json.put("userLocation", userLocation)
            }
            val content = param.content
            if (!TextUtils.isEmpty(content)) {
                json.put("content", content)
            }
            val recognized = param.recognized
            json.put("recognized", recognized)
            if (recognized == 1) {
                json.put("tno", param.tno)
            }
            val img1 = param.img1
            if (!TextUtils.isEmpty(img1)) {
                json.put("img1", img1)
            }
            val img2 = param.img2
            if (!TextUtils.isEmpty(img2)) {
                json.put("img2", img2)
            }
            val img3 = param.img3
            if (!TextUtils.isEmpty(img3)) {
                json.put("img3", img3)
            }
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        return json.toString().toRequestBody("application/json".toMediaType())
    }

    /**
     * scanCode is the only optional key, added when non-empty. tripId, routeId, spotId and
     * userLocation are always passed to put.
     */
    fun buildScenicSpotBody(param: ScenicSpotParam): RequestBody {
        val json = JSONObject()
        try {
            json.put("tripId", param.tripId)
            json.put("routeId", param.routeId)
            json.put("spotId", param.spotId)
            json.put("userLocation", param.userLocation)
            if (!TextUtils.isEmpty(param.scanCode)) {
                json.put("scanCode", param.scanCode)
            }
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        return json.toString().toRequestBody("application/json".toMediaType())
    }

    /**
     * Both numbers are Longs and are written as bare JSON numbers, for example
     * {"tripId":12,"stepNum":3400}.
     */
    fun buildTripStepBody(tripId: Long, stepNum: Long): RequestBody {
        val json = JSONObject()
        try {
            json.put("tripId", tripId)
            json.put("stepNum", stepNum)
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        return json.toString().toRequestBody("application/json".toMediaType())
    }

    /**
     * Produces the same body as buildTripEndBody.
     */
    fun buildTripIdBody(tripId: Long): RequestBody {
        val json = JSONObject()
        try {
            json.put("tripId", tripId)
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        return json.toString().toRequestBody("application/json".toMediaType())
    }

    /**
     * A tripId of 0 or below gives the empty object {}. For example, 0 sends {} and 15 sends
     * {"tripId":15}.
     */
    fun buildOptionalTripIdBody(tripId: Long): RequestBody {
        val json = JSONObject()
        try {
            if (tripId > 0) {
                json.put("tripId", tripId)
            }
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        return json.toString().toRequestBody("application/json".toMediaType())
    }

    /**
     * A null tid becomes an empty string. unlockId is written only when above 0. bleInfo is
     * written only when non-empty, with null treated as empty.
     */
    fun buildLockOpenBody(param: LockHaveOpenParam): RequestBody {
        val json = JSONObject()
        try {
            json.put("tid", param.tid ?: "")
            val unlockId = param.unLockId
            if (unlockId > 0) {
                json.put("unlockId", unlockId)
            }
            val bleInfo = param.bleInfo ?: ""
            if (!TextUtils.isEmpty(bleInfo)) {
                json.put("bleInfo", bleInfo)
            }
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        return json.toString().toRequestBody("application/json".toMediaType())
    }

    /**
     * All three values are written unconditionally. unLockId goes out under the key unlockId.
     */
    fun buildUnlockCmdBody(param: UnlockCmdParam): RequestBody {
        val json = JSONObject()
        try {
            json.put("tid", param.tid)
            json.put("unlockId", param.unLockId)
            json.put("bleInfoResp", param.bleInfoResp)
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        return json.toString().toRequestBody("application/json".toMediaType())
    }

    /**
     * routeId is an Int and tripId a Long. Both are written without range checks.
     */
    fun buildRouteTripBody(routeId: Int, tripId: Long): RequestBody {
        val json = JSONObject()
        try {
            json.put("routeId", routeId)
            json.put("tripId", tripId)
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        return json.toString().toRequestBody("application/json".toMediaType())
    }

    /**
     * errorCode and unlockId are always written. bleInfo is added only when non-empty, as in
     * buildLockOpenBody.
     */
    fun buildBleUnlockFailBody(param: BleUnlockFailParam): RequestBody {
        val json = JSONObject()
        try {
            json.put("errorCode", param.errorCode)
            json.put("unlockId", param.unLockId)
            val bleInfo = param.bleInfo ?: ""
            if (!TextUtils.isEmpty(bleInfo)) {
                json.put("bleInfo", bleInfo)
            }
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        return json.toString().toRequestBody("application/json".toMediaType())
    }

    /**
     * Every field is written as given, with no filtering.
     */
    fun buildReserveCancelBody(param: ReserveCancelParam): RequestBody {
        val json = JSONObject()
        try {
            json.put("id", param.id)
            json.put("cancelType", param.cancelType)
            json.put("cancelReason", param.cancelReason)
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        return json.toString().toRequestBody("application/json".toMediaType())
    }

    /**
     * The caller chooses the first key's name. For example, key "tid" with value "X" gives
     * {"tid":"X",...}. A null key or value becomes an empty string. The user coordinates are
     * always present, with null sent as "".
     */
    fun buildFindDeviceBody(param: FindDeviceParam): RequestBody {
        val json = JSONObject()
        try {
            json.put(param.key ?: "", param.tnoOrTid ?: "")
            json.put("userLat", param.userLat ?: "")
            json.put("userLng", param.userLng ?: "")
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        return json.toString().toRequestBody("application/json".toMediaType())
    }

    /**
     * A null tid becomes an empty string. routeId is added only when above 0. The other five
     * fields are written unconditionally.
     */
    fun buildUnLockBody(param: UnLockParam): RequestBody {
        val json = JSONObject()
        try {
            json.put("tid", param.tid ?: "")
            json.put("userLat", param.userLat)
            json.put("userLng", param.userLng)
            json.put("type", param.type)
            json.put("identifyNo", param.identifyNo)
            json.put("reopen", param.reopen)
            val routeId = param.routeId
            if (routeId > 0) {
                json.put("routeId", routeId)
            }
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        return json.toString().toRequestBody("application/json".toMediaType())
    }

    /**
     * tid, coordinates and battery are written without checks.
     */
    fun buildUploadPowerBody(param: UploadPowerParam): RequestBody {
        val json = JSONObject()
        try {
            json.put("tid", param.tid)
            json.put("userLat", param.userLat)
            json.put("userLng", param.userLng)
            json.put("battery", param.battery)
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        return json.toString().toRequestBody("application/json".toMediaType())
    }

    /**
     * type picks the extra fields. Type 0 adds qrCode and ridingTime, type 1 adds location, and
     * any other type adds neither. For example, type 2 sends only type, any non-empty images and
     * content. Images are included only when non-empty, and content is always passed to put.
     */
    fun buildDeploymentBody(param: DeploymentParam): RequestBody {
        val json = JSONObject()
        try {
            val type = param.type
            json.put("type", type)
            if (type != 0) {
                if (type == 1) {
                    json.put("location", param.location)
                }
            } else {
                json.put("qrCode", param.qrCode)
                json.put("ridingTime", param.ridingTime)
            }
            if (!TextUtils.isEmpty(param.img1)) {
                json.put("img1", param.img1)
            }
            if (!TextUtils.isEmpty(param.img2)) {
                json.put("img2", param.img2)
            }
            if (!TextUtils.isEmpty(param.img3)) {
                json.put("img3", param.img3)
            }
            json.put("content", param.content)
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        return json.toString().toRequestBody("application/json".toMediaType())
    }

    /**
     * Null tripId and coordinates are sent as empty strings, so all four keys are always present.
     */
    fun buildBleLockBody(param: BleLockParam): RequestBody {
        val json = JSONObject()
        try {
            json.put("tripId", param.tripId ?: "")
            json.put("userLat", param.userLat ?: "")
            json.put("userLng", param.userLng ?: "")
            json.put("bleClose", param.bleClose)
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        return json.toString().toRequestBody("application/json".toMediaType())
    }

    /**
     * Every field is written as given. queryBattery is copied without checks.
     */
    fun buildRideStatusBody(param: RideStatusParam): RequestBody {
        val json = JSONObject()
        try {
            json.put("tripId", param.tripId)
            json.put("userLat", param.userLat)
            json.put("userLng", param.userLng)
            json.put("queryBattery", param.queryBattery)
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        return json.toString().toRequestBody("application/json".toMediaType())
    }

    /**
     * The location list is copied in order into a JSON array, which is added only when the list is
     * non-empty. tripId is always written. The body is logged.
     */
    fun buildWalkStatusBody(param: WalkStatusParam): RequestBody {
        val json = JSONObject()
        try {
            json.put("tripId", param.tripId)
            val location = param.location
            if (location != null && !location.isEmpty()) {
                val jsonArray = JSONArray()
                for (i in location.indices) {
                    jsonArray.put(location[i])
                }
                json.put("location", jsonArray)
            }
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        val body = json.toString()
        Logger.logTagged("request_param", "getWalkStatusPollReqBody ---------->$body")
        return body.toRequestBody("application/json".toMediaType())
    }

    /**
     * tripId and both coordinates are written as given.
     */
    fun buildTripDetailBody(param: TripDetailParam): RequestBody {
        val json = JSONObject()
        try {
            json.put("tripId", param.tripId)
            json.put("userLat", param.userLat)
            json.put("userLng", param.userLng)
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        return json.toString().toRequestBody("application/json".toMediaType())
    }

    /**
     * Builds the SMS request from several independent rules. Mobile, cc, type, email and the
     * outside-login flag are always passed to put. An integrity token or error code, an optional
     * channel, an optional nonce and at most one captcha object are then added.
     */
    fun buildSmsBody(param: SmsParam): RequestBody {
        val json = JSONObject()
        try {
            json.put("mobile", param.mobile)
            json.put("cc", param.cc)
            json.put("type", param.type)
            json.put("email", param.email)
            json.put("isOutSideLogin", param.isOutSideLogin)
            // A non-empty integrityToken takes precedence. The error code is considered only when
            // no token is present, so the body never holds both.
            if (!TextUtils.isEmpty(param.integrityToken)) {
                json.put("integrityToken", param.integrityToken)
            } else {
                // -9527618 is the sentinel for "no error code"
                if (param.integrityErrorCode != -9527618) {
                    json.put("integrityErrorCode", param.integrityErrorCode)
                }
            }
            // A negative captchaChannel leaves the key out, while 0 is sent. The value goes out
            // under the name otpChannel, not captchaChannel.
            if (param.captchaChannel >= 0) {
                json.put("otpChannel", param.captchaChannel)
            }
            if (!TextUtils.isEmpty(param.integrityNonce)) {
                json.put("integrityNonce", param.integrityNonce)
            }
            // The captcha sources are tried in a fixed order: recaptchaToken first, then ddToken,
            // then tjCaptcha. Only the first one present is sent. For example, with both
            // recaptchaToken and ddToken set, only ggCaptcha appears, with its action fixed to
            // "otp".
            if (!TextUtils.isEmpty(param.recaptchaToken)) {
                val ggCaptcha = JSONObject()
                ggCaptcha.put("token", param.recaptchaToken)
                ggCaptcha.put("action", "otp")
                json.put("ggCaptcha", ggCaptcha)
            } else if (!TextUtils.isEmpty(param.ddToken)) {
                val ddCaptcha = JSONObject()
                ddCaptcha.put("ddToken", param.ddToken)
                json.put("ddCaptcha", ddCaptcha)
            } else {
                // Used only when neither token string is set. A null tjCaptcha adds no captcha
                // object at all. randstr goes out under the key randStr.
                val tjCaptcha = param.tjCaptcha
                if (tjCaptcha != null) {
                    val tjCaptchaJson = JSONObject()
                    tjCaptchaJson.put("ticket", tjCaptcha.ticket)
                    tjCaptchaJson.put("randStr", tjCaptcha.randstr)
                    json.put("tjCaptcha", tjCaptchaJson)
                }
            }
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        return json.toString().toRequestBody("application/json".toMediaType())
    }

    /**
     * cc and mobile are written as given, with no emptiness checks.
     */
    fun buildCheckMobileBody(param: CheckMobileParam): RequestBody {
        val json = JSONObject()
        try {
            json.put("cc", param.cc)
            json.put("mobile", param.mobile)
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        return json.toString().toRequestBody("application/json".toMediaType())
    }

    /**
     * source goes out under the key type, and the expiry fields use snake_case names. name and cvv
     * are added only when non-empty, with null treated as empty. The log line holds only a label.
     */
    fun buildCheckoutExCardBody(param: CheckoutExchangeParam): RequestBody {
        val json = JSONObject()
        try {
            json.put("type", param.source ?: "")
            json.put("number", param.number)
            json.put("expiry_month", param.expiryMonth)
            json.put("expiry_year", param.expiryYear)
            val name = param.name ?: ""
            if (!TextUtils.isEmpty(name)) {
                json.put("name", name)
            }
            val cvv = param.cvv ?: ""
            if (!TextUtils.isEmpty(cvv)) {
                json.put("cvv", cvv)
            }
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        val body = json.toString()
        Logger.logTagged("request_param", "getCheckoutExCardTokenReqBody ---------->")
        return body.toRequestBody("application/json".toMediaType())
    }

    /**
     * tokenData must itself be JSON text, because it is parsed and nested as an object. A null or
     * unparsable tokenData makes the JSONObject constructor throw. The catch then leaves only
     * {"type":...} in the body.
     */
    fun buildCheckoutExGoogleBody(param: CheckoutExchangeParam): RequestBody {
        val json = JSONObject()
        try {
            json.put("type", param.source ?: "")
            json.put("token_data", JSONObject(param.tokenData ?: ""))
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        val body = json.toString()
        Logger.logTagged("request_param", "getCheckoutExGoogleTokenReqBody ---------->")
        return body.toRequestBody("application/json".toMediaType())
    }

    /**
     * Example: 8 gives {"id":8}. This is the same body as buildIdIntBody.
     */
    fun buildCouponIdBody(couponId: Int): RequestBody {
        val json = JSONObject()
        try {
            json.put("id", couponId)
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        return json.toString().toRequestBody("application/json".toMediaType())
    }

    /**
     * Produces the same body as buildStoreCouponIdBody.
     */
    fun buildCouponStoreBody(couponId: Int, storeId: Int): RequestBody {
        val json = JSONObject()
        try {
            json.put("storeId", storeId)
            json.put("id", couponId)
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        return json.toString().toRequestBody("application/json".toMediaType())
    }

    /**
     * put rejects NaN and infinite doubles with a JSONException. In that case the catch leaves the
     * body as {}. A whole number is printed without a fraction, so 50.0 gives {"deposit":50}.
     */
    fun buildDepositBody(deposit: Double): RequestBody {
        val json = JSONObject()
        try {
            json.put("deposit", deposit)
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        return json.toString().toRequestBody("application/json".toMediaType())
    }

    /**
     * The Int is written as given, and the body is logged.
     */
    fun buildIdentityTypeBody(identityType: Int): RequestBody {
        val json = JSONObject()
        try {
            json.put("identityType", identityType)
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        val body = json.toString()
        Logger.logTagged("request_param", "getTopUpCodeBody ---------->$body")
        return body.toRequestBody("application/json".toMediaType())
    }

    /**
     * PayHelper.addPromoInfo writes into the same JSONObject before anything else. Any key it sets
     * that is also put later, such as type or amount, is overwritten by the later value.
     * additional, payMethod and token are added only when non-empty, and couponId only when above
     * 0.
     */
    fun buildVnPayBody(param: VietPayParam): RequestBody {
        val json = JSONObject()
        try {
            PayHelper.addPromoInfo(json, param.type)
            json.put("type", param.type)
            json.put("amount", param.amount)
            if (!TextUtils.isEmpty(param.additional)) {
                json.put("additional", param.additional)
            }
            if (param.couponId > 0) {
                json.put("couponId", param.couponId)
            }
            json.put("auto", param.passAutoRenew)
            val other = param.other
            // other is sent only when CityConfig reports coupons enabled and other has both a
            // non-empty cc and a non-empty mobile. A holder missing either value is dropped
            // entirely. The payment builders below repeat this rule.
            if (CityConfig.getInstance().isCouponEnabled() && other != null && !TextUtils.isEmpty(other.cc) && !TextUtils.isEmpty(other.mobile)) {
                val otherJson = JSONObject()
                otherJson.put("cc", other.cc)
                otherJson.put("mobile", other.mobile)
                json.put("other", otherJson)
            }
            if (!TextUtils.isEmpty(param.payMethod)) {
                json.put("payMethod", param.payMethod)
            }
            if (!TextUtils.isEmpty(param.token)) {
                json.put("token", param.token)
            }
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        val body = json.toString()
        Logger.logTagged("request_param", "getVNPayReqBody ---------->")
        return body.toRequestBody("application/json".toMediaType())
    }

    /**
     * Only the token is sent. An empty or null token gives the body {}.
     */
    fun buildVnCardDeleteBody(param: VietPayParam): RequestBody {
        val json = JSONObject()
        try {
            if (!TextUtils.isEmpty(param.token)) {
                json.put("token", param.token)
            }
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        val body = json.toString()
        Logger.logTagged("request_param", "getVNCardDeleteReqBody ---------->")
        return body.toRequestBody("application/json".toMediaType())
    }

    /**
     * Same promo-first order as buildVnPayBody. channel is always written, additional only when
     * non-empty, and couponId only when above 0.
     */
    fun buildFomoWxPayBody(fomoParam: FomoWxPayParam): RequestBody {
        val json = JSONObject()
        try {
            PayHelper.addPromoInfo(json, fomoParam.type)
            json.put("type", fomoParam.type)
            json.put("amount", fomoParam.amount)
            json.put("auto", fomoParam.passAutoRenew)
            json.put("channel", fomoParam.channel)
            if (!TextUtils.isEmpty(fomoParam.additional)) {
                json.put("additional", fomoParam.additional)
            }
            if (fomoParam.couponId > 0) {
                json.put("couponId", fomoParam.couponId)
            }
            val other = fomoParam.other
            if (CityConfig.getInstance().isCouponEnabled() && other != null && !TextUtils.isEmpty(other.cc) && !TextUtils.isEmpty(other.mobile)) {
                val otherJson = JSONObject()
                otherJson.put("cc", other.cc)
                otherJson.put("mobile", other.mobile)
                json.put("other", otherJson)
            }
            val yuuPoints = fomoParam.yuuPoints
            // yuuPoints is sent only from 200 up. For example, 199 leaves the key out, while 200
            // and 350 are written. The same threshold appears in buildCheckoutPayBody,
            // buildAsiaPayBody and the order builders below.
            if (yuuPoints >= 200) {
                json.put("yuuPoints", yuuPoints)
            }
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        val body = json.toString()
        Logger.logTagged("request_param", "getTopUpCodeBody ---------->$body")
        return body.toRequestBody("application/json".toMediaType())
    }

    /**
     * Promo info is written first. cardId, token, source and the card bin are each added only when
     * non-empty, with cardBin going out under the key bin. The other and yuuPoints rules match
     * buildFomoWxPayBody.
     */
    fun buildCheckoutPayBody(param: CheckoutPayParam): RequestBody {
        val json = JSONObject()
        try {
            PayHelper.addPromoInfo(json, param.type)
            json.put("type", param.type)
            json.put("amount", param.amount)
            json.put("auto", param.passAutoRenew)
            if (!TextUtils.isEmpty(param.additional)) {
                json.put("additional", param.additional)
            }
            if (param.couponId > 0) {
                json.put("couponId", param.couponId)
            }
            if (!TextUtils.isEmpty(param.cardId)) {
                json.put("cardId", param.cardId)
            }
            if (!TextUtils.isEmpty(param.token)) {
                json.put("token", param.token)
            }
            if (!TextUtils.isEmpty(param.cardBin)) {
                json.put("bin", param.cardBin)
            }
            if (!TextUtils.isEmpty(param.source)) {
                json.put("source", param.source)
            }
            val other = param.other
            if (CityConfig.getInstance().isCouponEnabled() && other != null && !TextUtils.isEmpty(other.cc) && !TextUtils.isEmpty(other.mobile)) {
                val otherJson = JSONObject()
                otherJson.put("cc", other.cc)
                otherJson.put("mobile", other.mobile)
                json.put("other", otherJson)
            }
            val yuuPoints = param.yuuPoints
            if (yuuPoints >= 200) {
                json.put("yuuPoints", yuuPoints)
            }
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        val body = json.toString()
        Logger.logTagged("request_param", "getCheckoutCardListReqBody ---------->")
        return body.toRequestBody("application/json".toMediaType())
    }

    /**
     * Promo info is written first. cardId, source, additional and trueMoneyPhoneNumber are added
     * only when non-empty, and couponId only when above 0. There is no yuuPoints key.
     */
    fun buildOmisePayBody(param: OmisePayParam): RequestBody {
        val json = JSONObject()
        try {
            PayHelper.addPromoInfo(json, param.type)
            json.put("type", param.type)
            json.put("amount", param.amount)
            json.put("auto", param.passAutoRenew)
            if (!TextUtils.isEmpty(param.additional)) {
                json.put("additional", param.additional)
            }
            if (!TextUtils.isEmpty(param.cardId)) {
                json.put("cardId", param.cardId)
            }
            if (!TextUtils.isEmpty(param.source)) {
                json.put("source", param.source)
            }
            if (param.couponId > 0) {
                json.put("couponId", param.couponId)
            }
            if (!TextUtils.isEmpty(param.trueMoneyPhoneNumber)) {
                json.put("trueMoneyPhoneNumber", param.trueMoneyPhoneNumber)
            }
            val other = param.other
            if (CityConfig.getInstance().isCouponEnabled() && other != null && !TextUtils.isEmpty(other.cc) && !TextUtils.isEmpty(other.mobile)) {
                val otherJson = JSONObject()
                otherJson.put("cc", other.cc)
                otherJson.put("mobile", other.mobile)
                json.put("other", otherJson)
            }
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        val body = json.toString()
        Logger.logTagged("request_param", "getOmisePayReqBody ---------->$body")
        return body.toRequestBody("application/json".toMediaType())
    }

    /**
     * Unlike the other payment builders, this one does not call PayHelper.addPromoInfo. payMethod
     * and appPackageName are always passed to put, while additional, couponId and other follow the
     * shared rules.
     */
    fun buildLinePayBody(linePayParam: LinePayParam): RequestBody {
        val json = JSONObject()
        try {
            json.put("type", linePayParam.type)
            json.put("amount", linePayParam.amount)
            json.put("auto", linePayParam.passAutoRenew)
            json.put("payMethod", linePayParam.payMethod)
            json.put("appPackageName", linePayParam.appPackageName)
            if (!TextUtils.isEmpty(linePayParam.additional)) {
                json.put("additional", linePayParam.additional)
            }
            if (linePayParam.couponId > 0) {
                json.put("couponId", linePayParam.couponId)
            }
            val other = linePayParam.other
            if (CityConfig.getInstance().isCouponEnabled() && other != null && !TextUtils.isEmpty(other.cc) && !TextUtils.isEmpty(other.mobile)) {
                val otherJson = JSONObject()
                otherJson.put("cc", other.cc)
                otherJson.put("mobile", other.mobile)
                json.put("other", otherJson)
            }
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        val body = json.toString()
        Logger.logTagged("request_param", "getAsiaWxPayReqBody ---------->$body")
        return body.toRequestBody("application/json".toMediaType())
    }

    /**
     * Produces the same keys, under the same conditions, as buildFomoWxPayBody: promo info first,
     * then type, amount, auto, channel and the optional fields.
     */
    fun buildAsiaPayBody(fomoParam: AsiaPayParam): RequestBody {
        val json = JSONObject()
        try {
            PayHelper.addPromoInfo(json, fomoParam.type)
            json.put("type", fomoParam.type)
            json.put("amount", fomoParam.amount)
            json.put("auto", fomoParam.passAutoRenew)
            json.put("channel", fomoParam.channel)
            if (!TextUtils.isEmpty(fomoParam.additional)) {
                json.put("additional", fomoParam.additional)
            }
            if (fomoParam.couponId > 0) {
                json.put("couponId", fomoParam.couponId)
            }
            val other = fomoParam.other
            if (CityConfig.getInstance().isCouponEnabled() && other != null && !TextUtils.isEmpty(other.cc) && !TextUtils.isEmpty(other.mobile)) {
                val otherJson = JSONObject()
                otherJson.put("cc", other.cc)
                otherJson.put("mobile", other.mobile)
                json.put("other", otherJson)
            }
            val yuuPoints = fomoParam.yuuPoints
            if (yuuPoints >= 200) {
                json.put("yuuPoints", yuuPoints)
            }
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        val body = json.toString()
        Logger.logTagged("request_param", "getAsiaWxPayReqBody ---------->$body")
        return body.toRequestBody("application/json".toMediaType())
    }

    /**
     * A null or empty list gives {}. Otherwise the ids keep their order, so [3,5] gives
     * {"ids":[3,5]}.
     */
    fun buildIdsBody(idList: ArrayList<Long>?): RequestBody {
        val json = JSONObject()
        try {
            if (!idList.isNullOrEmpty()) {
                val jsonArray = JSONArray()
                for (id in idList) {
                    jsonArray.put(id)
                }
                json.put("ids", jsonArray)
            }
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        return json.toString().toRequestBody("application/json".toMediaType())
    }

    /**
     * All five values are written as given. The two codes go out under separate keys, emailCode
     * and code.
     */
    fun buildEmailBindBody(param: EmailBindParam): RequestBody {
        val json = JSONObject()
        try {
            json.put("email", param.email)
            json.put("emailCode", param.emailCode)
            json.put("code", param.code)
            json.put("mobile", param.mobile)
            json.put("cc", param.cc)
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        return json.toString().toRequestBody("application/json".toMediaType())
    }

    /**
     * email and code are written without checks.
     */
    fun buildEmailLoginBody(param: EmailLoginParam): RequestBody {
        val json = JSONObject()
        try {
            json.put("email", param.email)
            json.put("code", param.code)
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        return json.toString().toRequestBody("application/json".toMediaType())
    }

    /**
     * The argument is sent under the key reward.
     */
    fun buildRedeemBody(redeemType: Int): RequestBody {
        val json = JSONObject()
        try {
            json.put("reward", redeemType)
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        return json.toString().toRequestBody("application/json".toMediaType())
    }

    /**
     * partnerId and both coordinates are written as given.
     */
    fun buildRegionBody(param: RegionParam): RequestBody {
        val json = JSONObject()
        try {
            json.put("partnerId", param.partnerId)
            json.put("userLat", param.userLat)
            json.put("userLng", param.userLng)
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        return json.toString().toRequestBody("application/json".toMediaType())
    }

    /**
     * pageNum and status are always written. categoryList becomes the array category only when
     * non-empty, with null treated as empty. The body is logged.
     */
    fun buildCouponListBody(param: CouponParam): RequestBody {
        val json = JSONObject()
        try {
            json.put("pageNum", param.pageNum)
            json.put("status", param.status)
            val list = param.categoryList ?: emptyList()
            if (list.isNotEmpty()) {
                val jsonArray = JSONArray()
                for (item in list) {
                    jsonArray.put(item)
                }
                json.put("category", jsonArray)
            }
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        val body = json.toString()
        Logger.logTagged("request_param", "getMergeCouponReqBody ---------->$body")
        return body.toRequestBody("application/json".toMediaType())
    }

    fun buildInvoiceBody(invoiceNo: String): RequestBody {
        val json = JSONObject()
        try {
            json.put("invoiceNo", invoiceNo)
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        val body = json.toString()
        Logger.logTagged("request_param", "writeOffReqBody ---------->$body")
        return body.toRequestBody("application/json".toMediaType())
    }

    /**
     * keyword is added only when non-empty. Each id list becomes an array only when non-empty, so
     * absent filters leave their keys out. The body is logged.
     */
    fun buildEvCarListBody(param: EvCarParam): RequestBody {
        val json = JSONObject()
        try {
            if (!TextUtils.isEmpty(param.keyword)) {
                json.put("keyword", param.keyword ?: "")
            }
            if (!TextUtils.isEmpty(param.sortType)) {
                json.put("sortType", param.sortType ?: "")
            } else {
                // An empty sortType is written as an explicit JSON null, so the sortType key is
                // always present. For example, no keyword and no filters give {"sortType":null}.
                json.put("sortType", JSONObject.NULL)
            }
            val brandIds = param.brandIds ?: emptyList()
            if (brandIds.isNotEmpty()) {
                val jsonArray = JSONArray()
                for (brandId in brandIds) {
                    jsonArray.put(brandId)
                }
                json.put("brandIds", jsonArray)
            }
            val priceFilterIds = param.priceFilterIds ?: emptyList()
            if (priceFilterIds.isNotEmpty()) {
                val jsonArray = JSONArray()
                for (priceFilterId in priceFilterIds) {
                    jsonArray.put(priceFilterId)
                }
                json.put("priceFilterIds", jsonArray)
            }
            val typeIds = param.typeIds ?: emptyList()
            if (typeIds.isNotEmpty()) {
                val jsonArray = JSONArray()
                for (typeId in typeIds) {
                    jsonArray.put(typeId)
                }
                json.put("typeIds", jsonArray)
            }
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        val body = json.toString()
        Logger.logTagged("request_param", "getEvCarListReqBody ---------->$body")
        return body.toRequestBody("application/json".toMediaType())
    }

    /**
     * Every key is optional. The strings are added only when non-empty, tripId only when above 0,
     * and itemList only when it has entries. With nothing set, the body is {}.
     */
    fun buildFeedbackBody(param: FeedbackParam): RequestBody {
        val json = JSONObject()
        try {
            val tid = param.tid ?: ""
            if (!TextUtils.isEmpty(tid)) {
                json.put("tid", tid)
            }
            val userLocation = param.userLocation
            if (!TextUtils.isEmpty(userLocation)) {
                json.put("userLocation", userLocation)
            }
            val content = param.content
            if (!TextUtils.isEmpty(content)) {
                json.put("content", content)
            }
            val img1 = param.img1
            if (!TextUtils.isEmpty(img1)) {
                json.put("img1", img1)
            }
            val img2 = param.img2
            if (!TextUtils.isEmpty(img2)) {
                json.put("img2", img2)
            }
            val img3 = param.img3
            if (!TextUtils.isEmpty(img3)) {
                json.put("img3", img3)
            }
            val tripId = param.tripId
            if (tripId > 0) {
                json.put("tripId", tripId)
            }
            val reportList = param.itemList
            if (!reportList.isNullOrEmpty()) {
                val jsonArray = JSONArray()
                for (i in reportList.indices) {
                    jsonArray.put(reportList[i])
                }
                json.put("itemList", jsonArray)
            }
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        return json.toString().toRequestBody("application/json".toMediaType())
    }

    /**
     * Exactly one of id and orderNo is sent. A couponId above 0 wins, and otherwise orderNo is
     * written, even when it is null or empty. size is always passed to put.
     */
    fun buildOwnCouponBody(param: PartnerOwnCouponParam): RequestBody {
        val json = JSONObject()
        try {
            if (param.couponId > 0) {
                json.put("id", param.couponId)
            } else {
                json.put("orderNo", param.orderNo)
            }
            json.put("size", param.size)
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        return json.toString().toRequestBody("application/json".toMediaType())
    }

    /**
     * The value goes out under the key pointsCount, and no 200 threshold applies here, unlike the
     * payment and order builders.
     */
    fun buildYuuPointsBody(param: YuuParam): RequestBody {
        val json = JSONObject()
        try {
            json.put("pointsCount", param.yuuPoints)
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        return json.toString().toRequestBody("application/json".toMediaType())
    }

    /**
     * from picks the reference key. 2 adds tripId, 3 adds orderId, and any other value adds
     * neither. For example, from 1 sends only from, content and any items. itemList is added only
     * when non-empty.
     */
    fun buildFeedbackListBody(param: FeedbackParams): RequestBody {
        val json = JSONObject()
        try {
            json.put("from", param.from)
            val itemList = param.itemList
            if (!itemList.isNullOrEmpty()) {
                val jsonArray = JSONArray()
                for (i in itemList.indices) {
                    jsonArray.put(itemList[i])
                }
                json.put("itemList", jsonArray)
            }
            json.put("content", param.content)
            if (param.from == 2) {
                json.put("tripId", param.tripId)
            } else if (param.from == 3) {
                json.put("orderId", param.orderId)
            }
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        val body = json.toString()
        Logger.logTagged("request_param", "writeOffReqBody ---------->$body")
        return body.toRequestBody("application/json".toMediaType())
    }

    /**
     * All four values are written as given. The body is logged.
     */
    fun buildWriteOffBody(param: WriteOffParam): RequestBody {
        val json = JSONObject()
        try {
            json.put("storeId", param.storeId)
            json.put("redeemNo", param.redeemNo)
            json.put("cancelType", param.cancelType)
            json.put("storeNo", param.storeNo)
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        val body = json.toString()
        Logger.logTagged("request_param", "writeOffReqBody ---------->$body")
        return body.toRequestBody("application/json".toMediaType())
    }

    /**
     * cartList is built as in buildProductSubInfoBody, as an object from id to count. goldEventId
     * goes out under eventId. addressId, pointsCredit, orderSource and shipping are always passed
     * to put, and yuuPoints is added only from 200.
     */
    fun buildOrderConfirmBody(param: OrderConfirmParam): RequestBody {
        val json = JSONObject()
        try {
            val cartList = param.cartList
            if (!cartList.isNullOrEmpty()) {
                val cartJson = JSONObject()
                for (bean in cartList) {
                    cartJson.put(bean.id.toString(), bean.selectCount)
                }
                json.put("cartList", cartJson)
            }
            json.put("addressId", param.addressId)
            json.put("pointsCredit", param.pointsCredit)
            json.put("orderSource", param.orderSource)
            json.put("shipping", param.shipping)
            json.put("eventId", param.goldEventId)
            val yuuPoints = param.yuuPoints
            if (yuuPoints >= 200) {
                json.put("yuuPoints", yuuPoints)
            }
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        return json.toString().toRequestBody("application/json".toMediaType())
    }

    /**
     * couponId goes out under the key id, after storeId. pointsCredit is always passed to put, and
     * yuuPoints is added only from 200.
     */
    fun buildStoreCouponOrderBody(param: PartnerStoreCouponOrderParam): RequestBody {
        val json = JSONObject()
        try {
            json.put("storeId", param.storeId)
            json.put("id", param.couponId)
            json.put("pointsCredit", param.pointsCredit)
            val yuuPoints = param.yuuPoints
            if (yuuPoints >= 200) {
                json.put("yuuPoints", yuuPoints)
            }
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        val body = json.toString()
        return body.toRequestBody("application/json".toMediaType())
    }

    /**
     * Example: orderNo "N1" with 150 points gives {"orderNo":"N1"}, while 200 points adds
     * "yuuPoints":200.
     */
    fun buildOrderYuuBody(orderNo: String, yuuPoints: Int): RequestBody {
        val json = JSONObject()
        try {
            json.put("orderNo", orderNo)
            if (yuuPoints >= 200) {
                json.put("yuuPoints", yuuPoints)
            }
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        val body = json.toString()
        return body.toRequestBody("application/json".toMediaType())
    }

    /**
     * Same score and jumpStore keys as buildCdbScoreBody, but keyed by tripId with no null
     * substitution.
     */
    fun buildTripScoreBody(param: TripScoreAddParam): RequestBody {
        val json = JSONObject()
        try {
            json.put("tripId", param.tripId)
            json.put("score", param.score)
            json.put("jumpStore", param.jumpStore)
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        return json.toString().toRequestBody("application/json".toMediaType())
    }

    /**
     * tripId and route are written as given, with no checks.
     */
    fun buildSbsAddChanceBody(param: SbsAddChanceParam): RequestBody {
        val json = JSONObject()
        try {
            json.put("tripId", param.tripId)
            json.put("route", param.route)
        } catch (e: JSONException) {
            Logger.logError("request_error", e.message, e)
        }
        return json.toString().toRequestBody("application/json".toMediaType())
    }
}
