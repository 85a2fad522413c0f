/*
 * Lets the six nullable text fields of a content item travel between Android components inside a
 * Parcel. writeToParcel writes them in a fixed order. The Parcel constructor, reached through
 * CREATOR, reads them back in that same order.
 */
package com.dormedor.salih.hardi_dictionary.Parcelable

import android.os.Parcel
import android.os.Parcelable

class HardiDictionaryParcelable(var title: String?, var catogary: String?, var imageUrl: String?,
                                var kurdish: String?, var caption: String?, var objectId: String?): Parcelable {

    /**
     * Reads by position: each readString consumes the next string, so this order must mirror
     * writeToParcel or values land in the wrong fields.
     */
    constructor(parcel: Parcel): this(parcel.readString(),
                                      parcel.readString(),
                                      parcel.readString(),
                                      parcel.readString(),
                                      parcel.readString(),
                                      parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(catogary)
        parcel.writeString(imageUrl)
        parcel.writeString(kurdish)
        parcel.writeString(caption)
        parcel.writeString(objectId)
    }

    override fun describeContents(): Int {
        return 0
    }
    /**
     * The framework looks up a static field named CREATOR to rebuild instances; newArray returns
     * an all-null array of the requested size for it to fill.
     */
    companion object CREATOR: Parcelable.Creator<HardiDictionaryParcelable> {
        override fun createFromParcel(parcel: Parcel): HardiDictionaryParcelable {
            return HardiDictionaryParcelable(parcel)
        }

        override fun newArray(size: Int): Array<HardiDictionaryParcelable?> {
            return arrayOfNulls(size)
        }

    }
}
