/*
 * Room entity linking items to categories that can also be parcelled, with reading handled by the
 * shared creator at index 3.
 */
package com.renleria.puzzle.data.db.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.room.Entity
import entityparcel.EntityParcelCreator

/**
 * A composite key allows one row per item and category pair, so one item can sit in several
 * categories, each with its own sort and tagType.
 */
@Entity(primaryKeys = ["itemUuid","categoryUid"])
@Keep
data class LibraryCategoryAttr(
    val itemUuid: String,
    val categoryUid: String,
    var sort: Long = 0,
    var tagType: Int = 0
): Parcelable {
    companion object {
        // shared creator, selected by entity index
        @JvmField
        val CREATOR = EntityParcelCreator(3)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Fields are written in declaration order, which the creator must read back in the same
        // order.
        dest.writeString(itemUuid)
        dest.writeString(categoryUid)
        dest.writeLong(sort)
        dest.writeInt(tagType)
    }
}
