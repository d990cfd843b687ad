/*
 * Suspending callable that runs the release animation on a node's shared Animatable.
 */
package app.ripple

/**
 * 释放动画：等待按下动画结束后，以默认 Spring 动画恢复到原始大小 1.0。
 */
class AnimateScaleReset(
    val node: ScaleIndicationNode,
) {
    suspend operator fun invoke() {
        // Joining first lets a quick tap finish its full shrink before the scale springs back.
        node.pressJob?.join()
        node.scaleAnimatable.animateTo(1f)
    }
}
