package app.launch.model

import com.renleria.puzzle.data.model.JigsawDetail

/** The most recent picture in progress, found after the start (FetchDetailCoroutine). */
class DetailLoaded(val detail: JigsawDetail)
