package pieces

import appcontext.AppContextHolder

/**
 * Where a picture's files live: one directory per picture uuid under the app's files dir. The
 * play screen reads the same place as piece.PieceRegistry.resolvePath and board.PieceRegistry.directory.
 */
object PieceRegistry {

    /** The picture's own directory, ending with a separator. */
    fun directory(uuid: String): String =
        AppContextHolder.appContext.filesDir.absolutePath + "/jigsaw/" + uuid + "/"

    /** The downloaded source image of the picture: where the play screen's download put it (ImageCache, by uuid). */
    fun localImagePath(uuid: String, srcUrl: String?): String = piece.ImageCache.imagePath(uuid)

    /** The picture the play screen cuts (LoadPageCoroutine): its downloaded file, null while there is none. */
    fun resolvePath(uuid: String, srcUrl: String?): String? =
        localImagePath(uuid, srcUrl).takeIf { piece.ImageCache.hasCachedImages(uuid, srcUrl) }

    /** The layouts a picture can be cut into (the select wheel's). */
    val pieces: List<piece.RowCol> get() = piece.PieceCatalog.pieces
}
