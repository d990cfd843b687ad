package files

import java.io.File

object FileDeleter {

    /** Deletes what [file] holds, recursively; the directory itself only when [deleteSelf]. */
    fun delete(file: File, deleteSelf: Boolean) {
        if (file.isDirectory) {
            file.listFiles()?.forEach { delete(it, true) }
        }
        if (deleteSelf) {
            file.delete()
        }
    }
}
