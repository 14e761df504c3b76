/*
 * Holds one in-memory copy, shared across the process, of the signed-in user's profile, deposit,
 * recharge rule, pass rules, challenge data and session values. UI code reads from it through
 * getters that return a default when nothing is cached. cacheUserInfoAndDeposit2 fills the six
 * server objects from one UserInfoDeposit response and then passes that response on to
 * UserInfoDepositCacheData. Every pass helper scans the user's pass list by pass type and uses the
 * first match. clearCache resets most of the state.
 */
package config2

import app.util.Logger
import app.util.NumberUtils
import app.util5.PriceFormatter
import com.ralredex.ebike.bean.data.ChallengeBean
import com.ralredex.ebike.bean.data.DepositBean
import com.ralredex.ebike.bean.data.PassRule
import com.ralredex.ebike.bean.data.PassRuleEnhance
import com.ralredex.ebike.bean.data.ReChargeRule
import com.ralredex.ebike.bean.data.UserInfo
import com.ralredex.ebike.bean.data.UserInfoDeposit
import com.ralredex.ebike.bean.data.UserOwnerPassBean
import com.ralredex.ebike.bean.data.yuu.YuuStatusInfo
import com.ralredex.ebike.mvp.mainactivity.UserInfoDepositCacheData

/**
 * The constructor is private and the instance lives in a nested holder object, so the JVM creates
 * it once, the first time getInstance is called.
 */
class UserInfoCache private constructor() {
  private object SingletonHolder {
    val cache = UserInfoCache()
  }

  private var userInfo: UserInfo? = null
  private var depositInfo: DepositBean? = null
  private var rechargeRule: ReChargeRule? = null
  private var passRule: PassRule? = null
  private var challengeInfo: ChallengeBean? = null
  private var passRuleEnhance: PassRuleEnhance? = null

  private var token: String? = null
  private var sessionId: String? = null
  private var deviceId: String? = null
  /**
   * sourceType and pendingType start at 0, but clearCache sets them to -1, so the value before any
   * set and the value after a clear differ.
   */
  private var sourceType: Int = 0
  private var pendingType: Int = 0

  /**
   * Only stored and returned here; clearCache resets it to 0.
   */
  private var lastSyncTime: Long = 0L
  private var selectedCouponId: Int? = null

  private var yuuStatusInfo: YuuStatusInfo? = null
  private var tripStartLocation: String? = null

  /**
   * Returns 0.0 when no user is cached, so an empty cache reads the same as a real zero balance.
   */
  fun getBalance(): Double = userInfo?.balance ?: 0.0

  fun getFormattedBalance(): String = PriceFormatter.formatMoneyDefault(getBalance())

  fun getToken(): String? = this.token

  /**
   * Returns true for 0 or 1 logins, and also when no user is cached, because a missing count
   * defaults to 0.
   */
  fun isNewUser(): Boolean = (userInfo?.loginTimes ?: 0) <= 1

  fun getPoint(): Int = userInfo?.point ?: 0

  fun isEmailVerified(): Boolean = userInfo?.emailAuth ?: false

  fun getUid(): String = userInfo?.uid ?: ""
  fun getAvatar(): String = userInfo?.avatar ?: ""
  fun getEmail(): String = userInfo?.email ?: ""
  fun getUnCertifiedEmail(): String = userInfo?.unCertifiedEmail ?: ""
  fun getNickname(): String = userInfo?.nickname ?: ""
  fun getMobile(): String = userInfo?.mobile ?: ""
  fun getCc(): String = userInfo?.cc ?: ""
  fun getSex(): Int = userInfo?.sex ?: 0
  fun getNewCoupons(): Int = userInfo?.newCoupons ?: 0
  /**
   * A null or empty birthday gives a new empty list; a non-empty one returns the cached list
   * itself.
   */
  fun getBirthday(): List<Int> = userInfo?.birthday?.takeIf { it.isNotEmpty() } ?: mutableListOf()
  fun getUnreadMsg(): Int = userInfo?.unreadMsg ?: 0
  fun getInviteCode(): String = userInfo?.inviteCode ?: ""

  fun getLoginTimes(): Int = userInfo?.loginTimes ?: 0

  fun getPass2ExpireTime(): Long = getPassExpireTime(2)

  fun getPass9ExpireTime(): Long = getPassExpireTime(9)

  fun getPass3ExpireTime(): Long = getPassExpireTime(3)

  /**
   * Returns the expireTime of the first entry whose passType matches, or -1 when there is no user,
   * the list is empty or nothing matches. For example, with entries [type 3 expiring at 500, type
   * 2 expiring at 900], passing 2 returns 900.
   */
  fun getPassExpireTime(passTypes: Int): Long {
    val userPassInfoList: List<UserOwnerPassBean> = userInfo?.userPassInfoList ?: emptyList()
    if (userPassInfoList.isEmpty()) return -1
    for (i in userPassInfoList.indices) {
      val userOwnerPass: UserOwnerPassBean = userPassInfoList.get(i)
      if (passTypes == userOwnerPass.passType) {
        return userOwnerPass.expireTime
      }
    }
    return -1
  }

  /**
   * Adds each entry's savedAmount to a running total through NumberUtils.add2, starting from 0.0;
   * an empty or missing list gives 0.0.
   */
  fun getTotalSavedAmount(): Double {
    val userPassInfoList: List<UserOwnerPassBean> = userInfo?.userPassInfoList ?: emptyList()
    if (userPassInfoList.isEmpty()) return 0.0
    var totalSavedAmount = 0.0
    for (i in userPassInfoList.indices) {
      totalSavedAmount = NumberUtils.add2(totalSavedAmount, userPassInfoList.get(i).savedAmount)
    }
    return totalSavedAmount
  }

  fun isPass2Valid(): Boolean {
    val pass2ExpireTime = getPass2ExpireTime()
    val now = System.currentTimeMillis()
    // The check that the time is above zero makes the -1 "not found" result invalid. The <= keeps
    // the pass valid through its exact expiry millisecond: with an expiry of 1000, a now of 1000
    // gives true and a now of 1001 gives false.
    return pass2ExpireTime > 0 && now <= pass2ExpireTime
  }

  fun isPass9Valid(): Boolean {
    val pass9ExpireTime = getPass9ExpireTime()
    val now = System.currentTimeMillis()
    // Same rule as isPass2Valid, applied to type 9.
    return pass9ExpireTime > 0 && now <= pass9ExpireTime
  }

  fun isPass3Valid(): Boolean {
    val pass3ExpireTime = getPass3ExpireTime()
    val now = System.currentTimeMillis()
    // Same rule as isPass2Valid, applied to type 3.
    return pass3ExpireTime > 0 && now <= pass3ExpireTime
  }

  fun isAutoPass2(): Boolean = isAutoPass(2)

  fun isAutoPass3(): Boolean = isAutoPass(3)

  fun isAutoPass9(): Boolean = isAutoPass(9)

  /**
   * Returns the auto flag of the first entry with a matching type, and false when there is no
   * user, no list or no match.
   */
  fun isAutoPass(passTypes: Int): Boolean {
    val userPassInfoList: List<UserOwnerPassBean> = userInfo?.userPassInfoList ?: emptyList()
    if (userPassInfoList.isEmpty()) return false
    for (i in userPassInfoList.indices) {
      val userOwnerPass: UserOwnerPassBean = userPassInfoList.get(i)
      if (passTypes == userOwnerPass.passType) {
        return userOwnerPass.auto
      }
    }
    return false
  }

  fun disableAutoPass2() {
    disableAutoPass(2)
  }

  fun disableAutoPass3() {
    disableAutoPass(3)
  }

  fun disableAutoPass9() {
    disableAutoPass(9)
  }

  /**
   * Sets auto to false on the cached bean in place, on the first match only. The next
   * cacheUserInfo2 replaces the whole UserInfo, so this change lasts only until then.
   */
  fun disableAutoPass(passTypes: Int) {
    val userPassInfoList: List<UserOwnerPassBean> = userInfo?.userPassInfoList ?: emptyList()
    if (userPassInfoList.isEmpty()) return
    for (i in userPassInfoList.indices) {
      val userOwnerPass: UserOwnerPassBean = userPassInfoList.get(i)
      if (passTypes == userOwnerPass.passType) {
        userOwnerPass.auto = false
        return
      }
    }
  }

  fun getChallengePoints(): Int {
    return userInfo?.challengePoints ?: 0
  }

  // UserOwnerPass 相关
  fun getUserPass(passTypes: Int): UserOwnerPassBean? {
    // Returns the cached bean itself rather than a copy, so a caller's changes to it show up in
    // the other pass helpers.
    val userPassInfoList: List<UserOwnerPassBean> = userInfo?.userPassInfoList ?: emptyList()
    if (userPassInfoList.isEmpty()) return null
    for (i in userPassInfoList.indices) {
      val userOwnerPass: UserOwnerPassBean = userPassInfoList.get(i)
      if (passTypes == userOwnerPass.passType) {
        return userOwnerPass
      }
    }
    return null
  }

  fun getUserId(): Long {
    // -1 means no user is cached.
    return userInfo?.id ?: -1
  }

  fun getPartnerId(): Int {
    return userInfo?.partnerId ?: -1
  }

  fun isReserveFlag(): Boolean {
    return userInfo?.reserveFlag ?: false
  }

  fun isStoreUser(): Boolean {
    // True only when the field is exactly 1; a missing user compares null with 1 and gives false.
    return userInfo?.isStoreUser == 1
  }

  fun getStoreId(): Int {
    return userInfo?.storeId ?: 0
  }

  fun getChallengeInfo(): ChallengeBean? {
    return challengeInfo
  }

  fun getPassRule(): PassRule? {
    return passRule
  }

  fun getYuuStatusInfo(): YuuStatusInfo? {
    return yuuStatusInfo
  }

  fun getPassRuleEnhance(): PassRuleEnhance? {
    return passRuleEnhance
  }

  fun getDepositInfo(): DepositBean? {
    return depositInfo
  }

  fun getRechargeRule(): ReChargeRule? {
    return rechargeRule
  }

  /**
   * Builds a new list each time, so callers can change it without touching the cached rule. The
   * list is empty when there is no rule or the rule has no amounts.
   */
  fun getRechargeAmounts(): MutableList<Double> {
    val rechargeAmounts = mutableListOf<Double>()
    val rule = rechargeRule
    if (rule == null) return rechargeAmounts
    val rechargeAmountList = rule.rechargeAmount
    if (rechargeAmountList.isNullOrEmpty()) return rechargeAmounts
    rechargeAmounts.addAll(rechargeAmountList)
    return rechargeAmounts
  }

  fun getMinBalancePay(): Double = rechargeRule?.minBalancePay ?: 0.0

  fun getMaxBalancePay(): Double = rechargeRule?.maxBalancePay ?: 0.0

  fun getUserInfo(): UserInfo? {
    return userInfo
  }

  /**
   * Replaces the whole reference; passing null empties the profile, and every user getter then
   * falls back to its default.
   */
  fun cacheUserInfo2(info: UserInfo?) {
    Logger.getInstance().log("request", "UserInfoDepositCacheData 缓存用户数据 ---------------> cacheUserInfo()")
    this.userInfo = info
  }

  fun cacheDepositInfo2(deposit: DepositBean?) {
    Logger.getInstance().log("request", "UserInfoDepositCacheData 缓存用户数据 ---------------> cacheDepositInfo()")
    this.depositInfo = deposit
  }

  fun setToken(token: String?) {
    this.token = token
  }

  fun cacheRechargeRule(recharge: ReChargeRule?) {
    this.rechargeRule = recharge
  }

  fun cachePassRule(passRule: PassRule?) {
    this.passRule = passRule
  }

  fun setYuuStatusInfo(yuuStatusInfo: YuuStatusInfo?) {
    this.yuuStatusInfo = yuuStatusInfo
  }

  fun cachePassRuleEnhance(passV2: PassRuleEnhance?) {
    this.passRuleEnhance = passV2
  }

  fun cacheChallenge(challenge: ChallengeBean?) {
    this.challengeInfo = challenge
  }

  /**
   * A null response is ignored, so the earlier cache stays. Otherwise all six fields are
   * overwritten, including with null parts of the response. The local fields are set before the
   * response is passed to UserInfoDepositCacheData.
   */
  fun cacheUserInfoAndDeposit2(mUserInfoDeposit: UserInfoDeposit?) {
    if (mUserInfoDeposit == null) return;
    Logger.getInstance().log("request", "UserInfoDepositCacheData 缓存用户数据 ---------------> cacheUserInfoAndDeposit()")
    cacheUserInfo2(mUserInfoDeposit.info)
    cacheDepositInfo2(mUserInfoDeposit.deposit)
    cacheRechargeRule(mUserInfoDeposit.recharge)
    cachePassRule(mUserInfoDeposit.pass)
    cacheChallenge(mUserInfoDeposit.challenge)
    cachePassRuleEnhance(mUserInfoDeposit.passV2)
    UserInfoDepositCacheData.newInstance().cacheUserInfoAndDeposit(mUserInfoDeposit)
  }

  /**
   * token and deviceId become empty strings, not null, after this call. sessionId and
   * tripStartLocation are not reset here.
   */
  fun clearCache() {
    userInfo = null
    depositInfo = null
    rechargeRule = null
    passRule = null
    passRuleEnhance = null
    challengeInfo = null
    selectedCouponId = null
    lastSyncTime = 0L
    token = ""
    deviceId = ""
    sourceType = -1
    pendingType = -1
    yuuStatusInfo = null
  }

  fun getThUniDiscountImg(): String {
    return userInfo?.thUniDiscountImg ?: ""
  }

  fun getSelectedCouponId(): Int? {
    return selectedCouponId
  }

  /**
   * null means no coupon is selected; clearCache also sets it back to null.
   */
  fun setSelectedCouponId(selectedCouponId: Int?) {
    this.selectedCouponId = selectedCouponId
  }

  fun setSessionId(sessionId: String?) {
    this.sessionId = sessionId
  }

  fun getSessionId(): String? {
    return sessionId
  }

  fun setDeviceId(deviceId: String?) {
    this.deviceId = deviceId
  }

  fun getDeviceId(): String? {
    return deviceId
  }

  fun setSourceType(sourceType: Int) {
    this.sourceType = sourceType
  }

  fun getSourceType(): Int {
    return sourceType
  }

  fun setLastSyncTime(lastSyncTime: Long) {
    this.lastSyncTime = lastSyncTime
  }

  fun getLastSyncTime(): Long {
    return lastSyncTime
  }

  fun setPendingType(pendingType: Int) {
    this.pendingType = pendingType
  }

  fun setTripStartLocation(tripStartLocation: String?) {
    this.tripStartLocation = tripStartLocation
  }

  fun getTripStartLocation(): String? = tripStartLocation

  fun getPendingType(): Int {
    return pendingType
  }

  companion object {
    @JvmStatic
    fun getInstance(): UserInfoCache {
      return SingletonHolder.cache
    }
  }
}
