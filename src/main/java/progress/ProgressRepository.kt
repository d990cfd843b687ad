package progress

/** Another name for jigsaw.store.JigsawRepository. */
internal typealias ProgressRepository = jigsaw.store.JigsawRepository
