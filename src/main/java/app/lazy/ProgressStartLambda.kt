package app.lazy

import app.session.AppInfo
import logging.Logger

/**
 * A task picked by kind. 5: the app info just made (app.session.AppInfo) is written to the app's log. The other
 * kinds' callers (banner pages, tips, drag end, shimmer) are not in the build yet.
 */
class ProgressStartLambda(@JvmField val target: Any?, @JvmField val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        5 -> Logger.log((target as AppInfo).toString())
        else -> throw IllegalArgumentException("ProgressStartLambda($kind): its caller is not in the build")
    }
}
