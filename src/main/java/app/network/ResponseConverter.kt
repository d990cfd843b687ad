/*
 * One class serves several roles, each backed by the object its constructor stored in delegate: a
 * Retrofit converter over a Gson TypeAdapter, a combined loader over an array of SequentialLoader,
 * a JSON array holder, an audio error relay and a weak cache map. Each method casts delegate to
 * the type it needs, so calling a method that does not match the constructor used throws
 * ClassCastException. The companion holds standalone helpers for view elevation and platform
 * AudioAttributes.
 */
package app.network

import actions.ActionBinder
import android.media.AudioAttributes
import android.view.View
import audio.AudioAttributesApi29
import audio.AudioAttributesApi32
import audio.AudioAttributesSpec
import audio.AudioRenderer
import audio.DispatchRunnable
import borders.ShadowSupport
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import error.ErrorType
import error.ErrorWrapper
import expressions.ExpressionResolver
import java.io.StringReader
import java.lang.reflect.Field
import java.util.WeakHashMap
import json.JsonSource
import kotlin.math.min
import model.BorderStyle
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import com.renleria.puzzle.R
import retrofit2.Converter
import source.SequentialLoader
import util.MediaLog
import util.MediaUtil

// Shared holder: what the delegate is depends on the constructor that built it.
class ResponseConverter(val delegate : Any): Converter<ResponseBody, Any?>,
JsonSource, SequentialLoader {
    override fun isJsonArray(value: Any): Boolean {
        return value is org.json.JSONArray
    }

    override fun asJsonArray(): Any {
        return delegate as org.json.JSONArray
    }

    /**
     * Takes the smallest position, ignoring loaders that report Long.MIN_VALUE, so [MIN_VALUE,
     * 3000, 7000] gives 3000. When every loader reports MIN_VALUE, or the array is empty, the
     * MAX_VALUE start survives and is turned back into MIN_VALUE.
     */
    override fun getBufferedPositionUs(): Long {
        var minBufferedDurationUs = Long.MAX_VALUE
        for (loader in delegate as Array<SequentialLoader>)
        {
            val rendererBufferedPositionUs = loader.bufferedPositionUs
            if (rendererBufferedPositionUs != Long.MIN_VALUE) {
                minBufferedDurationUs = min(
                    a = minBufferedDurationUs,
                    b = rendererBufferedPositionUs
                )
            }
        }
        return if (minBufferedDurationUs == Long.MAX_VALUE) Long.MIN_VALUE else minBufferedDurationUs
    }

    /**
     * Same minimum rule, applied to next load positions; continueLoading takes MIN_VALUE here to
     * mean no loader has more to load.
     */
    override fun getNextLoadPositionUs(): Long {
        var minBufferedDurationUs = Long.MAX_VALUE
        for (loader in delegate as Array<SequentialLoader>)
        {
            val rendererBufferedPositionUs = loader.nextLoadPositionUs
            if (rendererBufferedPositionUs != Long.MIN_VALUE) {
                minBufferedDurationUs = min(
                    a = minBufferedDurationUs,
                    b = rendererBufferedPositionUs
                )
            }
        }
        return if (minBufferedDurationUs == Long.MAX_VALUE) Long.MIN_VALUE else minBufferedDurationUs
    }

    override fun isLoading(): Boolean {
        for (loader in delegate as Array<SequentialLoader>)
        {
            if (loader.isLoading) return true
        }
        return false
    }

    override fun reevaluateBuffer(positionUs: Long) {
        for (loader in delegate as Array<SequentialLoader>)
            loader.reevaluateBuffer(positionUs)
    }

    /**
     * Each pass takes the overall next load position and advances every loader due at it or
     * already at or before positionUs. With loaders next at 5000 and 8000 and positionUs 6000,
     * only the first is advanced in that pass. Passes repeat until none progresses or all report
     * MIN_VALUE; the result is true if any pass progressed.
     */
    override fun continueLoading(positionUs: Long): Boolean {
        var madeProgress = false
        while (true){
            val nextLoadPositionUs = getNextLoadPositionUs()
            if (nextLoadPositionUs == Long.MIN_VALUE) return madeProgress
            var madeProgressThisIteration = false
            for (loader in delegate as Array<SequentialLoader>)
            {
                val loaderNextLoadPositionUs = loader.nextLoadPositionUs
                if (loaderNextLoadPositionUs == nextLoadPositionUs || (loaderNextLoadPositionUs != Long.MIN_VALUE && loaderNextLoadPositionUs <= positionUs)) {
                    // The non-short-circuit or makes sure every due loader is called, even after
                    // another one has already reported progress.
                    madeProgressThisIteration = madeProgressThisIteration or loader.continueLoading(positionUs)
                }
            }
            madeProgress = madeProgress or madeProgressThisIteration
            if (!madeProgressThisIteration) break
        }
        return madeProgress
    }

    /**
     * Needs an AudioRenderer delegate; the error is logged, then posted to the dispatcher's
     * handler, and nothing is dispatched when that handler is null.
     */
    fun onAudioSinkError(error: Exception) {
        MediaLog.e("Audio sink error", error)
        val dispatcher = (delegate as AudioRenderer).eventDispatcher
        dispatcher.handler?.post(DispatchRunnable(dispatcher, error, 6))
    }

    companion object{

        @JvmStatic
        fun applyElevation(
            view: View, resolver: ExpressionResolver, elevation: BorderStyle?) {
            // Views that draw their own shadow get the style passed on, and their elevation is
            // left untouched.
            if (view is ShadowSupport) {
                view.applyShadow(view, resolver, elevation)
                return
            }
            // Platform elevation is set only when a style exists, is not constantly empty, has
            // hasShadow evaluating to true and sets no explicit shadow; every other case resets
            // elevation to 0.
            view.elevation = if (elevation != null && !elevation.isConstantlyEmpty() &&
                elevation.hasShadow.evaluate(resolver) as Boolean && elevation.shadow == null
            ) view.resources.getDimension(
                R.dimen.div_shadow_elevation
            ) else 0f
        }

        /**
         * Capture policy and spatialization are applied only from API 29 and 32, the levels where
         * the platform builder gained those setters.
         */
        private fun buildAudioAttributes(streamType: AudioAttributesSpec): AudioAttributes {
            val builder = AudioAttributes.Builder()
                .setContentType(streamType.contentType)
                .setFlags(streamType.flags)
                .setUsage(streamType.usage)
            val sdkInt = MediaUtil.SDK_INT
            if (sdkInt >= 29) {
               AudioAttributesApi29.setAllowedCapturePolicy(builder, streamType.allowedCapturePolicy)
            }
            if (sdkInt >= 32) {
                AudioAttributesApi32.setSpatializationBehavior(builder, streamType.spatializationBehavior)
            }
            return builder.build()
        }
    }

    /**
     * The Field is stored, then made accessible, so reflective access skips Java visibility
     * checks.
     */
    constructor(field: Field): this(field as Any){
        field.isAccessible = true
    }
    /**
     * Only the adapter is kept, which is what convert casts delegate to; the Gson instance is
     * dropped.
     */
    constructor(gson: Gson, adapter : TypeAdapter<*>): this(adapter as Any)
    constructor(actionBinder : ActionBinder): this(actionBinder as Any)
    constructor(audioAttributes : AudioAttributesSpec): this(buildAudioAttributes(audioAttributes))
    // 5 holds a JSON array, any other type a weak cache
    constructor(type : Int): this(if (type == 5) JSONArray() else WeakHashMap<Any, Any>())

    @Throws(ErrorWrapper::class)
    override fun convert(value: ResponseBody): Any? {
        return value.let { responseBody ->
            try {
                val response = responseBody.string().trim()

                if (response.startsWith(prefix = "{")){
                    val adapter = delegate as TypeAdapter<*>
                    val jsonObject = JSONObject(response)
                    if (!jsonObject.has("status") && !jsonObject.has("c")) {
                        adapter.read(JsonReader(StringReader(response)))
                    } else {
                        val statusCode: Int = if (jsonObject.has("status"))
                            jsonObject.optInt("status", -200)
                        else if (jsonObject.has("c"))
                            jsonObject.optInt("c", -200)
                        else -200

                        var serverResponseMessage = ""
                        if (jsonObject.has("message"))
                        serverResponseMessage = jsonObject.optString("message")
                        else if (jsonObject.has("m"))
                            serverResponseMessage = jsonObject.optString("m")

                        if(statusCode != 200){
                            throw ErrorWrapper(
                                ErrorType.Error,
                                statusCode,
                                serverResponseMessage
                            )
                        }
                        val jsonRes = if (jsonObject.has("data"))
                            jsonObject.optString("data")
                        else
                            jsonObject.optString("d")
                        adapter.read(JsonReader(StringReader(jsonRes.toString())))
                    }
                } else {
                    (delegate as TypeAdapter<*>).read(JsonReader(StringReader(response)))
                }

            }catch (e :ErrorWrapper){
                // Rethrown as is, so that the general catch below does not replace the status code
                // with -200.
                throw e
            }catch (e :Exception){
                // Every other failure is rethrown with code -200 and the exception message.
                throw ErrorWrapper(
                    ErrorType.Error,
                    -200,
                    e.message
                )
            } finally {
                // Runs on success and on every failure path.
                responseBody.close()
            }
        }
    }


}
