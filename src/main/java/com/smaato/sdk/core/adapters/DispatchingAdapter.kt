/*
 * Packs many single-method callback interfaces into one class; the constructor argument kind
 * picks, in get, apply(obj), the two-JSONObject a and fromBundle_2, which static helper a call
 * goes to. Other overrides ignore kind and forward to one fixed call or return a constant. Each
 * branching method has a catch-all branch, so a kind meant for one method takes the default path
 * in the others.
 */
package com.smaato.sdk.core.adapters

import android.app.Activity
import android.app.ActivityManager
import android.net.UrlQuerySanitizer
import android.os.Bundle
import android.telephony.SubscriptionManager
import android.util.DisplayMetrics

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.firebase.abt.component.AbtRegistrar
import com.smaato.sdk.core.util.TextUtils
import com.smaato.sdk.core.util.UIUtils
import com.smaato.sdk.core.util.fi.BiFunction
import com.smaato.sdk.core.util.fi.Function
import com.smaato.sdk.core.util.fi.Predicate
import com.smaato.sdk.video.ad.VerificationResourceMapper
import com.smaato.sdk.video.vast.model.VastBeacon
import com.smaato.sdk.video.vast.model.Verification
import com.smaato.sdk.video.vast.tracking.VastBeaconTrackerCreator
import com.unity3d.services.ads.token.INativeTokenGeneratorListener
import com.unity3d.services.ads.token.InMemoryTokenStorage
import com.unity3d.services.core.webview.bridge.IInvocationCallbackInvoker
import com.unity3d.services.core.webview.bridge.Invocation
import com.unity3d.services.core.webview.bridge.SharedInstances
import com.yandex.div.internal.widget.tabs.z_2

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable
import io.appmetrica.analytics.impl.B2
import io.appmetrica.analytics.impl.em_2
import io.appmetrica.analytics.impl.g2_2
import io.appmetrica.analytics.impl.l6_2
import io.appmetrica.analytics.impl.pk_2
import io.appmetrica.analytics.impl.sn_2
import io.appmetrica.analytics.impl.tn
import io.appmetrica.analytics.impl.vn_2
import io.bidmachine.AdRequest
import io.bidmachine.media3.common.Bundleable
import io.bidmachine.media3.common.text.Cue
import io.bidmachine.media3.common.text.CueGroup
import io.bidmachine.utils.lazy.LazyValue

import java.util.HashMap

import l8.f

import org.json.JSONObject

import x8.c_2

/**
 * kind never changes after construction, so one object always takes the same branch in each
 * method.
 */
class DispatchingAdapter(val kind: Int) :
    t4.a_2,
    Predicate<Any?>,
    Function<Any?, Any?>,
    BiFunction<Any?, Any?, Any?>,
    Bundleable.Creator<Bundleable>,
    f,
    FunctionWithThrowable<Any?, Any?>,
    l6_2,
    vn_2,
    INativeTokenGeneratorListener,
    LazyValue<Any?>,
    IInvocationCallbackInvoker,
    z_2,
    OnCompleteListener<Any?>,
    OnFailureListener {

    /**
     * Kinds 26 to 28 pick three AdRequest calls; any other kind, including those meant for apply,
     * reaches io.bidmachine.f.a().
     */
    override fun get(): Any? {
        return when (kind) {
            26 -> AdRequest.e()
            27 -> AdRequest.c()
            28 -> AdRequest.i()
            else -> io.bidmachine.f.a()
        }
    }

    override fun onReady(token: String?) {
        InMemoryTokenStorage.a(token)
    }

    override fun invokeCallback(invocation: Invocation?) {
        SharedInstances.a(invocation)
    }

    override fun onFailure(exception: Exception) {
        f2.c_2.G()
    }

    override fun onComplete(task: Task<Any?>) {
        // Nothing to do
    }

    /**
     * Casts obj to the type the selected helper takes, e.g. kind 3 hands it to UIUtils.a as
     * DisplayMetrics. An unlisted kind such as 5 lands in the last branch; a non-null obj that is
     * not a SubscriptionManager then throws ClassCastException, while null passes every cast.
     */
    override fun apply(obj: Any?): Any? {
        return when (kind) {
            1 -> TextUtils.a(obj as UrlQuerySanitizer.ParameterValuePair?)
            2 -> TextUtils.b(obj as UrlQuerySanitizer.ParameterValuePair?)
            3 -> UIUtils.a(obj as DisplayMetrics?)
            4 -> UIUtils.b(obj as DisplayMetrics?)
            6 -> VastBeaconTrackerCreator.a(obj as VastBeacon?)
            20 -> B2.b(obj as ActivityManager?)
            21 -> em_2.b(obj as Activity?)
            else -> pk_2.b(obj as SubscriptionManager?)
        }
    }

    /**
     * Ignores kind; a non-null argument that is not an AdMarkup throws ClassCastException.
     */
    override fun test(t: Any?): Boolean {
        return UbCommonInterface.e(t as AdMarkup?)
    }

    override fun a(t: Throwable?): Boolean {
        return g2_2.a(t)
    }

    override fun apply(t: Any?, u: Any?): Any? {
        return VerificationResourceMapper.b(t as Verification?, u as HashMap<*, *>?)
    }

    /**
     * Only kind 24 goes to sn_2.a; every other kind uses tn.a.
     */
    override fun a(t1: JSONObject?, t2: JSONObject?): JSONObject? {
        return if (kind == 24) {
            sn_2.a(t1, t2)
        } else {
            tn.a(t1, t2)
        }
    }

    override fun a(): Int {
        return Int.MAX_VALUE
    }

    override fun e(params: c_2?): Any? {
        return AbtRegistrar.a(params)
    }

    /**
     * Ignores kind; true for two fixed id0 to id2 triples, where id3 must also match unless
     * majorVersion is 2. With ids 67, 79, 77, 78 the first clause fails for majorVersion 1 but
     * succeeds for 2.
     */
    override fun evaluate(
        majorVersion: Int, id0: Int, id1: Int, id2: Int, id3: Int,
    ): Boolean {
        return id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || majorVersion == 2) ||
            id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || majorVersion == 2)
    }

    /**
     * Kind 12 passes the bundle to Cue.a; any other kind passes it to CueGroup.a.
     */
    override fun fromBundle_2(bundle: Bundle?): Bundleable {
        return if (kind == 12) {
            Cue.a(bundle)
        } else {
            CueGroup.a(bundle)
        }
    }
}
