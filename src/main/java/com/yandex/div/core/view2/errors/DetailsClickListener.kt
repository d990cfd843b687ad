package com.yandex.div.core.view2.errors

import android.view.View

/**
 * Runs one of the details view callbacks on click.
 */
class DetailsClickListener(
    val detailsContainer: DetailsViewGroup,
    val action: Int
) : View.OnClickListener {
    /**
     * Action 0 runs callback b; any other value, not just 1, runs callback c.
     */
    override fun onClick(view: View) {
        when (action) {
            0 -> detailsContainer.b.invoke()
            else -> detailsContainer.c.invoke()
        }
    }
}
