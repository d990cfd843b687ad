package app.jigsaw.play

/*
 * What the play screen's overlays show, each held in a MutableState that is null while its overlay is hidden.
 * PuzzleScreen and PuzzleBoardContent pass them to the overlays that read them: PuzzleBoard and BottomInfoPanel
 * (HintHighlight, PuzzleGateState, PendingScroll), HintLayerContent (PendingScroll, ProgressToast), TimerLayerContent
 * (ProgressAnimCommit, FinishProgressEvent) and TipsPanel (TipEntry). Those calls stay comments in
 * PuzzleBoardContent, and the first commit defines none of these classes, so they have no members.
 */

/** The piece a hint highlights. */
class HintHighlight

/** The board's gate: whether it takes a new action. */
class PuzzleGateState

/** A tray scroll waiting to run. */
class PendingScroll

/** The tip the tips panel shows. */
class TipEntry

/** A progress toast (a milestone reached). */
class ProgressToast

/** A progress animation waiting to be committed. */
class ProgressAnimCommit

/** The finish of the picture, as the finish overlay shows it. */
class FinishProgressEvent
