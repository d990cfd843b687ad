/*
 * Compose indication factory that builds one ScaleIndicationNode per interaction source, choosing
 * the shrink target from mode. Mode 0 gives 0.8f and every other value gives 0.9f. equals and
 * hashCode follow that same two-way split, so Compose treats any two factories with the same scale
 * as equal and can reuse their nodes.
 */
package app.ripple

import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.ui.node.DelegatableNode

/**
 * 自定义 Indication 工厂：按下时缩小，松手后恢复。
 */
class ScaleIndicationFactory(
    val mode: Int,
) : IndicationNodeFactory {

    companion object {
        /** 按下时缩放至 0.8f */
        val Subtle = ScaleIndicationFactory(0)

        /** 按下时缩放至 0.9f */
        val Strong = ScaleIndicationFactory(1)
    }

    override fun create(interactionSource: InteractionSource): DelegatableNode {
        // Any mode other than 0, for example 1 or 5, falls through to 0.9f.
        val targetScale = when (mode) {
            0 -> 0.8f
            else -> 0.9f
        }
        return ScaleIndicationNode(interactionSource, targetScale)
    }

    /**
     * Equal to any factory that yields the same scale as this mode.
     */
    override fun equals(other: Any?): Boolean = when (mode) {
        0 -> other is ScaleIndicationFactory && other.mode == 0
        else -> other is ScaleIndicationFactory && other.mode != 0
    }

    /**
     * Hashes match the equals split: mode 0 gives 100 and every other mode gives 200, so equal
     * factories always share a hash.
     */
    override fun hashCode(): Int = when (mode) {
        0 -> 100
        else -> 200
    }
}
