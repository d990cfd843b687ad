package app.result.model

import com.renleria.puzzle.data.model.JigsawDetail

/**
 * A picture of [detail] to show at [image] (its url), drawn at [scale]; [onOpen] is what the first commit passes with
 * it (R8's com.ironsource.sdk.controller.z_2). Sent by EventHandler 4 / else (gallery and progress taps).
 */
data class ImageRequest(val detail: JigsawDetail, val image: String?, val scale: Float, val onOpen: () -> Unit)
