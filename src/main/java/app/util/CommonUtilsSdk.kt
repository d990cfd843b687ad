/*
 * Groups helpers tied to third-party SDK types behind one abstract class: bind hooks for Div views
 * and a floating action button that subclasses override, and static functions for dict-path
 * lookups, RSA encryption, reading two many-field objects from JSON, building native-ad asset
 * slots, gesture detection, layout-param copying and radial gradients. The dict helpers share one
 * failure path, because getDictProperty and throwIncorrectValueType both end in
 * throwEvaluationError, which never returns. Most native-ad slot builders take their click handler
 * from createClickableAsset. Each JSON parser makes one logger first, hands it to every field
 * read, then passes the results positionally to a constructor.
 */
package app.util

import cn.thinkingdata.core.utils.Base64Coder
import cn.thinkingdata.core.utils.TDLog
import com.google.android.gms.internal.ads.df_2
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.c0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.y_2
import com.unity3d.ads.core.data.datasource.VolumeSettingsChange
import com.yandex.div.core.view2.divs.widgets.DivCustomWrapper
import com.yandex.div.core.view2.divs.widgets.DivVideoView
import com.yandex.div.internal.widget.DivLayoutParams
import io.ktor.utils.io.n_2
import app.banner.ui.LazyProvider
import puzzle.ui.TextAsset
import wj.b3_2
import wj.b5_2
import wj.e7
import wj.g6
import wj.h3_2
import wj.i4_2
import wj.jd_2
import wj.k6_2
import wj.kj_2
import wj.l8_2
import wj.ld_2
import wj.lh_2
import wj.m0_2
import wj.nh_2
import wj.nj
import wj.p4_2
import wj.q0_2
import wj.r2_2
import wj.s4_2
import wj.sh_2
import wj.t0_2
import wj.v4_2
import wj.v_2
import wj.w4
import wj.x0_2
import wj.xg_2
import wj.y9_2
import wj.z3_2
import wj.z4_2
import wj.z5_2
import wj.zc_2
import wj.zd_2

/**
 * The members of the R8-merged CommonUtils that belong to SDKs (Div views, ads, ktor, ...) and need their
 * internal classes: moved out of CommonUtils.kt so that the app's part builds; this file stays out of the build.
 */
abstract class CommonUtilsSdk {
    /**
     * Does nothing by default; a subclass overrides it to act on a bound button.
     */
    open fun onBindFab(button: FloatingActionButton) {}
    /**
     * The custom wrapper and video view bindings both forward to onBindBaseView, so one override
     * there covers both unless a subclass overrides these hooks themselves.
     */
    open fun onBindCustomWrapper(view: DivCustomWrapper) {
        onBindBaseView(view)
    }
    open fun onBindVideoView(view: DivVideoView) {
        onBindBaseView(view)
    }
    /**
     * Empty default shared by the two forwarding hooks above.
     */
    open fun onBindBaseView(view: ci.k_2) {}
    /**
     * Stateless helpers, each exposed to Java as a static method.
     */
    companion object {
        // Follows the keys after the dictionary argument and reports the first missing property.
        @JvmStatic
        fun getDictProperty(variableName: String, path: List<Any?>): Any {
            // path holds the dict first, then the key chain: for [dict, "a", "b"], lastIndex is 2,
            // so the loop steps into "a" and the final read returns the value under "b".
            var jSONObject = path.first() as JSONObject?
            val lastIndex = path.size - 1
            for (n in 1 until lastIndex) {
                val key = path[n] as String
                // JSONObject.get throws on a missing key, and a value that is not a dict becomes
                // null through as?, so the next step's !! fails and is reported under that next
                // key.
                runCatching {
                    jSONObject = jSONObject!!.get(key) as? JSONObject
                }.onFailure {
                    throwEvaluationError(variableName, "Missing property \"$key\" in the dict.", path)
                }
            }
            val key3 = path.last() as String
            // The final value may be of any type; a missing key, or a null parent left by a
            // non-dict step, is reported under this last key.
            val value = runCatching {
                jSONObject!!.get(key3)
            }.getOrElse {
                throwEvaluationError(variableName, "Missing property \"$key3\" in the dict.", path)
            }
            return value
        }

        /**
         * ByteBuffer.wrap shares the array rather than copying it, so later writes to bytes show
         * through the returned wrapper.
         */
        @JvmStatic
        fun wrapBytes(bytes: ByteArray): io.ktor.utils.io.m_2 {
            val buffer = ByteBuffer.wrap(bytes, 0, bytes.size)
            return io.ktor.utils.io.m_2(buffer)
        }

        @JvmStatic
        fun rsaEncrypt(encryptPublicKey: String?, text: ByteArray): String? {
            // TextUtils.isEmpty is true for both null and "", so either key gives null without
            // touching the cipher.
            if (TextUtils.isEmpty(encryptPublicKey)) {
                TDLog.i("ThinkingAnalytics.TAEncryptUtils", "PublicKey is null.")
                return null
            }
            return try {
                // The decoded bytes must be an X.509 SubjectPublicKeyInfo encoding, or
                // generatePublic throws and the catch returns null.
                val fromBase64: ByteArray = m.a_2.a(encryptPublicKey)
                val keySpec = X509EncodedKeySpec(fromBase64)
                val generatePublic: PublicKey = KeyFactory.getInstance("RSA").generatePublic(keySpec)
                // Mode 1 is Cipher.ENCRYPT_MODE; PKCS#1 v1.5 padding caps the input at the key
                // size in bytes minus 11, e.g. 245 bytes for a 2048-bit key, and longer text
                // throws inside the try.
                val instance: Cipher = Cipher.getInstance("RSA/None/PKCS1Padding")
                instance.init(1, generatePublic)
                val doFinal: ByteArray = instance.doFinal(text)
                String(Base64Coder.encode(doFinal))
            } catch (e: Exception) {
                TDLog.d("ThinkingAnalytics.TAEncryptUtils", "AES Encryption Fail:" + e.message)
                null
            }
        }

        /**
         * Builds a call signature from every argument after the dict: name "f" with args [dict,
         * "a", "b"] gives f(<dict>, …), with each key mapped by pi.c_2.l; the Nothing return type
         * means the call below never returns normally.
         */
        @JvmStatic
        fun throwEvaluationError(name: String, message: String, args: List<Any?>): Nothing {
            com.facebook.appevents.j.M(
                args.subList(1, args.size).joinToString(
                    prefix = "$name(<dict>, ",
                    postfix = ")",
                    transform = pi.c_2.l
                ),
                message,
                null
            )
        }

        /**
         * Returns a click wrapper only when the asset's c field is set, otherwise null, so the
         * callers' slots then carry no click handler.
         */
        @JvmStatic
        fun createClickableAsset(
            asset: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.b0_2,
            onAssetIdClick: (Any) -> Unit
        ): af.l_2? {
            val value = if (asset.c != null) af.l_2(1, onAssetIdClick, asset) else null
            return value
        }

        /**
         * First offers the change through channel.d; only a result of type zm.l_2 leads to the
         * second attempt below, and any other result ends the call.
         */
        @JvmStatic
        fun emitVolumeSetting(channel: zm.x_2, focusChange: VolumeSettingsChange) {
            val value = channel.d(focusChange)
            if (value is zm.l_2) {
                // The channel did not take the value right away, so it is sent while blocking
                (xm.f0_2.F(EmptyCoroutineContext, zm.o_2(channel, focusChange, null)) as zm.m_2).a
            }
        }

        /**
         * Reads every field from json with one shared logger; fields followed by ?: fall back to
         * zc_2's static defaults when absent, and the rest are passed on as the reads return them.
         */
        @JvmStatic
        fun parseTextElement(context: jj.c_2, json: JSONObject): zc_2 {
            // The logger is made first because every read below reports into it.
            val logger = net.pubnative.lite.sdk.banner.presenter.a_2.h(context, "env", json, "json")
            val accessibility = yi.b_2.k(json, "accessibility", t0_2.l, logger, context) as t0_2?
            val anyValidator = yi.b_2.a
            val alignmentHorizontal =
                yi.b_2.n(json, "alignment_horizontal", q0_2.t, anyValidator, logger, null, zc_2.b0)
            val alignmentVertical =
                yi.b_2.n(json, "alignment_vertical", q0_2.u, anyValidator, logger, null, zc_2.c0)
            // A missing alpha falls back to zc_2.R after passing the zc_2.g0 validator step.
            val alpha = yi.b_2.n(json, "alpha", yi.c_2.l, zc_2.g0, logger, zc_2.R, yi.h.d) ?: zc_2.R
            val background = yi.b_2.p(json, "background", v_2.z, logger, context)
            val border = yi.b_2.k(json, "border", z3_2.i_3, logger, context) as z3_2?
            val columnSpan = yi.b_2.n(json, "column_span", yi.c_2.m, zc_2.h0, logger, null, yi.h.b)
            val disappearActions = yi.b_2.p(json, "disappear_actions", z5_2.s, logger, context)
            val extensions = yi.b_2.p(json, "extensions", z4_2.w, logger, context)
            val focus = yi.b_2.k(json, "focus", z4_2.G, logger, context) as e7?
            val fontFamily = yi.b_2.n(json, "font_family", yi.b_2.d, yi.b_2.b, logger, null, yi.h.c)
            val fontSize =
                yi.b_2.n(json, "font_size", yi.c_2.m, zc_2.i0, logger, zc_2.S, yi.h.b) ?: zc_2.S
            val fontSizeUnit =
                yi.b_2.n(json, "font_size_unit", jd_2.i_3, anyValidator, logger, zc_2.T, zc_2.d0) ?: zc_2.T
            val fontWeight =
                yi.b_2.n(json, "font_weight", k6_2.m, anyValidator, logger, zc_2.U, zc_2.e0) ?: zc_2.U
            val fontWeightValue =
                yi.b_2.n(json, "font_weight_value", yi.c_2.m, zc_2.j0, logger, null, yi.h.b)
            // height and width are the only object fields read with k that get a default, zc_2.V
            // and zc_2.a0.
            val height = yi.b_2.k(json, "height", ld_2.k, logger, context) as zd_2? ?: zc_2.V
            val hintColor =
                yi.b_2.n(json, "hint_color", yi.c_2.n, anyValidator, logger, zc_2.W, yi.h.f) ?: zc_2.W
            val hintText = yi.b_2.n(json, "hint_text", yi.b_2.d, yi.b_2.b, logger, null, yi.h.c)
            val id = yi.b_2.j(json, "id", yi.b_2.d, anyValidator, logger) as String?
            val layoutProvider = yi.b_2.k(json, "layout_provider", l8_2.o, logger, context) as y9_2?
            val letterSpacing =
                yi.b_2.n(json, "letter_spacing", yi.c_2.l, anyValidator, logger, zc_2.X, yi.h.d) ?: zc_2.X
            val lineHeight = yi.b_2.n(json, "line_height", yi.c_2.m, zc_2.k0, logger, null, yi.h.b)
            val margins = yi.b_2.k(json, "margins", g6.u, logger, context) as g6?
            val options = yi.b_2.h(json, "options", l8_2.G, zc_2.l0, logger, context)
            val paddings = yi.b_2.k(json, "paddings", g6.u, logger, context) as g6?
            val reuseId = yi.b_2.n(json, "reuse_id", yi.b_2.d, yi.b_2.b, logger, null, yi.h.c)
            val rowSpan = yi.b_2.n(json, "row_span", yi.c_2.m, zc_2.m0, logger, null, yi.h.b)
            val selectedActions = yi.b_2.p(json, "selected_actions", x0_2.n, logger, context)
            val textColor =
                yi.b_2.n(json, "text_color", yi.c_2.n, anyValidator, logger, zc_2.Y, yi.h.f) ?: zc_2.Y
            val tooltips = yi.b_2.p(json, "tooltips", lh_2.l, logger, context)
            val transform = yi.b_2.k(json, "transform", nh_2.g, logger, context) as nh_2?
            val transitionChange = yi.b_2.k(json, "transition_change", v_2.D, logger, context) as i4_2?
            val transitionIn = yi.b_2.k(json, "transition_in", v_2.v, logger, context) as b3_2?
            val transitionOut = yi.b_2.k(json, "transition_out", v_2.v, logger, context) as b3_2?
            val transitionTriggers = yi.b_2.o(json, "transition_triggers", zc_2.n0, logger)
            // value_variable is the only field cast to a non-null String, so a null or non-string
            // result throws here and aborts the whole parse.
            val valueVariable = yi.b_2.b(json, "value_variable", yi.b_2.d) as String
            val variableTriggers = yi.b_2.p(json, "variable_triggers", sh_2.h, logger, context)
            val variables = yi.b_2.p(json, "variables", xg_2.u, logger, context)
            val visibility =
                yi.b_2.n(json, "visibility", kj_2.j_3, anyValidator, logger, zc_2.Z, zc_2.f0) ?: zc_2.Z
            val visibilityAction = yi.b_2.k(json, "visibility_action", nj.s, logger, context) as nj?
            val visibilityActions = yi.b_2.p(json, "visibility_actions", nj.s, logger, context)
            val width = yi.b_2.k(json, "width", ld_2.k, logger, context) as zd_2? ?: zc_2.a0
            // Arguments are positional and follow zc_2's constructor order; moving one shifts
            // every later field.
            return zc_2(
                accessibility, alignmentHorizontal, alignmentVertical, alpha, background, border, columnSpan,
                disappearActions, extensions, focus, fontFamily, fontSize, fontSizeUnit, fontWeight,
                fontWeightValue, height, hintColor, hintText, id, layoutProvider, letterSpacing, lineHeight,
                margins, options, paddings, reuseId, rowSpan, selectedActions, textColor, tooltips, transform,
                transitionChange, transitionIn, transitionOut, transitionTriggers, valueVariable,
                variableTriggers, variables, visibility, visibilityAction, visibilityActions, width
            )
        }

        /**
         * Slot 4 of asset.c feeds this slot: its d text and optional click go into m_2 with the
         * constant 1, and an empty slot gives null.
         */
        @JvmStatic
        fun createBadgeAsset(
            asset: c0_2,
            onAssetIdClick: (Any) -> Unit
        ): com.moloco.sdk.internal.publisher.nativead.ui.templates.m_2? {
            val x0Slot: com.moloco.sdk.internal.publisher.nativead.ui.templates.m_2?
            val value = asset.c[4] as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.z_2?
            if (value != null) {
                val value2 = createClickableAsset(value, onAssetIdClick)
                x0Slot = com.moloco.sdk.internal.publisher.nativead.ui.templates.m_2(value.d, value2, 1)
            } else {
                x0Slot = null
            }
            return x0Slot
        }

        /**
         * Unlike the other slot builders, this one builds af.l_2 with 2 directly and skips
         * createClickableAsset's check on c, so a present title always gets a click handler.
         */
        @JvmStatic
        fun createTitleAsset(asset: c0_2, onAssetIdClick: (Any) -> Unit): df_2? {
            val dfvar: df_2?
            val value = asset.a[8] as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.x_2?
            if (value != null) {
                val value2 = af.l_2(2, onAssetIdClick, value)
                dfvar = df_2(value.d, value2)
            } else {
                dfvar = null
            }
            return dfvar
        }

        /**
         * Same read pattern as parseTextElement with container keys; actionCreator x0_2.n is
         * shared by the action, actions, doubletap, longtap and selected actions reads.
         */
        @JvmStatic
        fun parseContainer(context: jj.c_2, json: JSONObject): w4 {
            val logger = net.pubnative.lite.sdk.banner.presenter.a_2.h(context, "env", json, "json")
            val accessibility = yi.b_2.k(json, "accessibility", t0_2.l, logger, context) as t0_2?
            val actionCreator = x0_2.n
            val action = yi.b_2.k(json, "action", actionCreator, logger, context) as x0_2?
            val actionAnimation =
                yi.b_2.k(json, "action_animation", r2_2.s, logger, context) as r2_2? ?: w4.V
            val anyValidator = yi.b_2.a
            val actions = yi.b_2.p(json, "actions", actionCreator, logger, context)
            val alignmentHorizontal =
                yi.b_2.n(json, "alignment_horizontal", q0_2.t, anyValidator, logger, null, w4.f0)
            val alignmentVertical =
                yi.b_2.n(json, "alignment_vertical", q0_2.u, anyValidator, logger, null, w4.g0)
            val alpha = yi.b_2.n(json, "alpha", yi.c_2.l, w4.m0, logger, w4.W, yi.h.d) ?: w4.W
            val aspect = yi.b_2.k(json, "aspect", v_2.x, logger, context) as h3_2?
            val background = yi.b_2.p(json, "background", v_2.z, logger, context)
            val border = yi.b_2.k(json, "border", z3_2.i_3, logger, context) as z3_2?
            val clipToBounds =
                yi.b_2.n(json, "clip_to_bounds", yi.c_2.j, anyValidator, logger, w4.X, yi.h.a) ?: w4.X
            val columnSpan = yi.b_2.n(json, "column_span", yi.c_2.m, w4.n0, logger, null, yi.h.b)
            val contentAlignmentHorizontal = yi.b_2.n(
                json, "content_alignment_horizontal", b5_2.i_3, anyValidator, logger, w4.Y, w4.h0
            ) ?: w4.Y
            val contentAlignmentVertical = yi.b_2.n(
                json, "content_alignment_vertical", b5_2.j_3, anyValidator, logger, w4.Z, w4.i0
            ) ?: w4.Z
            val disappearActions = yi.b_2.p(json, "disappear_actions", z5_2.s, logger, context)
            val doubletapActions = yi.b_2.p(json, "doubletap_actions", actionCreator, logger, context)
            val extensions = yi.b_2.p(json, "extensions", z4_2.w, logger, context)
            val focus = yi.b_2.k(json, "focus", z4_2.G, logger, context) as e7?
            val height = yi.b_2.k(json, "height", ld_2.k, logger, context) as zd_2? ?: w4.a0
            val id = yi.b_2.j(json, "id", yi.b_2.d, anyValidator, logger) as String?
            val itemBuilder = yi.b_2.k(json, "item_builder", v_2.F, logger, context) as p4_2?
            val items = yi.b_2.p(json, "items", v_2.g_3, logger, context)
            // Layout mode, orientation, both content alignments, clip, alpha, visibility, action
            // animation, height and width fall back to w4 defaults when absent; the other fields
            // pass through as read.
            val layoutMode =
                yi.b_2.n(json, "layout_mode", s4_2.n, anyValidator, logger, w4.b0, w4.j0) ?: w4.b0
            val layoutProvider = yi.b_2.k(json, "layout_provider", l8_2.o, logger, context) as y9_2?
            val lineSeparator = yi.b_2.k(json, "line_separator", v4_2.j, logger, context) as v4_2?
            val longtapActions = yi.b_2.p(json, "longtap_actions", actionCreator, logger, context)
            val margins = yi.b_2.k(json, "margins", g6.u, logger, context) as g6?
            val orientation =
                yi.b_2.n(json, "orientation", s4_2.o, anyValidator, logger, w4.c0, w4.k0) ?: w4.c0
            val paddings = yi.b_2.k(json, "paddings", g6.u, logger, context) as g6?
            val reuseId = yi.b_2.n(json, "reuse_id", yi.b_2.d, yi.b_2.b, logger, null, yi.h.c)
            val rowSpan = yi.b_2.n(json, "row_span", yi.c_2.m, w4.o0, logger, null, yi.h.b)
            val selectedActions = yi.b_2.p(json, "selected_actions", actionCreator, logger, context)
            val separator = yi.b_2.k(json, "separator", v4_2.j, logger, context) as v4_2?
            val tooltips = yi.b_2.p(json, "tooltips", lh_2.l, logger, context)
            val transform = yi.b_2.k(json, "transform", nh_2.g, logger, context) as nh_2?
            val transitionChange = yi.b_2.k(json, "transition_change", v_2.D, logger, context) as i4_2?
            val transitionIn = yi.b_2.k(json, "transition_in", v_2.v, logger, context) as b3_2?
            val transitionOut = yi.b_2.k(json, "transition_out", v_2.v, logger, context) as b3_2?
            val transitionTriggers = yi.b_2.o(json, "transition_triggers", w4.p0, logger)
            val variableTriggers = yi.b_2.p(json, "variable_triggers", sh_2.h, logger, context)
            val variables = yi.b_2.p(json, "variables", xg_2.u, logger, context)
            val visibility =
                yi.b_2.n(json, "visibility", kj_2.j_3, anyValidator, logger, w4.d0, w4.l0) ?: w4.d0
            val visibilityAction = yi.b_2.k(json, "visibility_action", nj.s, logger, context) as nj?
            val visibilityActions = yi.b_2.p(json, "visibility_actions", nj.s, logger, context)
            val width = yi.b_2.k(json, "width", ld_2.k, logger, context) as zd_2? ?: w4.e0
            // Positional arguments must match w4's constructor order.
            return w4(
                accessibility, action, actionAnimation, actions, alignmentHorizontal, alignmentVertical, alpha,
                aspect, background, border, clipToBounds, columnSpan, contentAlignmentHorizontal,
                contentAlignmentVertical, disappearActions, doubletapActions, extensions, focus, height, id,
                itemBuilder, items, layoutMode, layoutProvider, lineSeparator, longtapActions, margins,
                orientation, paddings, reuseId, rowSpan, selectedActions, separator, tooltips, transform,
                transitionChange, transitionIn, transitionOut, transitionTriggers, variableTriggers, variables,
                visibility, visibilityAction, visibilityActions, width
            )
        }

        /**
         * Rating text from slot 7 of asset.a is parsed leniently: "4.5" gives 4.5f, and text such
         * as "n/a" gives 0.0f instead of failing.
         */
        @JvmStatic
        fun createRatingAsset(
            asset: c0_2,
            onAssetIdClick: (Any) -> Unit
        ): com.moloco.sdk.internal.publisher.nativead.ui.templates.n_2? {
            val value = asset.a[7] as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.x_2?
            return if (value != null) {
                com.moloco.sdk.internal.publisher.nativead.ui.templates.n_2(
                    value.d.toFloatOrNull() ?: 0.0f,
                    createClickableAsset(value, onAssetIdClick)
                )
            } else {
                null
            }
        }

        /**
         * Names the value's kind for the message: Int, Double and BigDecimal are all "Number",
         * JSONObject is "Dict", JSONArray is "Array", and anything else is its simple class name,
         * e.g. "String"; the message then reads "Incorrect value type: expected …, got Dict."
         */
        @JvmStatic
        fun throwIncorrectValueType(variableName: String, path: List<Any?>, expectedType: oi.n_2, value: Any?): Nothing {
            val valueName = when (value) {
                is Int, is Double -> "Number"
                is BigDecimal -> "Number"
                is JSONObject -> "Dict"
                is JSONArray -> "Array"
                else -> value!!.javaClass.simpleName
            }

            throwEvaluationError(
                variableName,
                "Incorrect value type: expected ${expectedType.b}, got $valueName.",
                path
            )
        }

        /**
         * Passes the repository and variable provider through, with null for the next two
         * arguments and Int.MAX_VALUE last.
         */
        @JvmStatic
        fun createRootResolver(repository: m0_2, variableProvider: kj.h): rh.d_2 {
            return rh.d_2(repository, variableProvider, null, null, Int.MAX_VALUE)
        }

        /**
         * The scope is wrapped once by c_2 and shared by every gesture; forEachGesture reruns the
         * gesture block for each new gesture until the coroutine is cancelled.
         */
        @JvmStatic
        suspend fun detectCustomGestures(pointerInputScope: PointerInputScope, block: Function2<Any?, Any?, Any?>) {
            val pressScope =
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.touch.c_2(pointerInputScope)
            val gesture =
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.touch.f(pressScope, block, null)
            @Suppress("UNCHECKED_CAST", "DEPRECATION")
            pointerInputScope.forEachGesture(gesture as suspend PointerInputScope.() -> Unit)
        }

        @JvmStatic
        suspend fun detectTransformGestures(
            pointerInputScope: PointerInputScope,
            block: Function2<Any?, Any?, Any?>,
            block2: Function2<Any?, Any?, Any?>,
            block3: Function2<Any?, Any?, Any?>,
            block4: Function2<Any?, Any?, Any?>
        ) {
            // The callbacks reach TextAsset in the order block, block4, block3, block2, not the
            // order passed here, so swapping parameters changes which callback fills which role;
            // awaitEachGesture runs it once per gesture.
            val lazyProvider = LazyProvider(29)
            val textAsset = TextAsset(lazyProvider, block, block4, false, block3, block2, null)
            @Suppress("UNCHECKED_CAST")
            pointerInputScope.awaitEachGesture(textAsset as suspend AwaitPointerEventScope.() -> Unit)
        }

        /**
         * Copies each entry returned by builder.a() into target through d, in iteration order;
         * what happens to an existing key is up to d.
         */
        @JvmStatic
        fun putAllValues(target: nl.m_2, builder: nl.m_2) {
            for (entry in builder.a()) {
                target.d(entry.key, entry.value)
            }
        }

        /**
         * Runs the writer in a context built from xm.b0_2("file-writer") plus en.d_2.c and returns
         * the c field of wh.o_2.C's result.
         */
        @JvmStatic
        fun writeFileAsFlow(to: File): n_2 {
            val context: CoroutineContext = xm.b0_2("file-writer").plus(en.d_2.c)
            return wh.o_2.C(xm.b1_2.b, context, io.ktor.utils.io.m_2(true), true, ol.b_2(to, null)).c
        }

        /**
         * Copies the size, then the margins only when both sides carry them, then the two
         * DivLayoutParams fields; e.g. a plain LayoutParams target receives just width and height,
         * and a null source changes nothing.
         */
        @JvmStatic
        fun copyLayoutParams(target: ViewGroup.LayoutParams, source: ViewGroup.LayoutParams?) {
            if (source == null) {
                return
            }
            target.width = source.width
            target.height = source.height
            // Margins are copied only when both objects are MarginLayoutParams, since the fields
            // exist only there.
            if (target is ViewGroup.MarginLayoutParams && source is ViewGroup.MarginLayoutParams) {
                target.leftMargin = source.leftMargin
                target.topMargin = source.topMargin
                target.rightMargin = source.rightMargin
                target.bottomMargin = source.bottomMargin
                // Start and end margins are copied only when the source set them, so otherwise the
                // target keeps its own relative margins.
                if (source.isMarginRelative) {
                    target.setMarginStart(source.marginStart)
                    target.setMarginEnd(source.marginEnd)
                }
            }
            // h and g are copied only when both objects are DivLayoutParams; a Div source copied
            // into a plain target loses them.
            if (target is DivLayoutParams && source is DivLayoutParams) {
                target.h = source.h
                target.g = source.g
            }
        }

        @JvmStatic
        fun createReifiedTypeToken(reifiedType: Type, kClass: KClass<*>, kType: KType?): tl.a_2 {
            return tl.a_2(reifiedType, kClass, kType)
        }

        @JvmStatic
        fun createRadialGradient(
            radius: f2.c_2,
            centerX: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.f,
            centerY: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.f,
            colors: IntArray,
            width: Int,
            height: Int
        ): RadialGradient {
            // An xi.e center is taken as is, and an xi.f center is a fraction of the size: b = 0.5
            // with width 200 gives x = 100.
            val gradientX = when (centerX) {
                is xi.e -> centerX.b
                is xi.f -> centerX.b * width
                else -> throw NoWhenBranchMatchedException()
            }

            val gradientY = when (centerY) {
                is xi.e -> centerY.b
                is xi.f -> centerY.b * height
                else -> throw NoWhenBranchMatchedException()
            }

            val float = width.toFloat()
            val float2 = height.toFloat()
            // lazy, so each distance array is computed only if the chosen radius mode reads it; a
            // fixed xi.h radius computes neither.
            val distances = lazy(xi.g(float, float2, gradientX, gradientY, 0))
            val alternateDistances = lazy(xi.g(float, float2, gradientX, gradientY, 1))

            @Suppress("UNCHECKED_CAST")
            val gradientRadius = when (radius) {
                is xi.h -> radius.e
                is xi.j -> {
                    // Ordinals 0 and 1 take the smallest and largest of the first array, and 2 and
                    // 3 those of the second.
                    when (radius.e.ordinal) {
                        0 -> (distances.value as Array<Float>).minOrNull()!!
                        1 -> (distances.value as Array<Float>).maxOrNull()!!
                        2 -> (alternateDistances.value as Array<Float>).minOrNull()!!
                        3 -> (alternateDistances.value as Array<Float>).maxOrNull()!!
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
                else -> throw NoWhenBranchMatchedException()
            }

            // RadialGradient rejects a radius of zero or less, so such a radius becomes 0.01f;
            // null positions spread the colours evenly, and CLAMP repeats the edge colours beyond
            // the radius.
            return RadialGradient(
                gradientX,
                gradientY,
                if (gradientRadius > 0.0f) gradientRadius else 0.01f,
                colors,
                null,
                Shader.TileMode.CLAMP
            )
        }

        /**
         * Slot 5 of asset.a gives the button; it has the same shape as the badge builder, with the
         * constant 1.
         */
        @JvmStatic
        fun createButtonAsset(
            nativeAdAssets: c0_2,
            onAssetIdClick: (Any) -> Unit
        ): com.moloco.sdk.internal.publisher.nativead.ui.templates.m_2? {
            val value =
                nativeAdAssets.a[5] as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.x_2?
            val value2: com.moloco.sdk.internal.publisher.nativead.ui.templates.m_2?
            if (value != null) {
                val click = createClickableAsset(value, onAssetIdClick)
                value2 = com.moloco.sdk.internal.publisher.nativead.ui.templates.m_2(value.d, click, 1)
            } else {
                value2 = null
            }
            return value2
        }

        /**
         * The icon comes from slot 0 of asset.b and, unlike the badge and button, is built with
         * the constant 0.
         */
        @JvmStatic
        fun createIconAsset(
            nativeAdAssets: c0_2,
            onAssetIdClick: (Any) -> Unit
        ): com.moloco.sdk.internal.publisher.nativead.ui.templates.m_2? {
            val iconSlot: com.moloco.sdk.internal.publisher.nativead.ui.templates.m_2?
            val value = nativeAdAssets.b[0] as y_2?
            if (value != null) {
                val click = createClickableAsset(value, onAssetIdClick)
                iconSlot = com.moloco.sdk.internal.publisher.nativead.ui.templates.m_2(value.d, click, 0)
            } else {
                iconSlot = null
            }
            return iconSlot
        }
    }
}
