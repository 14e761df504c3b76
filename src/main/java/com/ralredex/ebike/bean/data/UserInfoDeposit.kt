/*
 * Groups the user record with deposit, recharge, pass, challenge and enhanced pass rules, each
 * nullable and null until filled.
 */
package com.ralredex.ebike.bean.data

class UserInfoDeposit {
    var info:UserInfo? = null
    var deposit: DepositBean? = null
    var recharge: ReChargeRule? = null
    var pass:PassRule? = null
    var challenge: ChallengeBean? = null
    var passV2: PassRuleEnhance? = null
}
