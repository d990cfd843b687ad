package app.settings

import app.puzzle.board.ResultViewModel
import contract.DialogIntent

/** The settings page's "Rate us" (kind 0): asks the activity's ResultViewModel for its dialog, the rate-us dialog. */
class SoundType(private val viewModel: ResultViewModel, private val kind: Int) : () -> Unit {
    override fun invoke() {
        viewModel.handleIntent(DialogIntent)
    }
}
