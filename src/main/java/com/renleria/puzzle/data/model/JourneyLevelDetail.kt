/*
 * Holds a jigsaw detail for a journey level, defaulting its source to Journey. Besides the common
 * bean, category and attribute fields, it carries a claimed flag, the level bean and a theme name.
 * Two read-only properties are computed from the level bean on each access. writeToParcel writes
 * the common fields first and appends the journey-specific ones after them.
 */
package com.renleria.puzzle.data.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.renleria.puzzle.bean.JigsawBean
import com.renleria.puzzle.bean.JourneyLevelBean
import com.renleria.puzzle.data.db.entity.JigsawAttr

import strategy.SpecialPlayStrategy

import parcel.EntityParcelCreator

import source.JigsawSource

@Keep
class JourneyLevelDetail(
    override val uuid: String,
    override val bean: JigsawBean,
    val categoryId: Long,
    override val category: String,
    override val attr: JigsawAttr,
    override val source: JigsawSource = JigsawSource.Journey,
    override var location: Int = 0,

    val isClaimed: Boolean = false,

    val levelBean: JourneyLevelBean,
    val themeName: String
) : JigsawDetail {

    /**
     * Computed from levelBean on each read and never stored, so it is not written to the parcel.
     */
    val gameTypeNameRes: String
        get() = levelBean.gameTypeNameRes

    /**
     * Built from the level's game type on every access rather than cached.
     */
    val specialPlayStrategy: SpecialPlayStrategy
        get() = SpecialPlayStrategy.fromGameType(levelBean.gameType)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JourneyLevelDetail> = EntityParcelCreator(11)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uuid)
        bean.writeToParcel(dest, flags)
        dest.writeLong(categoryId)
        dest.writeString(category)
        attr.writeToParcel(dest, flags)
        dest.writeString(source.name)
        // Everything up to this point matches the field order used by the other detail classes.
        dest.writeInt(location)

        // The Boolean is written as an int, 1 for true and 0 for false.
        dest.writeInt(if (isClaimed) 1 else 0)

        // The level bean writes inline here, before themeName, so themeName is always the last
        // value in the parcel.
        levelBean.writeToParcel(dest, flags)
        dest.writeString(themeName)
    }
}
