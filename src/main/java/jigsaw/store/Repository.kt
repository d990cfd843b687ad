package jigsaw.store

/** Another name for JigsawRepository. */
internal typealias Repository = JigsawRepository
