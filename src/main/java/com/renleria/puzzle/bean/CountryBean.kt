/*
 * Holds three optional country strings that Gson reads from JSON keys. Each stays null when its
 * key is absent, and the bean can be passed as a Parcelable.
 */
package com.renleria.puzzle.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class CountryBean(
    @SerializedName("ip_country")
    val ipCountry: String? = null,
    @SerializedName("af_country")
    val afCountry: String? = null,
    @SerializedName("content_country")
    val contentCountry: String? = null,
) : Parcelable
