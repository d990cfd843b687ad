package app.load

/** Where the init-data load and a screen's load stand. */
enum class LoadStatus { Start, Wait, Ready, Loading, Success, Finished, Error, Idle }
