package myinfo

/** One list of the My tab: which pictures or collections it shows; ProgressInfoView draws its header. */
class ProgressInfo(val type: Type) {
    enum class Type { Progress, Finished, Collection }
}
