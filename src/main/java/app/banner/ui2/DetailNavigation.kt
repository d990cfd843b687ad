package app.banner.ui2

import app.launch.ShareRouter
import com.renleria.puzzle.data.model.LibraryDetail
import jigsaw.store.JigsawRepository

/**
 * A tap on a Library picture: it becomes the current picture and the select screen's route is opened (through the
 * app NavHost's launcher; the route shows once the select screen is registered there).
 */
fun goToDetailActivity(detail: LibraryDetail) {
    JigsawRepository.currentDetail = detail
    ShareRouter.openPuzzle(detail)
}
