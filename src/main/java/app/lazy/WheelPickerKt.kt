/*
 * Draws a horizontal snapping wheel that picks one RowCol from a list, showing each entry by its
 * piece count under a fixed highlighted centre slot. RowColWheelPicker adds an empty slot at each
 * end of the list and shows the padded list in a LazyRow driven by one LazyListState. It wraps
 * that state in a WheelSnapState, which supplies the snap layout for fling snapping, together with
 * a callback built from an ActionHandler given the padded list and onSelect. Two effects share
 * that state: one restarts whenever scrolling starts or stops, the other whenever initRowCol
 * changes. WheelItem draws each slot, with larger text in the slot taken as centred.
 */
package app.lazy

import androidx.compose.animation.core.spring
import androidx.compose.animation.rememberSplineBasedDecay
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.snapping.snapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.jigsaw.ui.ActionHandler
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.sp
import display.WindowUtils
import kotlinx.coroutines.CoroutineScope
import piece.RowCol
import res.AppResourceIds
import res.StringRes
import theme.AppColors
import theme.AppFonts

/**
 * The picker is exactly three item widths wide, so one slot sits under the highlight with one
 * neighbour visible on each side.
 */
@Composable
fun RowColWheelPicker(
    modifier: Modifier,
    rowColList: List<RowCol>,
    initRowCol: RowCol,
    onSelect: (RowCol) -> Unit,
) {
    // This scope belongs to the composition, not to one effect, so work launched on it can outlive
    // a restart of the scroll-to-item effect below.
    val coroutineScope = rememberCoroutineScope()
    val wheelItemWidth = dimensionResource(AppResourceIds.select_wheel_item_width)
    val wheelItemHeight = dimensionResource(AppResourceIds.select_wheel_item_height)
    val wheelPickerWidth = wheelItemWidth * 3

    // empty slots at both ends so the first and last entries can reach the center
    val targetItemList = remember { mutableListOf<WheelInfo>().apply {
        add(WheelInfo(rowCol = null, placeHolder = true, key = "placeholder_0"))
        // The padded list is built only once because remember has no keys, so a later change to
        // rowColList is not reflected. Padding shifts every real entry by one: rowColList[0] sits
        // at index 1.
        addAll(rowColList.map { WheelInfo(rowCol = it, placeHolder = false, key = "rowCol_${it.pieceCount}") })
        add(WheelInfo(rowCol = null, placeHolder = true, key = "placeholder_1"))
    }}

    // The list starts with index 0 first, which puts placeholder_0 at the left and the first real
    // entry in the centre.
    val listState = rememberLazyListState(0)
    // The snap state is rebuilt only when listState changes. The callback it holds keeps the
    // padded list and the onSelect given at that time.
    val wheelSnapState = remember(listState) {
        WheelSnapState(
            listState,
            ActionHandler(1, targetItemList, onSelect)::invoke
        )
    }

    val isScrollInProgress = listState.isScrollInProgress
    // LaunchedEffect cancels the previous run and starts a new one each time isScrollInProgress
    // flips, so the check runs once at scroll start and once at scroll end.
    LaunchedEffect(isScrollInProgress, targetItemList.size) {
        (VisibilityCheckCoroutine(isScrollInProgress, wheelSnapState, null) as suspend CoroutineScope.() -> Unit)(this)
    }

    // Re-runs only when initRowCol changes, handing the padded list, the state and the composition
    // scope to ScrollToItemCoroutine.
    LaunchedEffect(initRowCol) {
        (ScrollToItemCoroutine(targetItemList, wheelSnapState, coroutineScope, initRowCol, listState, null) as suspend CoroutineScope.() -> Unit)(this)
    }

    Box(
        modifier = modifier
            .width(wheelPickerWidth)
            .height(wheelItemHeight),
    ) {
        // This fixed box sits behind the centre slot of the LazyRow and does not scroll.
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .width(wheelItemWidth)
                .height(wheelItemHeight),
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .alpha(0.1f)
                    .background(
                        AppFonts.accentColor,
                        shape = RoundedCornerShape(dimensionResource(AppResourceIds.select_wheel_focus_piece_round))
                    )
            )
            // The Dp resource's number is reused as sp, so a 12dp dimension gives 12.sp text.
            Text(
                modifier = Modifier
                    .padding(bottom = dimensionResource(AppResourceIds.select_wheel_focus_piece_text_padding_bottom))
                    .align(Alignment.BottomCenter)
                    .wrapContentSize(),
                color = AppFonts.accentColor,
                fontSize = dimensionResource(AppResourceIds.select_wheel_focus_piece_text_size).value.sp,
                fontFamily = AppFonts.labelFontFamily,
                fontWeight = FontWeight.Medium,
                text = stringResource(StringRes.piece),
            )
        }

        // Turns the dp resource into whole pixels for IntOffset, truncating. For example, 4 × 2.5
        // gives 10 px, and 3 × 2.75 = 8.25 gives 8.
        val offsetFactor =
            (dimensionResource(AppResourceIds.select_wheel_focus_text_offset).value * WindowUtils.density).toInt()
        val focusFontSize = dimensionResource(AppResourceIds.select_wheel_focus_text_size)
        val unFocusFontSize = dimensionResource(AppResourceIds.select_wheel_unfocus_text_size)
        /// wheel background
        val wheelBackgroundModifier = modifier
            .fillMaxSize()
            .background(color = AppColors.wheelBackgroundColor, shape = RectangleShape)
        val snapLayoutInfoProvider = wheelSnapState.snapLayoutInfoProvider
        val density = LocalDensity.current
        val decayAnimationSpec = rememberSplineBasedDecay<Float>()
        /// wheel core
        LazyRow(
            modifier = wheelBackgroundModifier,
            state = listState,
            flingBehavior = remember(snapLayoutInfoProvider, decayAnimationSpec, density) {
                // Rebuilt only when the snap provider, decay spec or density changes. The fling
                // decays along a spline and then springs onto the snap position with stiffness
                // 400.
                snapFlingBehavior(
                    snapLayoutInfoProvider = snapLayoutInfoProvider,
                    decayAnimationSpec = decayAnimationSpec,
                    snapAnimationSpec = spring(stiffness = 400f),
                )
            },
        ) {
            // Focus is worked out on every item recomposition from firstVisibleItemIndex. With
            // index 0 first visible, index 1 (the first real entry) gets focusFontSize and every
            // other slot gets unFocusFontSize.
            itemsIndexed(targetItemList) { index, wheelInfo ->
                // the centered slot follows the first visible one
                val focused = listState.firstVisibleItemIndex + 1 == index
                WheelItem(
                    modifier = Modifier,
                    wheelInfo,
                    wheelItemWidth,
                    wheelItemHeight,
                    offsetFactor,
                    if (focused) focusFontSize else unFocusFontSize,
                    AppFonts.accentColor
                )
            }
        }
    }

}

/**
 * Each slot has the same fixed size whether or not it shows text, so the row's geometry and the
 * first-plus-one centre rule hold for placeholders too.
 */
@Composable
fun WheelItem(
    modifier: Modifier,
    wheelInfo: WheelInfo,
    wheelItemWidth: Dp,
    wheelItemHeight: Dp,
    offsetFactor: Int,
    fontSize: Dp,
    textColor: Color
) {
    Box(
        modifier = modifier
            .width(wheelItemWidth)
            .height(wheelItemHeight),
        contentAlignment = Alignment.Center,
    ) {
        // Placeholders draw nothing but still take a full slot. The rowCol?. access only matters
        // for them, since every non-placeholder entry built above has a non-null rowCol.
        if (!wheelInfo.placeHolder) {
            // The text is shifted down by offsetFactor pixels from the centre of the box.
            Text(
                modifier = Modifier
                    .wrapContentSize()
                    .offset { IntOffset(x = 0, y = offsetFactor) },
                color = textColor,
                fontSize = fontSize.value.sp,
                fontFamily = AppFonts.numberFontFamily,
                fontWeight = FontWeight.Bold,
                text = "${wheelInfo.rowCol?.pieceCount}"
            )
        }
    }
}
