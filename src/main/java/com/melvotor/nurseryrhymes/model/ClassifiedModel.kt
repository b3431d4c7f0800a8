/*
 * Describes one category with its name, image and items, and can pass between Android components
 * as a Parcelable. Gson fills name from tag_name and items from data.
 */
package com.melvotor.nurseryrhymes.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import music.model.SongInfo

data class ClassifiedModel(
        @SerializedName("tag_name")
        val name: String?,
        var img: String?,
        val f4: String?,
        @SerializedName("data")
        var items: List<NoiseModel>?,
        var list: ArrayList<SongInfo> = arrayListOf()
) : Parcelable {
    /**
     * Reads fields back in exactly the order writeToParcel writes them; the !! throws if the song
     * list comes back null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.createTypedArrayList(NoiseModel.CREATOR),
            parcel.createTypedArrayList(SongInfo.CREATOR)!!) {
    }

    /**
     * A null items list is written as absent and read back as null, so it survives the round trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(img)
        parcel.writeString(f4)
        parcel.writeTypedList(items)
        parcel.writeTypedList(list)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ClassifiedModel> {
        override fun createFromParcel(parcel: Parcel): ClassifiedModel {
            return ClassifiedModel(parcel)
        }

        override fun newArray(size: Int): Array<ClassifiedModel?> {
            return arrayOfNulls(size)
        }
    }
}
