/*
 * Combines a multi-valued string map, a DNS resolver with a fallback chain and a set of playback
 * helpers, all sharing one untyped values field. The map members cast values to a mutable map of
 * name to string list. toString, getValueList and isEmpty treat it as a list, and the player
 * helpers cast this to ExoPlayerImpl and use values as a Window scratch object. resolve treats
 * values as the next HeaderValues in a chain. The constructor fixes that shape, so a member that
 * expects a different shape fails with a ClassCastException. Subclasses supply getType, seekTo and
 * lookup, and every seek helper ends in seekTo.
 */
package app.share

import android.os.Bundle
import dns.Status2
import dns.Type2
import frame.ValueFrame
import headers.StringValues
import headers.StringValuesSource
import headers.ValuesMap
import media.MediaUtil
import model.Multimap
import monitor.Listener
import okhttp3.Dns
import java.net.InetAddress
import java.util.Collections
import visibility.ExoPlayerImpl
import visibility.Player2
import visibility.Window

abstract class HeaderValues : Multimap, StringValues, Dns, Player2 {

    /**
     * Hook that getOrCreateValues calls only when a name gets its first list, before that list is
     * stored. The default does nothing.
     */
    open fun onNameAdded(name: String) {}

    /**
     * Its runtime shape depends on the constructor: a map for the multimap members, a list for
     * toString, getValueList and isEmpty, a Window for the timeline queries, and another
     * HeaderValues or null for the resolve fallback.
     */
    @JvmField
    var values: Any? = null;

    /**
     * Runs on each value before append or appendAll adds it, and an override can reject a value by
     * throwing. append then adds nothing, while appendAll keeps the values it added before the
     * rejected one.
     */
    open fun validateValue(value: String) {}

    /**
     * Stores the backing object and the tag as given, without checking that they fit together.
     */
    constructor(v: Any?, type: Int) {
        values = v;
        this.type = type;
    }

    /**
     * Set once at construction. The byte constructor uses it to pick the backing object, and
     * toString uses custom output only when it equals 2.
     */
    @JvmField
    val type: Int

    /**
     * Ignores the byte and picks the backing object from the tag. With 5 values stays null, with 6
     * it is a new Window for the timeline queries, and with any other tag it is an empty Bundle,
     * which SharePhotoValues fills in populateFromPhoto.
     */
    constructor(b: Byte, type: Int) : this(
        v = null, type = type
    ) {
        values = when (type) {
            5 -> null
            6 -> Window()
            else -> Bundle()
        }
    }

    /**
     * Builds a map-backed instance tagged 3 around a fresh ValuesMap, which the multimap members
     * cast to a mutable map.
     */
    constructor(type: Int) : this(ValuesMap(), 3)

    /**
     * Returns the live list stored under the name, so callers that add to it change what getValues
     * later returns. On first use it creates an empty list, calls onNameAdded and then stores the
     * list. A second call for the same name returns the same list without calling the hook again.
     */
    fun getOrCreateValues(name: String): MutableList<String> {
        var listValues = (values as MutableMap<String, MutableList<String>>).get(name)
        if (listValues == null) {
            listValues = mutableListOf()
            onNameAdded(name)
            (values as MutableMap<String, MutableList<String>>).set(name, listValues)
        }
        return listValues
    }

    /**
     * Only tag 2 gets custom text, and for that tag values must be a list.
     */
    override fun toString(): String {
        return when (type) {
            2 -> {
                val builder = StringBuilder()
                val values = values as List<*>
                // An empty list gives an empty string. A list holding "a" and "b" gives
                // "values=[a, b]".
                if (!values.isEmpty()) {
                    builder.append("values=")
                    builder.append(java.util.Arrays.toString(values.toTypedArray()))
                }
                builder.toString()
            }

            else -> super.toString()
        }
    }


    /**
     * Returns null for a name that was never added. Otherwise it returns the stored list itself,
     * not a copy.
     */
    override fun getValues(name: String): List<String>? {
        return (values as MutableMap<String, List<String>>)[name]
    }

    /**
     * The map's own key view, so it reflects later additions and clear.
     */
    override fun names(): Set<String> {
        return (values as MutableMap<String, List<String>>).keys
    }

    override fun appendAll(name: String, values: Iterable<String>) {
        // Creates the name's list even when the iterable is empty, so the name still appears in
        // names() with an empty list.
        val list = (getOrCreateValues(name))
        values.forEach {
            validateValue(it)
            list.add(it)
        }
    }

    override fun getValueList(): List<*> {
        return values as List<*>
    }

    /**
     * True when the list has no items, or when its single item is a ValueFrame whose isStatic
     * returns true. That single item is cast to ValueFrame, so any other element type there
     * throws.
     */
    override fun isEmpty(): Boolean {
        return (values as List<*>).let {
            it.isEmpty() || it.size == 1 && (it[0] as ValueFrame<*>).isStatic()
        }
    }

    override fun entries(): Set<MutableMap.MutableEntry<String, MutableList<String>>> {
        // The set itself is read-only, but each entry still holds the live mutable list.
        return Collections.unmodifiableSet((values as MutableMap<String, MutableList<String>>).entries)
    }


    fun append(name: String, value: String) {
        // Validation runs before the list is created, so a rejected value leaves no new empty
        // entry behind.
        this.validateValue(value);
        getOrCreateValues(name).add(value)
    }

    /**
     * Each name passes through appendAll, so every value is validated and merged into any existing
     * list rather than replacing it.
     */
    fun appendAllFrom(stringValues: StringValuesSource) {
        stringValues.forEach { name, values ->
            appendAll(name, values)
        }
    }

    fun clear() {
        (values as MutableMap<*, *>).clear()
    }


    /**
     * Null both when the name is absent and when its list is empty.
     */
    fun getFirst(name: String): String? {
        return getValues(name)?.firstOrNull()
    }

    /**
     * 先用自身解析，结果为空时交给 [values] 中的后备解析器。
     */
    fun resolve(hostname: String, listener: Listener?): List<InetAddress> {
        // Reports Error for this resolver's type before handing off to the fallback, and Success
        // when its own lookup found addresses. The chain ends at a null values, which yields an
        // empty list. Example: A falls back to B, A finds nothing and B returns x, so the listener
        // hears Error for A, then Success for B, and x is returned.
        val mutableList = lookup(hostname)
        return mutableList.let {
            if (it.isEmpty()) {
                listener?.onLookup(this.getType(), Status2.Error)
                (values as HeaderValues?)?.resolve(hostname, listener) ?: emptyList()
            } else {
                listener?.onLookup(this.getType(), Status2.Success)
                it
            }
        }
    }

    /**
     * Returns -9223372036854775807 for an empty timeline. Otherwise it fills the Window in values
     * with the current window and converts that window's default position from microseconds to
     * milliseconds.
     */
    fun getCurrentPosition(): Long {
        val player = this as ExoPlayerImpl;
        val timeline = player.currentTimeline
        return if (timeline.isEmpty) {
            -9223372036854775807L
        } else {
            MediaUtil.usToMs(
                timeline.getWindow(
                    player.currentWindowIndex, values as Window, 0L
                ).defaultPositionUs
            )
        }
    }


    /**
     * Checks the application thread first, then reads the i-th flag of the available commands, so
     * i must lie inside that flag array.
     */
    fun isRendererEnabled(i: Int): Boolean {
        val player = this as ExoPlayerImpl;
        player.verifyApplicationThread()
        return player.availableCommands.flags.states[i]
    }

    /**
     * Type reported to the listener in resolve.
     */
    abstract fun getType(): Type2


    /**
     * False for an empty timeline. Otherwise it overwrites the shared Window in values with the
     * current window; the live and seekable checks below work the same way.
     */
    fun isCurrentWindowDynamic(): Boolean {
        val player = this as ExoPlayerImpl;
        val timeline = player.currentTimeline
        return !timeline.isEmpty && timeline.getWindow(
            player.currentWindowIndex, values as Window, 0L
        ).isDynamic
    }

    fun isCurrentWindowLive(): Boolean {
        val player = this as ExoPlayerImpl;
        val timeline = player.currentTimeline
        return !timeline.isEmpty && timeline.getWindow(
            player.currentWindowIndex, values as Window, 0L
        ).isLive()
    }

    fun isCurrentWindowSeekable(): Boolean {
        val player = this as ExoPlayerImpl;
        val timeline = player.currentTimeline
        return !timeline.isEmpty && timeline.getWindow(
            player.currentWindowIndex, values as Window, 0L
        ).isSeekable
    }

    /**
     * 是否处于就绪状态、准备播放且播放未被抑制
     */
    fun isPlayingWithoutRepeat(): Boolean {
        val player = this as ExoPlayerImpl;
        // The playback state is checked first, and only then is the thread verified and the
        // suppression reason read.
        if (player.playbackState == 3 && player.playWhenReady) {
            player.verifyApplicationThread()
            if (player.playbackInfo.suppressionReason == 0) {
                return true
            }
        }
        return false
    }


    fun seekBack() {
        val player = this as ExoPlayerImpl;
        player.verifyApplicationThread()
        // The back increment is negated, and seekByOffset clamps a result below zero to 0.
        seekByOffset(-player.seekBackIncrement, 11)
    }


    /**
     * Every seek helper here ends in this call, passing true as the last flag only when the target
     * is the current window itself.
     */
    abstract fun seekTo(windowIndex: Int, positionMs: Long, isRepeatingCurrentItem: Boolean)

    fun seekForward() {
        val player = this as ExoPlayerImpl;
        player.verifyApplicationThread()
        seekByOffset(player.seekForwardIncrement, 12)
    }

    /**
     * Does nothing for an empty timeline or while an ad is playing.
     */
    fun seekToPreviousWindow() {
        val player = this as ExoPlayerImpl;
        if (!player.currentTimeline.isEmpty && !player.isPlayingAd) {
            val timeline = player.currentTimeline

            // Repeat mode 1 is looked up as 0, and other modes pass through unchanged. A result of
            // -1 means there is no previous window.
            val hasPreviousWindow = (if (timeline.isEmpty) -1 else {
                val windowIndex = player.currentWindowIndex
                player.verifyApplicationThread()
                val repeatMode = player.repeatMode
                player.verifyApplicationThread()
                timeline.getPreviousWindowIndex(
                    windowIndex,
                    if (repeatMode == 1) 0 else repeatMode,
                    player.shuffleModeEnabled
                )
            }) != -1
            if (hasPreviousWindow) {
                val currentTimeline = player.currentTimeline
                val previousIndex = if (currentTimeline.isEmpty) -1 else {
                    val windowIndex = player.currentWindowIndex
                    player.verifyApplicationThread()
                    val repeatMode = player.repeatMode
                    player.verifyApplicationThread()
                    currentTimeline.getPreviousWindowIndex(
                        windowIndex,
                        if (repeatMode == 1) 0 else repeatMode,
                        player.shuffleModeEnabled
                    )
                }
                if (previousIndex != -1) {
                    // The lookup can land on the current window, and that case passes true.
                    if (previousIndex == player.currentWindowIndex) {
                        seekTo(player.currentWindowIndex, -9223372036854775807L, true)
                    } else {
                        seekTo(previousIndex, -9223372036854775807L, false)
                    }
                }
            } else if (isCurrentWindowLive() && isCurrentWindowDynamic()) {
                seekTo(player.currentWindowIndex, -9223372036854775807L, false)
            }
        }
    }

    /**
     * Example: at 5000 ms with offset -10000 the target is -5000, clamped to 0. At 58000 ms with
     * offset 15000 and duration 60000 the target is 60000. The upper clamp is skipped when the
     * duration equals the sentinel.
     */
    fun seekByOffset(offsetMs: Long, type: Int) {
        val player = this as ExoPlayerImpl;
        var positionMs = player.positionMs + offsetMs
        val durationMs = player.durationMs
        if (durationMs != -9223372036854775807L) {
            positionMs = Math.min(positionMs, durationMs)
        }
        seekTo(player.currentWindowIndex, Math.max(positionMs, 0L), false)
    }

    fun seekToNextWindow() {
        val player = this as ExoPlayerImpl;
        if (!player.currentTimeline.isEmpty && !player.isPlayingAd) {
            val timeline = player.currentTimeline

            val hasNextWindow = (if (timeline.isEmpty) -1 else {
                val windowIndex = player.currentWindowIndex
                player.verifyApplicationThread()
                val repeatMode = player.repeatMode
                player.verifyApplicationThread()
                timeline.getNextWindowIndex(
                    windowIndex,
                    if (repeatMode == 1) 0 else repeatMode,
                    player.shuffleModeEnabled
                )
            }) != -1
            // A live window that is not seekable only moves to a next window and otherwise does
            // nothing.
            if (isCurrentWindowLive() && !isCurrentWindowSeekable()) {
                if (hasNextWindow) {
                    val currentTimeline = player.currentTimeline
                    val nextIndex = if (currentTimeline.isEmpty) -1 else {
                        val windowIndex = player.currentWindowIndex
                        player.verifyApplicationThread()
                        val repeatMode = player.repeatMode
                        player.verifyApplicationThread()
                        currentTimeline.getNextWindowIndex(
                            windowIndex,
                            if (repeatMode == 1) 0 else repeatMode,
                            player.shuffleModeEnabled
                        )
                    }
                    if (nextIndex != -1) {
                        if (nextIndex == player.currentWindowIndex) {
                            seekTo(player.currentWindowIndex, -9223372036854775807L, true)
                        } else {
                            seekTo(nextIndex, -9223372036854775807L, false)
                        }
                    }
                }
            } else {
                if (hasNextWindow) {
                    val positionMs = player.positionMs
                    player.verifyApplicationThread()
                    // At or before 3000 ms with a next window, it seeks to that window. Past 3000
                    // ms, or with no next window, it falls through to restarting the current
                    // window at 0.
                    if (positionMs <= 3000L) {
                        val currentTimeline = player.currentTimeline
                        val nextIndex = if (currentTimeline.isEmpty) -1 else {
                            val windowIndex = player.currentWindowIndex
                            player.verifyApplicationThread()
                            val repeatMode = player.repeatMode
                            player.verifyApplicationThread()
                            currentTimeline.getNextWindowIndex(
                                windowIndex,
                                if (repeatMode == 1) 0 else repeatMode,
                                player.shuffleModeEnabled
                            )
                        }
                        // If the second lookup finds no window, it returns without the fallback
                        // seek to 0.
                        if (nextIndex == -1) {
                            return
                        }
                        if (nextIndex == player.currentWindowIndex) {
                            seekTo(player.currentWindowIndex, -9223372036854775807L, true)
                            return
                        }
                        seekTo(nextIndex, -9223372036854775807L, false)
                        return
                    }
                }
                seekTo(player.currentWindowIndex, 0L, false)
            }

        }
    }

}
