package common

import java.io.File

/** Small text files of the app (saved progress): written whole, read whole. */
object FileStore {
    fun write(path: String, text: String) {
        val file = File(path)
        file.parentFile?.mkdirs()
        file.writeText(text)
    }

    /** The file's text, or null when it does not exist or can't be read. */
    fun read(path: String): String? = runCatching { File(path).takeIf { it.isFile }?.readText() }.getOrNull()
}
