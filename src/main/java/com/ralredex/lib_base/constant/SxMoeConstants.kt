/*
 * Holds the string names, parameter keys and fixed parameter values for analytics events, grouped
 * by screen or flow in regions. Each region pairs an event name with the key constants that go
 * with it, and where a key has a closed set of choices, the VALUE constants beside it list them.
 * Several string literals repeat across regions under different constant names, so changing one
 * constant leaves the others untouched.
 */
package com.ralredex.lib_base.constant

// region 结束行程申诉
const val APPEAL_END_TRIP_EVENT_NAME = "report_qr_code"
/**
 * Same string as UNABLE_TO_END_TRIP_EVENT_KEY_2 below, yet a separate constant.
 */
const val APPEAL_END_TRIP_EVENT_KEY = "reason_type"
// endregion

// region 挑战积分奖励页面
const val CHALLENGE_POINTS_REWARD_PAGE_EVENT_NAME = "challenges_screen"
/**
 * Takes one of the three values that follow: function, profile or others.
 */
const val CHALLENGE_POINTS_REWARD_PAGE_EVENT_KEY = "from_type"

const val CHALLENGE_POINTS_REWARD_PAGE_EVENT_VALUE_1 = "function"
const val CHALLENGE_POINTS_REWARD_PAGE_EVENT_VALUE_2 = "profile"
const val CHALLENGE_POINTS_REWARD_PAGE_EVENT_VALUE_3 = "others"

/**
 * An event with no key or value constants of its own in this region.
 */
const val CHALLENGE_POINTS_REWARD_CHECK_EVENT_NAME = "check_in"
// endregion

// region 个人中心
const val PROFILE_EDIT_PAGE_EVENT_NAME_1 = "edit_profile_screen"
/**
 * The two keys below belong to this step-2 event, not to the first profile event.
 */
const val PROFILE_EDIT_PAGE_EVENT_NAME_2 = "edit_profile_step_2"
const val PROFILE_EDIT_PAGE_EVENT_2_KEY_1 = "birthday"
const val PROFILE_EDIT_PAGE_EVENT_2_KEY_2 = "name"

const val COUPON_PAGE_EVENT_NAME = "coupon_screen"
// endregion

// region 首页
const val HOME_SCREEN_EVENT_NAME_1 = "home_screen"
const val HOME_SCREEN_EVENT_KEY_1 = "new_user"

const val CLICK_HOME_BANNER_EVENT_NAME="click_home_banner"
const val CLICK_HOME_BANNER_EVENT_KEY="banner_id"

const val CLICK_HOME_ACTIVITY_EVENT_NAME="click_home_activity"

const val CLICK_HOME_FUNCTION_EVENT_NAME="click_home_functions"
const val CLICK_HOME_FUNCTION_EVENT_KEY="functions_id"

const val CLICK_HOME_FOR_YOU_EVENT_NAME="click_home_for_you"
const val CLICK_HOME_FOR_YOU_EVENT_KEY="for_you_id"

const val CLICK_HOME_NOTIFICATION_EVENT_NAME="click_home_notifications"

const val CLICK_HOME_PROFILE_EVENT_NAME="click_home_profile"
// endregion

const val SX_MOE_EVENT_VALUE_YES = "yes"
/**
 * These yes and no values sit outside any region, so any key may use them; nothing here binds them
 * to a particular key.
 */
const val SX_MOE_EVENT_VALUE_NO = "no"

// region 登录注册
const val LOGIN_EVENT_NAME_FIRST = "sign_in_screen"
/**
 * Sign-in is split into three step events; only step 2 has a closed value set, and step 3 has a
 * key with no value constants.
 */
const val LOGIN_EVENT_NAME_SECOND = "sign_in_screen_step_2"
const val LOGIN_EVENT_SECOND_KEY_1 = "sign_in_method"
const val LOGIN_EVENT_SECOND_VALUE_1 = "facebook"
const val LOGIN_EVENT_SECOND_VALUE_2 = "google"
const val LOGIN_EVENT_SECOND_VALUE_3 = "others"
const val LOGIN_EVENT_NAME_THIRD = "sign_in_screen_step_3"
const val LOGIN_EVENT_THIRD_KEY_1 = "otp_successful"
// endregion

// region 免费行程
const val TRIP_FREE_EVENT_NAME = "free_trip"
const val TRIP_FREE_EVENT_KEY_1 = "one_min_or_less"
const val TRIP_FREE_EVENT_KEY_2 = "faulty_device"
// endregion

// region 邀请好友
const val INVITE_FRIENDS_PAGE_EVENT_NAME = "invite_friends_screen"
const val INVITE_FRIENDS_PAGE_EVENT_KEY_1 = "invite_code"
const val INVITE_FRIENDS_PAGE_EVENT_KEY_2 = "invited_num"
const val INVITE_FRIENDS_PAGE_EVENT_KEY_3 = "completed_ride_num"
// endregion

// region CDB 相关
const val CDB_RENT_QR_EVENT_NAME = "rent_pb_screen"
/**
 * Its values, enter_id and scan, are the same strings as the start and end trip method values but
 * are separate constants.
 */
const val CDB_RENT_QR_EVENT_KEY = "start_rent_method"
const val CDB_RENT_QR_EVENT_VALUE_1 = "enter_id"
const val CDB_RENT_QR_EVENT_VALUE_2 = "scan"

// endregion

// region 进入停车状态验证页面
const val ENTER_PARKING_PAGE_EVENT_NAME = "verify_parking _status_screen"
// endregion

// region 开始骑行相关
const val START_TRIP_QR_CODE_FROM_EVENT_NAME = "start_trip_scan_or_enter_id"
const val START_TRIP_QR_CODE_FROM_EVENT_KEY = "start_trip_method"

const val START_TRIP_QR_CODE_FROM_EVENT_VALUE_1 = "scan"

const val START_TRIP_QR_CODE_FROM_EVENT_VALUE_2 = "enter_id"

/**
 * Records where a start-trip scan began, as one of the four origin values below.
 */
const val START_TRIP_SCAN_ENTER_EVENT_NAME = "start_trip_step_1_from_type"

const val START_TRIP_SCAN_ENTER_EVENT_KEY = "start_trip_from"

const val START_TRIP_SCAN_ENTER_EVENT_VALUE_1 = "home_scan"
const val START_TRIP_SCAN_ENTER_EVENT_VALUE_2 = "home_scan_to_ride"
const val START_TRIP_SCAN_ENTER_EVENT_VALUE_3 = "cycle_scan_to_ride"
const val START_TRIP_SCAN_ENTER_EVENT_VALUE_4 = "parking_scan_to_ride"


const val START_TRIP_DEVICE_TYPE_EVENT_NAME = "start_trip_step_2"
/**
 * Same key string as UNABLE_TO_END_TRIP_EVENT_KEY_1, so both events report device type under one
 * name.
 */
const val START_TRIP_DEVICE_TYPE_EVENT_KEY = "device_type"

const val START_TRIP_DEVICE_TYPE_EVENT_VALUE_1 = "hbike"
const val START_TRIP_DEVICE_TYPE_EVENT_VALUE_2 = "bike"
const val START_TRIP_DEVICE_TYPE_EVENT_VALUE_3 = "fb_bike"
const val START_TRIP_DEVICE_TYPE_EVENT_VALUE_4 = "scooter"
const val START_TRIP_DEVICE_TYPE_EVENT_VALUE_5 = "e-bike"

const val START_TRIP_FAIL_EVENT_NAME = "start_trip_fail"
/**
 * Identical key string to END_TRIP_FAIL_EVENT_KEY; start failures define no value constants here,
 * unlike end failures.
 */
const val START_TRIP_FAIL_EVENT_KEY = "error_message_code"
// endregion

// region 结束骑行相关
const val END_TRIP_WAYS_EVENT_NAME = "end_trip_scan_or_enter_id"
const val END_TRIP_WAYS_EVENT_KEY = "end_trip_method"
const val END_TRIP_WAYS_EVENT_VALUE_1 = "scan"
const val END_TRIP_WAYS_EVENT_VALUE_2 = "enter_id"

const val END_TRIP_FAIL_EVENT_NAME = "end_trip_fail"
const val END_TRIP_FAIL_EVENT_KEY = "error_message_code"
const val END_TRIP_FAIL_EVENT_VALUE_1 = "parking_qr_code_fail"
const val END_TRIP_FAIL_EVENT_VALUE_2 = "out_of_location"
const val END_TRIP_FAIL_EVENT_VALUE_3 = "others"


const val UNABLE_TO_END_TRIP_EVENT_NAME = "unable_to_end_trip"
const val UNABLE_TO_END_TRIP_EVENT_KEY_1 = "device_type"
const val UNABLE_TO_END_TRIP_EVENT_KEY_2 = "reason_type"
// endregion
