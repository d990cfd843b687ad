package app.banner.ui2

import androidx.compose.runtime.Composer

import om.c_2

object EmptyListHandler : c_2<List<*>, Composer, Int, Unit> {
    /**
     * Draws nothing and ignores the list and Compose change flags.
     */
    override fun invoke(mList: List<*>, mComposer: Composer, mChanged: Int) {}
}
