package storage

import android.net.Uri

/** A saved picture: its file path and its content uri (MediaStore or FileProvider). */
class StoreInfo {
    var path: String? = null
    var uri: Uri? = null
}
