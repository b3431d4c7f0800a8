/*
 * Holds the home page content as a nullable list of HomeRecModel category groups.
 */
package com.melvotor.nurseryrhymes.model

data class HomePageModel(
    val data: List<HomeRecModel>?
)
