package app.debug

/** One line of the debug overlay (BannerStats): an analytics event's name and its parameters. */
class DebugRecord(val title: String, val detail: String)
