/*
 * Describes a reward video ad by source, app id and ad id, with zero or empty defaults.
 */
package com.melvotor.nurseryrhymes.model

data class RewardVideoAdModel(
    //广告渠道
    val source: Int = 0,
    //广告专属id
    val appId: String = "",
    //广告id
    val adId: String = ""

)
