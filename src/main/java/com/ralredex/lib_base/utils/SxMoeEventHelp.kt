/*
 * Sends each user action to two tracking managers at once: every companion function gets the
 * MoengageServiceManager and DataAnalysisServiceManager instances and passes the same event name
 * to both. Functions with parameters build a LinkedHashMap for trackEventNew and a Bundle for
 * logEvent side by side, writing each key and value into both so the two payloads match. Integer
 * codes from callers become fixed string labels through when blocks, and a code with no match
 * leaves that key out while the event is still sent. Nothing is kept between calls, so the
 * functions can be called in any order.
 */
package com.ralredex.lib_base.utils

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.ralredex.lib_base.service.analysis.DataAnalysisServiceManager
import com.ralredex.lib_base.service.moengage.MoengageServiceManager

/**
 * Has no fields or instance members, so callers use the companion functions directly.
 */
class SxMoeEventHelp {

    companion object{
        /**
         * login event first
         * APP显示登录页
         */
        @JvmStatic
        fun loginEventFirst(context : Context?) {
            // Events without parameters pass an empty map to trackEventNew but null to logEvent,
            // because the two calls take different payload types.
            MoengageServiceManager.getInstance()
                .trackEventNew(context, "sign_in_screen", LinkedHashMap<String, Any>())
            DataAnalysisServiceManager.getInstance().logEvent(context, "sign_in_screen", null)
        }

        /**
         * login event third
         * result：OTP是否成功
         */
        @JvmStatic
        fun loginEventThird(context : Context?, result: Boolean) {
            // The map and the bundle are filled in lockstep under the same key. The map holds the
            // Boolean boxed, and the bundle stores it as a primitive.
            var map: MutableMap<String, Any> = LinkedHashMap()
            var bundle = Bundle()

            var paramsKey = "otp_successful"
            map.put(paramsKey, result)
            bundle.putBoolean(paramsKey, result)

            // Every function here calls trackEventNew before logEvent with no try/catch, so if the
            // first call throws, the second is never reached.
            MoengageServiceManager.getInstance()
                .trackEventNew(context, "sign_in_screen_step_3", map)
            DataAnalysisServiceManager.getInstance().logEvent(context, "sign_in_screen_step_3", bundle)
        }

        /**
         * login event second
         * 1：facebook；2：google；3：others
         */
        @JvmStatic
        fun loginEventSecond(context : Context?, loginType: Int) {
            var map: MutableMap<String, Any> = LinkedHashMap()
            var bundle = Bundle()

            var paramsKey = "sign_in_method"
            var paramsValue: String? = null
            // Only codes 1 to 3 have labels. For example, loginType 0 leaves paramsValue null, so
            // sign_in_screen_step_2 is still sent, but with an empty map and an empty bundle.
            when(loginType){
                1->{
                    paramsValue = "facebook"
                }
                2->{
                    paramsValue = "google"
                }
                3->{
                    paramsValue = "others"
                }
            }

            // The null check keeps an unknown code from putting null into the non-null
            // MutableMap<String, Any> and into the bundle.
            if (paramsValue != null) {
                map.put(paramsKey, paramsValue)
                bundle.putString(paramsKey, paramsValue)
            }

            MoengageServiceManager.getInstance()
                .trackEventNew(context, "sign_in_screen_step_2", map)
            DataAnalysisServiceManager.getInstance().logEvent(context,
                "sign_in_screen_step_2", bundle)
        }

        /**
         * enter profile page event
         */
        @JvmStatic
        fun enterProfilePageEvent(context : Context?) {
            MoengageServiceManager.getInstance()
                .trackEventNew(context, "edit_profile_screen", LinkedHashMap<String, Any>())
            DataAnalysisServiceManager.getInstance().logEvent(context, "edit_profile_screen", null)
        }

        /**
         * edit profile event
         * birthday只在不为空时上报
         */
        @JvmStatic
        fun enterProfileEditEvent2(context : Context?, name: String?, birthDay: String?) {
            var map: MutableMap<String, Any> = LinkedHashMap()
            var bundle = Bundle()

            var paramsKey = "name"
            // A null name is sent as an empty string rather than dropped, so the name key is
            // present in every edit_profile_step_2 event.
            var paramsValue = name ?: ""
            map.put(paramsKey, paramsValue)
            bundle.putString(paramsKey, paramsValue)

            // TextUtils.isEmpty is true for both null and "", so birthday is added only for a
            // non-empty string. For example, name=null and birthDay="" sends just name="".
            if(!TextUtils.isEmpty(birthDay)){
                // paramsKey and paramsValue are reused for the second pair, and the LinkedHashMap
                // keeps name before birthday in iteration order.
                paramsKey = "birthday"
                // Inside this branch birthDay is known to be non-empty, so the empty-string
                // fallback only satisfies the nullable type.
                paramsValue = birthDay ?: ""
                map.put(paramsKey, paramsValue)
                bundle.putString(paramsKey, paramsValue)
            }

            MoengageServiceManager.getInstance()
                .trackEventNew(context, "edit_profile_step_2", map)
            DataAnalysisServiceManager.getInstance().logEvent(context,
                "edit_profile_step_2", bundle)
        }

        /**
         * enter coupon page event
         * 进入优惠券界面
         */
        @JvmStatic
        fun enterCouponPageEvent(context : Context?) {
            MoengageServiceManager.getInstance()
                .trackEventNew(context, "coupon_screen", LinkedHashMap<String, Any>())
            DataAnalysisServiceManager.getInstance().logEvent(context, "coupon_screen", null)
        }

        /**
         * enter parking page event
         */
        @JvmStatic
        fun enterParkingPageEvent(context : Context?) {
            MoengageServiceManager.getInstance()
                .trackEventNew(context, "verify_parking_status_screen", LinkedHashMap<String, Any>())
            DataAnalysisServiceManager.getInstance().logEvent(context, "verify_parking_status_screen", null)
        }

        /**
         * click home banner event
         * 用户点击首页的Banner，需要传入bannerId
         */
        @JvmStatic
        fun clickHomeBannerEvent(context : Context?, bannerID: Long) {
            var map: MutableMap<String, Any> = LinkedHashMap()
            var bundle = Bundle()

            var paramsKey = "banner_id"
            // The id is passed through unchanged: boxed as a Long in the map and stored with
            // putLong in the bundle, so zero or negative ids are sent as given.
            var paramsValue = bannerID
            map.put(paramsKey, paramsValue)
            bundle.putLong(paramsKey, paramsValue)


            MoengageServiceManager.getInstance()
                .trackEventNew(context, "click_home_banner", map)
            DataAnalysisServiceManager.getInstance().logEvent(context,
                "click_home_banner", bundle)
        }

        /**
         * click home for you event
         * 用户点击首页的For You，需要传入id
         */
        @JvmStatic
        fun clickHomeForYouEvent(context : Context?, forYouID: Long) {
            var map: MutableMap<String, Any> = LinkedHashMap()
            var bundle = Bundle()

            var paramsKey = "for_you_id"
            // As with banner_id, the id is sent as a Long with no range check.
            var paramsValue = forYouID
            map.put(paramsKey, paramsValue)
            bundle.putLong(paramsKey, paramsValue)


            MoengageServiceManager.getInstance()
                .trackEventNew(context, "click_home_for_you", map)
            DataAnalysisServiceManager.getInstance().logEvent(context,
                "click_home_for_you", bundle)
        }

        /**
         * enter challenge reward points event
         * 1：用户点击function模块进入该页面；2：用户点击profile模块进入该页面；其他：用户从其他入口进入该页面
         */
        @JvmStatic
        fun enterChallengeRewardPointsEvent(context : Context?, from: Int) {
            var map: MutableMap<String, Any> = LinkedHashMap()
            var bundle = Bundle()

            val paramsKey = "from_type"
            // Starting from "others" means from_type is always present. Any code other than 1 or
            // 2, including 0 or a negative, is reported as others, unlike the functions that drop
            // unknown codes.
            var paramsValue = "others"

           when(from){
               1->{
                   paramsValue = "function"
               }

               2->{
                   paramsValue = "profile"
               }
           }

            map.put(paramsKey, paramsValue)
            bundle.putString(paramsKey, paramsValue)


            MoengageServiceManager.getInstance()
                .trackEventNew(context, "challenges_screen", map)
            DataAnalysisServiceManager.getInstance().logEvent(context,
                "challenges_screen", bundle)
        }

       /**
        *  check in challenge reward points event
        */
        @JvmStatic
        fun challengeRewardPointsCheckEvent(context : Context?) {
            // check_in carries no parameters, so only the event name reaches either manager.
            MoengageServiceManager.getInstance().trackEventNew(context, "check_in", LinkedHashMap<String, Any>())
            DataAnalysisServiceManager.getInstance().logEvent(context, "check_in", null)
        }


        /**
         * invite friends event
         * 用户进入 invite friends页面; 数据为invite code， 用户invited人数，用户成功invite人数
         */
        @JvmStatic
        fun inviteFriendsEvent(context : Context?, inviteCode: String?, inviteNum: Int, inviteCompleteNum: Int) {
            var map: MutableMap<String, Any> = LinkedHashMap()
            var bundle = Bundle()


            var paramsKey = "invite_code"
            // A null invite code becomes an empty string, so all three keys are always sent.
            var paramsValue = inviteCode ?:""
            map.put(paramsKey, paramsValue)
            bundle.putString(paramsKey, paramsValue)

            // paramsKey is reassigned for each pair. A separate Int variable is needed because
            // paramsValue was inferred as String.
            paramsKey = "invited_num"
            var paramsValueInt = inviteNum
            map.put(paramsKey, paramsValueInt)
            bundle.putInt(paramsKey, paramsValueInt)

            // completed_ride_num carries inviteCompleteNum. Both counts are sent as given, with no
            // comparison between them.
            paramsKey = "completed_ride_num"
            paramsValueInt = inviteCompleteNum
            map.put(paramsKey, paramsValueInt)
            bundle.putInt(paramsKey, paramsValueInt)

            MoengageServiceManager.getInstance()
                    .trackEventNew(context, "invite_friends_screen", map)
            DataAnalysisServiceManager.getInstance().logEvent(context,
                    "invite_friends_screen", bundle)
        }

        /**
         * new user event
         */
        @JvmStatic
        fun newUserEvent(context : Context?, newUser: Boolean) {
            var map: MutableMap<String, Any> = LinkedHashMap()
            var bundle = Bundle()

            var paramsKey = "new_user"
            // The flag is attached to the home_screen event, so that event always carries a
            // new_user boolean.
            var paramsValue = newUser
            map.put(paramsKey, paramsValue)
            bundle.putBoolean(paramsKey, paramsValue)

            MoengageServiceManager.getInstance()
                .trackEventNew(context, "home_screen", map)
            DataAnalysisServiceManager.getInstance().logEvent(context, "home_screen", bundle)
        }

        /**
         * device type event
         * 1：scooter；2：bike（fb_bike / hbike / bike）；4：e-bike
         */
        @JvmStatic
        fun deviceTypeEvent(context : Context?, deviceGroup: Int, deviceProp: Int, hubLock: Boolean) {
            // Unlike most functions here, a null context sends nothing to either manager, because
            // both the payload building and both calls sit inside this check.
            if (context != null) {
                var map: MutableMap<String, Any> = LinkedHashMap()
                var bundle = Bundle()

                var paramsKey = "device_type"
                var paramsValue: String? = null
                // Groups 1, 2 and 4 have labels. Group 3 or any other value leaves device_type
                // out, while start_trip_step_2 is still sent.
                when(deviceGroup){
                    1->{
                        paramsValue = "scooter"
                    }
                    2->{
                          // Within group 2, deviceProp 1 is checked before hubLock, so it wins:
                          // (2, 1, true) gives fb_bike, (2, 0, true) gives hbike and (2, 0, false)
                          // gives bike.
                          if(deviceProp == 1){
                              paramsValue = "fb_bike"
                          }else{
                              if(hubLock){
                                  paramsValue = "hbike"
                              }else{
                                  paramsValue = "bike"
                              }
                          }
                    }
                    4->{
                        paramsValue = "e-bike"
                    }
                }

                if (paramsValue != null) {
                    map.put(paramsKey, paramsValue)
                    bundle.putString(paramsKey, paramsValue)
                }

                // Inside the null check, context is smart-cast to non-null, though the other
                // functions pass a nullable context to these same calls.
                MoengageServiceManager.getInstance().trackEventNew(context, "start_trip_step_2", map)
                DataAnalysisServiceManager.getInstance().logEvent(context, "start_trip_step_2", bundle)
            }
        }

        /**
         * qr code from event
         * 1：scan；2：enter_id
         */
        @JvmStatic
        fun qrCodeFromEvent(context: Context?, from: Int) {
            var map: MutableMap<String, Any> = LinkedHashMap()
            var bundle = Bundle()

            val paramsKey = "start_trip_method"
            var paramsValue: String? = null

            // Here 1 is scan and 2 is enter_id. cdbQrCodeFromEvent uses the opposite numbering.
            when(from){
                1 -> {
                    paramsValue = "scan"
                }
                2 -> {
                    paramsValue = "enter_id"
                }
            }

            if (paramsValue != null) {
                map.put(paramsKey, paramsValue)
                bundle.putString(paramsKey, paramsValue)
            }


            MoengageServiceManager.getInstance()
                    .trackEventNew(context, "start_trip_scan_or_enter_id", map)
            DataAnalysisServiceManager.getInstance().logEvent(context,
                    "start_trip_scan_or_enter_id", bundle)
        }

        /**
         * ride scan from event
         * 1：home_scan；2：home_scan_to_ride；3：cycle_scan_to_ride；4：parking_scan_to_ride
         */
        @JvmStatic
        fun rideScanFromEvent(context: Context?, from: Int) {
            var map: MutableMap<String, Any> = LinkedHashMap()
            var bundle = Bundle()

            val paramsKey = "start_trip_from"
            var paramsValue: String? = null

            // Four source codes are recognized. For example, from=3 sends
            // start_trip_from=cycle_scan_to_ride, while from=5 sends the event with no
            // start_trip_from.
            when(from){
                1 -> {
                    paramsValue = "home_scan"
                }
                2 -> {
                    paramsValue = "home_scan_to_ride"
                }
                3 -> {
                    paramsValue = "cycle_scan_to_ride"
                }
                4 -> {
                    paramsValue = "parking_scan_to_ride"
                }
            }

            if (paramsValue != null) {
                map.put(paramsKey, paramsValue)
                bundle.putString(paramsKey, paramsValue)
            }


            MoengageServiceManager.getInstance()
                    .trackEventNew(context, "start_trip_step_1_from_type", map)
            DataAnalysisServiceManager.getInstance().logEvent(context,
                    "start_trip_step_1_from_type", bundle)
        }

        /**
         * start trip fail event
         */
        @JvmStatic
        fun startTripFailEvent(context: Context?, errorCode: Int) {
            var map: MutableMap<String, Any> = LinkedHashMap()
            var bundle = Bundle()

            val paramsKey = "error_message_code"
            // The error code is sent as an Int under error_message_code. tripEndFailEvent uses the
            // same key with a String label, so readers of that key get a different type depending
            // on the event name.
            var paramsValue = errorCode

            map.put(paramsKey, paramsValue)
            bundle.putInt(paramsKey, paramsValue)


            MoengageServiceManager.getInstance()
                    .trackEventNew(context, "start_trip_fail", map)
            DataAnalysisServiceManager.getInstance().logEvent(context,
                    "start_trip_fail", bundle)
        }

        /**
         * cdb qr code from event
         * 1：手输码成功跳到该页面 2：扫码成功跳到该页面
         */
        @JvmStatic
        fun cdbQrCodeFromEvent(context: Context?, from: Int) {
            var map: MutableMap<String, Any> = LinkedHashMap()
            var bundle = Bundle()

            val paramsKey = "start_rent_method"
            var paramsValue: String? = null

            // The numbering is reversed relative to qrCodeFromEvent and tripEndEvent: here 1 means
            // enter_id and 2 means scan, so passing those functions' codes here swaps the reported
            // method.
            when(from){
                1 -> {
                    paramsValue = "enter_id"
                }
                2 -> {
                    paramsValue = "scan"
                }
            }

            if (paramsValue != null) {
                map.put(paramsKey, paramsValue)
                bundle.putString(paramsKey, paramsValue)
            }


            MoengageServiceManager.getInstance()
                    .trackEventNew(context, "rent_pb_screen", map)
            DataAnalysisServiceManager.getInstance().logEvent(context,
                    "rent_pb_screen", bundle)
        }

        /**
         * end trip event
         * 1：scan；2：enter_id
         */
        @JvmStatic
        fun tripEndEvent(context: Context?, scanEndType: Int) {
            var map: MutableMap<String, Any> = LinkedHashMap()
            var bundle = Bundle()

            val paramsKey = "end_trip_method"
            var paramsValue: String? = null

            // This uses the same numbering as qrCodeFromEvent: 1 is scan and 2 is enter_id. Other
            // values send end_trip_scan_or_enter_id with no end_trip_method.
            when(scanEndType){
                1 -> {
                      paramsValue = "scan"
                }
                2 -> {
                    paramsValue = "enter_id"
                }
            }

            if (paramsValue != null) {
                map.put(paramsKey, paramsValue)
                bundle.putString(paramsKey, paramsValue)
            }


            MoengageServiceManager.getInstance()
                .trackEventNew(context, "end_trip_scan_or_enter_id", map)
            DataAnalysisServiceManager.getInstance().logEvent(context,
                "end_trip_scan_or_enter_id", bundle)
        }

        /**
         * trip end fail event
         * 1：parking_qr_code_fail；2：out_of_location；3：others
         */
        @JvmStatic
        fun tripEndFailEvent(context: Context?, scanEndFailType: Int) {
            var map: MutableMap<String, Any> = LinkedHashMap()
            var bundle = Bundle()

            val paramsKey = "error_message_code"
            var paramsValue: String? = null

            // Unlike enterChallengeRewardPointsEvent, others is reported only for an explicit 3.
            // For example, 0 sends end_trip_fail without error_message_code.
            when(scanEndFailType){
                1 -> {
                    paramsValue = "parking_qr_code_fail"
                }
                2 -> {
                    paramsValue = "out_of_location"
                }
                3 -> {
                    paramsValue = "others"
                }

            }

            if (paramsValue != null) {
                map.put(paramsKey, paramsValue)
                bundle.putString(paramsKey, paramsValue)
            }


            MoengageServiceManager.getInstance()
                    .trackEventNew(context, "end_trip_fail", map)
            DataAnalysisServiceManager.getInstance().logEvent(context,
                    "end_trip_fail", bundle)
        }

        /**
         * free trip event
         * 是否用车1分钟内，是否为故障车
         */
        @JvmStatic
        fun tripFreeEvent(context: Context?, freeTrip: Boolean, faultDevice: Boolean) {
            var map: MutableMap<String, Any> = LinkedHashMap()
            var bundle = Bundle()

            var paramsKey = "one_min_or_less"
            // paramsValue is inferred as Boolean, so it can be reused for faulty_device. Both
            // flags are always sent: (true, false) gives one_min_or_less=true and
            // faulty_device=false.
            var paramsValue = freeTrip
            map.put(paramsKey, paramsValue)
            bundle.putBoolean(paramsKey, paramsValue)

            paramsKey = "faulty_device"
            paramsValue = faultDevice
            map.put(paramsKey, paramsValue)
            bundle.putBoolean(paramsKey, paramsValue)


            MoengageServiceManager.getInstance()
                    .trackEventNew(context, "free_trip", map)
            DataAnalysisServiceManager.getInstance().logEvent(context,
                    "free_trip", bundle)
        }

        /**
         * appeal end trip event
         */
        @JvmStatic
        fun appealEndTripEvent(context: Context?, reasonType: Int) {
            var map: MutableMap<String, Any> = LinkedHashMap()
            var bundle = Bundle()

            val paramsKey = "reason_type"
            // The reason type is sent as a raw Int with no mapping to a label, so any value,
            // including 0, reaches both managers under reason_type on report_qr_code.
            val paramsValue = reasonType

            map.put(paramsKey, paramsValue)
            bundle.putInt(paramsKey, paramsValue)


            MoengageServiceManager.getInstance()
                .trackEventNew(context, "report_qr_code", map)
            DataAnalysisServiceManager.getInstance().logEvent(context,
                "report_qr_code", bundle)
        }

        /**
         * unable to end trip event
         * device_type同deviceTypeEvent，另带reason_type
         */
        @JvmStatic
        fun unableToEndTripEvent(context: Context?, deviceGroup: Int, deviceProp: Int, hubLock: Boolean, reasonType: Int) {
            // This is the same null-context guard as deviceTypeEvent: with no context, neither
            // manager is called and unable_to_end_trip is not sent.
            if (context != null) {
                var map: MutableMap<String, Any> = LinkedHashMap()
                var bundle = Bundle()

                var paramsKey = "device_type"
                var paramsValue: String? = null
                // This device_type mapping repeats deviceTypeEvent case by case, so a label
                // changed there must also change here to keep start_trip_step_2 and
                // unable_to_end_trip comparable.
                when(deviceGroup){
                    1->{
                        paramsValue = "scooter"
                    }
                    2->{
                        if(deviceProp == 1){
                            paramsValue = "fb_bike"
                        }else{
                            if(hubLock){
                                paramsValue = "hbike"
                            }else{
                                paramsValue = "bike"
                            }
                        }
                    }
                    4->{
                        paramsValue = "e-bike"
                    }
                }

                if (paramsValue != null) {
                    map.put(paramsKey, paramsValue)
                    bundle.putString(paramsKey, paramsValue)
                }

                // reason_type is added after the device branch whatever its outcome, so an unknown
                // deviceGroup still yields an event carrying only reason_type. A new Int variable
                // is needed because paramsValue is a String?.
                paramsKey = "reason_type"
                var paramsIntValue = reasonType

                map.put(paramsKey, paramsIntValue)
                bundle.putInt(paramsKey, paramsIntValue)

                MoengageServiceManager.getInstance()
                    .trackEventNew(context, "unable_to_end_trip", map)
                DataAnalysisServiceManager.getInstance().logEvent(context,
                    "unable_to_end_trip", bundle)
            }
        }

        /**
         * click home activity event
         * 用户点击首页的Activity
         */
        @JvmStatic
        fun clickHomeActivityEvent(context : Context?) {
            // This home click carries no id, unlike the banner, for-you and function clicks, so
            // both managers get only the event name.
            MoengageServiceManager.getInstance()
                .trackEventNew(context, "click_home_activity", LinkedHashMap<String, Any>())
            DataAnalysisServiceManager.getInstance().logEvent(context, "click_home_activity", null)
        }

        /**
         * click home function event
         * 用户点击首页的function
         */
        @JvmStatic
        fun clickHomeFunctionEvent(context : Context?, functionId: Long) {
            var map: MutableMap<String, Any> = LinkedHashMap()
            var bundle = Bundle()

            // The key is functions_id while the event is click_home_functions. functionId is sent
            // as a Long with no check on its value.
            var paramsKey = "functions_id"
            var paramsValue = functionId
            map.put(paramsKey, paramsValue)
            bundle.putLong(paramsKey, paramsValue)


            MoengageServiceManager.getInstance()
                .trackEventNew(context, "click_home_functions", map)
            DataAnalysisServiceManager.getInstance().logEvent(context,
                "click_home_functions", bundle)
        }

        /**
         * click home notification event
         * 用户点击首页的notifications
         */
        @JvmStatic
        fun clickHomeNotificationEvent(context : Context?) {
            // This passes an empty map and a null bundle, the same pairing as the other events
            // without parameters.
            MoengageServiceManager.getInstance()
                .trackEventNew(context, "click_home_notifications", LinkedHashMap<String, Any>())
            DataAnalysisServiceManager.getInstance().logEvent(context, "click_home_notifications", null)
        }

        /**
         * click home profile event
         * 用户点击首页的profile
         */
        @JvmStatic
        fun clickHomeProfileEvent(context : Context?) {
            // The profile click sends only its event name. Any detail about the user would need
            // new keys written into both a map and a bundle.
            MoengageServiceManager.getInstance()
                .trackEventNew(context, "click_home_profile", LinkedHashMap<String, Any>())
            DataAnalysisServiceManager.getInstance().logEvent(context, "click_home_profile", null)
        }
    }

}
