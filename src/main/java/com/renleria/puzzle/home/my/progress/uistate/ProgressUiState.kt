/*
 * Screen state of the progress list: nothing to show, a first page of pictures, or a further page.
 */
package com.renleria.puzzle.home.my.progress.uistate

import com.renleria.puzzle.data.model.JigsawDetail

/** The progress list's screen state. */
sealed class ProgressUiState {
    object Empty : ProgressUiState()
    class LoadInit(val items: List<JigsawDetail>) : ProgressUiState()
    class LoadMore(val items: List<JigsawDetail>) : ProgressUiState()
}
