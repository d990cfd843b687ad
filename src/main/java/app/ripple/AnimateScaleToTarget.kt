/*
 * Suspending callable that runs the press animation on a node's shared Animatable.
 */
package app.ripple

/**
 * 按下动画：先复位到 1.0，再以默认 Spring 动画缩放到目标尺寸。
 */
class AnimateScaleToTarget(
    val node: ScaleIndicationNode,
    val timeMillis: Long,
) {
    suspend operator fun invoke() {
        // snapTo cancels any running reset and restarts from 1f, so every press shrinks from full
        // size.
        node.scaleAnimatable.snapTo(1f)
        node.scaleAnimatable.animateTo(node.targetScale)
    }
}
