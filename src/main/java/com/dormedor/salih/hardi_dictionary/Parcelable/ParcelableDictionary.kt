/*
 * Packs a word, its meaning, a source label and a word id, all nullable strings, into a Parcel so
 * they can pass between Android components. The constructor reads them back in the order
 * writeToParcel wrote them, through CREATOR.
 */
package com.dormedor.salih.hardi_dictionary.Parcelable

import android.os.Parcel
import android.os.Parcelable

class ParcelableDictionary(var word: String?, var meaning: String?,
                           var from: String?, var wordId: String?): Parcelable {


    constructor(parcel: Parcel):  this(parcel.readString(),
                                       parcel.readString(),
                                       parcel.readString(),
                                       parcel.readString())

    /**
     * Write order is word, meaning, from, wordId; any added field needs a matching readString at
     * the same position in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(word)
        parcel.writeString(meaning)
        parcel.writeString(from)
        parcel.writeString(wordId)
    }

    override fun describeContents(): Int {
        return 0
    }
    companion object CREATOR: Parcelable.Creator<ParcelableDictionary> {
        override fun createFromParcel(parcel: Parcel): ParcelableDictionary {
            return ParcelableDictionary(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null, which the framework then
         * fills.
         */
        override fun newArray(size: Int): Array<ParcelableDictionary?> {
           return arrayOfNulls(size)
        }
    }
}
