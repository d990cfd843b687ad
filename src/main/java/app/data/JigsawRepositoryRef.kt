package app.data

/** Another name for jigsaw.store.JigsawRepository. */
internal typealias JigsawRepositoryRef = jigsaw.store.JigsawRepository
