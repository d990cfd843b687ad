/*
 * Runs one of eighteen bodies on each invoke: seventeen numbered cases and a fallback, picked by
 * the integer selector. Each body casts the two captured values to the types it needs and returns
 * either a computed value or Unit. The bodies share no state beyond those two fields, but some
 * change objects they capture (an IntRef, a MutableState, a map) and so depend on how often invoke
 * runs. A selector paired with values of the wrong types fails with ClassCastException only when
 * invoke is called.
 */
package app.dispatch2

import android.content.Context
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.lifecycle.Lifecycle
import com.google.android.gms.measurement.internal.u0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.b0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.x_2
import app.dispatch3.TaggedDispatcher
import div.DivFilterHolder
import errorstate.ErrorState
import events.RequestEvent
import filters.FilterInput
import java.io.File
import java.nio.charset.StandardCharsets
import java.util.Locale
import json.JsonFormat
import json.JsonNameAnnotation
import kinds.Kinds
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import logging.ErrorLogger
import naming.putName
import naming.validateNames
import org.json.JSONObject
import providers.ExternalErrorTransformerProvider
import requests.RequestState
import search.MatchEntry
import search.SearchResult
import serializers.EnumDescriptor
import serializers.EnumSerializerHolder
import serializers.KSerializerWrapper
import serializers.SerializerRegistry
import storage.CursorHolder
import ui.view.ViewBinder
import transformers.ErrorTransformer

/**
 * Zero-argument function whose body is chosen by [selector]; [primary] and
 * [secondary] are the values captured for that body.
 */
class SwitchFunction0(
    val selector: Int,
    val primary: Any?,
    val secondary: Any?,
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Any selector outside 0 to 16 reaches the else branch, which treats primary as a filter
     * holder and returns the condition's result as a nullable Boolean. The cast throws if that
     * result is non-null and not a Boolean.
     */
    override fun invoke(): Any? = when (selector) {
        16 -> {
            // The listener receives the captured view, not this function.
            val v = secondary as View
            (primary as View.OnClickListener).onClick(v)
            Unit
        }

        15 -> {
            @Suppress("UNCHECKED_CAST")
            val event = secondary as RequestEvent
            @Suppress("UNCHECKED_CAST")
            val callback = (primary as u0_2).f
                    as (RequestEvent) -> Unit
            // The callback is read from primary on every invoke, so a callback replaced later is
            // the one that runs.
            callback.invoke(event)
            Unit
        }

        14 -> {
            // The IntRef is shared with the caller. The scan leaves its element on the first
            // MatchEntry, so the caller sees the new position.
            val ref = primary as Ref.IntRef
            val result = secondary as SearchResult
            // Example: for entries [A, B, Match(r)] with element 0, the loop stops at 2 and r is
            // returned. If there is no match, element ends at size and the result is null. The
            // index is not moved past the match, so a repeat call returns the same regex.
            while (ref.element < result.entries().size) {
                if (result.entries()[ref.element] is MatchEntry) break
                ref.element++
            }
            result.entries().getOrNull(ref.element)
                ?.let { it as? MatchEntry }
                ?.regex
        }

        13 -> {
            @Suppress("UNCHECKED_CAST")
            val errorState = secondary as ErrorState
            // With no provider the result is a single default transformer. Otherwise the
            // provider's transformer comes first and the default second, wrapped in one combined
            // transformer.
            val externalErrorTransformer = primary as ExternalErrorTransformerProvider?
            if (externalErrorTransformer == null) {
                ErrorTransformer(
                    errorState.dispatcher as TaggedDispatcher,
                    errorState.logger as ErrorLogger,
                )
            } else {
                val transformers = arrayOf(
                    externalErrorTransformer.get() as ErrorTransformer,
                    ErrorTransformer(
                        errorState.dispatcher as TaggedDispatcher,
                        errorState.logger as ErrorLogger,
                    ),
                )
                ErrorTransformer(28, transformers)
            }
        }

        12 -> {
            val serialDescriptor = primary as SerialDescriptor
            val serializerOptions = secondary as JsonFormat
            // Keys are lowercased only when the configuration allows case-insensitive enums and
            // the descriptor really is an enum.
            val isEnumCaseInsensitive = serializerOptions.configuration.caseInsensitiveEnums &&
                    serialDescriptor.kind == Kinds.ENUM
            val processed = mutableMapOf<String, Int>()
            // Names are validated against the format before any key is added to the map.
            serialDescriptor.validateNames(serializerOptions)
            (0 until serialDescriptor.elementsCount).forEach { originalIndex ->
                serialDescriptor.getElementAnnotations(originalIndex)
                    .filterIsInstance<JsonNameAnnotation>()
                    .firstOrNull()
                    ?.names
                    ?.forEach { rawName ->
                        val key = if (isEnumCaseInsensitive) rawName.lowercase(Locale.ROOT) else rawName
                        // Each alias from the first JsonNameAnnotation maps to the element's
                        // index, and putName handles collisions.
                        processed.putName(serialDescriptor, key, originalIndex)
                    }
                // In case-insensitive mode the element's own name is also added in lowercase.
                // Example: element 0 named "Red" with alias "Crimson" yields keys "crimson" and
                // "red", both mapping to 0.
                val enumLabel = if (isEnumCaseInsensitive) {
                    serialDescriptor.getElementName(originalIndex).lowercase(Locale.ROOT)
                } else {
                    null
                }
                if (enumLabel != null) {
                    processed.putName(serialDescriptor, enumLabel, originalIndex)
                }
            }
            // When no names were added, a shared empty map is returned instead of the mutable one.
            if (processed.isEmpty()) emptyMap<String, Int>() else processed
        }

        11 -> {
            val cursorWrapper = primary as CursorHolder
            // A closed holder throws IllegalStateException before its cursor is touched.
            if (cursorWrapper.closed) error("Data no longer valid!")
            val target = cursorWrapper.cursor
            val columnIndex = (secondary as ViewBinder).indexOf(
                target,
                "raw_json_data",
            )
            // The blob is decoded as UTF-8 and parsed. Malformed JSON makes the JSONObject
            // constructor throw.
            val payload = target.getBlob(columnIndex)
            JSONObject(String(payload, StandardCharsets.UTF_8))
        }

        10 -> {
            @Suppress("UNCHECKED_CAST")
            val args = secondary as RequestState
            val dispatcher = primary as TaggedDispatcher
            val result = dispatcher.dispatch(args.request)
            // finish runs only after dispatch returns, with the request's key. If dispatch throws,
            // finish is skipped.
            args.finish(args.request.key)
            result
        }

        9 -> {
            // The holder's existing descriptor is reused when present. Otherwise a new one is
            // built with the name from secondary and one element per value, each added with the
            // flag false. This code does not store the new descriptor back in the holder.
            val holder = primary as EnumSerializerHolder
            (holder.descriptor as EnumDescriptor?) ?: EnumDescriptor(
                secondary as String,
                holder.values.size,
            ).also { descriptor ->
                holder.values.forEach { descriptor.addElement(it.name, false) }
            }
        }

        8 -> {
            @Suppress("UNCHECKED_CAST")
            val kClass = secondary as KClass<Any?>
            // The serializer the registry provides for the class is wrapped before it is returned.
            KSerializerWrapper(
                @Suppress("UNCHECKED_CAST")
                (primary as SerializerRegistry).provider(kClass)
                        as KSerializer<Any?>,
            )
        }

        7 -> {
            // Only a File path under the app's files directory is returned, with secondary
            // substituted into the name. Nothing is created on disk.
            File(
                (primary as Context).filesDir,
                java.lang.String.format(
                    "divkit_optimized_viewpool_profile_%s.json",
                    secondary as String,
                ),
            )
        }

        6 -> {
            // A null ad set leaves every list empty.
            val adSet = secondary as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.k_2?
            val linearLists = ArrayList<Any?>()
            val nonLinearLists = ArrayList<Any?>()
            val mediaFiles = ArrayList<Any?>()
            val startTrackers = ArrayList<Any?>()
            val completeTrackers = ArrayList<Any?>()
            // Each group adds exactly one entry to both per-group lists, even an empty one. Their
            // positions therefore line up with the groups.
            adSet?.c?.forEach { creatives ->
                val linearTrackers = ArrayList<Any?>()
                val nonLinearStatic = ArrayList<Any?>()
                // Only creatives whose field is null or blank are read. Creatives of any other
                // payload type add nothing.
                creatives
                    .filter { it.d.isNullOrBlank() }
                    .forEach { creative ->
                        when (val payload = creative.e) {
                            is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.l_2 -> {
                                // Media files and the two tracker lists are flattened across all
                                // groups.
                                mediaFiles.addAll(payload.a.d)
                                payload.a.e?.let { sidecar ->
                                    startTrackers.addAll(sidecar.b)
                                    completeTrackers.addAll(sidecar.c)
                                }
                                linearTrackers.addAll(payload.a.f)
                            }
                            is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.k_2 -> {
                                nonLinearStatic.addAll(payload.a)
                            }
                        }
                    }
                linearLists.add(linearTrackers)
                nonLinearLists.add(nonLinearStatic)
            }
            // The result is built with null as its first nested argument.
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.l_2(
                mediaFiles,
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.a_2(
                    null,
                    startTrackers,
                    completeTrackers,
                ),
                linearLists,
                nonLinearLists,
            )
        }

        // The captured string is passed to the captured callback.
        5 -> {
            @Suppress("UNCHECKED_CAST")
            (primary as (String) -> Unit)
                .invoke((secondary as String))
            Unit
        }

        4 -> {
            (primary as Lifecycle)
                .c((secondary as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.k_2))
            Unit
        }

        // Detaches the listener captured as secondary. Under View's contract, removing a listener
        // that isn't registered does nothing.
        3 -> {
            (primary as View).removeOnAttachStateChangeListener(
                secondary as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.f,
            )
            Unit
        }

        2 -> {
            @Suppress("UNCHECKED_CAST")
            val inventory = secondary as x_2
            @Suppress("UNCHECKED_CAST")
            val listener = primary as (Int?) -> Unit
            // The listener gets the field even when it is null.
            listener.invoke(inventory.b)
        }

        1 -> {
            @Suppress("UNCHECKED_CAST")
            val item = secondary as b0_2
            @Suppress("UNCHECKED_CAST")
            val listener = primary as (Int?) -> Unit
            // Same as case 2 with a different source type.
            listener.invoke(item.b)
        }

        0 -> {
            @Suppress("UNCHECKED_CAST")
            val state = primary as MutableState<Boolean>
            // Each invoke flips the state. Example: false becomes true, then false again on the
            // next call. The constraint set's flag is set to true every time.
            state.value = !state.value
            (secondary as ConstraintSetForInlineDsl).f = true
            Unit
        }

        else -> {
            (primary as DivFilterHolder).condition.evaluate(secondary as FilterInput) as Boolean?
        }
    }
}
