/*
 * Holds one recommended item's id, name, music and cover strings, all nullable.
 */
package com.melvotor.nurseryrhymes.model

data class NoiseRecModel(
    val recommend_id: Int?,
    var recommend_name: String?,
    var recommend_music: String?,
    var recommend_cover: String?

)
