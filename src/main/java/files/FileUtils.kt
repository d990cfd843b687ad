package files

import java.io.File

object FileUtils {

    /**
     * Deletes the file at path if there is one; a null path does nothing.
     */
    @JvmStatic
    fun deleteFile(path: String?): Boolean {
        if (path == null) return false
        val file = File(path)
        return file.exists() && file.delete()
    }
}
