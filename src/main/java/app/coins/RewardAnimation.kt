package app.coins

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import effect.EffectParam

internal suspend fun RewardAnimation(
    delay: Int,
    onStart: (() -> Unit)?,
    from: EffectParam,
    to: EffectParam,
    onComplete: (() -> Unit)?,
    visibleState: MutableState<Boolean>,
    scaleState: MutableFloatState,
    fromWidthRatioState: MutableFloatState,
    fromStartOffsetXState: MutableFloatState,
    fromStartOffsetYState: MutableFloatState,
    targetFinishedState: MutableState<Boolean>,
) {
    // delay counts 100 ms steps, so delay 3 waits 300 ms before the coin shows.
    kotlinx.coroutines.delay(delay * 100L)
    onStart?.invoke()
    visibleState.value = true
    scaleState.floatValue = 1f
    
    // 计算尺寸比例
    val fromWidth = from.size.width.toFloat()
    val toWidth = to.size.width.toFloat()
    // Float division: a zero source width gives Infinity or NaN, not an exception.
    fromWidthRatioState.floatValue = toWidth / fromWidth

    // 计算位置偏移
    fromStartOffsetXState.floatValue = to.centerOffset.x - from.centerOffset.x
    // Offsets are measured from the source centre, so the end point is to minus from.
    fromStartOffsetYState.floatValue = to.centerOffset.y - from.centerOffset.y
    
    // 一段时间后完成显示
    kotlinx.coroutines.delay(500L)
    visibleState.value = false
    targetFinishedState.value = true
    onComplete?.invoke()
}
