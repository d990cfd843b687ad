/*
 * Adapts several unrelated callback and builder interfaces onto one object that keeps its working
 * state in three untyped slots: primary, secondary and tertiary. Each callback casts those slots
 * to the types it needs, so whichever constructor or setter filled them decides which callbacks
 * can run; a slot holding another type fails with ClassCastException at the cast. The text-input
 * callbacks move text between a variable, a dispatch lambda and an input view, and the ad
 * callbacks report load results to a remote callback. The login callbacks turn a JSON reply or an
 * error into a login result, while a Room query, an engine-failure handler and a URL builder read
 * the same slots.
 */
package app.callback

import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.os.RemoteException
import android.text.TextUtils
import androidx.collection.ArrayMap
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.beacon.ActionBeaconSender
import app.binding.DispatchLambda
import app.binding.ValueUpdater
import app.bridge.ShareFileHelper
import app.bridge.VariableProvider
import app.init.WarningSender
import app.listener.BindingAction
import app.settings.AppSettings
import app.storage.StoredValueProvider
import app.textwatcher.PieceDragSession
import app.ui.FooterBar
import app.variable.StringVariable
import com.facebook.internal.i1
import com.facebook.login.GetTokenLoginMethodHandler
import com.facebook.login.LoginClient
import com.facebook.login.LoginMethodHandler
import com.facebook.login.s_2
import com.facebook.q_2
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.internal.util.client.zzm
import com.google.android.gms.ads.internal.util.zze
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationRewardedAd
import com.google.android.gms.ads.nonagon.signalgeneration.zzau
import com.google.android.gms.ads.nonagon.signalgeneration.zzw
import com.google.android.gms.ads.nonagon.signalgeneration.zzx
import com.google.android.gms.internal.ads.de_2
import com.google.android.gms.internal.ads.l9_2
import com.google.android.gms.internal.ads.u6_2
import com.google.android.gms.internal.ads.v8_2
import com.google.android.gms.internal.ads.zzbek
import com.google.android.gms.internal.ads.zzbny
import com.google.android.gms.internal.ads.zzbnz
import com.google.android.gms.internal.ads.zzbpr
import com.google.android.gms.internal.ads.zzbrh
import com.google.android.gms.internal.ads.zzbrx
import com.google.android.gms.internal.ads.zzcau
import com.google.android.gms.internal.ads.zzcuo
import com.google.android.gms.internal.ads.zzcwn
import com.google.android.gms.internal.ads.zzcxk
import com.google.android.gms.internal.ads.zzdur
import com.google.android.gms.internal.ads.zzflp
import com.google.android.gms.internal.ads.zzfmd
import com.google.android.gms.internal.ads.zzhiq
import com.renleria.puzzle.data.db.JigsawDb_Impl
import com.yandex.div.core.view2.divs.widgets.DivInputView
import java.net.MalformedURLException
import java.net.URL
import kotlin.jvm.internal.p0_2
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds three references that the unrelated callbacks below read and write.
 */
open class CallbackAdapter : i1, zzcau, MediationAdLoadCallback<Any?, Any?>, zzw, ShareFileHelper<String> {

    var primary: Any? = null
    var secondary: Any? = null
    var tertiary: Any? = null

    /**
     * Leaves all three slots null until a setter such as zza or zzb fills them.
     */
    constructor()

    // The flag only selects this constructor; the first object goes to [tertiary].
    constructor(flag: Boolean, third: Any?, first: Any?, second: Any?) {
        this.primary = first
        this.secondary = second
        this.tertiary = third
    }
    constructor(x: Any?, y: Any?, z: Any?) {
        this.primary = x
        this.secondary = y
        this.tertiary = z
    }
    constructor(variableProvider: VariableProvider, storedValueProvider: StoredValueProvider, warningSender: WarningSender) {
        this.primary = variableProvider
        this.secondary = storedValueProvider
        this.tertiary = warningSender
    }
    /**
     * Resolves to the three-argument constructor, so primary is the footer bar, secondary is the
     * beacon sender and tertiary is a new empty map with capacity 0.
     */
    constructor(divActionHandler: FooterBar, divActionBeaconSender: ActionBeaconSender): this(divActionHandler, divActionBeaconSender, ArrayMap<Any, Any>(0))

    /**
     * If primary's b holds a variable, the incoming text is written to it, with null stored as "".
     * The value read back from the variable goes to the dispatch lambda and to the input view. If
     * b is null, the view gets the raw path, which can itself be null.
     */
    override fun onValueChanged(path: String?) {
        val finalResult = (primary as p0_2).b?.let {
            (it as StringVariable).setValue(path ?: "")
            (tertiary as DispatchLambda).invoke(it.getValue())
            it.getValue()
        } ?: path

        (secondary as DivInputView).setText(finalResult)
    }

    /**
     * Wraps the updater, input view and dispatch lambda from the slots into an action and
     * registers it on the input view.
     */
    override fun setValueUpdater(valueUpdater: ValueUpdater) {
        val ref = primary as p0_2
        val dispatch = tertiary as DispatchLambda
        val inputView = secondary as DivInputView
        val action = BindingAction(ref, valueUpdater, inputView, dispatch, 9)
        // The text watcher is installed once and then feeds every registered action.
        if (inputView.q == null) {
            val watcher = PieceDragSession(inputView, 0)
            inputView.addTextChangedListener(watcher)
            inputView.q = watcher
        }
        // The watcher check runs first, so a watcher is always installed by the time this action
        // is registered.
        inputView.p.add(action)
    }

    /**
     * Builder-style setter that returns this so calls can be chained. zzc later reads this value
     * back from secondary.
     */
    override fun zza(value: zzcxk): zzw {
        this.secondary = value
        return this
    }

    override fun zzb(value: zzau): zzw {
        this.tertiary = value
        return this
    }

    /**
     * Builds from all three slots, so zza and zzb must have filled secondary and tertiary first,
     * and primary must already hold its object.
     */
    override fun zzc(): zzx {
        zzhiq.zzc(this.secondary as zzcxk?, zzcxk::class.java)
        zzhiq.zzc(this.tertiary as zzau?, zzau::class.java)
        zzcuo()
        return l9_2(this.primary as v8_2, this.tertiary as zzau, zzcwn(), zzdur(), this.secondary as zzcxk)
    }

    /**
     * A null ad is reported to the callback in primary as a failure, and the method returns null.
     * Otherwise the ad is stored on tertiary's d before the callback's zzg is invoked, and a new
     * object wrapping secondary is returned. RemoteException from the callback is only logged, so
     * the returned value is unaffected by it.
     */
    override fun onSuccess(obj: Any?): Any? {
        val mediationRewardedAd = obj as MediationRewardedAd?
        val callback = primary as zzbrh

        val mediationRewardedAdCallback: de_2?
        if (mediationRewardedAd == null) {
            zzm.zzj("Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.")
            mediationRewardedAdCallback = null
            try {
                callback.zze("Adapter returned null.")
            } catch (e: RemoteException) {
                zzm.zzh("", e)
            }
        } else {
            try {
                val cloudXAdAdapter = tertiary as zzbrx
                cloudXAdAdapter.d = mediationRewardedAd

                callback.zzg()
            } catch (e: RemoteException) {
                zzm.zzh("", e)
            }

            mediationRewardedAdCallback = de_2(
                secondary as zzbpr, 13)
        }

        return mediationRewardedAdCallback
    }

    /**
     * Forwards the error's zza() to the callback in primary. A RemoteException is logged and
     * swallowed.
     */
    override fun onFailure(adError: AdError) {
        try {
            (primary as zzbrh).zzf(adError.zza())
        } catch (remoteException: RemoteException) {
            zzm.zzh("", remoteException)
        }
    }

    /**
     * Wraps the message as code 0 with domain "undefined" and delegates to the AdError overload.
     */
    override fun onFailure(error: String?) {
        onFailure(AdError(0, error, "undefined"))
    }

    /**
     * Copies the reply's "id" into the bundle in primary, then passes the request in tertiary and
     * that bundle to the handler. A null reply stores a null id. A missing "id" throws
     * JSONException, which becomes an ERROR result.
     */
    override fun a(obj: JSONObject?) {
        val handler = secondary as GetTokenLoginMethodHandler
        try {
            (primary as Bundle).putString(
                "com.facebook.platform.extra.USER_ID",
                obj?.getString("id")
            )
            (handler as GetTokenLoginMethodHandler).t(tertiary as LoginClient.Request, primary as Bundle?)
        } catch (e: JSONException) {
            val client = (handler as LoginMethodHandler).e()

            // filterNotNull drops a null exception message, so the text becomes "Caught exception"
            // alone instead of "Caught exception: null".
            client.d(LoginClient.Result(handler.e().i, s_2.ERROR, null,
                TextUtils.join(": ", listOf(
                    "Caught exception",
                    e.message
                ).filterNotNull()), null))
        }
    }

    /**
     * Turns any error into an ERROR result on the handler's client. The message is joined the same
     * way as in a(), so a null error gives just "Caught exception".
     */
    override fun b(error: q_2?) {
        (secondary as GetTokenLoginMethodHandler).let {
            it.e().d(
                LoginClient.Result(
                    it.e().i, s_2.ERROR, null,
                    TextUtils.join(": ", listOf(
                        "Caught exception",
                        error?.message,
                    ).filterNotNull()),
                    null
                )
            )
        }
    }

    /**
     * Returns one page of ProgressAttr rows matching the finished flag, newest modifyTime first.
     * Placeholders are bound 1-based in SQL order. For example, limit 20, offset 40 and finished
     * false bind 0, 20 and 40 and yield the 41st to 60th unfinished rows.
     */
    suspend fun queryRecentProgress(limit: Int, offset: Int, finished: Boolean): Any? {
        val _sql = "select * from ProgressAttr where finished =? order by modifyTime desc limit ? offset ?"
        val stmt = androidx.room.RoomSQLiteQuery.c(3, _sql)
        var _argIndex = 1
        stmt.j(_argIndex, if (finished) 1L else 0L)
        _argIndex = 2
        stmt.j(_argIndex, limit.toLong())
        _argIndex = 3
        stmt.j(_argIndex, offset.toLong())

        val cancellationSignal = android.os.CancellationSignal()

        val callable = u6_2(12, this, stmt)

        return androidx.room.CoroutinesRoom.b(
            primary as JigsawDb_Impl,
            true,
            cancellationSignal,
            callable
        )
    }

    /**
     * Runs its state change, the call to primary's zzb and the optional report while holding the
     * lock object from tertiary's a. Other code that synchronizes on that object therefore sees
     * these steps as a unit.
     */
    override fun zza() {
        zze.zza("loadNewJavascriptEngine (failure): Trying to acquire lock")
        synchronized(((tertiary as zzbnz)).a) {
            zze.zza("loadNewJavascriptEngine (failure): Lock acquired")
            ((tertiary as zzbnz)).i = 1
            zze.zza("Failed loading new engine. Marking new engine destroyable.")
            (primary as zzbny).zzb()

            // The report built in secondary is sent only when this flag is on and tertiary has a
            // reporter.
            if (zzbek.zzd.zze() as Boolean) {
                val engineReporter: zzfmd? = ((tertiary as zzbnz)).e
                if (engineReporter != null) {
                    val report = secondary as zzflp
                    report.zzc("Failed loading new engine")
                    report.zzg(false)
                    engineReporter.zzb(report.zzm())
                }
            }
        }
        zze.zza("loadNewJavascriptEngine (failure): Lock released")
    }

    companion object {
        @JvmStatic
        @Throws(MalformedURLException::class)
        fun buildSettingsUrl(settingsService: CallbackAdapter): URL {
            val url: Uri.Builder = Uri.Builder().scheme("https")
                .authority(settingsService.tertiary as String?)
                .appendPath("spi")
                .appendPath("v2")
                .appendPath("platforms")
                .appendPath("android")
                .appendPath("gmp")
                .appendPath((settingsService.primary as AppSettings).appId)
                .appendPath("settings")
                .appendQueryParameter(
                    "build_version",
                    (settingsService.primary as AppSettings).versionInfo.buildVersion
                )
                .appendQueryParameter("display_version", (settingsService.primary as AppSettings).versionInfo.displayVersion)
            val urlString = url.build().toString()
            return URL(urlString)
        }
    }

}
