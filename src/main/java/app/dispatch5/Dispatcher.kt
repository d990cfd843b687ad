/*
 * Each instance holds one fixed mode, and every interface method switches on it, so the same
 * number can mean different things in different methods and any unlisted value falls to that
 * method's else branch. The work covers several things: reading event rows from a database cursor,
 * starting crash and error report uploads or a watchdog when a flag turns on, and supplying
 * executors and a version publisher for a component container. It also rebuilds media, clip, live,
 * request and rating objects from Bundles, and forwards player events. No instance state besides
 * the mode is kept. Shared state lives in static holders such as UncaughtCrashHandler.instance,
 * VersionRegistry.instance and WatchdogReporter.started, set under a lock or through an atomic
 * flag.
 */
package app.dispatch5

import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import app.callback.JigsawDao
import com.facebook.b_2
import com.facebook.f0_2
import com.facebook.g0_2
import com.facebook.h0_2
import com.facebook.internal.b0_2
import com.facebook.internal.j0_2
import com.facebook.internal.j1
import com.facebook.internal.x_2
import com.facebook.internal.z_2
import com.facebook.n0_2
import com.facebook.w_2
import com.google.android.exoplayer2.drm.DrmInitData
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import components.ComponentCreator
import components.QualifiedKey
import contexts.EventContext
import crash.UncaughtCrashHandler
import diagnostics.DebugFlags
import errors.ErrorReport
import events.Priority
import executors.UiThreadExecutor
import graph.GraphRequests
import instrument.ReportFiles
import instrument.ShieldState
import io.bidmachine.media3.extractor.metadata.id3.Id3Decoder
import io.bidmachine.media3.extractor.text.webvtt.d_2
import java.io.File
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import mapping.Mapper
import media.BundleCreator
import media.Bundled
import media.ClipProperties
import media.ClipSettings
import media.ClipSettingsBuilder
import visibility.CrashReportHelper
import media.FlagRating
import media.LiveSettings
import media.MediaDetails
import media.MediaDetailsBuilder
import media.MediaEntry
import media.MediaFormat
import media.MediaFormatBuilder
import media.PercentRating
import media.PlaybackError
import media.PlayerListener
import media.PlayerTimeoutException
import media.RatingValue
import media.RequestInfo
import media.ScaleRating
import media.VoteRating
import nativead.NativeAdTemplateParams
import net.pubnative.lite.sdk.HyBid
import net.pubnative.lite.sdk.api.SDKConfigAPiClient
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import playback.PlaybackEvents
import priorities.PriorityCodes
import shield.CrashGuard
import store.StoreFunction
import support.ValueFunction
import util.Checks
import util.Flags
import util.ListenerEvent
import versions.VersionComponent
import versions.VersionPublisher
import versions.VersionRegistry
import video.ColorSettings
import watchdog.Watchdog
import watchdog.WatchdogReporter

// The mode picks which of the implemented callbacks this instance stands for.
class Dispatcher(val mode: Int) : ComponentCreator, OnFailureListener, SDKConfigAPiClient.AtomConfigListener, BundleCreator,
    Id3Decoder.FramePredicate, Mapper, StoreFunction, x_2, ValueFunction, ListenerEvent {

    /**
     * Returns true only for mode 11; every other mode, including values no other method handles,
     * gives false.
     */
    fun isActive(): Boolean {
        return when (mode) {
            11 -> true
            else -> false
        }
    }

    /**
     * Mode 9 turns a cursor into a list of EventContext rows; any other mode wraps the argument in
     * PlaybackEvents, so the argument must be a Cursor in mode 9 and a Flags otherwise, or the
     * cast throws ClassCastException.
     */
    override fun apply(o: Any?): Any? {
        return when (mode) {
            9 -> {
                val cursor = o as Cursor
                val arrayList = ArrayList<EventContext>()
                // Reads from the cursor's current position to its end; a cursor already moved past
                // some rows yields only the rest, and an empty cursor yields an empty list.
                while (cursor.moveToNext()) {
                    // Column 1 must not be null; one null backend name throws and discards every
                    // row already collected.
                    val string = cursor.getString(1) ?: throw NullPointerException("Null backendName")

                    // Column 2 holds an integer code that PriorityCodes.fromValue maps to a
                    // Priority.
                    val priority: Priority = PriorityCodes.fromValue(cursor.getInt(2))
                    // Column 3 is optional Base64 text; null keeps the payload null without
                    // decoding, and flag 0 is Base64.DEFAULT.
                    val string2 = cursor.getString(3)
                    arrayList.add(
                        EventContext(
                            string,
                            if (string2 == null) null else Base64.decode(string2, 0),
                            priority
                        )
                    )
                }

                // The list keeps the cursor's row order.
                arrayList
            }

            else -> PlaybackEvents(o as Flags)
        }
    }

    /**
     * Does work only when z is true; false does nothing in any mode. Mode 14 installs crash
     * handling and sends instrument reports, mode 15 sends error reports, and every other mode
     * starts the watchdog.
     */
    override fun d(z: Boolean) {
        when (mode) {
            14 -> {
                if (z) {
                    // The lock makes the check and install of the global handler happen once even
                    // when several threads enable it together.
                    synchronized(UncaughtCrashHandler.lock) {
                        // The upload runs inside the same lock and before the handler is
                        // installed, and only when n0_2.c() is true.
                        if (n0_2.c()) {
                            CrashReportHelper.uploadCrashReports()
                        }
                        // Installs only once per process; the new handler receives the previous
                        // default handler, which may be null.
                        if (UncaughtCrashHandler.instance == null) {
                            val uncaughtExceptionHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()
                            val crashHandler = UncaughtCrashHandler(uncaughtExceptionHandler)
                            UncaughtCrashHandler.instance = crashHandler
                            Thread.setDefaultUncaughtExceptionHandler(crashHandler)
                        }
                    }

                    // Everything up to CrashGuard.enabled runs only when b0_2.b(z_2.CrashShield)
                    // returns true.
                    if (b0_2.b(z_2.CrashShield)) {
                        ShieldState.enabled = true
                        if (n0_2.c() && !j1.B()) {
                            // reportDir() may return null, and File.listFiles returns null when
                            // the path is not a readable directory; both give an empty array, so
                            // the loop is skipped.
                            val file = ReportFiles.reportDir()
                            val listOfFiles: Array<File> = if (file == null) arrayOf() else file.listFiles(j0_2(7)) ?: arrayOf()
                            val arrayList = ArrayList<f0_2>()
                            val length = listOfFiles.size
                            var i = 0
                            while (i < length) {
                                val file2: File = listOfFiles[i]
                                i++
                                val report = DebugFlags.loadReport(file2)
                                // Each file matched by j0_2(7) is loaded, and only reports whose
                                // isValid() is true become requests; the rest are skipped.
                                if (report.isValid()) {
                                    val `object` = JSONObject()
                                    try {
                                        // The report's text form goes under the key "crash_shield"
                                        // in a POST to the path formatted from w_2.b() followed by
                                        // "/instruments"; a JSONException drops just that report.
                                        `object`.put("crash_shield", report.toString())
                                        val str2 = String.format("%s/instruments", w_2.b())
                                        arrayList.add(GraphRequests.newPost(null, str2, `object`, b_2(report, 2)))
                                    } catch (jSONException: JSONException) {
                                    }
                                }
                            }
                            // With no valid reports nothing is sent; otherwise all requests go out
                            // as one batch, passed to j1.K first and then executed on the executor
                            // from w_2.d().
                            if (!arrayList.isEmpty()) {
                                val requests = h0_2(arrayList)
                                j1.K(requests)
                                g0_2(requests).executeOnExecutor(w_2.d())
                            }
                        }
                        // Set after the scan, and also when n0_2.c() is false or j1.B() is true,
                        // since only the scan depends on those checks.
                        CrashGuard.enabled = true
                    }
                    b0_2.b(z_2.ThreadCheck)
                }
            }
            // Collects stored error reports, keeps those with a message and timestamp, sorts them
            // and sends up to the first 1000.
            15 -> {
                if (z) {
                    if (n0_2.c() && !j1.B()) {
                        val file = ReportFiles.reportDir()
                        // Same null handling as mode 14, but files are matched by j0_2(10).
                        val listOfFiles: Array<File> = if (file == null) arrayOf() else file.listFiles(j0_2(10)) ?: arrayOf()
                        val arrayList = ArrayList<ErrorReport>()
                        val length = listOfFiles.size
                        var i = 0
                        while (i < length) {
                            val file2 = listOfFiles[i]
                            i++
                            val report = ErrorReport()
                            val name = file2.name
                            report.fileName = name
                            // The file is read by its name, not its full path; a null result
                            // leaves message unset, so the report is dropped.
                            val data2 = ReportFiles.readFile(name)
                            if (data2 != null) {
                                report.timestamp = data2.optLong("timestamp", 0L)
                                report.message = data2.optString("error_message", null)
                            }
                            // optLong falls back to 0L and optString to null, so in practice the
                            // message decides: a file without "error_message" is dropped.
                            if (report.message != null && report.timestamp != null) {
                                arrayList.add(report)
                            }
                        }
                        // Sorting comes before the cap, so the comparator from d_2(26) decides
                        // which reports make the array. Example: 1500 kept reports give a
                        // 1000-entry array holding the first 1000 in sorted order.
                        arrayList.sortWith(d_2(26))
                        // At most 1000 reports are sent at once.
                        val jSONArray = JSONArray()
                        var i2 = 0
                        while (i2 < arrayList.size && i2 < 1000) {
                            jSONArray.put(arrayList[i2])
                            i2++
                        }
                        // Called even when the array is empty; b_2 is built with the whole sorted
                        // list, while only the array is capped.
                        ReportFiles.sendReports("error_reports", jSONArray, b_2(arrayList, 3))
                    }
                }
            }
            else -> {
                // Every mode other than 14 and 15 lands here.
                if (z) {
                    // Locking on the WatchdogReporter class serialises starters; if
                    // CrashGuard.isBlocked reports that class as blocked, nothing runs.
                    synchronized(WatchdogReporter::class.java) {
                        if (!CrashGuard.isBlocked(WatchdogReporter::class.java)) {
                            try {
                                // getAndSet returns the old value, so only the first call gets
                                // past here; the flag stays true even if Watchdog is blocked or
                                // scheduling fails, so later calls do not retry.
                                if (WatchdogReporter.started.getAndSet(true)) {
                                    return
                                }
                                // Reports go out before scheduling, and only when n0_2.c() is
                                // true.
                                if (n0_2.c()) {
                                    WatchdogReporter.sendReports()
                                }
                                if (CrashGuard.isBlocked(Watchdog::class.java)) {
                                    return
                                }
                                try {
                                    // The check task runs at once and then 500 ms after each run
                                    // ends, fixed delay rather than fixed rate, on
                                    // Watchdog.scheduler.
                                    Watchdog.scheduler.scheduleWithFixedDelay(Watchdog.checkTask, 0L, 500L, TimeUnit.MILLISECONDS)
                                } catch (th: Throwable) {
                                    // Scheduling failures are recorded against Watchdog, while
                                    // other failures in this block go to CrashGuard under
                                    // WatchdogReporter.
                                    CrashGuard.handle(Watchdog::class.java, th)
                                }
                            } catch (th2: Throwable) {
                                CrashGuard.handle(WatchdogReporter::class.java, th2)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Forwards the value, which may be null, to HyBid.a in every mode.
     */
    override fun onAtomValueFetched(atomBooleanValue: Boolean?) {
        HyBid.a(atomBooleanValue)
    }

    override fun onFailure(exception: Exception) {
    }

    /**
     * Modes 0 to 4 return an existing object; every other mode builds a VersionPublisher from all
     * VersionComponent entries in the container.
     */
    override fun createComponent(componentContainer: NativeAdTemplateParams): Any? {
        return when (mode) {
            0 -> FirebaseInstallationsRegistrar.a(componentContainer)
            // Mode 1 reads ExecutorsRegistrar.a, mode 2 reads c and mode 3 reads b; each get()
            // result is cast to ScheduledExecutorService and throws ClassCastException if it is
            // not one.
            1 -> ExecutorsRegistrar.a.get() as ScheduledExecutorService
            2 -> ExecutorsRegistrar.c.get() as ScheduledExecutorService
            3 -> ExecutorsRegistrar.b.get() as ScheduledExecutorService
            // Mode 4 ignores the container.
            4 -> UiThreadExecutor.INSTANCE
            else -> {
                val versionSet = componentContainer.allOf(QualifiedKey.of(VersionComponent::class.java))
                // Lazily creates the shared registry under the class lock.
                var registry = VersionRegistry.instance
                // The outer null check skips the lock once the registry exists; the inner one,
                // under the lock, stops two threads from each creating one.
                if (registry == null) {
                    synchronized(VersionRegistry::class.java) {
                        registry = VersionRegistry.instance
                        if (registry == null) {
                            registry = VersionRegistry(0)
                            VersionRegistry.instance = registry
                        }
                    }
                }
                // Every publisher built here shares the same registry.
                VersionPublisher(versionSet, registry)
            }
        }
    }

    /**
     * Each listed mode rebuilds one type from a Bundle, with fallbacks for most absent keys;
     * unlisted modes decode a rating chosen by its stored type.
     */
    override fun fromBundle(bundle: Bundle): Bundled {
        return when (mode) {
            // Mode 7: the three color ints fall back to -1 when absent and the HDR info to null.
            7 -> ColorSettings(bundle.getInt(ColorSettings.KEY_COLOR_SPACE, -1), bundle.getInt(
                ColorSettings.KEY_COLOR_RANGE, -1), bundle.getInt(ColorSettings.KEY_COLOR_TRANSFER, -1), bundle.getByteArray(ColorSettings.KEY_HDR_INFO))
            21 -> {
                val builder = MediaFormatBuilder()
                if (bundle != null) {
                    // The class loader is set before the Metadata and DrmInitData parcelables are
                    // read, so the Bundle can resolve their classes when unparcelling.
                    val classLoader: ClassLoader? = Checks::class.java.classLoader
                    bundle.setClassLoader(classLoader)
                }
                val defaults = MediaFormat.DEFAULT
                // Each field falls back to the matching value of MediaFormat.DEFAULT, except
                // drmInitData and projectionData, which stay null when absent.
                builder.id = bundle.getString(MediaFormat.KEY_ID) ?: defaults.id
                builder.label = bundle.getString(MediaFormat.KEY_LABEL) ?: defaults.label
                builder.language = bundle.getString(MediaFormat.KEY_LANGUAGE) ?: defaults.language
                builder.selectionFlags = bundle.getInt(MediaFormat.KEY_SELECTION_FLAGS, defaults.selectionFlags)
                builder.roleFlags = bundle.getInt(MediaFormat.KEY_ROLE_FLAGS, defaults.roleFlags)
                builder.averageBitrate = bundle.getInt(MediaFormat.KEY_AVERAGE_BITRATE, defaults.averageBitrate)
                builder.peakBitrate = bundle.getInt(MediaFormat.KEY_PEAK_BITRATE, defaults.peakBitrate)
                builder.codecs = bundle.getString(MediaFormat.KEY_CODECS) ?: defaults.codecs
                builder.metadata = bundle.getParcelable<Metadata>(MediaFormat.KEY_METADATA) ?: defaults.metadata
                builder.containerMimeType = bundle.getString(MediaFormat.KEY_CONTAINER_MIME_TYPE) ?: defaults.containerMimeType
                builder.sampleMimeType = bundle.getString(MediaFormat.KEY_SAMPLE_MIME_TYPE) ?: defaults.sampleMimeType
                builder.maxInputSize = bundle.getInt(MediaFormat.KEY_MAX_INPUT_SIZE, defaults.maxInputSize)
                // Entries are read until the first missing index.
                val initializationData = ArrayList<ByteArray>()
                var index = 0
                while (true) {
                    // Keys carry the index in base 36: index 0 gives "_0", 9 gives "_9", 10 gives
                    // "_a" and 36 gives "_10". If entries 0 and 2 exist but 1 is missing, only
                    // entry 0 is read.
                    val byteArray = bundle.getByteArray(MediaFormat.KEY_INITIALIZATION_DATA + "_" + Integer.toString(index, 36)) ?: break
                    initializationData.add(byteArray)
                    index++
                }
                builder.initializationData = initializationData
                builder.drmInitData = bundle.getParcelable<DrmInitData>(MediaFormat.KEY_DRM_INIT_DATA)
                builder.subsampleOffsetUs = bundle.getLong(MediaFormat.KEY_SUBSAMPLE_OFFSET_US, defaults.subsampleOffsetUs)
                builder.width = bundle.getInt(MediaFormat.KEY_WIDTH, defaults.width)
                builder.height = bundle.getInt(MediaFormat.KEY_HEIGHT, defaults.height)
                builder.frameRate = bundle.getFloat(MediaFormat.KEY_FRAME_RATE, defaults.frameRate)
                builder.rotationDegrees = bundle.getInt(MediaFormat.KEY_ROTATION_DEGREES, defaults.rotationDegrees)
                builder.pixelWidthHeightRatio = bundle.getFloat(MediaFormat.KEY_PIXEL_WIDTH_HEIGHT_RATIO, defaults.pixelWidthHeightRatio)
                builder.projectionData = bundle.getByteArray(MediaFormat.KEY_PROJECTION_DATA)
                builder.stereoMode = bundle.getInt(MediaFormat.KEY_STEREO_MODE, defaults.stereoMode)
                // A nested color bundle is decoded through ColorSettings.CREATOR; without one,
                // colorInfo keeps the builder's own value.
                val colorBundle = bundle.getBundle(MediaFormat.KEY_COLOR_INFO)
                if (colorBundle != null) {
                    builder.colorInfo = ColorSettings.CREATOR.fromBundle(colorBundle) as ColorSettings
                }
                builder.channelCount = bundle.getInt(MediaFormat.KEY_CHANNEL_COUNT, defaults.channelCount)
                builder.sampleRate = bundle.getInt(MediaFormat.KEY_SAMPLE_RATE, defaults.sampleRate)
                builder.pcmEncoding = bundle.getInt(MediaFormat.KEY_PCM_ENCODING, defaults.pcmEncoding)
                builder.encoderDelay = bundle.getInt(MediaFormat.KEY_ENCODER_DELAY, defaults.encoderDelay)
                builder.encoderPadding = bundle.getInt(MediaFormat.KEY_ENCODER_PADDING, defaults.encoderPadding)
                builder.accessibilityChannel = bundle.getInt(MediaFormat.KEY_ACCESSIBILITY_CHANNEL, defaults.accessibilityChannel)
                builder.tileCountHorizontal = bundle.getInt(MediaFormat.KEY_TILE_COUNT_HORIZONTAL, defaults.tileCountHorizontal)
                builder.tileCountVertical = bundle.getInt(MediaFormat.KEY_TILE_COUNT_VERTICAL, defaults.tileCountVertical)
                builder.cryptoType = bundle.getInt(MediaFormat.KEY_CRYPTO_TYPE, defaults.cryptoType)

                MediaFormat(builder)
            }
            22 -> {
                // Mode 22 requires the stored rating type to be 0; an unrated bundle gives
                // FlagRating(), and a rated one with no stored value gives FlagRating(false).
                Checks.checkArgument(bundle.getInt(RatingValue.KEY_RATING_TYPE, -1) == 0)
                if (bundle.getBoolean(FlagRating.KEY_RATED, false)) FlagRating(bundle.getBoolean(FlagRating.KEY_VALUE, false)) else FlagRating()
            }
            23 -> {
                // getString with a default returns "" both when the key is missing and when it
                // maps to null.
                val mediaId: String = bundle.getString(MediaEntry.KEY_MEDIA_ID, "")
                val liveBundle = bundle.getBundle(MediaEntry.KEY_LIVE_SETTINGS)
                // Each nested part falls back to its DEFAULT or UNSET value when its bundle is
                // absent; a present bundle is decoded by that type's CREATOR.
                val liveSettings = if (liveBundle == null) LiveSettings.DEFAULT else LiveSettings.CREATOR.fromBundle(liveBundle) as LiveSettings
                val detailsBundle = bundle.getBundle(MediaEntry.KEY_DETAILS)
                val details = if (detailsBundle == null) MediaDetails.DEFAULT else MediaDetails.CREATOR.fromBundle(detailsBundle) as MediaDetails
                val clipBundle = bundle.getBundle(MediaEntry.KEY_CLIP_SETTINGS)
                // The clip bundle is decoded with ClipSettings.CREATOR and cast to ClipProperties,
                // the type mode 24 returns.
                val clipProperties = if (clipBundle == null) ClipProperties.UNSET else ClipSettings.CREATOR.fromBundle(clipBundle) as ClipProperties
                val requestBundle = bundle.getBundle(MediaEntry.KEY_REQUEST_INFO)
                val requestInfo = if (requestBundle == null) RequestInfo.DEFAULT else RequestInfo.CREATOR.fromBundle(requestBundle) as RequestInfo
                // The third constructor argument is always null here.
                MediaEntry(mediaId, clipProperties, null, liveSettings, details, requestInfo)
            }
            24 -> {
                val builder = ClipSettingsBuilder()
                val defaults = ClipSettings.DEFAULT
                val startPositionMs = bundle.getLong(ClipSettings.KEY_START_POSITION_MS, defaults.startPositionMs)
                // Start must be zero or more before it reaches the builder; a stored -1 fails the
                // check.
                Checks.checkArgument(startPositionMs >= 0L)
                builder.startPositionMs = startPositionMs
                val endPositionMs = bundle.getLong(ClipSettings.KEY_END_POSITION_MS, defaults.endPositionMs)
                // End must be Long.MIN_VALUE or zero and up, so -1 fails while Long.MIN_VALUE
                // passes.
                Checks.checkArgument(endPositionMs == Long.MIN_VALUE || endPositionMs >= 0L)
                builder.endPositionMs = endPositionMs
                builder.relativeToLive = bundle.getBoolean(ClipSettings.KEY_RELATIVE_TO_LIVE, defaults.relativeToLive)
                builder.relativeToDefaultPosition = bundle.getBoolean(ClipSettings.KEY_RELATIVE_TO_DEFAULT_POSITION, defaults.relativeToDefaultPosition)
                builder.startsAtKeyFrame = bundle.getBoolean(ClipSettings.KEY_STARTS_AT_KEY_FRAME, defaults.startsAtKeyFrame)
                ClipProperties(builder)
            }
            // Mode 25: absent keys give one shared long default for all three offsets and one
            // shared float default for both speeds.
            25 -> LiveSettings(bundle.getLong(LiveSettings.KEY_TARGET_OFFSET_MS, -9223372036854775807L), bundle.getLong(LiveSettings.KEY_MIN_OFFSET_MS, -9223372036854775807L), bundle.getLong(LiveSettings.KEY_MAX_OFFSET_MS, -9223372036854775807L), bundle.getFloat(LiveSettings.KEY_MIN_PLAYBACK_SPEED, -3.4028235E38f), bundle.getFloat(LiveSettings.KEY_MAX_PLAYBACK_SPEED, -3.4028235E38f))
            26 -> {
                // Mode 26: referrer, backend name and extras are each null when absent.
                val jigsawDao = JigsawDao()
                jigsawDao.referrer = bundle.getParcelable<Uri>(RequestInfo.KEY_REFERRER)
                jigsawDao.backendName = bundle.getString(RequestInfo.KEY_BACKEND_NAME)
                jigsawDao.extras = bundle.getBundle(RequestInfo.KEY_EXTRAS)
                RequestInfo(jigsawDao)
            }
            27 -> {
                val builder = MediaDetailsBuilder()
                // All text fields read in this mode are null when absent.
                builder.title = bundle.getCharSequence(MediaDetails.KEY_TITLE)
                builder.artist = bundle.getCharSequence(MediaDetails.KEY_ARTIST)
                builder.albumTitle = bundle.getCharSequence(MediaDetails.KEY_ALBUM_TITLE)
                builder.albumArtist = bundle.getCharSequence(MediaDetails.KEY_ALBUM_ARTIST)
                builder.displayTitle = bundle.getCharSequence(MediaDetails.KEY_DISPLAY_TITLE)
                builder.subtitle = bundle.getCharSequence(MediaDetails.KEY_SUBTITLE)
                builder.description = bundle.getCharSequence(MediaDetails.KEY_DESCRIPTION)
                val artworkData = bundle.getByteArray(MediaDetails.KEY_ARTWORK_DATA)
                val artworkDataTypeKey = MediaDetails.KEY_ARTWORK_DATA_TYPE
                // The type is kept only when its key exists, because getInt would otherwise return
                // 0, which cannot be told apart from a stored 0.
                val artworkDataType: Int? = if (bundle.containsKey(artworkDataTypeKey)) Integer.valueOf(bundle.getInt(artworkDataTypeKey)) else null
                // clone gives the builder its own array, so later changes to the bundle's array do
                // not reach it.
                builder.artworkData = artworkData?.clone()
                builder.artworkDataType = artworkDataType
                builder.artworkUri = bundle.getParcelable<Uri>(MediaDetails.KEY_ARTWORK_URI)
                builder.writer = bundle.getCharSequence(MediaDetails.KEY_WRITER)
                builder.composer = bundle.getCharSequence(MediaDetails.KEY_COMPOSER)
                builder.conductor = bundle.getCharSequence(MediaDetails.KEY_CONDUCTOR)
                builder.genre = bundle.getCharSequence(MediaDetails.KEY_GENRE)
                builder.compilation = bundle.getCharSequence(MediaDetails.KEY_COMPILATION)
                builder.station = bundle.getCharSequence(MediaDetails.KEY_STATION)
                builder.extras = bundle.getBundle(MediaDetails.KEY_EXTRAS)
                // Both containsKey and the null check are needed, because a key may map to a null
                // bundle; ratings are decoded through RatingValue.CREATOR.
                if (bundle.containsKey(MediaDetails.KEY_USER_RATING)) {
                    val ratingBundle = bundle.getBundle(MediaDetails.KEY_USER_RATING)
                    if (ratingBundle != null) {
                        builder.userRating = RatingValue.CREATOR.fromBundle(ratingBundle) as RatingValue
                    }
                }
                if (bundle.containsKey(MediaDetails.KEY_OVERALL_RATING)) {
                    val ratingBundle = bundle.getBundle(MediaDetails.KEY_OVERALL_RATING)
                    if (ratingBundle != null) {
                        builder.overallRating = RatingValue.CREATOR.fromBundle(ratingBundle) as RatingValue
                    }
                }
                // The int and boolean fields below are set only when their key exists, so the
                // builder keeps its own values instead of getInt's 0 or getBoolean's false.
                if (bundle.containsKey(MediaDetails.KEY_TRACK_NUMBER)) {
                    builder.trackNumber = bundle.getInt(MediaDetails.KEY_TRACK_NUMBER)
                }
                if (bundle.containsKey(MediaDetails.KEY_TOTAL_TRACK_COUNT)) {
                    builder.totalTrackCount = bundle.getInt(MediaDetails.KEY_TOTAL_TRACK_COUNT)
                }
                if (bundle.containsKey(MediaDetails.KEY_FOLDER_TYPE)) {
                    builder.folderType = bundle.getInt(MediaDetails.KEY_FOLDER_TYPE)
                }
                if (bundle.containsKey(MediaDetails.KEY_IS_BROWSABLE)) {
                    builder.isBrowsable = bundle.getBoolean(MediaDetails.KEY_IS_BROWSABLE)
                }
                if (bundle.containsKey(MediaDetails.KEY_IS_PLAYABLE)) {
                    builder.isPlayable = bundle.getBoolean(MediaDetails.KEY_IS_PLAYABLE)
                }
                if (bundle.containsKey(MediaDetails.KEY_RECORDING_YEAR)) {
                    builder.recordingYear = bundle.getInt(MediaDetails.KEY_RECORDING_YEAR)
                }
                if (bundle.containsKey(MediaDetails.KEY_RECORDING_MONTH)) {
                    builder.recordingMonth = bundle.getInt(MediaDetails.KEY_RECORDING_MONTH)
                }
                if (bundle.containsKey(MediaDetails.KEY_RECORDING_DAY)) {
                    builder.recordingDay = bundle.getInt(MediaDetails.KEY_RECORDING_DAY)
                }
                if (bundle.containsKey(MediaDetails.KEY_RELEASE_YEAR)) {
                    builder.releaseYear = bundle.getInt(MediaDetails.KEY_RELEASE_YEAR)
                }
                if (bundle.containsKey(MediaDetails.KEY_RELEASE_MONTH)) {
                    builder.releaseMonth = bundle.getInt(MediaDetails.KEY_RELEASE_MONTH)
                }
                if (bundle.containsKey(MediaDetails.KEY_RELEASE_DAY)) {
                    builder.releaseDay = bundle.getInt(MediaDetails.KEY_RELEASE_DAY)
                }
                if (bundle.containsKey(MediaDetails.KEY_DISC_NUMBER)) {
                    builder.discNumber = bundle.getInt(MediaDetails.KEY_DISC_NUMBER)
                }
                if (bundle.containsKey(MediaDetails.KEY_TOTAL_DISC_COUNT)) {
                    builder.totalDiscCount = bundle.getInt(MediaDetails.KEY_TOTAL_DISC_COUNT)
                }
                if (bundle.containsKey(MediaDetails.KEY_MEDIA_TYPE)) {
                    builder.mediaType = bundle.getInt(MediaDetails.KEY_MEDIA_TYPE)
                }
                MediaDetails(builder)
            }
            28 -> {
                // Mode 28 requires rating type 1, and -1.0f, stored or by default, marks an
                // unrated value. Example: a stored 50.0f gives PercentRating(50.0f), and no key
                // gives PercentRating().
                Checks.checkArgument(bundle.getInt(RatingValue.KEY_RATING_TYPE, -1) == 1)
                val percent = bundle.getFloat(PercentRating.KEY_PERCENT, -1.0f)
                if (percent == -1.0f) PercentRating() else PercentRating(percent)
            }
            else -> {
                // Picks the rating class by the stored rating type.
                val ratingType = bundle.getInt(RatingValue.KEY_RATING_TYPE, -1)
                // Any type outside 0 to 3, including -1 when the key is absent, throws
                // IllegalArgumentException.
                when (ratingType) {
                    0 -> FlagRating.CREATOR.fromBundle(bundle) as RatingValue
                    1 -> PercentRating.CREATOR.fromBundle(bundle) as RatingValue
                    2 -> ScaleRating.CREATOR.fromBundle(bundle) as RatingValue
                    3 -> VoteRating.CREATOR.fromBundle(bundle) as RatingValue
                    else -> throw IllegalArgumentException("Unknown RatingType: $ratingType")
                }
            }
        }
    }

    /**
     * Only mode 8 evaluates, passing all five values unchanged to Id3Decoder.a; every other mode
     * answers false.
     */
    override fun evaluate(i: Int, i2: Int, i3: Int, i4: Int, i5: Int): Boolean {
        return when (mode) {
            8 -> Id3Decoder.a(i, i2, i3, i4, i5)
            else -> false
        }
    }

    /**
     * The argument is cast before the mode is checked, so anything other than a PlayerListener
     * throws ClassCastException in every mode.
     */
    override fun invoke(o: Any?) {
        val listener = o as PlayerListener
        when (mode) {
            // Mode 18 reports a release timeout as a player error, built with codes 2 and 1003
            // around a PlayerTimeoutException.
            18 -> {
                val timeoutException = PlayerTimeoutException("Player release timed out.")
                listener.onPlayerError(PlaybackError(2, timeoutException, 1003))
            }
            // Mode 19 signals a processed seek; every other mode signals the first rendered frame.
            19 -> listener.onSeekProcessed()
            else -> listener.onRenderedFirstFrame()
        }
    }

}
