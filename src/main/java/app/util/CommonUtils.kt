/*
 * Holds app-wide tunables as mutable static fields, together with stateless helpers for geometry,
 * JSON path lookup, Parcel null flags and Compose pointer gestures. The two parse methods turn
 * JSON arrays into rule objects. They rebuild the shared maps of CustomEventManager and
 * RevenueManager in place while holding each map's lock, so readers that lock the same map never
 * see it half filled. A parse failure leaves the existing map untouched. The nullable Parcel read
 * and write methods must be used as a pair in the same order, since each value is preceded by a
 * presence flag.
 */
package app.util

import com.renleria.puzzle.bean.revenue.RevenueConfig
import com.renleria.puzzle.bean.event.EventConfig
import com.renleria.puzzle.bean.event.EventCondition
import app.revenue.RevenueManager
import app.revenue.RevenueRule
import customevent.CustomEventManager
import customevent.CustomEvent
import android.graphics.RadialGradient
import android.graphics.Shader
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.gestures.awaitDragOrCancellation
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.forEachGesture
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.changedToUp
import androidx.compose.ui.input.pointer.changedToUpIgnoreConsumed
import androidx.compose.ui.input.pointer.isOutOfBounds


import com.google.gson.Gson
import com.google.gson.reflect.TypeToken



import java.io.File
import java.lang.reflect.Type
import java.math.BigDecimal
import java.nio.ByteBuffer
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec

import javax.crypto.Cipher

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.sqrt
import kotlin.reflect.KClass
import kotlin.reflect.KType


import org.json.JSONArray
import org.json.JSONObject



abstract class CommonUtils {
    /**
     * Both hooks are empty by default, so a subclass may override either one alone.
     */
    open fun onBindView(view: View) {}
    open fun onUnbindView() {}

    companion object {
        @JvmField
        var adsEnabled = true

        @JvmField
        var bannerEnabled = true

        @JvmField
        var interstitialStartLevel = 3

        @JvmField
        var interstitialEnabled = true

        @JvmField
        var interstitialInterval = 20

        @JvmField
        var rewardInterval = 20

        @JvmField
        var dailyInterstitialLimit = 100

        @JvmField
        var dailyRewardLimit = 10

        @JvmField
        var ratePromptLevel = 5

        @JvmField
        var newUserCoins = 400 // Newbie_Gems_Count

        @JvmField
        var freeHints = 3 // Newbie_Tips_Count

        @JvmField
        var appOpenInterval = 180

        @JvmField
        var appOpenColdStartDelay = 30

        @JvmField
        var appOpenEnabled = true

        @JvmField
        var nativeEnabled = true

        @JvmField
        var nativeStartLevel = 1

        @JvmField
        var dailyNativeLimit = 100

        @JvmField
        var rewardEnabled = true

        @JvmField
        var hintReward = 5 // Free_Diamonds_Count

        @JvmField
        var dailyBonus = 10 // Daily_Diamonds_Count

        @JvmField
        var sessionTimeout = 60

        // Remote config (InitBean.config, written by app/launch/ConfigApplier); the values here hold until it arrives.
        @JvmField
        var isLoggingEnabled = true // Sound_Switch

        @JvmField
        var isSyncEnabled = true // Vibration_Switch

        @JvmField
        var initialPageIndex = 2 // Tips_puzzle_number

        @JvmField
        var isCacheEnabled = false // Double_Prop

        @JvmField
        var flushIntervalSeconds = 30 // Double_Prop_Trigger_Sec

        @JvmField
        var defaultBatchSize = 60 // Double_Prop_Duration

        @JvmField
        var pageSize = 3 // Double_Prop_Display_Count

        @JvmField
        var maxPayloadBytes = 3 // Collections_Unlock_Number

        @JvmField
        var maxConcurrentRequests = 3 // Interstitial_Ad_Newbie_Level

        @JvmField
        var sessionTimeoutSeconds = 60 // Interstitial_Ad_Newbie_Time

        @JvmField
        var isAutoTrackEnabled = true // Interstitial_Ad_Entry_Trigger

        @JvmField
        var isCrashReportEnabled = true // Interstitial_Ad_Exit_Trigger

        @JvmField
        var reportIntervalSeconds = 20 // Interstitial_Ad_Wait_Time

        @JvmField
        var isPrefetchEnabled = true // Tips_Guide_Enable

        @JvmField
        var prefetchThreshold = 3 // Tips_Guide_Levels

        @JvmField
        var retryDelaySeconds = 10 // Tips_Guide_Wait_Time

        @JvmField
        var normalPieceNumber = 36 // Normal_Piece_Number

        @JvmStatic
        fun isNullOrEmpty(value: String?): Boolean {
            // Only null and the exact empty string count as empty; a string of spaces returns
            // false.
            return value == null || value == ""
        }

        // Walks the keys between the dictionary argument and the last one; falls back to [data]
        // when the dictionary or an intermediate object is missing.
        @JvmStatic
        fun getNestedValue(path: List<Any?>, data: Any?, isReplace: Boolean): Any? {
            // With isReplace false, path[0] is skipped and the dictionary is read from path[1];
            // with true it is path[0].
            var index = if (!isReplace) 1 else 0
            var obj = path[index] as? JSONObject ?: return data
            index++
            val lastIndex = path.size - 1
            // Each element strictly between the dictionary and the last one is a key for a nested
            // object, and a non-String element here throws ClassCastException. Example: path [x,
            // obj, "a", "b"] with isReplace false walks from obj to obj.a and returns
            // obj.a.opt("b").
            while (index < lastIndex) {
                val key = path[index] as String
                obj = obj.optJSONObject(key) ?: return data
                index++
            }
            val key = path.last() as String
            // A missing last key yields null rather than data, since opt returns null for absent
            // names.
            return obj.opt(key)
        }

        @JvmStatic
        fun distanceBetween(x1: Float, y1: Float, x2: Float, y2: Float): Float {
            // Euclidean distance; for (0,0) and (3,4) the result is 5.
            return sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2))
        }

        @JvmStatic
        fun toAlignmentValue(value: Int): Int {
            // Maps 0..5 to 1..6, that is value + 1; any other input, such as -1 or 6, falls back
            // to 1.
            for (equals in intArrayOf(1, 2, 3, 4, 5, 6)) {
                if (equals - 1 == value) {
                    return equals
                }
            }
            return 1
        }

        @JvmStatic
        fun isEncryptedPayload(message: JSONObject?): Boolean {
            // Null gives false. The object must hold exactly these three names, so a fourth key of
            // any kind makes it false.
            return if (message == null)
                false
            else
                message.length() == 3 && message.has("ekey") && message.has("pkv") &&
                      message.has("payload")
        }

        @JvmStatic
        fun maxDistanceToCorner(cX: Float, cY: Float, width: Float, height: Float): Float {
            val hypot = Math.hypot((0.0f - cX).toDouble(), (0.0f - cY).toDouble()).toFloat()
            val hypot2 = Math.hypot((width - cX).toDouble(), (0.0f - cY).toDouble()).toFloat()
            val hypot3 = Math.hypot((width - cX).toDouble(), (height - cY).toDouble()).toFloat()
            val hypot4 = Math.hypot((0.0f - cX).toDouble(), (height - cY).toDouble()).toFloat()
            // Starts with the top-left distance and keeps it only if it is strictly larger than
            // all three others; otherwise the largest remaining corner is chosen, which still
            // gives the maximum on ties. Example: center (25,10) in a 100×50 area gives 85, the
            // distance to the bottom-right corner.
            var res = hypot
            if (!(res > hypot2) || !(res > hypot3) || !(res > hypot4)) {
                if (hypot2 > hypot3 && hypot2 > hypot4) {
                    res = hypot2
                } else {
                    res = if (hypot3 > hypot4) hypot3 else hypot4
                }
            }
            return res
        }

        @JvmStatic
        suspend fun AwaitPointerEventScope.awaitTapGesture(): PointerInputChange? {
            // The Initial pass lets this handler see each event before handlers further down the
            // tree act on it.
            var event = awaitPointerEvent(PointerEventPass.Initial)
            while (true) {
                val changes = event.changes
                var allUp = true
                for (index in 0 until changes.size) {
                    if (!changes[index].changedToUp()) {
                        allUp = false
                        break
                    }
                }
                // An event in which every pointer went up ends the tap. This check runs before the
                // consumed check, so an up that was already consumed still returns changes[0].
                if (allUp) {
                    return changes[0]
                }
                for (index in 0 until changes.size) {
                    val change = changes[index]
                    // Any consumed change, or one outside the bounds widened by
                    // extendedTouchPadding, cancels the tap with null.
                    if (change.isConsumed || change.isOutOfBounds(size, extendedTouchPadding)) {
                        return null
                    }
                }
                // Cancels when the change was consumed during the final pass
                val finalChanges = awaitPointerEvent(PointerEventPass.Final).changes
                for (index in 0 until finalChanges.size) {
                    if (finalChanges[index].isConsumed) {
                        return null
                    }
                }
                // Only after the Final check passes does it wait for the next event, again in the
                // Initial pass.
                event = awaitPointerEvent(PointerEventPass.Initial)
            }
        }

        @JvmStatic
        fun intToBoolean(value: Int): Boolean {
            // Only 0 and 1 are accepted; 2 or -1 throw IllegalArgumentException.
            if (value == 0) {
                return false
            }
            if (value == 1) {
                return true
            }
            throw IllegalArgumentException("Unable to convert $value to boolean")
        }

        @JvmStatic
        fun readNullableParcelable(inStream: Parcel, cl: Parcelable.Creator<*>): Any? {
            // Reads the presence flag written by writeNullableParcelable. Any non-zero flag, not
            // only 1, means a value follows, and the given creator builds it.
            val value = if (inStream.readInt() == 0) {
                null
            } else {
                cl.createFromParcel(inStream)
            }
            return value
        }

        @JvmStatic
        suspend fun AwaitPointerEventScope.awaitPointerDrag(
            initialEvent: Boolean,
            initialBlock: PointerId,
            block: (PointerInputChange) -> Unit
        ): PointerInputChange? {
            var key = initialBlock
            while (true) {
                // A null from awaitDragOrCancellation ends the drag as cancelled. An up change,
                // consumed or not, ends it and is returned without being passed to block.
                val data = awaitDragOrCancellation(key) ?: return null
                if (data.changedToUpIgnoreConsumed()) {
                    return data
                }
                // With initialEvent false, key never changes and block runs only for changes whose
                // id is still initialBlock. With true, every change reaches block and its id
                // becomes the pointer awaited next, so tracking follows whichever pointer the drag
                // call reports.
                if (!initialEvent) {
                    if (data.id == initialBlock) {
                        block.invoke(data)
                    }
                } else {
                    block.invoke(data)
                    key = data.id
                }
            }
        }

        @JvmStatic
        fun writeNullableParcelable(dest: Parcel, value: Parcelable?, flags: Int) {
            // Writes 1 then the value, or just 0, which is the layout readNullableParcelable
            // expects.
            if (value != null) {
                dest.writeInt(1)
                value.writeToParcel(dest, flags)
            } else {
                dest.writeInt(0)
            }
        }

        @JvmStatic
        fun parseCustomEvents(eventsJson: String) {
            // Any Gson failure gives null, and then the existing events stay as they were.
            val list = runCatching {
                Gson().fromJson<List<EventConfig>>(eventsJson, object : TypeToken<List<EventConfig>>() {}.type)
            }.getOrNull()
            if (list != null) {
                val eventMap = CustomEventManager.eventMap
                synchronized(eventMap) {
                    // The map is cleared and refilled under one lock, so the previous events are
                    // dropped only after parsing has succeeded.
                    eventMap.clear()
                    for (config in list) {
                        val event = CustomEvent(config)
                        val key = config.key
                        var valid = false
                        // A config is kept only if it has a non-blank key, a non-empty condition
                        // list and a CustomEvent that is not flagged invalid.
                        if (key != null && !key.isBlank()) {
                            val conditions: Collection<EventCondition>? = config.conditions
                            if (conditions != null && !conditions.isEmpty()) {
                                valid = !event.invalid
                            }
                        }
                        if (valid) {
                            // The event is indexed once per condition under that condition's type,
                            // in an inner map keyed by the event key; when two configs share a key
                            // and type, the later one stays. The loop uses event.conditions, while
                            // the non-empty check used config.conditions.
                            for (condition in event.conditions) {
                                val mutableMap = eventMap[condition.type] ?: SnapshotStateMap()
                                mutableMap[event.config.key!!] = event
                                eventMap[condition.type] = mutableMap
                            }
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun parseCustomRevenue(revenueJson: String) {
            // As in parseCustomEvents, unparsable JSON leaves the rules untouched.
            val list = runCatching {
                Gson().fromJson<List<RevenueConfig>>(revenueJson, object : TypeToken<List<RevenueConfig>>() {}.type)
            }.getOrNull()
            if (list != null) {
                val revenueMap = RevenueManager.rulesByKey
                synchronized(revenueMap) {
                    revenueMap.clear()
                    // Rules from RevenueManager.configFlow are loaded first. Because containsKey
                    // is checked before validity, the first valid config for each key is the one
                    // kept.
                    for (config in RevenueManager.configFlow.value) {
                        if (!revenueMap.containsKey(config.key)) {
                            val revenue = RevenueRule(config)
                            if (revenue.isValid) {
                                revenueMap[config.key!!] = revenue
                            }
                        }
                    }
                    // Parsed rules come second and overwrite by key with no containsKey check, so
                    // they win over configFlow entries, and among themselves the last duplicate
                    // wins. Example: configFlow holding A and B plus JSON holding B leaves A from
                    // the flow and B from the JSON.
                    for (config in list) {
                        val revenue = RevenueRule(config)
                        if (revenue.isValid) {
                            revenueMap[config.key!!] = revenue
                        }
                    }
                }
            }
        }

    }
}
