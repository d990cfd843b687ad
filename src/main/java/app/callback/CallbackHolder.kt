/*
 * Backs many unrelated callback and adapter interfaces with one holder whose three untyped slots,
 * primary, secondary and tertiary, hold whatever the role in use needs. Methods cast the slots on
 * access, so a slot of an unexpected type makes the cast throw. The caller picks the role by what
 * it puts in the slots and which interface it calls through. Several roles write back into the
 * slots: the native ad renderer keeps its view model and coroutine scope there for destroy(), the
 * builder setters fill them before zzc(), and the codec wrapper caches buffer arrays there below
 * API 21.
 */
package app.callback

import android.content.Context
import android.graphics.Path
import android.graphics.RectF
import android.media.MediaCodec
import android.media.MediaFormat
import android.os.Bundle
import android.os.CancellationSignal
import android.os.Handler
import android.os.RemoteException
import android.text.TextUtils
import android.view.Surface

import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.platform.ComposeView
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery

import app.flow.collect.ItemUtil
import app.app.flow.collect.OnEachFlow
import ui.view.ViewBinder
import app.binding.ValueUpdater
import app.callbacks.ValueCallbacks
import app.clip.ClipTarget
import app.codec.EncodingFailure
import app.codec.TypedEncoder
import app.coroutines.CoroutineLauncher
import app.decoder.SampleCryptoInfo
import app.factory.ObjectFactory
import app.fallback.FallbackEncoder
import app.frame.FrameListener
import app.job.CoroutineJob
import app.media.MediaUtil
import app.mediacodec.CodecAdapter
import app.nativead.NativeAssetTemplates
import app.observe.ValueObserver
import app.proto.ProtoEncoderContext
import app.provider.InstanceProvider
import app.render.RenderContext
import app.report.MetricsReport
import app.schedule.ScheduleStep
import app.slider.ItemHost
import app.slider.SliderBinder
import app.slider.SliderChangeListener
import app.template.NativeAdTemplateParams
import app.time.ClockLambda
import app.timing.TimerLambda
import app.toolbar.ToolbarContent
import app.upload.InitStep
import app.upload.UploadStep

import cn.thinkingdata.analytics.ThinkingAnalyticsSDK
import cn.thinkingdata.analytics.p_2

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.internal.util.client.zzm
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationInterstitialAd
import com.google.android.gms.internal.ads.de_2
import com.google.android.gms.internal.ads.f9_2
import com.google.android.gms.internal.ads.u6_2
import com.google.android.gms.internal.ads.v8_2
import com.google.android.gms.internal.ads.zzakq
import com.google.android.gms.internal.ads.zzame
import com.google.android.gms.internal.ads.zzamo
import com.google.android.gms.internal.ads.zzbkv
import com.google.android.gms.internal.ads.zzbpr
import com.google.android.gms.internal.ads.zzbrb
import com.google.android.gms.internal.ads.zzbrx
import com.google.android.gms.internal.ads.zzdb
import com.google.android.gms.internal.ads.zzdi
import com.google.android.gms.internal.ads.zzdvm
import com.google.android.gms.internal.ads.zzdvn
import com.google.android.gms.internal.ads.zzhiq
import com.google.android.gms.internal.consent_sdk.zzaw
import com.google.android.gms.internal.consent_sdk.zzbb
import com.google.android.gms.internal.consent_sdk.zzdl
import com.renleria.puzzle.data.db.JigsawDb_Impl
import com.moloco.sdk.internal.publisher.nativead.l_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.m1
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.a0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.c0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.o1_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.v_2
import com.yandex.div.core.view2.Div2View
import com.yandex.div.core.view2.divs.widgets.DivSliderView

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.util.Collections
import java.util.HashMap

import org.json.JSONObject

/**
 * 回调处理器：三个槽位的含义取决于当前实例所服务的接口。
 */
class CallbackHolder(
    var primary: Any? = null,
    var secondary: Any? = null,
    var tertiary: Any? = null,
) : p_2, zzakq, MediationAdLoadCallback<MediationInterstitialAd, Any?>,
    zzdvm, v_2, ObjectFactory, CodecAdapter, zzaw, ValueObserver, ValueCallbacks {

    /**
     * Reorders its arguments into the slots: the render context goes to primary, the item list to
     * secondary and the host to tertiary.
     */
    constructor(host: ItemHost, context: RenderContext, items: List<*>) : this(context, items, host)

    // ── p_2 ─────────────────────────────────────────────────────────────────────────────────────────

    /** 自动采集开启且 token 匹配（或未指定）时上报事件 */
    override fun process(sdk: ThinkingAnalyticsSDK) {
        // An empty or null primary tracks for any SDK instance; otherwise only the instance whose
        // token equals primary tracks. Nothing is sent while auto-tracking is off.
        if (sdk.isAutoTrackEnabled && (TextUtils.isEmpty(primary as String?) || sdk.token == (primary as String))) {
            // secondary must hold the event name and tertiary the JSONObject of properties.
            sdk.track(secondary as String, tertiary as JSONObject)
        }
    }

    // ── 编码 ──────────────────────────────────────────────────────────────────────────────────────

    /**
     * 使用已注册的编码器将 [topicName] 写入 [byteStream]
     */
    @Throws(IOException::class)
    fun encode(
        topicName: MetricsReport,
        byteStream: ByteArrayOutputStream
    ) {
        val AnInt = ProtoEncoderContext.SHARED
        val ANY = ProtoEncoderContext(byteStream, primary as HashMap<*, *>, secondary as HashMap<*, *>, tertiary as FallbackEncoder)
        // The lookup key is the MetricsReport class object; with no entry the method throws
        // EncodingFailure before any encoder runs.
        val put = (primary as HashMap<*, *>)[MetricsReport::class.java] as TypedEncoder?
            ?: throw EncodingFailure("No encoder for ${MetricsReport::class.java}")
        put.encode(topicName, ANY)
    }

    // ── Room 查询 ─────────────────────────────────────────────────────────────────────────────────

    /**
     * 分页查询已解锁的收藏
     */
    suspend fun getUnlockedCollections(limit: Int, offset: Int): Any? {
        // The three placeholders are bound by 1-based index: unlock is fixed to 1, then limit,
        // then offset, so limit 20 and offset 40 ask for rows 41 to 60 of the matching set.
        val query = RoomSQLiteQuery.c(3, "select * from CollectionAttr where unlock =? limit ? offset ?")
        query.j(1, 1L)
        query.j(2, limit.toLong())
        query.j(3, offset.toLong())
        val signal = CancellationSignal()
        val callable = u6_2(6, this, query)
        return CoroutinesRoom.b(primary as JigsawDb_Impl, true, signal, callable)
    }

    // ── 圆角裁剪 ──────────────────────────────────────────────────────────────────────────────────

    /**
     * 按目标尺寸和圆角半径重建裁剪路径
     */
    fun updateClipPath(radii: FloatArray) {
        val rect = secondary as RectF
        val target = tertiary as ClipTarget
        // The rectangle starts at the origin and takes the target content's current width and
        // height, so the clip follows size changes each time this is called.
        rect.set(0.0f, 0.0f, target.content.width.toFloat(), target.content.height.toFloat())
        val path = primary as Path
        // Resetting first keeps earlier rounded rectangles from piling up in the same Path.
        path.reset()
        // radii holds x and y radii for each of the four corners, eight values in all, and a copy
        // is handed to the Path rather than the caller's array.
        path.addRoundRect(rect, radii.clone(), Path.Direction.CW)
        path.close()
    }

    // ── MediationAdLoadCallback ───────────────────────────────────────────────────────────────────

    /**
     * 广告加载失败回调
     */
    override fun onFailure(adError: AdError) {
        // Forwards the error's zza() value to the zzbrb in primary; a RemoteException is logged
        // and swallowed, so this callback does not rethrow it.
        try {
            (primary as zzbrb).zzf(adError.zza())
        } catch (remoteException: RemoteException) {
            zzm.zzh("", remoteException)
        }
    }

    /**
     * 广告加载失败回调（字符串形式）
     */
    override fun onFailure(s: String?) {
        // Wraps the message in an AdError with code 0 and domain "undefined", so both failure
        // forms take the same path.
        onFailure(AdError(0, s, "undefined"))
    }

    /**
     * 广告加载成功回调；适配器返回 null 时按失败处理
     */
    override fun onSuccess(ad: MediationInterstitialAd?): Any? {
        val callback = primary as zzbrb
        val result: de_2?
        if (ad == null) {
            zzm.zzj("Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.")
            result = null
            try {
                callback.zze("Adapter returned null.")
            } catch (remoteException: RemoteException) {
                zzm.zzh("", remoteException)
            }
        } else {
            try {
                (tertiary as zzbrx).c = ad
                callback.zzg()
            } catch (remoteException: RemoteException) {
                zzm.zzh("", remoteException)
            }
            // This also runs when zzg throws a RemoteException, since that is caught above, so a
            // non-null ad still yields a de_2 built from secondary.
            result = de_2(secondary as zzbpr, 13)
        }
        return result
    }

    // ── zzdvm ──────────────────────────────────────────────────────────────────────────────────────

    /**
     * 设置 Context
     */
    override fun zzb(context: Context): zzdvm {
        // The setters return this so calls can be chained before zzc().
        secondary = context
        return this
    }

    /**
     * 设置 zzbkv
     */
    override fun zza(zzbkv: zzbkv): zzdvm {
        tertiary = zzbkv
        return this
    }

    /**
     * 校验参数后构建组件
     */
    override fun zzc(): zzdvn {
        // zzc() needs both setters called first: if either slot is still null, the non-null cast
        // throws. primary must already hold the v8_2.
        zzhiq.zzc(secondary as Context, Context::class.java)
        zzhiq.zzc(tertiary as zzbkv, zzbkv::class.java)
        return f9_2(primary as v8_2, secondary as Context, tertiary as zzbkv)
    }

    // ── zzaw ──────────────────────────────────────────────────────────────────────────────────────

    override fun zza(): zzbb = (tertiary as zzdl).zza() as zzbb

    // ── v_2 ───────────────────────────────────────────────────────────────────────────────────────

    /**
     * 渲染原生广告 View；任一必需素材缺失时返回 null
     */
    override fun m(
            context: Context,
            customUserEventBuilderService: com.moloco.sdk.internal.services.events.c_2,
            assets: c0_2,
            onAssetClick: com.moloco.sdk.internal.publisher.i,
            onVastCompletionStatus: com.moloco.sdk.internal.publisher.i,
            isAssetsReady: Boolean,
            viewVisibilityTracker: o1_2,
            onPrivacyClick: com.moloco.sdk.internal.publisher.nativead.e,
            onError: com.amazon.aps.ads.util.adview.d_2
    ): ComposeView? {
        // Every required asset is checked before any slot is touched, so a missing badge, icon,
        // title or entry at index 3 of assets.d returns null and leaves the current view model and
        // scope in place.
        val badgeAsset = NativeAssetTemplates.createBadgeAsset(assets, onAssetClick) ?: return null
        val iconAsset = NativeAssetTemplates.createIconAsset(assets, onAssetClick) ?: return null
        val titleAsset = NativeAssetTemplates.createTitleAsset(assets, onAssetClick) ?: return null
        val vastAsset = assets.d[3] as a0_2? ?: return null

        // Tearing down the previous view model and scope first means a second call to m does not
        // leave the first ad's collection running.
        destroy()
        val scope = CoroutineLauncher.newScope()
        // The new scope and view model go into tertiary and secondary, the same slots destroy()
        // reads and clears.
        tertiary = scope
        val adViewModel = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.f.w(
            vastAsset.d,
            primary as m1,
            context,
            customUserEventBuilderService,
            true,
            false,
            0,
            0,
            0,
            false,
            false
        )
        secondary = adViewModel
        val state = adViewModel.l
        val collector = com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.c_2(
            onError, onVastCompletionStatus, null
        )
        // The view model's state flow is collected inside the new scope, with onError and
        // onVastCompletionStatus passed to the collector; that scope is the one destroy() later
        // cancels.
        ItemUtil.launchIn(OnEachFlow(state, collector), scope)
        adViewModel.a()
        val content = com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.d_2(
            adViewModel,
            vastAsset,
            onAssetClick,
            badgeAsset,
            assets,
            iconAsset,
            titleAsset,
            isAssetsReady,
            onPrivacyClick,
            viewVisibilityTracker
        )
        // The content is wrapped in a ComposableLambdaImpl and passed with the context to l_2.H,
        // whose result is the view returned.
        return l_2.H(context, ComposableLambdaImpl(1684208511, content, true))
    }

    /**
     * 销毁广告控制器并取消协程作用域
     */
    override fun destroy() {
        // Both slots are read with nullable casts and cleared afterwards, so destroy() does
        // nothing before m() has run, and a second call finds nothing to release.
        val adViewModel = secondary as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.m_2?
        adViewModel?.destroy()
        secondary = null
        val scope = tertiary as CoroutineJob?
        if (scope != null) {
            CoroutineLauncher.cancel(scope, null)
        }
        tertiary = null
    }

    // ── ObjectFactory ─────────────────────────────────────────────────────────────────────────────

    /**
     * 由各提供者创建 ToolbarContent
     */
    override fun get(): ToolbarContent {
        // Each call asks the three providers in primary, secondary and tertiary again and casts
        // their results to the step types ToolbarContent takes.
        val firstClock = ClockLambda(26)
        val secondClock = TimerLambda(26)
        val scheduler = (primary as ViewBinder).get() as ScheduleStep
        val uploader = (secondary as NativeAdTemplateParams).get() as UploadStep
        val initializer = (tertiary as InstanceProvider<*>).get() as InitStep
        return ToolbarContent(firstClock, secondClock, scheduler, uploader, initializer)
    }

    // ── zzakq ──────────────────────────────────────────────────────────────────────────────────────

    /**
     * 时间点数量
     */
    override fun zza_5(): Int {
        // tertiary holds the time points; this count is also the upper bound zzb checks against.
        return (tertiary as LongArray).size
    }

    /**
     * 获取指定序号的时间点
     *
     * @param i 序号
     * @return 时间点
     */
    override fun zzb(i: Int): Long {
        // Both bounds are checked through zzdi.zzd before indexing, so a valid i runs from 0 to
        // zza_5() - 1.
        zzdi.zzd(i >= 0);
        zzdi.zzd(i < (tertiary as LongArray).size);
        return (tertiary as LongArray)[i]
    }

    /**
     * 返回在 [timeUs] 时刻生效的条目；未定位的条目排序后依次分配位置
     */
    override fun zzc(timeUs: Long): List<zzdb> {
        val result = mutableListOf<zzdb>()
        val unplaced = mutableListOf<zzame>()

        // secondary stores two times per entry of primary: entry k is active from secondary[2k]
        // inclusive to secondary[2k+1] exclusive. With pairs [0, 1000, 500, 2000], timeUs 700
        // matches both entries and timeUs 1000 only the second.
        for (index in (primary as List<zzame>).indices) {
            val pos = index * 2
            if ((secondary as LongArray)[pos] <= timeUs && timeUs < (secondary as LongArray)[pos + 1]) {
                // Entries whose zza.zze equals the sentinel -3.4028235E38f are held back; the rest
                // go straight into the result in list order.
                if ((primary as List<zzame>)[index].zza.zze == -3.4028235E38f) unplaced.add(
                    (primary as List<zzame>)[index]
                )
                else result.add((primary as List<zzame>)[index].zza)
            }
        }

        // The held-back entries are sorted with zzamo, then each is rebuilt through zzb() with
        // zze(-1 - n, 1), so the first sorted entry gets -1 and the second -2, and all of them
        // follow the placed entries.
        Collections.sort(unplaced, zzamo())
        for (sortedIndex in unplaced.indices) {
            result.add(
                unplaced[sortedIndex].zza.zzb().also { it.zze(-1 - sortedIndex, 1) }.zzp()
            )
        }

        return result
    }

    // ── 滑块绑定 ──────────────────────────────────────────────────────────────────────────────────

    /**
     * 变量变化时更新滑块值，null 视为 0
     */
    override fun onValueChanged(value: Any?) {
        // A non-null value must be a Long or the cast throws; null moves the slider to 0, and 5L
        // moves it to 5.0.
        val longValue = value as Long?
        val floatValue = longValue?.toFloat() ?: 0.0f
        (primary as DivSliderView).v(floatValue, false, true)
    }

    /**
     * 为滑块注册值变化监听
     */
    override fun setValueUpdater(valueUpdater: ValueUpdater) {
        val slider = primary as DivSliderView
        // The SliderBinder comes from secondary and the Div2View from tertiary; primary is the
        // slider the listener is registered on.
        val listener = SliderChangeListener(secondary as SliderBinder, tertiary as Div2View, slider, valueUpdater)
        slider.c.a(listener)
    }

    // ── CodecAdapter ──────────────────────────────────────────────────────────────────────────────

    /**
     * 设置帧渲染监听
     *
     * @param listener 监听器
     * @param handler  回调所在 handler
     */
    override fun setOnFrameRenderedListener(
            listener: FrameListener,
            handler: Handler
    ) {
        // The listener is wrapped together with this holder before being set on the codec; handler
        // decides which thread the codec calls back on.
        val wrapped = io.bidmachine.media3.exoplayer.mediacodec.a_2(3, this, listener)
        (primary as MediaCodec).setOnFrameRenderedListener(wrapped, handler)
    }

    /**
     * Reads the codec's current format on each call; it can change after dequeueOutputBufferIndex
     * returns INFO_OUTPUT_FORMAT_CHANGED.
     */
    override fun getOutputFormat(): MediaFormat = (primary as MediaCodec).outputFormat

    /**
     * 提交输入缓冲区
     *
     * @param index              下标
     * @param size               数据大小
     * @param flags              标志位
     * @param presentationTimeUs 呈现时间（微秒）
     */
    override fun queueInputBuffer(
            index: Int,
            size: Int,
            flags: Int,
            presentationTimeUs: Long
    ) {
        (primary as MediaCodec).queueInputBuffer(index, 0, size, presentationTimeUs, flags)
    }

    /**
     * 提交加密的输入缓冲区
     *
     * @param index              下标
     * @param sampleInfo         加密信息
     * @param presentationTimeUs 呈现时间（微秒）
     */
    override fun queueSecureInputBuffer(
            index: Int,
            sampleInfo: SampleCryptoInfo,
            presentationTimeUs: Long,
    ) {
        (primary as MediaCodec).queueSecureInputBuffer(index, 0, sampleInfo.cryptoInfo, presentationTimeUs, 0)
    }

    /**
     * The Boolean overload decides whether the buffer is rendered to the output surface.
     */
    override fun releaseOutputBuffer(i: Int, z: Boolean) = (primary as MediaCodec).releaseOutputBuffer(i, z)

    /**
     * The Long overload renders at the given timestamp, in nanoseconds as MediaCodec expects.
     */
    override fun releaseOutputBuffer(i: Int, j: Long) = (primary as MediaCodec).releaseOutputBuffer(i, j)

    /*** 获取输入缓冲区；旧系统使用缓存的数组 */
    override fun getInputBuffer(i: Int): ByteBuffer? = if (MediaUtil.SDK_INT >= 21) (primary as MediaCodec).getInputBuffer(i) else (secondary as Array<ByteBuffer>)[i]

    /*** 获取输出缓冲区；旧系统使用缓存的数组 */
    override fun getOutputBuffer(i: Int): ByteBuffer? = if (MediaUtil.SDK_INT >= 21) (primary as MediaCodec).getOutputBuffer(i) else (tertiary as Array<ByteBuffer>)[i]

    /**
     * A zero timeout makes this return at once, with INFO_TRY_AGAIN_LATER when no input buffer is
     * free.
     */
    override fun dequeueInputBufferIndex() = (primary as MediaCodec).dequeueInputBuffer(0L)

    /**
     * Loops past INFO_OUTPUT_BUFFERS_CHANGED so callers never see it; other results such as
     * INFO_TRY_AGAIN_LATER and INFO_OUTPUT_FORMAT_CHANGED are returned as they are.
     */
    override fun dequeueOutputBufferIndex(info: MediaCodec.BufferInfo): Int {
        var index: Int
        do {
            val codec = primary as MediaCodec
            index = codec.dequeueOutputBuffer(info, 0L)
            // Below API 21 the cached output array in tertiary is refreshed here; getOutputBuffer
            // reads from it and release() clears it.
            if (index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED && MediaUtil.SDK_INT < 21) {
                tertiary = codec.outputBuffers
            }
        } while (index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED)
        return index
    }

    override fun setParameters(params: Bundle) = (primary as MediaCodec).setParameters(params)

    override fun setVideoScalingMode(mode: Int) = (primary as MediaCodec).setVideoScalingMode(mode)

    /*** 设置输出 Surface */
    override fun setOutputSurface(surface: Surface) = (primary as MediaCodec).setOutputSurface(surface)

    /*** 释放缓存的缓冲区数组和解码器 */
    override fun release() { secondary = null; tertiary = null; (primary as MediaCodec).release() }

    /**
     * Flushing leaves the cached buffer arrays in place; only release() clears them.
     */
    override fun flush() = (primary as MediaCodec).flush()
}
