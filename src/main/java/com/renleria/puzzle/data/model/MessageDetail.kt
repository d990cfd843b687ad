/*
 * Holds a jigsaw detail whose source defaults to Message, carrying the bean, category and
 * attribute data. writeToParcel serialises these fields in a set order so the object can travel
 * inside an Android Parcel.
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
class MessageDetail(
    override val uuid: String,
    override val bean: JigsawBean,
    val categoryId: Long,
    override val category: String,
    override val attr: JigsawAttr,
    override val source: JigsawSource = JigsawSource.Message,
    override var location: Int = 0
) : JigsawDetail {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessageDetail> = EntityParcelCreator(13)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uuid)
        // The bean appends its own fields at this point, so readers must take them before
        // categoryId.
        bean.writeToParcel(dest, flags)
        dest.writeLong(categoryId)
        dest.writeString(category)
        attr.writeToParcel(dest, flags)
        dest.writeString(source.name)
        // location is a var, so the value written is whatever it holds when writeToParcel is
        // called.
        dest.writeInt(location)
    }
}
