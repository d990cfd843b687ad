package app.result.event

import app.result.model.ImageRequest
import contract.HomeIntent

/** A gallery or progress picture to preview (EventHandler 4 / else); ResultViewModel hands it on to ResultScreen. */
data class ImageItemEvent(val request: ImageRequest) : HomeIntent
