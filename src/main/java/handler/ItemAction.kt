package handler

/**
 * The long press on a collection row (My collections, GridItemContent: kind 27). No file says what it does, so it
 * does nothing.
 */
class ItemAction(private val kind: Int) : (Any?) -> Unit {
    override fun invoke(item: Any?) = Unit
}
