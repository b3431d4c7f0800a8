/*
 * Carries one sound entry: an id, a description, an audio URL, three cover URLs and a color
 * string. It implements Parcelable so Android components can pass it to each other. The Parcel
 * constructor must read the fields in exactly the order writeToParcel writes them, or the values
 * will shift between fields.
 */
package com.melvotor.nurseryrhymes.model

import android.os.Parcel
import android.os.Parcelable

data class NoiseModel(
    val id: Int?,
    val musicdesc: String?,
    var musicurl: String?,
    var cover_miniapp_big: String?,
    var cover_miniapp_white: String?,
    var cover_miniapp_black: String?,
    val color_miniapp: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(musicdesc)
        parcel.writeString(musicurl)
        parcel.writeString(cover_miniapp_big)
        parcel.writeString(cover_miniapp_white)
        parcel.writeString(cover_miniapp_black)
        parcel.writeString(color_miniapp)
    }

    /**
     * Nothing special such as a file descriptor is written, so the flags are zero.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NoiseModel> {
        override fun createFromParcel(parcel: Parcel): NoiseModel {
            return NoiseModel(parcel)
        }

        override fun newArray(size: Int): Array<NoiseModel?> {
            return arrayOfNulls(size)
        }
    }

}
