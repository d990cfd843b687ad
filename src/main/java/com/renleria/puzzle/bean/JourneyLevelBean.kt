/*
 * Holds one journey level as read from JSON through the JsonKey names, with helpers that turn the
 * numeric game type and gift flag into usable values. It also writes itself to an Android Parcel
 * and rebuilds itself from one. writeToParcel and the CREATOR lambda must handle the fields in
 * exactly the same order, because a Parcel keeps no field names.
 */
package com.renleria.puzzle.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import common.appContext
import json.JsonKey
import parcel.EntityParcelCreator
import resources.StringIds

/**
 * Resolves this string resource id with the application context, or null if the id is 0 or lookup fails.
 */
private fun Int.getString(): String? {
    val resId = this
    if (resId == 0) {
        return null
    }
    return runCatching { appContext.resources.getString(resId) }.getOrNull()
}

@Keep
data class JourneyLevelBean(
    @JsonKey("sort")
    val sort: Int = 0,
    @JsonKey("paint_id")
    val uuid: String = "",
    @JsonKey("finished_url")
    var srcUrl: String? = null,
    @JsonKey("game_type")
    val gameType: Int = 0,
    @JsonKey(value = "difficulty_p1")
    val difficultyTypeP1: Int = 0,
    @JsonKey(value = "difficulty_p2")
    val difficultyTypeP2: Int = 0,
    @JsonKey("has_gift")
    val hasGift: Int = 0,
    @JsonKey("gift_img")
    val giftImageUrl: String? = null,
    @JsonKey("i512_url")
    val thumbUrl: String? = null,
    @JsonKey("award_num")
    val awardNum: Int = 0
) : Parcelable {
    /**
     * Returns a localized name for game types 1 to 3. Type 0, an unknown code, and a resource
     * lookup that yields null all become "" through the trailing elvis, so the result is never
     * null; for example, gameType 2 gives the block fit string.
     */
    fun getGameTypeNameRes() =
        when (gameType) {
            0 -> ""
            1 -> StringIds.special_play_name_final_touch.getString()
            2 -> StringIds.special_play_name_block_fit.getString()
            3 -> StringIds.special_play_name_piece_hunter.getString()
            else -> ""
        } ?: ""

    /**
     * Game type name used for analytics.
     */
    fun getGameTypeAnalyticsName() =
        when (gameType) {
            // These fixed English labels do not depend on locale, unlike the names returned by
            // getGameTypeNameRes.
            0 -> "Normal"
            1 -> "Final_Touch"
            2 -> "Block_Fit"
            3 -> "Piece_Hunter"
            else -> ""
        }

    /**
     * Only the exact value 1 counts as a gift; 0, 2 or any other value gives false.
     */
    fun isGiftLevel() = hasGift == 1

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order of these writes is the record layout; if two writes were swapped, CREATOR would
     * put values into the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(sort)
        parcel.writeString(uuid)
        parcel.writeString(srcUrl)
        parcel.writeInt(gameType)
        parcel.writeInt(difficultyTypeP1)
        parcel.writeInt(difficultyTypeP2)
        parcel.writeInt(hasGift)
        parcel.writeString(giftImageUrl)
        parcel.writeString(thumbUrl)
        parcel.writeInt(awardNum)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JourneyLevelBean> =
            object : Parcelable.Creator<JourneyLevelBean> by EntityParcelCreator({
                // The first six arguments are positional (sort, uuid, srcUrl, gameType,
                // difficultyTypeP1, difficultyTypeP2) and match the write order. A null uuid
                // becomes "" through orEmpty, while srcUrl stays nullable.
                JourneyLevelBean(
                    it.readInt(),
                    it.readString().orEmpty(), it.readString(), it.readInt(),
                    it.readInt(), it.readInt(),
                    hasGift = it.readInt(), giftImageUrl = it.readString(),
                    thumbUrl = it.readString(),
                    awardNum = it.readInt()
                )
            }) {}
    }
}
