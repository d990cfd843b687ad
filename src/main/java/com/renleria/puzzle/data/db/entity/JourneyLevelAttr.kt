/*
 * Room entity keyed by uuid that also travels through a Parcel, written here and read back by the
 * shared creator at index 2.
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
class JourneyLevelAttr(
    @PrimaryKey
    var uuid: String = "",
    var journeyUid: String = "",
    var completed: Boolean = false,
    var isRewardClaimed: Boolean = false,
    var completedTime: Long = 0,
    var modifyTime: Long = 0,
):Parcelable {
    companion object {
        /**
         * Built on first access and then shared by every caller.
         */
        val gson: Gson by lazy { Gson() }

        // shared creator, selected by entity index
        @JvmField
        val CREATOR = EntityParcelCreator(2)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Write order is the parcel layout, so any change here must be matched where the creator
        // reads.
        dest.writeString(uuid)
        dest.writeString(journeyUid)
        // Each flag is stored as an int, 1 for true and 0 for false, so the reader has to turn
        // that int back into a Boolean.
        dest.writeInt(if(completed) 1 else 0)
        dest.writeInt(if (isRewardClaimed) 1 else 0)
        dest.writeLong(completedTime)
        dest.writeLong(modifyTime)
    }
}
