package media

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Formats a time in milliseconds as yyyy-MM-dd, with one formatter kept per thread. */
object DateFormatCache {
    private val formatter = ThreadLocal.withInitial { SimpleDateFormat("yyyy-MM-dd", Locale.US) }

    fun format(time: Long): String = formatter.get()!!.format(Date(time))
}
