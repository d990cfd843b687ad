/*
 * Rebuilds objects of many unrelated parcelable types through one Parcelable.Creator, which picks
 * the type from the kind fixed at construction. createFromParcel builds one object of that type,
 * and newArray makes a matching typed array of nulls. Both map any kind outside 0 to 28 to
 * UrlLinkFrame. Some kinds hand the parcel to the type's own constructor, while others read each
 * field here in a fixed order that has to match how the writer wrote it.
 */
package app.share

import android.os.Parcel
import android.os.ParcelFileDescriptor
import android.os.Parcelable
import com.facebook.share.model.ShareVideo
import com.facebook.share.model.ShareVideoContent
import com.google.android.exoplayer2.metadata.dvbsi.AppInfoTable
import com.google.android.exoplayer2.metadata.emsg.EventMessage
import com.google.android.exoplayer2.metadata.flac.PictureFrame
import com.google.android.exoplayer2.metadata.flac.VorbisComment
import com.google.android.exoplayer2.metadata.icy.IcyHeaders
import com.google.android.exoplayer2.metadata.icy.IcyInfo
import com.google.android.exoplayer2.metadata.id3.ApicFrame
import com.google.android.exoplayer2.metadata.id3.BinaryFrame
import com.google.android.exoplayer2.metadata.id3.ChapterFrame
import com.google.android.exoplayer2.metadata.id3.ChapterTocFrame
import com.google.android.exoplayer2.metadata.id3.CommentFrame
import com.google.android.exoplayer2.metadata.id3.GeobFrame
import com.google.android.exoplayer2.metadata.id3.InternalFrame
import com.google.android.exoplayer2.metadata.id3.MlltFrame
import com.google.android.exoplayer2.metadata.id3.PrivFrame
import com.google.android.exoplayer2.metadata.id3.TextInformationFrame
import com.google.android.exoplayer2.metadata.id3.UrlLinkFrame
import com.google.android.gms.fido.fido2.api.common.zzax
import com.google.android.gms.fido.fido2.api.common.zzay
import com.google.android.gms.fido.u2f.api.common.ErrorCode
import com.renleria.puzzle.bean.CollectionBean
import com.renleria.puzzle.bean.JigsawBean
import com.renleria.puzzle.data.db.entity.CollectionAttr
import com.renleria.puzzle.data.db.entity.JigsawAttr
import com.renleria.puzzle.data.model.CollectionDetail
import com.renleria.puzzle.data.model.DailyDetail
import com.renleria.puzzle.data.model.LibraryDetail
import com.renleria.puzzle.data.model.ProgressDetail
import com.tencent.mmkv.ParcelableMMKV
import detail.mapper.PuzzleState
import collect.CollectionsUtil

/**
 * Each instance should serve as the creator of exactly one type, so that createFromParcel and
 * newArray agree.
 */
class ParcelCreator(val kind: Int) :
    Parcelable.Creator<Any> {
    /**
     * Kotlin evaluates arguments left to right, so the order of the read calls is the wire format.
     * Reordering any argument misreads every field after it.
     */
    override fun createFromParcel(parcel: Parcel): Any? {
        return when (kind) {
            0 -> (ShareVideo(parcel))
            1 -> (ShareVideoContent(parcel))
            2 -> {
                // All four fields are read before the null check, so the parcel moves past them
                // even when null is returned.
                val name = parcel.readString()
                val cPass = ParcelFileDescriptor.CREATOR.createFromParcel(parcel)
                val ashmem = ParcelFileDescriptor.CREATOR.createFromParcel(parcel)
                val rootPath = parcel.readString()
                if (cPass == null || ashmem == null){
                    null
                }else{
                    // detachFd hands over the raw descriptor numbers, and after that the
                    // ParcelFileDescriptor wrappers no longer own or close them.
                    val cPassFd = cPass.detachFd()
                    val ashmemFd = ashmem.detachFd()
                    ParcelableMMKV(name, cPassFd, ashmemFd, rootPath)
                }
            }

            3 -> {
                val encoded = parcel.readString()
                try {
                    zzay.zza(encoded)
                } catch (e: zzax) {
                    throw java.lang.RuntimeException(e)
                }
            }
            // The kind-4 object comes from mapping the int that was read through
            // ErrorCode.toErrorCode.
            4 -> (ErrorCode.toErrorCode(parcel.readInt()))

            // Booleans travel as ints, and any nonzero value reads as true.
            5 -> (CollectionAttr(
                parcel.readString(),
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readString()
            ))

            // Field order: a string, two longs, an int, a boolean, an int and two booleans.
            6 -> (JigsawAttr(
                parcel.readString(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0
            ))

            // The nested JigsawBean and JigsawAttr are read inline by their own CREATORs, between
            // plain fields. The state is stored by enum name, so PuzzleState.valueOf throws for a
            // name that is not one of its constants.
            7 -> (CollectionDetail(
                parcel.readString(),
                JigsawBean.CREATOR.createFromParcel(parcel),
                parcel.readLong(),
                parcel.readString(),
                JigsawAttr.CREATOR.createFromParcel(parcel),
                PuzzleState.valueOf(parcel.readString()),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt() != 0
            ))

            // Same layout as CollectionDetail without its trailing boolean. Kinds 9 and 10 read
            // the same layout.
            8 -> (DailyDetail(
                parcel.readString(),
                JigsawBean.CREATOR.createFromParcel(parcel),
                parcel.readLong(),
                parcel.readString(),
                JigsawAttr.CREATOR.createFromParcel(parcel),
                PuzzleState.valueOf(parcel.readString()),
                parcel.readInt()
            ))

            9 -> (LibraryDetail(
                parcel.readString(),
                JigsawBean.CREATOR.createFromParcel(parcel),
                parcel.readLong(),
                parcel.readString(),
                JigsawAttr.CREATOR.createFromParcel(parcel),
                PuzzleState.valueOf(parcel.readString()),
                parcel.readInt()
            ))
            10 -> (ProgressDetail(
                parcel.readString(),
                JigsawBean.CREATOR.createFromParcel(parcel),
                parcel.readLong(),
                parcel.readString(),
                JigsawAttr.CREATOR.createFromParcel(parcel),
                PuzzleState.valueOf(parcel.readString()),
                parcel.readInt()
            ))
            11 -> {
                // The string is read before the int even though the constructor takes the int
                // first, because the read order must follow the writer. A null string fails the
                // non-null assertion.
                val url = parcel.readString()!!
                AppInfoTable(
                    parcel.readInt(),
                    url
                )
            }

            // A long, five strings and then an int.
            12 -> (CollectionBean(
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt()
            ))

            // Each nullable number comes after an int flag: 0 means null with nothing more read,
            // and any other value means the number follows. Example: flag 1 then 42 gives 42,
            // while flag 0 gives null and the next read belongs to the following field.
            13 -> (JigsawBean(
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong()
            ))

            // From here on each type reads its own fields from the parcel in its constructor.
            14 -> (EventMessage(parcel))
            15 -> (PictureFrame(parcel))
            16 -> (VorbisComment(parcel))
            17 -> (IcyHeaders(parcel))
            18 -> (IcyInfo(parcel))
            19 -> (ApicFrame(parcel))
            20 -> (BinaryFrame(parcel))
            21 -> (ChapterFrame(parcel))
            22 -> (ChapterTocFrame(parcel))
            23 -> (CommentFrame(parcel))
            24 -> (GeobFrame(parcel))
            25 -> (InternalFrame(parcel))
            26 -> (MlltFrame(parcel))
            27 -> (PrivFrame(parcel))
            // Two strings and then a string array, copied into an immutable list. The first string
            // and the array must not be null.
            28 -> (TextInformationFrame(
                parcel.readString()!!,
                parcel.readString(),
                CollectionsUtil.toImmutableList(parcel.createStringArray()!!)
            ))


            else -> {
                //UrlLinkFrame
                (UrlLinkFrame(parcel))
            }
        }


    }

    /**
     * Returns size nulls in an array typed for the kind, using the same kind-to-type mapping as
     * createFromParcel.
     */
    override fun newArray(size: Int): Array<out Any?> {
        return when (kind) {
            0 -> arrayOfNulls<ShareVideo>(size)
            1 -> arrayOfNulls<ShareVideoContent>(size)
            2 -> arrayOfNulls<ParcelableMMKV>(size)
            3 -> arrayOfNulls<zzay>(size)
            4 -> arrayOfNulls<ErrorCode>(size)

            5 -> arrayOfNulls<CollectionAttr>(size)
            6 -> arrayOfNulls<JigsawAttr>(size)
            7 -> arrayOfNulls<CollectionDetail>(size)
            8 -> arrayOfNulls<DailyDetail>(size)
            9 -> arrayOfNulls<LibraryDetail>(size)
            10 -> arrayOfNulls<ProgressDetail>(size)
            11 -> arrayOfNulls<AppInfoTable>(size)
            12 -> arrayOfNulls<CollectionBean>(size)
            13 -> arrayOfNulls<JigsawBean>(size)
            14 -> arrayOfNulls<EventMessage>(size)
            15 -> arrayOfNulls<PictureFrame>(size)
            16 -> arrayOfNulls<VorbisComment>(size)

            17 -> arrayOfNulls<IcyHeaders>(size)
            18 -> arrayOfNulls<IcyInfo>(size)
            19 -> arrayOfNulls<ApicFrame>(size)
            20 -> arrayOfNulls<BinaryFrame>(size)
            21 -> arrayOfNulls<ChapterFrame>(size)
            22 -> arrayOfNulls<ChapterTocFrame>(size)
            23 -> arrayOfNulls<CommentFrame>(size)
            24 -> arrayOfNulls<GeobFrame>(size)
            25 -> arrayOfNulls<InternalFrame>(size)
            26 -> arrayOfNulls<MlltFrame>(size)
            27 -> arrayOfNulls<PrivFrame>(size)
            28 -> arrayOfNulls<TextInformationFrame>(size)


            else -> {
                //UrlLinkFrame
                arrayOfNulls<UrlLinkFrame>(size)
            }
        }

    }
}
