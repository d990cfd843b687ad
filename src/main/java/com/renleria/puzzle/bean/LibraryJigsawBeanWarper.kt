/*
 * Holds two lists of LibraryJigsawBean, read from the "new" and "for_you" keys, and passes them
 * through a Parcel. Each list is written as a marker (0 for null, 1 for present), then a count,
 * then each element's own parcel data. This keeps a null list separate from an empty one: an empty
 * list writes 1 then 0.
 */
package com.renleria.puzzle.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import json.JsonKey
import parcel.EntityParcelCreator

@Keep
data class LibraryJigsawBeanWarper(
    @JsonKey("new")
    val newList: List<LibraryJigsawBean>? = listOf(),
    @JsonKey("for_you")
    val forYouList: List<LibraryJigsawBean>? = listOf()
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Example: a newList of two items and a null forYouList write 1, 2, item, item, 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (newList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(newList.size)
            newList.forEach {
                it.writeToParcel(parcel, flags)
            }
        }

        if (forYouList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(forYouList.size)
            forYouList.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LibraryJigsawBeanWarper> =
            object : Parcelable.Creator<LibraryJigsawBeanWarper> by EntityParcelCreator({
                // Each present list is rebuilt as an ArrayList. A list that was empty before
                // parcelling comes back empty, not null, because its marker was 1.
                LibraryJigsawBeanWarper(
                    newList = if (it.readInt() == 0) null else {
                        arrayListOf<LibraryJigsawBean>().apply {
                            // The repeat index is named _ so that it still refers to the Parcel;
                            // the loop reads exactly the number of elements given by the count.
                            repeat(it.readInt()) { _ ->
                                add(LibraryJigsawBean.CREATOR.createFromParcel(it))
                            }
                        }
                    }, forYouList = if (it.readInt() == 0) null else {
                        arrayListOf<LibraryJigsawBean>().apply {
                            repeat(it.readInt()) { _ ->
                                add(LibraryJigsawBean.CREATOR.createFromParcel(it))
                            }
                        }
                    }
                )
            }) {}
    }
}
