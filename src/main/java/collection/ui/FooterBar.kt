package collection.ui

import detail.mapper.BeanHolder
import java.util.function.Predicate

/** Predicate over the My-collections holders; both kinds test the holder with [predicate]. */
class FooterBar(
    private val kind: Int,
    private val predicate: (BeanHolder) -> Boolean,
) : Predicate<BeanHolder> {
    override fun test(holder: BeanHolder): Boolean = when (kind) {
        0 -> predicate(holder)
        else -> predicate(holder)
    }
}
