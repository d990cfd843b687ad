package app.intent

/** Sent to the start's view model 1.5 s after the Library has shown its loaded pages (PagerDelayedAction). */
object DelayedIntent
