package app.puzzle.event

/** Base of the one-shot events the play view model sends to its screen. */
abstract class ItemInfo

/** Base of the list events (UpdateLayoutList, UpdateBottomList, ClearLayout) the play view model sends. */
abstract class PuzzleEvent

/** A milestone (20, 60, 85 %) was reached: the open tip dialog closes. */
object CloseDialogAction : ItemInfo()

/** No border piece is left: the border filter's hint goes. */
object HideHintAction : ItemInfo()

/** Pieces were joined. */
object PauseAction : ItemInfo()

/** A hint was asked for with none left: the screen offers the rewarded ad. */
object RefreshAction : ItemInfo()

/** The puzzle is finished. */
object ResetPuzzleAction : ItemInfo()

/** Intent: show the play screen's interstitial. */
object ShowAdAction : com.facebook.appevents.j()

/** Intent: send the board's loose pieces back (ClearLayoutAction answers). */
object ShowHintEvent : com.facebook.appevents.j()

/** Intent: a hint, count pieces (isAuto: the new-user guide's, which uses up no hint). */
data class SetBusyAction(val count: Int, val isAuto: Boolean) : com.facebook.appevents.j()
