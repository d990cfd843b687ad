/*
 * Starts a download for the category and tag and suspends until its flow completes. Each emission
 * goes to a kind-6 FlowCollectorAdapter bound to the view model and tag.
 */
package app.jigsaw.play

import download.DownloadFacade
import app.flow.collect.FlowCollectorAdapter

suspend fun loadResources(category: String, tag: String, viewModel: PuzzleGameViewModel) {
    val serviceHolder = DownloadFacade.serviceHolder
    val flow = DownloadFacade.download(category, tag)
    flow.collect(FlowCollectorAdapter(6, viewModel, tag))
}
