package contract

import com.renleria.puzzle.data.model.JigsawDetail
import model.PuzzleActionState

/** What a screen asks of ResultViewModel.handleIntent. */
interface HomeIntent

/** A saved picture to show (its path). */
data class ImageReadyIntent(val value: String) : HomeIntent

/** Text to offer for sharing. */
data class ShareDataIntent(val value: String) : HomeIntent

/** A reward to claim through a rewarded ad at once. */
data class ShareImageIntent(val value: PuzzleActionState) : HomeIntent

/** Opens the times-up dialog. */
object DialogIntent : HomeIntent

/** Offers a reward to claim by watching an ad. */
data class BitmapIntent(val value: PuzzleActionState) : HomeIntent

/** Offers a reward when no ad is to be watched. */
data class ProgressIntent(val value: PuzzleActionState) : HomeIntent

/** Changes the coin balance by [amount] (negative spends). */
data class AddCoinsIntent(val amount: Int) : HomeIntent

/** The finished picture of [detail], to be shared ([isShare]) or saved. */
data class BitmapResult(val detail: JigsawDetail, val isShare: Boolean)

/** Share or save the finished picture. */
data class BitmapLoadedEvent(val result: BitmapResult) : HomeIntent

/** The watermark of [detail] was removed by a rewarded ad. */
data class ViewportEvent(val detail: JigsawDetail) : HomeIntent

/** A state pair, passed on as a [NoopEvent]. */
data class StateEvent(val first: Any?, val second: Any?) : HomeIntent
