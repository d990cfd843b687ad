package app.lifecycle2

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Throws ClassCastException from both c and m whenever AdState.instance holds any value; p does
 * nothing.
 */
class LifecycleGuard : DefaultLifecycleObserver {
    override fun c(owner: LifecycleOwner) {
        // a present value can never be cast to the expected type
        if (AdState.instance.value != null) throw ClassCastException()
    }

    override fun m(owner: LifecycleOwner) {
        // a present value can never be cast to the expected type
        if (AdState.instance.value != null) throw ClassCastException()
    }

    override fun p(owner: LifecycleOwner) = Unit
}
