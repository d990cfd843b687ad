package database

/** The prefix of the app's database file name ("<prefix>jigsaw.db"); none in this build. */
object DbConfig {
    @JvmField
    var namePrefix = ""
}
