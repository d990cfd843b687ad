/*
 * Room-stored record keyed by a uuid string, holding two Long timestamps and a source text, which
 * can also be flattened into an Android Parcel.
 */
package com.renleria.puzzle.data.db.entity

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.google.gson.Gson

import parcel.EntityParcelCreator

@Keep
@Entity
data class LibraryItemAttr(
    @PrimaryKey
    val uuid: String,
    var createdAt: Long = 0L,
    var updatedAt: Long = 0L,
    var sourceText: String = ""
) : Parcelable {

    companion object {
        private val gson by lazy {
            Gson()
        }

        @JvmField
        val CREATOR: Parcelable.Creator<LibraryItemAttr> = EntityParcelCreator(4)
    }

    override fun describeContents(): Int = 0

    /**
     * Fields go out in declaration order, and a Parcel must be read back in exactly the order it
     * was written.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uuid)
        dest.writeLong(createdAt)
        dest.writeLong(updatedAt)
        dest.writeString(sourceText)
    }
}
