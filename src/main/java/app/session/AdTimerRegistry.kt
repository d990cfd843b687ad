package app.session

import app.cache.CacheProvider

/**
 * The install and foreground-session times that the ad gates and usage conditions read. [record] is the one
 * record; current() and latest() return it too.
 */
object AdTimerRegistry {
    /** When the app last came to the foreground; 0 while it is in the background. */
    @JvmField
    var startTime = 0L

    @JvmField
    val record = SessionRecord()

    @JvmStatic
    fun current(): SessionRecord = record

    @JvmStatic
    fun latest(): SessionRecord = record
}

class SessionRecord {
    /** Set by whoever wants the next return to the foreground ignored; cleared after 1.5 s in the foreground. */
    @Volatile
    var pending = false

    /** The latest entry to the foreground; -1 while in the background. */
    var stopTime = -1L

    /** The first entry to the foreground of this visit; -1 while in the background. */
    var foregroundStart = -1L

    private var installTime = -1L

    /** Install time: the first time it is read, kept in the store under "install_time". */
    val time: Long
        get() {
            if (installTime == -1L) {
                val store = CacheProvider.store()
                installTime = store.getLong("install_time", 0L)
                if (installTime <= 0L) {
                    installTime = System.currentTimeMillis()
                    store.putLong("install_time", installTime)
                }
            }
            return installTime
        }

    /** The install time, as read by the newbie gate of the interstitial. */
    val timestamp: Long get() = time

    /** Days since install; the install day is day 1. */
    fun dayCount(): Int = (Math.abs(System.currentTimeMillis() - time) / 86_400_000L).toInt() + 1
}
