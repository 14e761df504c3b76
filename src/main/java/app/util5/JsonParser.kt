/*
 * Turns JSON strings into the app's bean types with Gson, and turns one bean back into JSON,
 * without ever throwing to the caller. Each parse method follows the same path: null or empty
 * input returns null at once. Otherwise a new Gson instance decodes the text, and any exception
 * thrown while decoding is caught and also turned into null. A null result can therefore mean
 * either no input or text that did not fit the target type, and callers cannot tell the two apart.
 * The methods live on JsonParsers, and the companion inherits them.
 */
package app.util5

import com.google.gson.Gson
import com.ralredex.ebike.bean.CheckoutResultInfo
import com.ralredex.ebike.bean.ColorJson
import com.ralredex.ebike.bean.JumpInfo
import com.ralredex.ebike.bean.WebUrlInfo
import com.ralredex.ebike.bean.data.ChallengeRedeemData
import com.ralredex.ebike.bean.data.DbsPayResult
import com.ralredex.ebike.bean.data.PayInfo
import com.ralredex.ebike.bean.data.car.EvCarAdBean
import com.ralredex.ebike.bean.data.shop.PickUpAddress
import com.ralredex.ebike.bean.data.shop.ProductBean
import com.ralredex.ebike.bean.data.shop.ShippingAddressBean
import com.ralredex.ebike.bean.data.shop.UserReceiveAddress
import com.ralredex.ebike.bean.data.walk.WalkDetailBean
import com.ralredex.ebike.bean.data.walk.WalkRewardDetailBean
import com.ralredex.lib_base.bean.TTCaptchaResBean
import com.ralredex.lib_base.bean.base.ResultVo

class JsonParser {

    open class JsonParsers {
        /**
         * Example: null or "" returns null without creating a Gson. Text that is not a JSON
         * object, such as a bare word, makes Gson throw, and the catch returns null. The JSON
         * literal null also decodes to null.
         */
        fun parseEvCarAd(jsonMsg: String?): EvCarAdBean? {
            if (jsonMsg == null || jsonMsg.isEmpty()) {
                return null
            }
            return try {
                // Gson does not set fields whose keys are absent from the JSON, and it ignores
                // keys that match no field.
                Gson().fromJson(jsonMsg, EvCarAdBean::class.java)
            } catch (e: Exception) {
                null
            }
        }

        /**
         * Mirrors parseEvCarAd: a null bean and a failed serialization both give the empty string,
         * so an empty result never holds encoded data.
         */
        fun toEvCarAdJson(entity: EvCarAdBean?): String {
            if (entity == null) {
                return ""
            }
            return try {
                // Gson leaves fields that are null out of the output by default.
                Gson().toJson(entity)
            } catch (e: Exception) {
                ""
            }
        }

        /**
         * Target type is ChallengeRedeemData; the empty check and catch work as in parseEvCarAd.
         */
        fun parseChallengeRedeem(jsonMsg: String?): ChallengeRedeemData? {
            if (jsonMsg == null || jsonMsg.isEmpty()) {
                return null
            }
            return try {
                Gson().fromJson(jsonMsg, ChallengeRedeemData::class.java)
            } catch (e: Exception) {
                null
            }
        }

        /**
         * Whitespace-only text passes the isEmpty check and reaches Gson, which returns null for a
         * document that holds no value.
         */
        fun parseCheckoutResult(jsonMsg: String?): CheckoutResultInfo? {
            if (jsonMsg == null || jsonMsg.isEmpty()) {
                return null
            }
            return try {
                Gson().fromJson(jsonMsg, CheckoutResultInfo::class.java)
            } catch (e: Exception) {
                null
            }
        }

        /**
         * A top-level JSON array such as "[]" does not fit the object type, so the catch returns
         * null.
         */
        fun parseDbsPayResult(jsonMsg: String?): DbsPayResult? {
            if (jsonMsg == null || jsonMsg.isEmpty()) {
                return null
            }
            return try {
                Gson().fromJson(jsonMsg, DbsPayResult::class.java)
            } catch (e: Exception) {
                null
            }
        }

        /**
         * Any exception is caught, so a syntax error and a type mismatch in a nested field both
         * end as null, and any data read so far is lost.
         */
        fun parseUserReceiveAddress(jsonMsg: String?): UserReceiveAddress? {
            if (jsonMsg == null || jsonMsg.isEmpty()) {
                return null
            }
            return try {
                Gson().fromJson(jsonMsg, UserReceiveAddress::class.java)
            } catch (e: Exception) {
                null
            }
        }

        /**
         * Nothing is logged on failure, so a bad payload shows up only as a null return.
         */
        fun parseColorJson(jsonMsg: String?): ColorJson? {
            if (jsonMsg == null || jsonMsg.isEmpty()) {
                return null
            }
            return try {
                Gson().fromJson(jsonMsg, ColorJson::class.java)
            } catch (e: Exception) {
                null
            }
        }

        /** Reads the code and msg of a JSON answer; any payload is left out. */
        fun parseResultVo(jsonMsg: String?): ResultVo? {
            if (jsonMsg == null || jsonMsg.isEmpty()) {
                return null
            }
            return try {
                Gson().fromJson(jsonMsg, ResultVo::class.java)
            } catch (e: Exception) {
                null
            }
        }

        /**
         * Callers get no error detail, because the exception is dropped in the catch below.
         */
        fun parseJumpInfo(jsonMsg: String?): JumpInfo? {
            if (jsonMsg == null || jsonMsg.isEmpty()) {
                return null
            }
            return try {
                Gson().fromJson(jsonMsg, JumpInfo::class.java)
            } catch (e: Exception) {
                null
            }
        }

        /**
         * A number sent as a quoted string still decodes into a numeric field if Gson can parse
         * it; otherwise the whole result becomes null.
         */
        fun parsePayInfo(jsonMsg: String?): PayInfo? {
            if (jsonMsg == null || jsonMsg.isEmpty()) {
                return null
            }
            return try {
                Gson().fromJson(jsonMsg, PayInfo::class.java)
            } catch (e: Exception) {
                null
            }
        }

        /**
         * Decodes one address object; text that is not a JSON object yields null.
         */
        fun parsePickUpAddress(jsonMsg: String?): PickUpAddress? {
            if (jsonMsg == null || jsonMsg.isEmpty()) {
                return null
            }
            return try {
                Gson().fromJson(jsonMsg, PickUpAddress::class.java)
            } catch (e: Exception) {
                null
            }
        }

        /**
         * Same contract as parsePickUpAddress, but with its own target type, so the two address
         * shapes are decoded separately.
         */
        fun parseShippingAddress(jsonMsg: String?): ShippingAddressBean? {
            if (jsonMsg == null || jsonMsg.isEmpty()) {
                return null
            }
            return try {
                Gson().fromJson(jsonMsg, ShippingAddressBean::class.java)
            } catch (e: Exception) {
                null
            }
        }

        /**
         * Gson fills fields by reflection, so renaming a ProductBean field changes which JSON key
         * it reads unless the bean maps the names itself.
         */
        fun parseProduct(jsonMsg: String?): ProductBean? {
            if (jsonMsg == null || jsonMsg.isEmpty()) {
                return null
            }
            return try {
                Gson().fromJson(jsonMsg, ProductBean::class.java)
            } catch (e: Exception) {
                null
            }
        }

        /**
         * A captcha answer that fails to decode gives null, just as an empty one does.
         */
        fun parseCaptchaResult(jsonMsg: String?): TTCaptchaResBean? {
            if (jsonMsg == null || jsonMsg.isEmpty()) {
                return null
            }
            return try {
                Gson().fromJson(jsonMsg, TTCaptchaResBean::class.java)
            } catch (e: Exception) {
                null
            }
        }

        /**
         * Because unknown keys are ignored, JSON meant for parseWalkRewardDetail can decode here
         * with fields left unset instead of returning null; the reverse also holds.
         */
        fun parseWalkDetail(jsonMsg: String?): WalkDetailBean? {
            if (jsonMsg == null || jsonMsg.isEmpty()) {
                return null
            }
            return try {
                Gson().fromJson(jsonMsg, WalkDetailBean::class.java)
            } catch (e: Exception) {
                null
            }
        }

        fun parseWalkRewardDetail(jsonMsg: String?): WalkRewardDetailBean? {
            if (jsonMsg == null || jsonMsg.isEmpty()) {
                return null
            }
            return try {
                Gson().fromJson(jsonMsg, WalkRewardDetailBean::class.java)
            } catch (e: Exception) {
                null
            }
        }

        /**
         * This is the last parser the companion inherits, and it keeps the same
         * null-on-empty-or-error contract.
         */
        fun parseWebUrlInfo(jsonMsg: String?): WebUrlInfo? {
            if (jsonMsg == null || jsonMsg.isEmpty()) {
                return null
            }
            return try {
                Gson().fromJson(jsonMsg, WebUrlInfo::class.java)
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * The parsers keep no fields, so the companion serves them from any thread:
     * JsonParser.parseX in Kotlin, JsonParser.Companion.parseX in Java.
     */
    companion object : JsonParsers()
}
