package app.result.event

import app.result.model.ImageRequest
import contract.HomeIntent

/**
 * A gallery or progress picture tapped (EventHandler 4 / else). ResultViewModel has no branch for it in the first
 * commit, so it is not acted on there.
 */
data class ImageItemEvent(val request: ImageRequest) : HomeIntent
