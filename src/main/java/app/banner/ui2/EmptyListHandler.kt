/*
 * A function object over a list, a composer and a change mask whose body does nothing.
 */
package app.banner.ui2

import androidx.compose.runtime.Composer

object EmptyListHandler : (List<*>, Composer, Int) -> Unit {
    override fun invoke(mList: List<*>, mComposer: Composer, mChanged: Int) {}
}
