/*
 * Room entity keyed by uuid that also travels through a Parcel, written here and read back by the
 * shared creator at index 1.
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
class JourneyGiftAttr(
    @PrimaryKey
    var uuid: String = "",
    var giftName:String = "",
    var giftImageUrl:String = "",
    var claimTime: Long = 0,
    var modifyTime: Long = 0,
):Parcelable {
    companion object {
        /**
         * Built on first access and then shared by every caller.
         */
        val gson: Gson by lazy { Gson() }

        // shared creator, selected by entity index
        @JvmField
        val CREATOR = EntityParcelCreator(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Two strings and then two longs in this order form the parcel layout; reordering or
        // adding a field needs the same change on the reading side.
        dest.writeString(uuid)
        dest.writeString(giftName)
        dest.writeString(giftImageUrl)
        dest.writeLong(claimTime)
        dest.writeLong(modifyTime)
    }
}
