package savedstate

import androidx.compose.runtime.MutableState

/** A value kept across a saved state, as ActionFunction 5 saves it. */
class SavedValueHolder(val valueState: MutableState<Any?>)
