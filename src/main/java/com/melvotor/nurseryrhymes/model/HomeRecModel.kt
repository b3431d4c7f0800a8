/*
 * Pairs a category name with its nullable list of NoiseRecModel recommendations.
 */
package com.melvotor.nurseryrhymes.model

data class HomeRecModel(val category_name: String?, val recommend_list: List<NoiseRecModel>?)
