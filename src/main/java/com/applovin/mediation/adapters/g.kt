/*
 * Wraps one of four actions as a one-argument function and picks the action by kind on each call:
 * kind 0 passes a native ad to the Moloco adapter, kind 1 and the fallback branch copy numeric
 * values into a GraphicsLayerScope, and kind 2 adds collection rows to a lazy grid.
 */
package com.applovin.mediation.adapters

import android.app.Activity
import android.graphics.Rect
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.graphics.GraphicsLayerScope
import collection.CollectionRowContent
import app.collection.CollectionViewModel
import com.applovin.mediation.adapter.listeners.MaxNativeAdAdapterListener
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters
import com.moloco.sdk.publisher.NativeAdForMediation

public class g(
  val first: Any?,

  val second: Any?,

  val third: Any?,

  val fourth: Any?,

  val kind: Int,
) : Function1<Any?, Any?> {
  /**
   * The fields are cast only when invoke runs, so pairing a kind with the wrong field types, or a
   * state whose value is null or not a Number, throws here rather than at construction.
   */
  override fun invoke(arg: Any?): Any? = when (kind) {
    0 -> MolocoMediationAdapter.a(first as MolocoMediationAdapter, second as MaxNativeAdAdapterListener, third as MaxAdapterResponseParameters, fourth as Activity, arg as NativeAdForMediation)
    1 -> {
      val scope = arg as GraphicsLayerScope
      scope.c(((first as State<*>).value as Number).toFloat())
      val scale = second as State<*>
      // The second state's value is read twice and sent to both i and k, so those two receive the
      // same float.
      scope.i((scale.value as Number).toFloat())
      scope.k((scale.value as Number).toFloat())
      scope.l(((third as State<*>).value as Number).toFloat())
      scope.d(((fourth as State<*>).value as Number).toFloat())
      Unit
    }
    2 -> {
      val scope = arg as LazyGridScope
      val rows = first as List<*>
      val size = rows.size
      val viewModel = third as CollectionViewModel
      val state = fourth as MutableState<*>
      val bounds = second as Rect
      val content = CollectionRowContent(rows, bounds, viewModel, state)
      LazyGridScope.e(scope, size, null, ComposableLambdaImpl(702221731, content, true), 14)
      Unit
    }
    else -> {
      // Any kind other than 0, 1 or 2 lands here; it reads current values from Animatable objects
      // instead of State, and the first one feeds both i and k.
      val scope = arg as GraphicsLayerScope
      val scale = first as Animatable<*, *>
      scope.i((scale.e() as Number).toFloat())
      scope.k((scale.e() as Number).toFloat())
      scope.c(((second as Animatable<*, *>).e() as Number).toFloat())
      scope.l(((third as Animatable<*, *>).e() as Number).toFloat())
      scope.d(((fourth as Animatable<*, *>).e() as Number).toFloat())
      Unit
    }
  }
}
