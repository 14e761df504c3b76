/*
 * Pairs one nullable loading-config ad with a nullable list of top promotion ads.
 */
package com.ralredex.ebike.bean.data.car

class EvCarHomeTipsBean {
    var carLoadingConfig : EvCarAdBean? = null
    var carTopProms: List<EvCarAdBean>? = null

}
