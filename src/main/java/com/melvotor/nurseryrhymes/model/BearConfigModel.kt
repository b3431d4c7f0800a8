/*
 * Holds three prefix strings, each empty unless given to the constructor.
 */
package com.melvotor.nurseryrhymes.model

data class BearConfigModel(val classifyPrefix: String="", val imgPrefix: String="",val audioPrefix:String="")
