package session

/** Counts of this app session. */
object SessionCounter {
    var hintUseCount = 0
}
