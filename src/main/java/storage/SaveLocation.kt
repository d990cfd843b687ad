package storage

/** Where ImageSaver puts a picture: the shared gallery (MediaStore) or a temp copy (share). */
enum class SaveLocation {
    GALLERY,
    TEMP,
}
