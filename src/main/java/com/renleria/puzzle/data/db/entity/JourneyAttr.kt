/*
 * Room entity keyed by uuid that also travels through a Parcel, written field by field here and
 * read back by the shared creator at index 0.
 */
package com.renleria.puzzle.data.db.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.Gson
import entityparcel.EntityParcelCreator

@Entity
@Keep
class JourneyAttr(
    @PrimaryKey
    var uuid: String = "",
    var currentLevel: Int = 0,
    var modifyTime: Long = 0,
    var jsonText: String = "",
) : Parcelable {
    companion object {
        /**
         * Built on first access and then shared by every caller.
         */
        val gson: Gson by lazy { Gson() }

        // shared creator, selected by entity index
        @JvmField
        val CREATOR = EntityParcelCreator(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The order uuid, currentLevel, modifyTime, jsonText is the parcel layout, so the
        // creator's reads must follow it exactly.
        dest.writeString(uuid)
        dest.writeInt(currentLevel)
        dest.writeLong(modifyTime)
        dest.writeString(jsonText)
    }
}
