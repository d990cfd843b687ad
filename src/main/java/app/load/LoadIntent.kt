package app.load

/** Intents of the start: load the init data (again), or go on without it. */
enum class LoadIntent { Start, Continue }

/** Sent when the start has settled and the splash may leave. */
enum class ReadyEvent { Ready }
