/*
 * Keeps one process-wide, in-memory copy of the signed-in user's profile, deposit, recharge, pass
 * and challenge data, plus loose banner and trip fields, and answers UI queries from it with fixed
 * fallbacks when a part is missing. Callers reach the single instance through newInstance.
 * cacheUserInfoAndDeposit fans a combined response out to the per-part setters, and cacheUserInfo
 * also recomputes the year-card deadline, so every getter reflects whatever was stored last. The
 * fields are plain vars with no synchronization, and clearData resets most of them.
 */
package com.ralredex.ebike.mvp.mainactivity

import com.ralredex.ebike.bean.data.ChallengeBean
import com.ralredex.ebike.bean.data.DepositBean
import com.ralredex.ebike.bean.data.PassRule
import com.ralredex.ebike.bean.data.ReChargeRule
import com.ralredex.ebike.bean.data.UserInfo
import com.ralredex.ebike.bean.data.UserInfoDeposit
import com.ralredex.ebike.manager.RegionConfigManager
import com.ralredex.lib_base.utils.LogUtil

import java.util.ArrayList

class UserInfoDepositCacheData {

    /**
     * The JVM initializes this nested object on first access to its member, so the shared instance
     * is created lazily and only once.
     */
    private object UserInfoDepositCacheDataHolder {
        val mUserInfoDepositCacheData = UserInfoDepositCacheData()
    }

    var bannerContent: String? = null
    /**
     * Starts at 0 here, but clearData sets it to -1, so a cleared cache and a fresh one report
     * different values.
     */
    var bannerType: Int=0
    var bannerLink: String? = null
    var bannerEndTime: Long = 0
    var tripStartTime: Long = 0
    var tripStartLocation: String? = null
    var cacheUserInfo: UserInfo? = null
    var cacheDepositBean: DepositBean? = null
    var cacheRechargeRule: ReChargeRule? = null
    var mPassRule: PassRule? = null
    var mChallengeBean: ChallengeBean? = null
    /**
     * Absolute epoch-millisecond deadline for the year-card tip, with 0 meaning none; only
     * refreshYearCardTip and clearData write it.
     */
    var yearCardTipRemainTimeStamp=0L
    var rideStatus: Int? = null

    companion object {
        /**
         * Despite the name, this returns the same shared instance on every call; JvmStatic lets
         * Java callers invoke it as a static method.
         */
        @JvmStatic
        fun newInstance()= UserInfoDepositCacheDataHolder.mUserInfoDepositCacheData
    }

    fun cacheRecharge(reChargeRule: ReChargeRule?) {
        this.cacheRechargeRule = reChargeRule
    }

    fun cacheChallenge(challengeBean: ChallengeBean?){
        this.mChallengeBean = challengeBean
    }

    fun cachePass(passRule: PassRule?) {
        this.mPassRule = passRule
    }

    fun cacheDepositInfo(depositInfo: DepositBean?) {

        LogUtil.getInstance()
            .e("request", "UserInfoDepositCacheData 缓存用户数据 ---------------> cacheDepositInfo()")
        this.cacheDepositBean = depositInfo
    }

    fun cacheUserInfo(userInfo: UserInfo?) {
        LogUtil.getInstance()
            .e("request", "UserInfoDepositCacheData 缓存用户数据 ---------------> cacheUserInfo()")
        this.cacheUserInfo = userInfo
        // Recomputed after every profile store so the deadline matches the cached profile; a null
        // profile resets it to 0.
        refreshYearCardTip(userInfo)
    }


    fun cacheUserInfoAndDeposit(userInfoDeposit: UserInfoDeposit?) {
        // A null argument is ignored and leaves every cached part untouched; otherwise each part,
        // null ones included, overwrites its field.
        userInfoDeposit?.run {
            LogUtil.getInstance()
                .e("request", "UserInfoDepositCacheData 缓存用户数据 ---------------> cacheUserInfoAndDeposit()")
            cacheUserInfo(userInfoDeposit.info)
            cacheDepositInfo(userInfoDeposit.deposit)
            cacheRecharge(userInfoDeposit.recharge)
            cachePass(userInfoDeposit.pass)
            cacheChallenge(userInfoDeposit.challenge)
        }

    }

    /**
     * The challenge data and the trip start fields are not touched here, and the banner strings
     * become empty rather than null.
     */
    fun clearData() {
        this.cacheUserInfo = null
        this.cacheDepositBean = null
        this.cacheRechargeRule = null
        this.mPassRule = null
        this.rideStatus = null
        this.bannerEndTime = 0
        this.bannerContent = ""
        this.bannerLink = ""
        this.bannerType = -1
        yearCardTipRemainTimeStamp = 0
    }

    fun clearNewCoupons() {
        // Changes the cached UserInfo object in place; nothing happens when no profile is cached.
        cacheUserInfo?.newCoupons=0
    }

    fun clearUnReadMsg(){
        cacheUserInfo?.unreadMsg=0
    }

    // remaining is given in seconds; store the absolute end time in milliseconds
    fun refreshYearCardTip(userInfo: UserInfo?) {
        userInfo?.run {
            // Example: with remaining 3600 at time T, the deadline becomes T + 3,600,000 ms; if
            // showYearCard is false, the deadline is 0.
            yearCardTipRemainTimeStamp = if (showYearCard){
                System.currentTimeMillis() + this.remaining*1000L
            }else{
                0
            }
        }?:run{
            // Reached only when userInfo is null, because the non-null branch yields Unit and
            // never triggers the elvis.
            yearCardTipRemainTimeStamp=0
        }
    }

    fun emailHaveAuth(): Boolean {
        return cacheUserInfo?.emailAuth ?: false
    }

    fun getBicyclePassPrice(): String? {
        mPassRule?.run {
            // A missing price shows as "-", and so does a missing pass rule below, while
            // getScooterPassPrice falls back to an empty string instead.
            return if (bicyclePrice==null) "-" else bicyclePrice
        }
        return "-"
    }

    fun getCacheAvatar(): String {
        return cacheUserInfo?.avatar ?: ""
    }

    fun getCacheBalance(): Double {
        return cacheUserInfo?.balance ?: 0.0
    }

    fun getCacheBicyclePassExpire(): Long {
        // -1 marks a missing expiry; haveBikePass treats any value at or below 0 as having no
        // pass.
        return cacheUserInfo?.passExpire ?: -1L
    }

    fun getCacheBirthday(): List<Int> {
        return cacheUserInfo?.let {
            // This return exits the function directly, so a null or empty birthday list both
            // produce a new empty list.
            return it.birthday?.takeIf { b -> b.isNotEmpty() } ?: ArrayList()
        } ?: ArrayList()
    }

    fun getCacheCc(): String {
        return cacheUserInfo?.cc ?: ""
    }

    fun getCacheCertification(): Int {
        return cacheUserInfo?.certification ?: 0
    }

    fun getCacheCreditPoint(): Int {
        return cacheUserInfo?.point ?: 0
    }

    fun getCacheDeposit(): Double {
        return cacheDepositBean?.deposit ?: 0.0
    }

    fun getCacheDepositStatus(): Int {
        return cacheDepositBean?.depositStatus ?: 0
    }

    fun getCacheEmail(): String {
        return cacheUserInfo?.email ?: ""
    }

    fun getCacheInviteCode(): String? {
        return cacheUserInfo?.inviteCode ?: ""
    }

    fun getCacheMobile(): String {
        return cacheUserInfo?.mobile ?: ""
    }

    fun getCacheNewCoupons():Int{
        return cacheUserInfo?.newCoupons ?: 0
    }

    fun getCacheNickName(): String {
        return cacheUserInfo?.nickname ?: ""
    }

    fun getCachePartnerId(): Int {
        // -1 is the fallback when no profile is cached, unlike the 0 used by most other integer
        // getters.
        return cacheUserInfo?.partnerId ?: -1
    }

    fun getCacheScooterPassExpire(): Long {
        return cacheUserInfo?.passExpire2 ?: -1L
    }

    fun getCacheSex(): Int {
        return cacheUserInfo?.sex ?: 0
    }

    fun getCacheUnCertifiedEmail(): String {
        return cacheUserInfo?.unCertifiedEmail ?: ""
    }

    fun getCacheUnreadMsg(): Int {
        return cacheUserInfo?.unreadMsg ?: 0
    }

    fun getCacheUserId(): Long {
        return cacheUserInfo?.id ?: -1L
    }

    fun getChargeAmountList():List<Double>?{
        // Always returns a new list and never null despite the nullable type; it is empty when
        // there is no rule or the amounts are missing.
        val amountList= ArrayList<Double>()
        cacheRechargeRule?.run {
            rechargeAmount?.let { if (it.isNotEmpty()) amountList.addAll(it) }
            return amountList
        }
        return amountList
    }

    fun getLoginTimes(): Int {
        return cacheUserInfo?.loginTimes ?: 0
    }

    fun getMaxBalancePay(): Double {
        return cacheRechargeRule?.maxBalancePay ?:0.0
    }

    fun getMerchantStoreId():Int{
        return cacheUserInfo?.storeId ?: 0
    }

    fun getMinBalancePay(): Double {
        return cacheRechargeRule?.minBalancePay ?:0.0
    }

    fun getPassLimitMin():Int{
        return mPassRule?.limitMin ?: 0
    }

    fun getRedeemPointsRule(): String?{
        return mChallengeBean?.discRules?:""
    }

    fun getScooterPassLimitMin():Int{
        return mPassRule?.scooterLimitMin ?: 0
    }

    fun getScooterPassPrice(): String? {
        return mPassRule?.scooterPrice?:""
    }

    fun getUserBalanceWithSymbol():String{
        val currencyCode=RegionConfigManager.getInstance().moneySymbol
        // The symbol and the amount are joined with one space and two decimals, using the default
        // locale, so a balance of 12.5 gives the symbol followed by " 12.50".
        return String.format("$currencyCode %.2f",getCacheBalance())
    }

    fun getUserUid(): String? {
        return cacheUserInfo?.uid ?: ""
    }

    fun getValidPoints(): Int {
        return mChallengeBean?.challengePoints?: 0
    }

    fun getYearCardTipOverTime():Long{
        return yearCardTipRemainTimeStamp
    }

    fun haveBikePass(): Boolean {
        val haveExpire = getCacheBicyclePassExpire()
        val sys = System.currentTimeMillis()
        // The expiry is compared with currentTimeMillis, so it is read as epoch milliseconds; the
        // exact expiry instant still counts as valid.
        return  haveExpire> 0 && sys <= haveExpire
    }

    fun haveReserveVehicle(): Boolean {
        return cacheUserInfo?.reserveFlag ?: false
    }

    fun haveScooterPass(): Boolean {
        val haveExpire = getCacheScooterPassExpire()
        val sys = System.currentTimeMillis()
        return  haveExpire > 0 && sys <= haveExpire
    }

    fun bikeAutoRenewOff(){
        cacheUserInfo?.bikeAuto=false
    }

    fun bikeAutoRenewHaveAction():Boolean{
        return cacheUserInfo?.bikeAuto?:false
    }

    fun scooterAutoRenewOff(){
        cacheUserInfo?.scooterAuto=false
    }

    fun scooterAutoRenewHaveAction():Boolean{
        return cacheUserInfo?.scooterAuto?:false
    }

    fun sgBikeEnterType(): Int {
        return cacheUserInfo?.sgBikeEnterType?: 0
    }

    fun showWriteOffEnter(): Boolean {
        // Only the value 1 enables this, and a missing profile gives false.
        return cacheUserInfo?.isStoreUser == 1
    }

    fun showYearCardTip(): Boolean {
        return cacheUserInfo?.showYearCard ?: false
    }

    fun userChallengePoints():Int{
        return cacheUserInfo?.challengePoints?:0
    }

    fun userFirstLogin():Boolean{
        return cacheUserInfo?.run {
            // Zero or one recorded login counts as a first login, and having no cached profile
            // also returns true.
            loginTimes<=1
        } ?:true
    }

}
