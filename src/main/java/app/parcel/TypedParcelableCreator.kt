/*
 * Recreates one of many parcelable types from a Parcel, with the type fixed by the integer kind
 * given at construction, so a single class can act as the creator for all of them. For most kinds
 * createFromParcel calls the type's Parcel constructor. For some kinds it reads fields in a fixed
 * order and assembles the object by hand. newArray returns an array whose element type matches the
 * same kind, so both methods must agree on the mapping. Kinds 0 to 28 each have a case, and any
 * other value is read as ShareStoryContent.
 */
package app.parcel

import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.RatingCompat
import android.support.v4.os.ResultReceiver
import android.media.MediaDescription
import android.net.Uri
import android.os.BadParcelableException
import android.os.Bundle
import android.os.IBinder
import coil.memory.MemoryCache.Key
import com.facebook.AccessToken
import com.facebook.AuthenticationToken
import com.facebook.AuthenticationTokenClaims
import com.facebook.AuthenticationTokenHeader
import com.facebook.FacebookRequestError
import com.facebook.GraphRequest.ParcelableResourceWithMimeType
import com.facebook.Profile
import com.facebook.ads.internal.util.parcelable.WrappedParcelable
import com.facebook.share.model.AppGroupCreationContent
import com.facebook.share.model.CameraEffectArguments
import com.facebook.share.model.CameraEffectTextures
import com.facebook.share.model.GameRequestContent
import com.facebook.share.model.ShareCameraEffectContent
import com.facebook.share.model.ShareHashtag
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.model.ShareMediaContent
import com.facebook.share.model.ShareMessengerURLActionButton
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.SharePhotoContent
import com.facebook.share.model.ShareStoryContent
import com.google.android.exoplayer2.drm.DrmInitData
import com.google.android.gms.common.internal.BinderWrapper
import com.google.android.material.internal.ParcelableSparseBooleanArray
import com.google.android.material.internal.ParcelableSparseIntArray
import holders.TypedHolder
import receiver.ResultReceiverBinder
import receiver.ResultReceiverProxy
import receiver.ResultReceiverStub
import sharebuilders.CameraEffectArgumentsBuilder
import java.util.LinkedHashMap

/** Parcelable creator whose created type is selected by [kind]. */
class TypedParcelableCreator(
    @JvmField val kind: Int,
) : Parcelable.Creator<Any?> {
    /**
     * Parcels carry no field tags. Each hand-built branch must therefore read exactly the values,
     * types and order that were written, or every later read from the same parcel is misaligned.
     */
    override fun createFromParcel(source: Parcel): Any? = when (kind) {
        0 -> DrmInitData(source)
        1 -> MediaItem(source)
        2 -> {
            // Kind 2 reads a platform MediaDescription and converts it. A null result from the
            // platform creator makes the whole result null.
            val created = MediaDescription.CREATOR.createFromParcel(source)
            if (created == null) {
                null
            } else {
                val description = created as MediaDescription
                val mediaId = android.support.v4.media.g.g(description)
                val title = android.support.v4.media.g.i(description)
                val subtitle = android.support.v4.media.g.h(description)
                val descriptionText = android.support.v4.media.g.c(description)
                val iconBitmap = android.support.v4.media.g.e(description)
                val iconUri = android.support.v4.media.g.f(description)
                var extras: Bundle? = android.support.v4.media.g.d(description)
                if (extras != null) {
                    // isEmpty forces the bundle to unparcel. A BadParcelableException there
                    // discards all extras instead of failing creation.
                    android.support.v4.media.session.g.a(extras)
                    // Drop extras that cannot be unparcelled
                    try {
                        extras.isEmpty()
                    } catch (e: BadParcelableException) {
                        extras = null
                    }
                }
                // A URI stored in extras under MEDIA_URI takes priority over the one taken from
                // the description.
                val mediaUri: Uri? = if (extras != null) {
                    extras.getParcelable<Uri>("android.support.v4.media.description.MEDIA_URI")
                } else {
                    null
                }
                if (mediaUri != null) {
                    val present = extras!!
                    // If MEDIA_URI is present and the bundle holds exactly two keys including
                    // NULL_BUNDLE_FLAG, extras becomes null. Otherwise both helper keys are
                    // removed. For example, {MEDIA_URI, NULL_BUNDLE_FLAG} gives null, while
                    // {MEDIA_URI, foo} leaves {foo}.
                    if (present.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG") &&
                        present.size() == 2
                    ) {
                        extras = null
                    } else {
                        present.remove("android.support.v4.media.description.MEDIA_URI")
                        present.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG")
                    }
                }
                // Without a MEDIA_URI extra, the URI comes from h.a(description).
                val uri = mediaUri ?: android.support.v4.media.h.a(description)
                val compat = MediaDescriptionCompat(
                    mediaId, title, subtitle, descriptionText, iconBitmap, iconUri, extras, uri,
                )
                // The compat object is given the platform description it was built from.
                compat.k = description
                compat
            }
        }
        3 -> MediaMetadataCompat(source)
        4 -> {
            // The style int is read before the float value, matching the order they must have been
            // written in.
            val ratingStyle = source.readInt()
            val ratingValue = source.readFloat()
            RatingCompat(ratingStyle, ratingValue)
        }
        5 -> {
            // Kind 5 reads a string, a count, then that many key and value strings. Any null
            // string throws NullPointerException through !!, and a negative count makes the
            // LinkedHashMap constructor throw IllegalArgumentException.
            val value = source.readString()!!
            val size = source.readInt()
            val densityDpi2 = LinkedHashMap<String, String>(size)
            var i = 0
            while (i < size) {
                val key = source.readString()!!
                val value2 = source.readString()!!
                // Insertion order is kept. For pairs (a,1),(b,2),(a,3), the result is a→3 followed
                // by b→2, because a repeated key keeps its first position but takes the later
                // value.
                densityDpi2.put(key, value2)
                i = i + 1
            }
            Key(value, densityDpi2)
        }
        6 -> AccessToken(source)
        7 -> AuthenticationToken(source)
        8 -> AuthenticationTokenClaims(source)
        9 -> AuthenticationTokenHeader(source)
        // Reads three ints followed by four nullable strings, and passes null, null and false for
        // the last three parameters.
        10 -> FacebookRequestError(
            source.readInt(),
            source.readInt(),
            source.readInt(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            null,
            null,
            false,
        )
        11 -> ParcelableResourceWithMimeType<Parcelable>(source)
        12 -> Profile(source)
        13 -> BinderWrapper(source)
        14 -> {
            // Kind 14 reads a count, then an int key array and a boolean value array, and pairs
            // them by index. Parcel's readIntArray fails if the stored length differs from the
            // count. With count 2, keys [4, 9] and values [true, false], it puts 4→true and
            // 9→false.
            val size2 = source.readInt()
            val densityDpi = ParcelableSparseBooleanArray(size2)
            val keys = IntArray(size2)
            val values = BooleanArray(size2)
            source.readIntArray(keys)
            source.readBooleanArray(values)
            var j = 0
            while (j < size2) {
                densityDpi.put(keys[j], values[j])
                j = j + 1
            }
            densityDpi
        }
        15 -> {
            // Kind 15 uses the same layout as kind 14, with an int value array.
            val size3 = source.readInt()
            val densityDpi = ParcelableSparseIntArray(size3)
            val keys = IntArray(size3)
            val values = IntArray(size3)
            source.readIntArray(keys)
            source.readIntArray(values)
            var j = 0
            while (j < size3) {
                densityDpi.put(keys[j], values[j])
                j = j + 1
            }
            densityDpi
        }
        16 -> {
            // Kind 16 rebuilds a ResultReceiver around the strong binder read from the parcel; a
            // null binder leaves b null.
            val dest: ResultReceiver = ResultReceiver()
            val last: IBinder? = source.readStrongBinder()
            val sendCode = ResultReceiverStub.sendCode
            // Use the local implementation when the binder lives in this process, else a proxy
            dest.b = if (last != null) {
                // The local object is kept only when queryLocalInterface matches the descriptor
                // and the result is a ResultReceiverBinder. Otherwise a new proxy holds the remote
                // binder.
                last.queryLocalInterface(ResultReceiverBinder.DESCRIPTOR)?.takeIf { it is ResultReceiverBinder } as ResultReceiverBinder?
                    ?: ResultReceiverProxy().apply { remote = last }
            } else {
                null
            }
            dest
        }
        17 -> WrappedParcelable(source)
        18 -> AppGroupCreationContent(source)
        19 -> CameraEffectArguments(source)
        20 -> CameraEffectTextures(source)
        21 -> GameRequestContent(source)
        22 -> {
            // The constructor reads its own part first. Then come a string for i, an arguments
            // parcelable and a textures parcelable, in that order.
            val content = ShareCameraEffectContent(source)
            content.i = source.readString()
            val argumentsBuilder = CameraEffectArgumentsBuilder()
            val arguments = source.readParcelable<CameraEffectArguments>(
                CameraEffectArguments::class.java.classLoader,
            )
            // When the arguments parcelable is null, j still receives an empty
            // CameraEffectArguments rather than null.
            if (arguments != null) {
                argumentsBuilder.params.putAll(arguments.b)
            }
            content.j = CameraEffectArguments(argumentsBuilder)
            val texturesHolder = TypedHolder(22)
            val textures = source.readParcelable<CameraEffectTextures>(
                CameraEffectTextures::class.java.classLoader,
            )
            // Texture entries are copied into the holder's value as a Bundle, so k is likewise
            // never null even when no textures were written.
            if (textures != null) {
                (texturesHolder.value as Bundle).putAll(textures.b)
            }
            content.k = CameraEffectTextures(texturesHolder)
            content
        }
        23 -> ShareHashtag(source)
        24 -> ShareLinkContent(source)
        25 -> ShareMediaContent(source)
        26 -> ShareMessengerURLActionButton(source)
        27 -> SharePhoto(source)
        28 -> SharePhotoContent(source)
        else -> ShareStoryContent(source)
    }

    /**
     * Returns a null-filled array of the requested length whose runtime element type matches the
     * kind, with the else case again mapping to ShareStoryContent. A negative size throws
     * NegativeArraySizeException. The cast to Array<Any?> holds at runtime because JVM object
     * arrays are covariant.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> = when (kind) {
        0 -> arrayOfNulls<DrmInitData>(size)
        1 -> arrayOfNulls<MediaItem>(size)
        2 -> arrayOfNulls<MediaDescriptionCompat?>(size)
        3 -> arrayOfNulls<MediaMetadataCompat?>(size)
        4 -> arrayOfNulls<RatingCompat?>(size)
        5 -> arrayOfNulls<Key>(size)
        6 -> arrayOfNulls<AccessToken>(size)
        7 -> arrayOfNulls<AuthenticationToken>(size)
        8 -> arrayOfNulls<AuthenticationTokenClaims>(size)
        9 -> arrayOfNulls<AuthenticationTokenHeader>(size)
        10 -> arrayOfNulls<FacebookRequestError?>(size)
        11 -> arrayOfNulls<ParcelableResourceWithMimeType<*>>(size)
        12 -> arrayOfNulls<Profile>(size)
        13 -> arrayOfNulls<BinderWrapper>(size)
        14 -> arrayOfNulls<ParcelableSparseBooleanArray?>(size)
        15 -> arrayOfNulls<ParcelableSparseIntArray>(size)
        16 -> arrayOfNulls<ResultReceiver>(size)
        17 -> arrayOfNulls<WrappedParcelable>(size)
        18 -> arrayOfNulls<AppGroupCreationContent>(size)
        19 -> arrayOfNulls<CameraEffectArguments>(size)
        20 -> arrayOfNulls<CameraEffectTextures>(size)
        21 -> arrayOfNulls<GameRequestContent>(size)
        22 -> arrayOfNulls<ShareCameraEffectContent>(size)
        23 -> arrayOfNulls<ShareHashtag>(size)
        24 -> arrayOfNulls<ShareLinkContent>(size)
        25 -> arrayOfNulls<ShareMediaContent>(size)
        26 -> arrayOfNulls<ShareMessengerURLActionButton>(size)
        27 -> arrayOfNulls<SharePhoto>(size)
        28 -> arrayOfNulls<SharePhotoContent>(size)
        else -> arrayOfNulls<ShareStoryContent>(size)
    } as Array<Any?>
}
