package load.state

import app.base.EffectRequest

/**
 * A list screen's state: what its list holds (LoadInitCached, LoadInitSuccess, LoadMoreSuccess) or EffectNone
 * before anything has loaded. Open, so other list screens can add their own states.
 */
abstract class LoadState : EffectRequest

/** Nothing loaded yet. */
object EffectNone : LoadState()
