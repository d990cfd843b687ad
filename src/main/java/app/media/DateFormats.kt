package app.media

import java.text.SimpleDateFormat

/** Per-thread SimpleDateFormat instances by pattern (SimpleDateFormat is not thread-safe). */
object DateFormats {
    val cache: ThreadLocal<MutableMap<String, SimpleDateFormat>> =
        object : ThreadLocal<MutableMap<String, SimpleDateFormat>>() {
            override fun initialValue(): MutableMap<String, SimpleDateFormat> = HashMap()
        }
}
