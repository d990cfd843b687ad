package collection

/**
 * The names DeferredAction (kind 7, the unlock button's path) gives the collection detail page's view model and its
 * unlock callback: CollectionTask(controller, 1) sends UnlockCollectionEvent, as DetailActionCallback does.
 */
typealias CollectionController = app.collection.CollectionViewModel

typealias CollectionTask = app.collection.DetailActionCallback
