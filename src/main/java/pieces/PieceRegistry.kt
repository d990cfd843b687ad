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
}
