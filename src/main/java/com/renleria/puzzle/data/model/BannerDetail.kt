/*
 * Holds a jigsaw detail whose source defaults to Banner, bundling the bean, category id and name,
 * and attribute record. writeToParcel flattens all of it into one Parcel so the object can move
 * between Android components.
 */
package com.renleria.puzzle.data.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.renleria.puzzle.bean.JigsawBean
import com.renleria.puzzle.data.db.entity.JigsawAttr

import parcel.EntityParcelCreator

import source.JigsawSource

@Keep
class BannerDetail(
    override val uuid: String,
    override val bean: JigsawBean,
    val categoryId: Long,
    override val category: String,
    override val attr: JigsawAttr,
    override val source: JigsawSource = JigsawSource.Banner,
    override var location: Int = 0
) : JigsawDetail {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BannerDetail> = EntityParcelCreator(7)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uuid)
        // The bean writes its own fields straight into this parcel with no length marker, so its
        // layout sits between uuid and categoryId.
        bean.writeToParcel(dest, flags)
        dest.writeLong(categoryId)
        dest.writeString(category)
        attr.writeToParcel(dest, flags)
        // The source goes out as its enum name string, not its ordinal.
        dest.writeString(source.name)
        dest.writeInt(location)
    }
}
