/*
 * Builds the JSON and file request bodies that the app's network calls send. Every JSON method
 * puts the given arguments or parameter-object fields into a new org.json JSONObject, turns it
 * into a string, and wraps it with OkHttp as an application/json body. Optional values are left
 * out by explicit checks (non-empty text, positive ids) or because a put with a null value removes
 * the key. Four payment builders also read a region feature flag from RegionConfigManager. Apart
 * from that, results depend only on the arguments and no call order is required. One method wraps
 * a File instead of building JSON.
 */
package com.ralredex.ebike.mvvm.helps

import android.text.TextUtils

import com.ralredex.ebike.bean.data.FeedbackParams
import com.ralredex.ebike.bean.data.SearchRecordParam
import com.ralredex.ebike.bean.data.UpdateUserInfoParam
import com.ralredex.ebike.bean.data.omise.UnLockParam
import com.ralredex.ebike.bean.data.parms.AddressAddParam
import com.ralredex.ebike.bean.data.parms.AddressChangeParam
import com.ralredex.ebike.bean.data.parms.AppealParam
import com.ralredex.ebike.bean.data.parms.BleLockParam
import com.ralredex.ebike.bean.data.parms.BleUnlockFailParam
import com.ralredex.ebike.bean.data.parms.CdbScoreAddParam
import com.ralredex.ebike.bean.data.parms.CheckMobileParam
import com.ralredex.ebike.bean.data.parms.DeploymentParam
import com.ralredex.ebike.bean.data.parms.EmailBindParam
import com.ralredex.ebike.bean.data.parms.EmailLoginParam
import com.ralredex.ebike.bean.data.parms.EndTripParam
import com.ralredex.ebike.bean.data.parms.FeedbackParam
import com.ralredex.ebike.bean.data.parms.FindDeviceParam
import com.ralredex.ebike.bean.data.parms.HalloweenParam
import com.ralredex.ebike.bean.data.parms.HubIotSetParam
import com.ralredex.ebike.bean.data.parms.LockHaveOpenParam
import com.ralredex.ebike.bean.data.parms.OrderConfirmParam
import com.ralredex.ebike.bean.data.parms.ProductSubInfoParam
import com.ralredex.ebike.bean.data.parms.RegionParam
import com.ralredex.ebike.bean.data.parms.ReserveCancelParam
import com.ralredex.ebike.bean.data.parms.RideStatusParam
import com.ralredex.ebike.bean.data.parms.SbsAddChanceParam
import com.ralredex.ebike.bean.data.parms.SmsParam
import com.ralredex.ebike.bean.data.parms.TripDetailParam
import com.ralredex.ebike.bean.data.parms.TripScoreAddParam
import com.ralredex.ebike.bean.data.parms.UnlockCmdParam
import com.ralredex.ebike.bean.data.parms.UploadPowerParam
import com.ralredex.ebike.bean.data.parms.WalkStatusParam
import com.ralredex.ebike.bean.data.pay.AsiaPayParam
import com.ralredex.ebike.bean.data.pay.CheckoutPayParam
import com.ralredex.ebike.bean.data.pay.FomoWxPayParam
import com.ralredex.ebike.bean.data.pay.OmisePayParam
import com.ralredex.ebike.bean.data.shop.WriteOffParam
import com.ralredex.ebike.manager.RegionConfigManager
import com.ralredex.ebike.utils.L

import java.io.File

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Keeps no mutable state of its own, so each call returns a new, independent RequestBody. Keys and
 * value shapes must match what the server expects, so a renamed key here changes the wire format.
 */
object RequestBodyWrap {

    /**
     * There is no charset in this type. OkHttp's String.toRequestBody encodes the text as UTF-8
     * and adds "; charset=utf-8" to the Content-Type header when the media type has none. The
     * string is parsed again by toMediaType() on every call.
     */
    const val jsonMediaType = "application/json"

    /**
     * Null tripId, userLat and userLng are sent as empty strings instead of being dropped, so all
     * four keys are always present. Example: a null tripId gives "tripId":"".
     */
    fun getBleLockNotifyReqBody(param: BleLockParam): RequestBody {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("tripId", param.tripId ?: "")
            jsonObject.put("userLat", param.userLat ?: "")
            jsonObject.put("userLng", param.userLng ?: "")
            jsonObject.put("bleClose", param.bleClose)
        } catch (e: JSONException) {
            // This catch works the same way in every builder. A JSONException stops the remaining
            // puts, but keys added before it stay in jsonObject, and the partial object is still
            // serialized and returned rather than the error being passed up.
            L.e("request_error", e.message, e)
        }
        val content = jsonObject.toString()
        return content.toRequestBody(jsonMediaType.toMediaType())
    }

    /**
     * Builds a body whose only required key is tid (null becomes ""). unlockId and bleInfo are
     * each added only when they carry a value.
     */
    fun getBleUnLockNotifyReqBody(param: LockHaveOpenParam): RequestBody {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("tid", param.tid ?: "")
            // A zero or negative unLockId is treated as absent and left out. Example: 0 gives
            // {"tid":"..."} with no unlockId key. Compare getUnlockCmdReqBody, which always sends
            // it.
            if (param.unLockId>0){
                jsonObject.put("unlockId", param.unLockId)
            }
            // A null bleInfo is first turned into "" so that TextUtils.isEmpty skips it. Only a
            // non-empty string reaches the body.
            if (!TextUtils.isEmpty(param.bleInfo?:"")){
                jsonObject.put("bleInfo",param.bleInfo?:"")
            }

        } catch (e: JSONException) {
            L.e("request_error", e.message, e)
        }
        val content = jsonObject.toString()
        return content.toRequestBody(jsonMediaType.toMediaType())
    }

    /**
     * Sends only the idToken argument. The message passed to L.e here does not include the body
     * content.
     */
    fun bindGoogleReqBody(idToken:String): RequestBody {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("idToken", idToken)
        } catch (e: JSONException) {
            L.e("request_error", e.message, e)
        }
        val content = jsonObject.toString()
        L.e("request_param", "getTopUpCodeBody ---------->")
        return content.toRequestBody(jsonMediaType.toMediaType())
    }

    /**
     * Same shape as bindGoogleReqBody, but the token goes under "accessToken".
     */
    fun bindFbReqBody(accessToken: String): RequestBody {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("accessToken", accessToken)
        } catch (e: JSONException) {
            L.e("request_error", e.message, e)
        }
        val content = jsonObject.toString()
        L.e("request_param", "getTopUpCodeBody ---------->")
        return content.toRequestBody(jsonMediaType.toMediaType())
    }

    /**
     * agreement is written as a JSON boolean (true/false), not a string. The full serialized body,
     * including tno, is passed to L.e before it is wrapped.
     */
    fun borrowCdbReqBody(tno: String, agreement: Boolean): RequestBody {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("tno", tno)
            jsonObject.put("agreement", agreement)
        } catch (e: JSONException) {
            L.e("request_error", e.message, e)
        }
        val content = jsonObject.toString()
        L.e("request_param", "borrowCdbReqBody ---------->$content")
        return content.toRequestBody(jsonMediaType.toMediaType())
    }

    /**
     * identityType is sent as a JSON number. Which account type each value selects is decided
     * outside this builder.
     */
    fun unBindThirdAccountReqBody(identityType: Int): RequestBody {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("identityType", identityType)
        } catch (e: JSONException) {
            L.e("request_error", e.message, e)
        }
        val content = jsonObject.toString()
        L.e("request_param", "getTopUpCodeBody ---------->$content")
        return content.toRequestBody(jsonMediaType.toMediaType())
    }

    /**
     * Sends a single "code" key. getCardRedeemReqBody, getInviteCodeReqBody,
     * getReChargeCodeReqBody and getCouponRedeemCodeReqBody build the same body; they differ only
     * in which call uses them and, here, in the L.e call.
     */
    fun getTopUpCodeReqBody(code: String): RequestBody {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("code", code)
        } catch (e: JSONException) {
            L.e("request_error", e.message, e)
        }
        val content = jsonObject.toString()
        L.e("request_param", "getTopUpCodeBody ---------->$content")
        return content.toRequestBody(jsonMediaType.toMediaType())
    }

    fun getCardRedeemReqBody(code: String): RequestBody {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("code", code)
        } catch (e: JSONException) {
            L.e("request_error", e.message, e)
        }
        val content = jsonObject.toString()
        return content.toRequestBody(jsonMediaType.toMediaType())
    }

    /**
     * Builds a partial profile update. nickname is always attempted, and each other field is
     * included only when it has a usable value.
     */
    fun getUpdateUserInfoReqBody(param: UpdateUserInfoParam): RequestBody {
        val jsonObject = JSONObject()
        try {
            val nickname = param.nickname
            // Values below 1 count as "not set". Example: sex = 0 or null gives no key, while sex
            // = 2 continues to the put below.
            val sex = if (param.sex == null || param.sex!! < 1) null else param.sex
            val avatar = param.avatar
            val birthday = param.birthday
            val email = param.email

            // A null nickname removes the key, because JSONObject.put with a null value drops the
            // mapping. A non-null empty nickname is sent as "".
            jsonObject.put("nickname", nickname)
            if (sex != null) {
                // Sex is sent as a JSON string, not a number. Example: 2 becomes "sex":"2".
                jsonObject.put("sex", sex.toString())
            }
            // Empty strings are left out here, unlike nickname, so an empty avatar, birthday or
            // email never overwrites a stored value through this body.
            if (!avatar.isNullOrEmpty()) {
                jsonObject.put("avatar", avatar)
            }
            if (!birthday.isNullOrEmpty()) {
                jsonObject.put("birthday", birthday)
            }
            if (!email.isNullOrEmpty()) {
                jsonObject.put("email", email)
            }
        } catch (e: JSONException) {
            L.e("request_error", e.message, e)
        }
        val content = jsonObject.toString()
        L.e("request_param", "getTopUpCodeBody ---------->$content")
        return content.toRequestBody(jsonMediaType.toMediaType())
    }

    /**
     * Produces the literal body "{}". It matches getEmptyReqBody except for the L.e call.
     */
    fun getReqBodyWithEmptyParam(): RequestBody {
        val jsonObject = JSONObject()
        val content = jsonObject.toString()
        L.e("request_param", "getTopUpCodeBody ---------->$content")
        return content.toRequestBody(jsonMediaType.toMediaType())
    }

    /**
     * Builds the checkout card payment body. type, amount and auto are always sent; every other
     * field is added only when present. The optional "other" object depends on the region flag.
     */
    fun getCheckoutCardListReqBody(param: CheckoutPayParam): RequestBody {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("type", param.type)
            jsonObject.put("amount", param.amount)
            // The server key is "auto", filled from passAutoRenew.
            jsonObject.put("auto", param.passAutoRenew)
            if (!param.additional.isNullOrEmpty()){
                jsonObject.put("additional", param.additional)
            }
            // A couponId of 0 or less means no coupon, and the key is left out.
            if (param.couponId>0){
                jsonObject.put("couponId",param.couponId)
            }
            if (!TextUtils.isEmpty(param.cardId)){
                jsonObject.put("cardId",param.cardId)
            }
            if (!TextUtils.isEmpty(param.token)){
                jsonObject.put("token",param.token)
            }
            if (!TextUtils.isEmpty(param.cardBin)){
                // The card BIN travels under the key "bin", not "cardBin".
                jsonObject.put("bin",param.cardBin)
            }
            if (!TextUtils.isEmpty(param.source)){
                jsonObject.put("source",param.source)
            }
            // The paying-for-someone-else block is considered only when the region reports
            // chargeForOthersFeature(). When the flag is off, any param.other is ignored.
            if (RegionConfigManager.getInstance().chargeForOthersFeature()){
                // Both cc and mobile must be non-empty. Example: cc set but mobile "" gives no
                // "other" key at all, never a half-filled object.
                if (param.other!=null && !TextUtils.isEmpty(param.other?.cc)
                    && !TextUtils.isEmpty(param.other?.mobile)){
                    val otherObject = JSONObject()
                    otherObject.put("cc",param.other?.cc)
                    otherObject.put("mobile",param.other?.mobile)
                    jsonObject.put("other",otherObject)
                }
            }

        } catch (e: JSONException) {
            L.e("request_error", e.message, e)
        }
        val content = jsonObject.toString()
        L.e("request_param", "getCheckoutCardListReqBody ---------->$content")
        return content.toRequestBody(jsonMediaType.toMediaType())
    }

    /**
     * Same pattern as getCheckoutCardListReqBody, without token or bin, plus an optional
     * trueMoneyPhoneNumber. The optional keys and the region-gated "other" block follow the same
     * rules.
     */
    fun getOmisePayReqBody(param: OmisePayParam): RequestBody {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("type", param.type)
            jsonObject.put("amount", param.amount)
            jsonObject.put("auto", param.passAutoRenew)
            if (!param.additional.isNullOrEmpty()){
                jsonObject.put("additional", param.additional)
            }
            if (!TextUtils.isEmpty(param.cardId)){
                jsonObject.put("cardId",param.cardId)
            }
            if (!TextUtils.isEmpty(param.source)){
                jsonObject.put("source",param.source)
            }
            if (param.couponId>0){
                jsonObject.put("couponId",param.couponId)
            }
            // Added only when the phone number text is non-empty. Null and "" are both skipped by
            // TextUtils.isEmpty.
            if (!TextUtils.isEmpty(param.trueMoneyPhoneNumber)){
                jsonObject.put("trueMoneyPhoneNumber",param.trueMoneyPhoneNumber)
            }
            if (RegionConfigManager.getInstance().chargeForOthersFeature()){
                if (param.other!=null && !TextUtils.isEmpty(param.other?.cc)
                    && !TextUtils.isEmpty(param.other?.mobile)){
                    val otherObject = JSONObject()
                    otherObject.put("cc",param.other?.cc)
                    otherObject.put("mobile",param.other?.mobile)
                    jsonObject.put("other",otherObject)
                }
            }
        } catch (e: JSONException) {
            L.e("request_error", e.message, e)
        }
        val content = jsonObject.toString()
        L.e("request_param", "getOmisePayReqBody ---------->$content")
        return content.toRequestBody(jsonMediaType.toMediaType())
    }

    /**
     * Sends only the trade number, used to look up an earlier AsiaPay payment.
     */
    fun getAsiaPayQueryReqBody(tradeNo: String): RequestBody {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("tradeNo", tradeNo)
        } catch (e: JSONException) {
            L.e("request_error", e.message, e)
        }
        val content = jsonObject.toString()
        return content.toRequestBody(jsonMediaType.toMediaType())
    }

    /**
     * Unlike the card builders, channel is always sent. additional is checked with
     * TextUtils.isEmpty here instead of isNullOrEmpty. couponId and "other" follow the same rules
     * as the other payment builders.
     */
    fun getFoMoWxPayReqBody(fomoParam: FomoWxPayParam): RequestBody {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("type", fomoParam.type)
            jsonObject.put("amount", fomoParam.amount)
            jsonObject.put("auto", fomoParam.passAutoRenew)
            jsonObject.put("channel", fomoParam.channel)
            if (!TextUtils.isEmpty(fomoParam.additional)){
                jsonObject.put("additional",fomoParam.additional)
            }
            if (fomoParam.couponId>0){
                jsonObject.put("couponId",fomoParam.couponId)
            }
            if (RegionConfigManager.getInstance().chargeForOthersFeature()){
                if (fomoParam.other!=null && !TextUtils.isEmpty(fomoParam.other?.cc)
                    && !TextUtils.isEmpty(fomoParam.other?.mobile)){
                    val otherObject = JSONObject()
                    otherObject.put("cc",fomoParam.other?.cc)
                    otherObject.put("mobile",fomoParam.other?.mobile)
                    jsonObject.put("other",otherObject)
                }
            }
        } catch (e: JSONException) {
            L.e("request_error", e.message, e)
        }
        val content = jsonObject.toString()
        L.e("request_param", "getTopUpCodeBody ---------->$content")
        return content.toRequestBody(jsonMediaType.toMediaType())
    }

    /**
     * Builds the same fields, conditions and region-gated "other" block as getFoMoWxPayReqBody,
     * from an AsiaPayParam.
     */
    fun getAsiaWxPayReqBody(fomoParam: AsiaPayParam): RequestBody {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("type", fomoParam.type)
            jsonObject.put("amount", fomoParam.amount)
            jsonObject.put("auto", fomoParam.passAutoRenew)
            jsonObject.put("channel", fomoParam.channel)
            if (!TextUtils.isEmpty(fomoParam.additional)){
                jsonObject.put("additional",fomoParam.additional)
            }
            if (fomoParam.couponId>0){
                jsonObject.put("couponId",fomoParam.couponId)
            }
            if (RegionConfigManager.getInstance().chargeForOthersFeature()){
                if (fomoParam.other!=null && !TextUtils.isEmpty(fomoParam.other?.cc)
                    && !TextUtils.isEmpty(fomoParam.other?.mobile)){
                    val otherObject = JSONObject()
                    otherObject.put("cc",fomoParam.other?.cc)
                    otherObject.put("mobile",fomoParam.other?.mobile)
                    jsonObject.put("other",otherObject)
                }
            }
        } catch (e: JSONException) {
            L.e("request_error", e.message, e)
        }
        val content = jsonObject.toString()
        L.e("request_param", "getAsiaWxPayReqBody ---------->$content")
        return content.toRequestBody(jsonMediaType.toMediaType())
    }


    fun getInviteCodeReqBody(code: String): RequestBody {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("code", code)
        } catch (e: JSONException) {
            L.e("request_error", e.message, e)
        }
        val content = jsonObject.toString()
        return content.toRequestBody(jsonMediaType.toMediaType())
    }

    fun getReChargeCodeReqBody(code: String): RequestBody {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("code", code)
        } catch (e: JSONException) {
            L.e("request_error", e.message, e)
        }
        val content = jsonObject.toString()
        return content.toRequestBody(jsonMediaType.toMediaType())
    }

    /**
     * mobile, cc, type, email and isOutSideLogin are put directly, so any of them that is null is
     * dropped from the body. At most one captcha object is attached.
     */
    fun getSmsReqBody(param: SmsParam): RequestBody {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("mobile", param.mobile)
            jsonObject.put("cc", param.cc)
            jsonObject.put("type", param.type)
            jsonObject.put("email", param.email)
            jsonObject.put("isOutSideLogin", param.isOutSideLogin)
            // The reCAPTCHA token takes priority. ddCaptcha is built only when recaptchaToken is
            // empty and ddToken is not. If both are set, only ggCaptcha is sent.
            if (!TextUtils.isEmpty(param.recaptchaToken)){
                val otherObject = JSONObject()
                otherObject.put("token",param.recaptchaToken)
                // The action value is fixed to "otp" for every request this builder makes.
                otherObject.put("action","otp")
                jsonObject.put("ggCaptcha",otherObject)
            }else if (!TextUtils.isEmpty(param.ddToken)){
                val otherObject = JSONObject()
                otherObject.put("ddToken",param.ddToken)
                jsonObject.put("ddCaptcha",otherObject)
            }
        } catch (e: JSONException) {
            L.e("request_error", e.message, e)
        }
        val content = jsonObject.toString()
        return content.toRequestBody(jsonMediaType.toMediaType())
    }

    /**
     * Sends the partner id and the user's coordinates. A null field is dropped rather than sent as
     * "".
     */
    fun getRegionReqBody(param: RegionParam): RequestBody {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("partnerId", param.partnerId)
            jsonObject.put("userLat", param.userLat)
            jsonObject.put("userLng", param.userLng)
        } catch (e: JSONException) {
            L.e("request_error", e.message, e)
        }
        val content = jsonObject.toString()
        return content.toRequestBody(jsonMediaType.toMediaType())
    }

    /**
     * Sends all five fields with no checks. A null value removes its key instead of sending an
     * empty string.
     */
    fun getEmailBindLoginReqBody(param: EmailBindParam): RequestBody {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("email", param.email)
            jsonObject.put("emailCode", param.emailCode)
            jsonObject.put("code", param.code)
            jsonObject.put("mobile", param.mobile)
            jsonObject.put("cc", param.cc)
        } catch (e: JSONException) {
            L.e("request_error", e.message, e)
        }
        val content = jsonObject.toString()
        return content.toRequestBody(jsonMediaType.toMediaType())
    }

    /**
     * Same direct-put rule as getEmailBindLoginReqBody, with only email and code.
     */
    fun getEmailLoginReqBody(param: EmailLoginParam): RequestBody {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("email", param.email)
            jsonObject.put("code", param.code)
        } catch (e: JSONException) {
            L.e("request_error", e.message, e)
        }
        val content = jsonObject.toString()
        return content.toRequestBody(jsonMediaType.toMediaType())
    }

    /**
     * Sends tripId and drawId with no range checks.
     */
    fun getHalloweenDrawReqBody(param:HalloweenParam): RequestBody {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("tripId", param.tripId)
            jsonObject.put("drawId", param.drawId)
        } catch (e: JSONException) {
            L.e("request_error", e.message, e)
        }
        val content = jsonObject.toString()
        return content.toRequestBody(jsonMediaType.toMediaType())
    }

    /**
     * Sends only the trip id, as a JSON number.
     */
    fun getDragonDrawReqBody(tripId:Long): RequestBody {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("tripId", tripId)
        } catch (e: JSONException) {
            L.e("request_error", e.message, e)
        }
        val content = jsonObject.toString()
        return content.toRequestBody(jsonMediaType.toMediaType())
    }

    /**
     * jumpStore is sent with the trip score exactly as given. Its type is set by
     * TripScoreAddParam.
     */
    fun getTripScoreReqBody(param:TripScoreAddParam): RequestBody {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("tripId", param.tripId)
            jsonObject.put("score", param.score)
            jsonObject.put("jumpStore", param.jumpStore)
        } catch (e: JSONException) {
            L.e("request_error", e.message, e)
        }
        val content = jsonObject.toString()
        return content.toRequestBody(jsonMediaType.toMediaType())
    }

    /**
     * userLocation and qrCode are put as given. A null in either drops that key.
     */
    fun getEndTripReqBody(param: EndTripParam): RequestBody {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("tripId", param.tripId)
            jsonObject.put("userLocation", param.userLocation)
            jsonObject.put("qrCode", param.qrCode)
        } catch (e: JSONException) {
            L.e("request_error", e.message, e)
        }
        val content = jsonObject.toString()
        return content.toRequestBody(jsonMediaType.toMediaType())
    }

    /**
     * Sends trip id and route with no checks.
     */
    fun getAddChanceReqBody(param: SbsAddChanceParam): RequestBody {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("tripId", param.tripId)
            jsonObject.put("route", param.route)
        } catch (e: JSONException) {
            L.e("request_error", e.message, e)
        }
        val content = jsonObject.toString()
        return content.toRequestBody(jsonMediaType.toMediaType())
    }

    /**
     * Copies six search-record fields directly. A null name, address or keyword is dropped, not
     * sent empty.
     */
    fun getPlaceReqBody(param: SearchRecordParam): RequestBody {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("type", param.type)
            jsonObject.put("keyword", param.keyword)
            jsonObject.put("name", param.name)
            jsonObject.put("address", param.address)
            jsonObject.put("lat", param.lat)
            jsonObject.put("lng", param.lng)
        } catch (e: JSONException) {
            L.e("request_error", e.message, e)
        }
        val content = jsonObject.toString()
        return content.toRequestBody(jsonMediaType.toMediaType())
    }

    /**
     * Sends a single numeric "id". getAddressDeleteReqBody and getSelfPickUpUpdateReqBody build
     * the same body.
     */
    fun getDeleteNewsReqBody(id:Long): RequestBody {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("id", id)
        } catch (e: JSONException) {
            L.e("request_error", e.message, e)
        }
        val content = jsonObject.toString()
        return content.toRequestBody(jsonMediaType.toMediaType())
    }

    fun getAddressDeleteReqBody(id:Long): RequestBody {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("id", id)
        } catch (e: JSONException) {
            L.e("request_error", e.message, e)
        }
        val content = jsonObject.toString()
        return content.toRequestBody(jsonMediaType.toMediaType())
    }

    /**
     * Sends only the trip id. getWalkPauseNewReqBody adds the step count.
     */
    fun getWalkPauseReqBody(tripId:Long): RequestBody {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("tripId", tripId)
        } catch (e: JSONException) {
            L.e("request_error", e.message, e)
        }
        val content = jsonObject.toString()
        return content.toRequestBody(jsonMediaType.toMediaType())
    }

    /**
     * stepNum is sent as a JSON number next to tripId.
     */
    fun getWalkPauseNewReqBody(tripId:Long,stepNum:Long): RequestBody {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("tripId", tripId)
            jsonObject.put("stepNum", stepNum)
        } catch (e: JSONException) {
            L.e("request_error", e.message, e)
        }
        val content = jsonObject.toString()
        return content.toRequestBody(jsonMediaType.toMediaType())
    }

    /**
     * The order id is sent as a string, unlike the Long ids used elsewhere.
     */
    fun getCdbStatusReqBody(orderId:String): RequestBody {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("orderId", orderId)
        } catch (e: JSONException) {
            L.e("request_error", e.message, e)
        }
        val content = jsonObject.toString()
        return content.toRequestBody(jsonMediaType.toMediaType())
    }

    /**
     * The Android JSONObject throws JSONException for NaN or infinite doubles. For such a deposit
     * the catch runs and the body sent is "{}".
     */
    fun getCdbDepositBalancePayReqBody(deposit:Double): RequestBody {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("deposit", deposit)
        } catch (e: JSONException) {
            L.e("request_error", e.message, e)
        }
        val content = jsonObject.toString()
        return content.toRequestBody(jsonMediaType.toMediaType())
    }

    /**
     * A null orderId is sent as "", so orderId, score and jumpStore keys are always present.
     */
    fun getCdbScoreReqBody(param:CdbScoreAddParam): RequestBody {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("orderId", param.orderId?:"")
            jsonObject.put("score", param.score)
            jsonObject.put("jumpStore", param.jumpStore)
        } catch (e: JSONException) {
            L.e("request_error", e.message, e)
        }
        val content = jsonObject.toString()
        return content.toRequestBody(jsonMediaType.toMediaType())
    }

    /**
     * itemList is always present. A null list gives "itemList":[]. Null content, otherContent and
     * orderId become "". otherContent travels under the key "others".
     */
    fun getCdbReportReqBody(param: FeedbackParams): RequestBody {
        val jsonObject = JSONObject()
        try {
            val jsonArray = JSONArray()
            // Elements are appended in list order, and each is added with JSONArray.put as it is.
            param.itemList?.forEach {
                jsonArray.put(it)
            }
            jsonObject.put("itemList", jsonArray)
            jsonObject.put("content", param.content?:"")
            jsonObject.put("others", param.otherContent?:"")
            jsonObject.put("orderId", param.orderId?:"")
        } catch (e: JSONException) {
            L.e("request_error", e.message, e)
        }
        val content = jsonObject.toString()
        L.e("request_param", "getCdbReportReqBody ---------->$content")
        return content.toRequestBody(jsonMediaType.toMediaType())
    }

    /**
     * Parking coordinates come from lat/lng and the user's coordinates from userLat/userLng.
     * appealType is sent as "type".
     */
    fun getAppealReqBody(param:AppealParam): RequestBody {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("tripId", param.tripId)
            jsonObject.put("type", param.appealType)
            jsonObject.put("content", param.content)
            jsonObject.put("parkingLat", param.lat)
            jsonObject.put("parkingLng", param.lng)
            jsonObject.put("userLat", param.userLat)
            jsonObject.put("userLng", param.userLng)
            // Each image slot is checked on its own, so img2 or img3 can appear without img1.
            // Example: only img3 set gives an "img3" key and no others.
            if (!TextUtils.isEmpty(param.img1)){
                jsonObject.put("img1", param.img1)
            }
            if (!TextUtils.isEmpty(param.img2)){
                jsonObject.put("img2", param.img2)
            }
            if (!TextUtils.isEmpty(param.img3)){
                jsonObject.put("img3", param.img3)
            }
        } catch (e: JSONException) {
            L.e("request_error", e.message, e)
        }
        val content = jsonObject.toString()
        return content.toRequestBody(jsonMediaType.toMediaType())
    }

    /**
     * Sends only the vehicle number "tno".
     */
    fun getFirstScanScooterReqBody(tno:String): RequestBody {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("tno", tno)
        } catch (e: JSONException) {
            L.e("request_error", e.message, e)
        }
        val content = jsonObject.toString()
        return content.toRequestBody(jsonMediaType.toMediaType())
    }

    /**
     * Sends country code and mobile number, both put directly.
     */
    fun getCheckMobileReqBody(param: CheckMobileParam): RequestBody {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("cc",param.cc)
            jsonObject.put("mobile",param.mobile)
        } catch (e: JSONException) {
            L.e("request_error", e.message, e)
        }
        val content = jsonObject.toString()
        return content.toRequestBody(jsonMediaType.toMediaType())
    }

    /**
     * location is always sent as an array. A null list gives "location":[]. Elements keep their
     * order.
     */
    fun getWalkStatusPollReqBody(param: WalkStatusParam): RequestBody {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("tripId",param.tripId)
            val locationArray = JSONArray()
            param.location?.forEach {
                locationArray.put(it)
            }
            jsonObject.put("location",locationArray)
        } catch (e: JSONException) {
            L.e("request_error", e.message, e)
        }
        val content = jsonObject.toString()
        L.e("request_param", "getWalkStatusPollReqBody ---------->$content")
        return content.toRequestBody(jsonMediaType.toMediaType())
    }

    /**
     * Sends trip id and user coordinates, with no checks on any of them.
     */
    fun getServiceEndTripReqBody(param: TripDetailParam): RequestBody {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("tripId",param.tripId)
            jsonObject.put("userLat",param.userLat)
            jsonObject.put("userLng",param.userLng)
        } catch (e: JSONException) {
            L.e("request_error", e.message, e)
        }
        val content = jsonObject.toString()
        return content.toRequestBody(jsonMediaType.toMediaType())
    }

    /**
     * Every key is conditional. A param with empty strings, tripId 0 and no items produces "{}".
     */
    fun getDeviceFeedbackReqBody(param: FeedbackParam): RequestBody {
        val jsonObject = JSONObject()
        try {
            if (!TextUtils.isEmpty(param.tno)){
                jsonObject.put("tno",param.tno)
            }
            if (!TextUtils.isEmpty(param.userLocation)){
                jsonObject.put("userLocation",param.userLocation)
            }
            if (!TextUtils.isEmpty(param.content)){
                jsonObject.put("content",param.content)
            }
            if (!TextUtils.isEmpty(param.img1)){
                jsonObject.put("img1",param.img1)
            }
            if (!TextUtils.isEmpty(param.img2)){
                jsonObject.put("img2",param.img2)
            }
            if (!TextUtils.isEmpty(param.img3)){
                jsonObject.put("img3",param.img3)
            }
            // Only a positive tripId is attached. 0 or a negative value means no trip.
            if (param.tripId>0){
                jsonObject.put("tripId",param.tripId)
            }
            // An empty list is left out entirely instead of being sent as [], unlike
            // getFeedbackReqBody.
            if (param.itemList!=null && param.itemList!!.isNotEmpty()){
                val jsonArray = JSONArray()
                param.itemList!!.forEach {
                    jsonArray.put(it)
                }
                jsonObject.put("itemList",jsonArray)
            }
        } catch (e: JSONException) {
            L.e("request_error", e.message, e)
        }
        val content = jsonObject.toString()
        return content.toRequestBody(jsonMediaType.toMediaType())
    }

    /**
     * recognized is always sent. tno depends on it, and the remaining text and image fields are
     * included only when non-empty.
     */
    fun getPrivateLockReqBody(param: FeedbackParam): RequestBody {
        val jsonObject = JSONObject()
        try {
            if (!TextUtils.isEmpty(param.userLocation)){
                jsonObject.put("userLocation",param.userLocation)
            }
            if (!TextUtils.isEmpty(param.content)){
                jsonObject.put("content",param.content)
            }
            jsonObject.put("recognized",param.recognized)
            // The vehicle number is attached only when recognized equals 1. Example: recognized =
            // 0 with a tno set still sends no "tno" key.
            if (param.recognized==1){
                jsonObject.put("tno",param.tno)
            }
            if (!TextUtils.isEmpty(param.img1)){
                jsonObject.put("img1",param.img1)
            }
            if (!TextUtils.isEmpty(param.img2)){
                jsonObject.put("img2",param.img2)
            }
            if (!TextUtils.isEmpty(param.img3)){
                jsonObject.put("img3",param.img3)
            }
        } catch (e: JSONException) {
            L.e("request_error", e.message, e)
        }
        val content = jsonObject.toString()
        return content.toRequestBody(jsonMediaType.toMediaType())
    }

    /**
     * from, itemList and content are always attempted. A null itemList becomes [], and a null
     * content removes its key. from also decides which id key is added.
     */
    fun getFeedbackReqBody(param: FeedbackParams): RequestBody {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("from", param.from)
            val jsonArray = JSONArray()
            param.itemList?.forEach {
                jsonArray.put(it)
            }
            jsonObject.put("itemList", jsonArray)
            jsonObject.put("content", param.content)
            // from = 2 adds tripId, from = 3 adds orderId, and any other value adds neither.
            // Example: from = 1 sends only from, itemList and content.
            when(param.from){
                2 -> jsonObject.put("tripId", param.tripId)
                3 -> jsonObject.put("orderId", param.orderId)
            }
        } catch (e: JSONException) {
            L.e("request_error", e.message, e)
        }
        val content = jsonObject.toString()
        L.e("request_param", "writeOffReqBody ---------->$content")
        return content.toRequestBody(jsonMediaType.toMediaType())
    }

    /**
     * Sends the store and redemption identifiers plus cancelType, all put directly.
     */
    fun writeOffReqBody(param: WriteOffParam): RequestBody {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("storeId", param.storeId)
            jsonObject.put("redeemNo", param.redeemNo)
            jsonObject.put("cancelType", param.cancelType)
            jsonObject.put("storeNo", param.storeNo)
        } catch (e: JSONException) {
            L.e("request_error", e.message, e)
        }
        val content = jsonObject.toString()
        L.e("request_param", "writeOffReqBody ---------->$content")
        return content.toRequestBody(jsonMediaType.toMediaType())
    }

    /**
     * Sends only the invoice number. Its L.e message reuses the writeOff label.
     */
    fun getBillNotifyReqBody(invoiceNo: String): RequestBody {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("invoiceNo", invoiceNo)
        } catch (e: JSONException) {
            L.e("request_error", e.message, e)
        }
        val content = jsonObject.toString()
        L.e("request_param", "writeOffReqBody ---------->$content")
        return content.toRequestBody(jsonMediaType.toMediaType())
    }

    /**
     * Same single-"id" body as getDeleteNewsReqBody.
     */
    fun getSelfPickUpUpdateReqBody(id: Long): RequestBody {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("id", id)
        } catch (e: JSONException) {
            L.e("request_error", e.message, e)
        }
        val content = jsonObject.toString()
        return content.toRequestBody(jsonMediaType.toMediaType())
    }

    /**
     * The coupon id travels under the generic key "id", next to storeId.
     */
    fun getPartnerSubmitCouponReqBody(couponId: Int,storeId: Int): RequestBody {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("storeId", storeId)
            jsonObject.put("id", couponId)
        } catch (e: JSONException) {
            L.e("request_error", e.message, e)
        }
        val content = jsonObject.toString()
        return content.toRequestBody(jsonMediaType.toMediaType())
    }

    /**
     * Builds a byte-for-byte identical body to getPartnerSubmitCouponReqBody for the same
     * arguments.
     */
    fun getPartnerRedeemCouponReqBody(couponId: Int,storeId: Int): RequestBody {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("storeId", storeId)
            jsonObject.put("id", couponId)
        } catch (e: JSONException) {
            L.e("request_error", e.message, e)
        }
        val content = jsonObject.toString()
        return content.toRequestBody(jsonMediaType.toMediaType())
    }

    fun getCouponRedeemCodeReqBody(code: String): RequestBody {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("code", code)
        } catch (e: JSONException) {
            L.e("request_error", e.message, e)
        }
        val content = jsonObject.toString()
        return content.toRequestBody(jsonMediaType.toMediaType())
    }

    /**
     * Same "id"/"storeId" pair as the coupon submit body, plus pointsCredit as a number.
     */
    fun getPartnerCouponOrderReqBody(pointsCredit: Int,couponId: Int,storeId: Int): RequestBody {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("storeId", storeId)
            jsonObject.put("id", couponId)
            jsonObject.put("pointsCredit", pointsCredit)
        } catch (e: JSONException) {
            L.e("request_error", e.message, e)
        }
        val content = jsonObject.toString()
        return content.toRequestBody(jsonMediaType.toMediaType())
    }

    /**
     * A zero or negative tripId produces "{}". Only a positive id is included.
     */
    fun getStartWalkReqBody(tripId:Long): RequestBody {
        val jsonObject = JSONObject()
        try {
            if (tripId>0){
                jsonObject.put("tripId", tripId)
            }
        } catch (e: JSONException) {
            L.e("request_error", e.message, e)
        }
        val content = jsonObject.toString()
        return content.toRequestBody(jsonMediaType.toMediaType())
    }

    /**
     * Sends only the order number.
     */
    fun getPartnerCouponPayReqBody(orderNo: String): RequestBody {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("orderNo", orderNo)
        } catch (e: JSONException) {
            L.e("request_error", e.message, e)
        }
        val content = jsonObject.toString()
        return content.toRequestBody(jsonMediaType.toMediaType())
    }

    /**
     * id is included only when addressId is positive. Otherwise the body carries no id. Null
     * contact fields are sent as "".
     */
    fun getAddressAddModifyReqBody(param: AddressAddParam): RequestBody {
        val jsonObject = JSONObject()
        try {
            if (param.addressId>0){
                jsonObject.put("id", param.addressId)
            }
            jsonObject.put("cc", param.cc?:"")
            jsonObject.put("mobile", param.mobile?:"")
            jsonObject.put("address", param.address?:"")
            jsonObject.put("contact", param.contact?:"")
            // The server key is "isDefault", filled from addressDefault.
            jsonObject.put("isDefault", param.addressDefault)
        } catch (e: JSONException) {
            L.e("request_error", e.message, e)
        }
        val content = jsonObject.toString()
        return content.toRequestBody(jsonMediaType.toMediaType())
    }

    /**
     * A null orderNo becomes "". addressId is sent as given.
     */
    fun getAddressChangeReqBody(param: AddressChangeParam): RequestBody {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("orderNo", param.orderNo?:"")
            jsonObject.put("addressId", param.addressId)
        } catch (e: JSONException) {
            L.e("request_error", e.message, e)
        }
        val content = jsonObject.toString()
        return content.toRequestBody(jsonMediaType.toMediaType())
    }

    /**
     * Sends the single "content" text. The local is named str because the parameter already uses
     * the name content.
     */
    fun getCnFeedbackReqBody(content:String): RequestBody {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("content", content)
        } catch (e: JSONException) {
            L.e("request_error", e.message, e)
        }
        val str = jsonObject.toString()
        return str.toRequestBody(jsonMediaType.toMediaType())
    }

    /**
     * type is sent as a number and subscribe as a JSON boolean.
     */
    fun getMoeEmailSubsReqBody(type:Int,subscribe:Boolean): RequestBody {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("type", type)
            jsonObject.put("subscribe", subscribe)
        } catch (e: JSONException) {
            L.e("request_error", e.message, e)
        }
        val str = jsonObject.toString()
        return str.toRequestBody(jsonMediaType.toMediaType())
    }

    /**
     * Unlike getBleUnLockNotifyReqBody, unlockId is always sent, even when it is 0. bleInfoResp is
     * put directly.
     */
    fun getUnlockCmdReqBody(param: UnlockCmdParam): RequestBody {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("tid", param.tid)
            jsonObject.put("unlockId", param.unLockId)
            jsonObject.put("bleInfoResp", param.bleInfoResp)
        } catch (e: JSONException) {
            L.e("request_error", e.message, e)
        }
        val str = jsonObject.toString()
        return str.toRequestBody(jsonMediaType.toMediaType())
    }

    /**
     * Sends only the device tid.
     */
    fun getRestoreFactoryReqBody(tid:String): RequestBody {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("tid", tid)
        } catch (e: JSONException) {
            L.e("request_error", e.message, e)
        }
        val str = jsonObject.toString()
        return str.toRequestBody(jsonMediaType.toMediaType())
    }

    /**
     * Sends device tid, user coordinates and battery level with no checks.
     */
    fun getUploadPowerReqBody(param: UploadPowerParam): RequestBody {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("tid", param.tid)
            jsonObject.put("userLat", param.userLat)
            jsonObject.put("userLng", param.userLng)
            jsonObject.put("battery", param.battery)
        } catch (e: JSONException) {
            L.e("request_error", e.message, e)
        }
        val str = jsonObject.toString()
        return str.toRequestBody(jsonMediaType.toMediaType())
    }

    /**
     * Null userLat and userLng become "", so both keys are always present. The device id's key
     * name comes from param.key.
     */
    fun getFindDeviceReqBody(param: FindDeviceParam): RequestBody {
        val jsonObject = JSONObject()
        try {
            // the field name for the device id is supplied by the caller
            jsonObject.put(param.key ?: "", param.tnoOrTid ?: "")
            jsonObject.put("userLat", param.userLat ?: "")
            jsonObject.put("userLng", param.userLng ?: "")
        } catch (e: JSONException) {
            L.e("request_error", e.message, e)
        }
        val content = jsonObject.toString()
        return content.toRequestBody(jsonMediaType.toMediaType())
    }

    /**
     * All six fields are put directly. A null one is dropped from the body rather than sent as "".
     */
    fun getUnLockReqBody(param: UnLockParam): RequestBody {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("tno", param.tno)
            jsonObject.put("userLat", param.userLat)
            jsonObject.put("userLng", param.userLng)
            jsonObject.put("type", param.type)
            jsonObject.put("identifyNo", param.identifyNo)
            jsonObject.put("reopen", param.reopen)
        } catch (e: JSONException) {
            L.e("request_error", e.message, e)
        }
        val content = jsonObject.toString()
        return content.toRequestBody(jsonMediaType.toMediaType())
    }

    /**
     * type is always sent and decides which type-specific fields follow. Images and content are
     * added for every type.
     */
    fun getDeploymentReqBody(param: DeploymentParam): RequestBody {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("type", param.type)
            // type 0 adds qrCode and ridingTime, type 1 adds location, and any other value adds
            // neither. Example: type 2 sends type, content and any non-empty images.
            when(param.type){
                0 -> {
                    jsonObject.put("qrCode", param.qrCode)
                    jsonObject.put("ridingTime", param.ridingTime)
                }
                1 -> {
                    jsonObject.put("location", param.location)
                }
                else -> {}
            }
            if (!TextUtils.isEmpty(param.img1)){
                jsonObject.put("img1",param.img1)
            }
            if (!TextUtils.isEmpty(param.img2)){
                jsonObject.put("img2",param.img2)
            }
            if (!TextUtils.isEmpty(param.img3)){
                jsonObject.put("img3",param.img3)
            }
            // Added last and unconditionally. A null content removes the key.
            jsonObject.put("content", param.content)
        } catch (e: JSONException) {
            L.e("request_error", e.message, e)
        }
        val content = jsonObject.toString()
        return content.toRequestBody(jsonMediaType.toMediaType())
    }

    /**
     * The cart is sent as a JSON object that maps each item id (as a string) to its selected
     * count. A null cartList gives "cartList":{}.
     */
    fun getOrderConfirmReqBody(param: OrderConfirmParam): RequestBody {
        val jsonObject = JSONObject()
        try {
            val cartItemObject = JSONObject()
            param.cartList?.forEach {
                // Keys are item ids, so a repeated id keeps only the last count. Example: items
                // (12, 1) then (12, 3) give {"12":3}.
                cartItemObject.put(it.id.toString(),it.selectCount)
            }
            jsonObject.put("cartList",cartItemObject)
            jsonObject.put("addressId", param.addressId)
            jsonObject.put("pointsCredit", param.pointsCredit)
            jsonObject.put("orderSource", param.orderSource)
            jsonObject.put("shipping",param.shipping)
            // The server key is "eventId", filled from goldEventId.
            jsonObject.put("eventId",param.goldEventId)
        } catch (e: JSONException) {
            L.e("request_error", e.message, e)
        }
        val content = jsonObject.toString()
        return content.toRequestBody(jsonMediaType.toMediaType())
    }

    /**
     * Uses the same cart mapping as getOrderConfirmReqBody, including the last-wins rule for
     * repeated ids, but sends only orderSource with it.
     */
    fun getProductSubInfoReqBody(param: ProductSubInfoParam): RequestBody {
        val jsonObject = JSONObject()
        try {
            val cartItemObject = JSONObject()
            param.cartList?.forEach {
                cartItemObject.put(it.id.toString(),it.selectCount)
            }
            jsonObject.put("cartList",cartItemObject)
            jsonObject.put("orderSource", param.orderSource)
        } catch (e: JSONException) {
            L.e("request_error", e.message, e)
        }
        val content = jsonObject.toString()
        return content.toRequestBody(jsonMediaType.toMediaType())
    }

    /**
     * A null fcmToken drops the "token" key. endpointArn is added only when non-empty.
     */
    fun getPushFcmReqBody(fcmToken:String?,endpointArn:String?): RequestBody {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("token", fcmToken)
            if (!TextUtils.isEmpty(endpointArn)){
                jsonObject.put("endpointArn",endpointArn)
            }
        } catch (e: JSONException) {
            L.e("request_error", e.message, e)
        }
        val content = jsonObject.toString()
        return content.toRequestBody(jsonMediaType.toMediaType())
    }

    /**
     * errorCode and unlockId are always sent. bleInfo is turned from null into "" first and then
     * added only when non-empty.
     */
    fun getBleUnlockFailReqBody(param: BleUnlockFailParam): RequestBody {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("errorCode", param.errorCode)
            jsonObject.put("unlockId", param.unLockId)
            val bleInfo = param.bleInfo?:""
            if (!TextUtils.isEmpty(bleInfo)){
                jsonObject.put("bleInfo",bleInfo)
            }
        } catch (e: JSONException) {
            L.e("request_error", e.message, e)
        }
        val content = jsonObject.toString()
        return content.toRequestBody(jsonMediaType.toMediaType())
    }

    /**
     * queryBattery is sent next to trip id and coordinates, all put directly.
     */
    fun getRideStatusReqBody(param: RideStatusParam): RequestBody {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("tripId", param.tripId)
            jsonObject.put("userLat", param.userLat)
            jsonObject.put("userLng", param.userLng)
            jsonObject.put("queryBattery", param.queryBattery)
        } catch (e: JSONException) {
            L.e("request_error", e.message, e)
        }
        val content = jsonObject.toString()
        return content.toRequestBody(jsonMediaType.toMediaType())
    }

    /**
     * Sends only the email address.
     */
    fun getBindEmailReqBody(email:String): RequestBody {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("email", email)
        } catch (e: JSONException) {
            L.e("request_error", e.message, e)
        }
        val content = jsonObject.toString()
        return content.toRequestBody(jsonMediaType.toMediaType())
    }

    /**
     * A null tid becomes "". result and cmdId are sent as given.
     */
    fun getIotSetReqBody(param: HubIotSetParam): RequestBody {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("tid", param.tid?:"")
            jsonObject.put("result", param.result)
            jsonObject.put("cmdId", param.cmdId)
        } catch (e: JSONException) {
            L.e("request_error", e.message, e)
        }
        val content = jsonObject.toString()
        return content.toRequestBody(jsonMediaType.toMediaType())
    }

    /**
     * Always "{}". There is no try block because nothing is put.
     */
    fun getEmptyReqBody(): RequestBody {
        val jsonObject = JSONObject()
        val content = jsonObject.toString()
        return content.toRequestBody(jsonMediaType.toMediaType())
    }

    /**
     * Sends id, cancelType and cancelReason directly. A null cancelReason drops that key.
     */
    fun getReserveCancelReqBody(param: ReserveCancelParam): RequestBody {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("id", param.id)
            jsonObject.put("cancelType", param.cancelType)
            jsonObject.put("cancelReason", param.cancelReason)
        } catch (e: JSONException) {
            L.e("request_error", e.message, e)
        }
        val content = jsonObject.toString()
        return content.toRequestBody(jsonMediaType.toMediaType())
    }

    /**
     * No JSON is involved. toMediaType() throws IllegalArgumentException for a malformed
     * contentType. asRequestBody reads the file only when OkHttp writes the body, and reports the
     * file's length at that moment as the content length.
     */
    fun getUploadFileReqBody(file: File,contentType:String): RequestBody {
        return file.asRequestBody(contentType.toMediaType())
    }

}
