/*
 * Carries category ids, uids and names that Gson parses from JSON and that can be passed as a
 * Parcelable. Each list defaults to empty, but its nullable type lets a JSON null leave it null.
 */
package com.renleria.puzzle.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class InitCategoryBean(
    @SerializedName("category_ids")
    val categoryIds: List<Long>? = emptyList(),
    @SerializedName("category_uids")
    val categoryUids: List<String>? = emptyList(),
    @SerializedName("category_names")
    val categoryNames: List<String>? = emptyList(),
) : Parcelable
