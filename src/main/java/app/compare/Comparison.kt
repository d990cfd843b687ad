package app.compare

/** How a usage value is compared with a rule's threshold. */
enum class Comparison {
    EQ,
    LESS,
    GREAT,
}
