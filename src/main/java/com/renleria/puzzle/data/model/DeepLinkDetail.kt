/*
 * Holds a jigsaw detail whose source defaults to DeepLink, carrying the same bean, category and
 * attribute fields as the other detail types. writeToParcel writes them in a fixed sequence that
 * any reader must mirror.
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
class DeepLinkDetail(
    override val uuid: String,
    override val bean: JigsawBean,
    val categoryId: Long,
    override val category: String,
    override val attr: JigsawAttr,
    override val source: JigsawSource = JigsawSource.DeepLink,
    override var location: Int = 0
) : JigsawDetail {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeepLinkDetail> = EntityParcelCreator(10)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uuid)
        // The nested bean and attr objects write into the same parcel, so any change to their
        // layouts shifts every later field here.
        bean.writeToParcel(dest, flags)
        dest.writeLong(categoryId)
        dest.writeString(category)
        attr.writeToParcel(dest, flags)
        // The source is stored by name, so renaming an enum constant changes what is written.
        dest.writeString(source.name)
        dest.writeInt(location)
    }
}
