package app.puzzle.screen

/** The play screen's callbacks from its route: onPlay when the picture is finished, onExit to leave the screen. */
class PlayViewModel(val onPlay: () -> Any?, val onExit: () -> Any?)
