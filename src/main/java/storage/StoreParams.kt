package storage

/** What ImageSaver.save fills in before writing: unset fields get defaults there. */
class StoreParams(
    var location: SaveLocation,
    var name: String?,
    var clearDir: Boolean,
) {
    var time: Long = 0L
    var extension: String? = null
    var dir: String? = null
    var quality: Int = 100
}
