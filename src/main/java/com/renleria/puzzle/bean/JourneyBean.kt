/*
 * Describes one journey that Gson parses from JSON and that can be passed as a Parcelable. It adds
 * a display-name accessor and an in-window check against start and end times given in seconds.
 */
package com.renleria.puzzle.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class JourneyBean(
     @SerializedName("id")
     val id: Long = 0,
     @SerializedName("travel_uid")
     val uuid: String = "",
     @SerializedName("name_language")
     val displayName: String? = "",
     @SerializedName("name")
     val name: String? = "",
     @SerializedName("background_img")
     val displayBackgroundImageUrl: String? = "",
     @SerializedName("banner_img")
     val bannerImageUrl: String? = "",
     @SerializedName("unlock_num")
     val unlockNum: Int = 0,
     /**
      * 单位秒
      */
     @SerializedName("start_datetime")
     val startDatetime: Long = 0,
     /**
      * 单位秒
      */
     @SerializedName("end_datetime")
     val endDatetime: Long = 0,
     @SerializedName("time_zone")
     val timeZone: String? = "",
     @SerializedName("levels_data")
     val levelsData: List<JourneyLevelBean>? = emptyList(),
) : Parcelable {
    /**
     * Falls back to an empty string when displayName is null or empty. The name field is never
     * used.
     */
    fun getJourneyName(): String {
        return if(!displayName.isNullOrEmpty()) displayName else ""
    }
    /**
     * 当前日期是否在旅程时间内
     */
    fun isInJourney(): Boolean {
        // Converts milliseconds to seconds to match the stored bounds. Both ends count, so with
        // start 100 and end 200, both 100 and 200 return true.
        val currentTime = System.currentTimeMillis() / 1000
        return currentTime in startDatetime..endDatetime
    }
}
