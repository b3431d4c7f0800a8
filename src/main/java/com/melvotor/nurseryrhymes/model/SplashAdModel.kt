/*
 * Describes a splash ad by its show interval, source, app id and ad id, with zero or empty
 * defaults.
 */
package com.melvotor.nurseryrhymes.model

data class SplashAdModel(
    //广告的显示时间间隔
    val backgroundShowInterval: Int = 0,
    //广告渠道
    val source: Int = 0,
    //广告专属id
    val appId: String = "",
    //广告id
    val adId: String = ""

)
