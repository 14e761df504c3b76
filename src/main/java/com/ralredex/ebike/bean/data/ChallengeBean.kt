/*
 * Holds challengePoints and discRules, defaulting to zero and an empty string.
 */
package com.ralredex.ebike.bean.data

class ChallengeBean {

    var challengePoints : Int =0

    var discRules :String =""
}
