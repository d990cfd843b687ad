package app.common

/** What StoragePathProvider kind 1 hands out where no storage path is set yet. */
object PathPlaceholder
