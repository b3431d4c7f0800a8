/*
 * Groups optional ad and story settings; Gson reads storyConfig from the JSON key natureConfig.
 */
package com.melvotor.nurseryrhymes.model

import com.google.gson.annotations.SerializedName

data class AdConfigModel(
        val splashAd: SplashAdModel?,
        val rewardVideoAd: RewardVideoAdModel?,
        @SerializedName("natureConfig")
        val storyConfig: BearConfigModel?
)
