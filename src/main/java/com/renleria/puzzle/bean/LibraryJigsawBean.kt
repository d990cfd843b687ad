/*
 * Pairs an optional jigsaw with an optional category and lets the pair travel in a Parcel. Each
 * nullable field is written as a presence marker, 0 for absent or 1 for present, followed by that
 * object's own parcel data only when the marker is 1.
 */
package com.renleria.puzzle.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import json.JsonKey
import parcel.EntityParcelCreator

@Keep
data class LibraryJigsawBean(
    @JsonKey("painting")
    val jigsawBean: JigsawBean? = null,
    @JsonKey("category")
    val categoryBean: InitCategoryBean? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The jigsaw block must come before the category block, because CREATOR reads the markers in
     * that order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (jigsawBean == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            jigsawBean.writeToParcel(parcel, flags)
        }
        if (categoryBean == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            categoryBean.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LibraryJigsawBean> =
            object : Parcelable.Creator<LibraryJigsawBean> by EntityParcelCreator({
                // Kotlin evaluates named arguments in source order, so the jigsaw marker is read
                // first, as it was written. The category creator is found by reflection through
                // the public static CREATOR field and then cast.
                LibraryJigsawBean(
                    jigsawBean = if (it.readInt() == 0) null else JigsawBean.CREATOR.createFromParcel(
                        it
                    ),
                    categoryBean = if (it.readInt() == 0) null else (InitCategoryBean::class.java
                        .getField("CREATOR").get(null) as Parcelable.Creator<*>).createFromParcel(
                        it
                    ) as InitCategoryBean
                )
            }) {}
    }
}
