/*
 * Composes one entry of a wheel list. It finds how far the entry sits from its snap position,
 * turns that into a weight, and from the weight derives a size, a second size and a color between
 * the inactive and active theme colors. When the entry is not found in state.j().e(), its position
 * is estimated from the entry in scrollHolder.centerIndex and the average span of the listed
 * items. A click action is rebuilt only when its inputs change, and then WheelItem draws the
 * entry.
 */
package app.lazy

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import app.ui.clickable.ClickableModifiers
import async.CoroutineJob
import content.LazyGridItemContent
import numbers.NumberUtils
import theme.AppColors
import util.MathUtils
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class LazyItemRenderer(
  val items: List<WheelInfo>,
  val scrollHolder: SnapState,
  val maxOffset: Int,
  val defaultItemSize: Float,
  val maxItemSize: Float,
  val onItemClick: CoroutineJob,
  val listState: LazyListState,
  val startInset: Float,
  val endInset: Float
) : LazyGridItemContent {
  override fun invoke(
    ctx: Any?,
    indexArg: Any?,
    composerArg: Any?,
    bitsFlag: Any?
  ): Any {
    val index = (indexArg as Number).toInt()
    val c = composerArg as Composer
    var bits = (bitsFlag as Number).toInt()

    // Infix and binds tighter than ==, so this tests bits and 0x30. When neither 0x10 nor 0x20 is
    // set, 32 or 16 is added depending on c.v(index); indexBits == 32 later forces a new click
    // action.
    if (bits and 0x30 == 0) {
        bits = bits or (if (c.v(index)) 32 else 16)
    }
    // The full body runs unless bits masked with 0x91 equal 144 and c.c() is true. For example,
    // bits 0x90 with c.c() true go to c.m() instead.
    if (bits and 0x91 != 144 || !c.c()) {
        val item = items[index]
        val indexBits = bits and 0x70
        c.r(648833823)
        val state = scrollHolder.listState
        val visible = state.j().e().firstOrNull { it.index == index }
        // This is -1 when the entry is not in the list, and it is the divisor for weight below.
        val itemOffset = if (visible != null) scrollHolder.snapOffset(visible) else -1
        val found = state.j().e().firstOrNull { it.index == index }
        val delta: Int
        if (found != null) {
            delta = found.a() - scrollHolder.snapOffset(found)
        } else {
            val selected = scrollHolder.centerIndex.value as LazyListItemInfo?
            if (selected == null) {
                delta = 0
            } else {
                // The entry is not in the list, so its distance in items from the selected entry
                // is multiplied by the average item span to estimate its position.
                val indexDistance = (index - selected.index).toFloat()
                val layoutInfo = state.j()
                // Average distance between visible items, or -1 when it cannot be measured.
                val itemSpan: Float
                if (layoutInfo.e().isNotEmpty()) {
                    val first = layoutInfo.e().minByOrNull { it.a() }
                    if (first != null) {
                        val last = layoutInfo.e().maxByOrNull { it.a() + it.size }
                        if (last != null) {
                            val start = min(first.a(), last.a())
                            val span = max(first.a() + first.size, last.a() + last.size) - start
                            // With no measurable span, itemSpan is -1, so rounded becomes minus
                            // the index distance.
                            if (span == 0) {
                                itemSpan = -1.0f
                            } else {
                                val spacingInfo = state.j()
                                // The gap is taken from the first two entries only: the second's
                                // a() minus the end of the first. Fewer than two entries means no
                                // gap.
                                val spacing = if (spacingInfo.e().size >= 2) {
                                    val firstItem = spacingInfo.e()[0]
                                    spacingInfo.e()[1].a() - (firstItem.a() + firstItem.size)
                                } else {
                                    0
                                }
                                // For example, three entries of size 100 at a() 0, 110 and 220
                                // give span 320 and gap 10, so itemSpan is 330 / 3 = 110.
                                itemSpan = (span + spacing).toFloat() / layoutInfo.e().size
                            }
                        } else {
                            itemSpan = -1.0f
                        }
                    } else {
                        itemSpan = -1.0f
                    }
                } else {
                    itemSpan = -1.0f
                }
                // With selected index 5, index 8 and itemSpan 110, rounded is 330. It is added to
                // the selected entry's a() before that entry's snap offset is subtracted.
                val rounded = NumberUtils.roundToInt(indexDistance * itemSpan)
                delta = selected.a() + rounded - scrollHolder.snapOffset(selected)
            }
        }
        // 0 / 0 gives NaN, which becomes 0. A nonzero delta over a 0 offset gives an infinite
        // weight, which the clamp below turns into pos 0.
        var weight = delta.toFloat() / itemOffset
        if (weight.isNaN()) {
            weight = 0f
        }
        c.o()

        val absWeight = abs(weight)
        // pos lies in 0..1: it is 1 when weight is 0 and 0 once |weight| reaches 1. Weight 0.25
        // gives pos 0.75, and with maxOffset 40 the size becomes 30 after toInt truncation.
        val pos = 1.0f - (if (absWeight > 1.0f) 1.0f else absWeight)
        val absPos = abs(pos)
        val sizeFraction = if (absPos > 1.0f) 1.0f else absPos
        val size = (maxOffset * sizeFraction).toInt()
        val absPos2 = abs(pos)
        val sizeFraction2 = if (absPos2 > 1.0f) 1.0f else absPos2
        val size2 = android.support.v4.media.d_2.a(maxItemSize, defaultItemSize, sizeFraction2, defaultItemSize)

        var color = AppColors.inactiveColor
        val activeColor = AppColors.activeColor
        var colorFraction = abs(pos)
        if (colorFraction < -1.0f) {
            colorFraction = -1.0f
        } else if (colorFraction > 1.0f) {
            colorFraction = 1.0f
        }
        // Within 0.01 of 0 the inactive color stays, and within 0.01 of 1 the active color is
        // used. Otherwise each of the four components read through Color.h, g, e and d moves from
        // the inactive value toward the active one by pos, so pos 0.5 lands halfway; ColorKt.a
        // then combines them.
        if (!MathUtils.approxEquals(colorFraction, 0.0f, 0.01f)) {
            if (MathUtils.approxEquals(colorFraction, 1.0f, 0.01f)) {
                color = activeColor
            } else if (!MathUtils.approxEquals(colorFraction, -1.0f, 0.01f)) {
                val redDelta = Color.h(activeColor) - Color.h(color)
                val greenDelta = Color.g(activeColor) - Color.g(color)
                val blueDelta = Color.e(activeColor) - Color.e(color)
                val alphaDelta = Color.d(activeColor) - Color.d(color)
                color = ColorKt.a(
                    redDelta * pos + Color.h(color),
                    greenDelta * pos + Color.g(color),
                    blueDelta * pos + Color.e(color),
                    Color.d(color) + alphaDelta * pos,
                    ColorSpaces.c
                )
            }
        }

        val modifier = Modifier
        c.r(-1468461340)
        // Boolean or evaluates every check rather than stopping at the first true one, so each of
        // these c calls runs on every pass.
        val changedAny = c.t(weight) or c.q(item) or (indexBits == 32) or c.J(items)
        val scope = onItemClick
        val changedScope = changedAny or c.J(scope)
        val changedState = changedScope or c.q(listState)
        var onClickValue = c.H()
        // A new ItemClickAction is built when any check is true or c.H() returned
        // Composer.Companion.a; otherwise the value from c.H() is reused as the click handler.
        if (changedState || onClickValue === Composer.Companion.a) {
            onClickValue = ItemClickAction(weight, item, index, items, scope, listState)
            c.C(onClickValue)
        }
        @Suppress("UNCHECKED_CAST")
        val onClick = onClickValue as () -> Unit
        c.o()
        WheelItemComposables.WheelItem(
          ClickableModifiers.clickableWithDefaults(modifier, onClick, 15),
          item,
          startInset,
          endInset,
          size,
          size2,
          color,
          c,
          0
        )
    } else {
        c.m()
    }
    return Unit
  }
}
