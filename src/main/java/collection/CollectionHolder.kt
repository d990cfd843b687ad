package collection

import androidx.compose.runtime.MutableIntState

/** A list's saved scroll position, as ActionFunction 6 saves it: the first item's index and its offset. */
class CollectionHolder(val indexState: MutableIntState, var offset: Int)
