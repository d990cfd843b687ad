package app.session.condition

/** The usage value a condition reads; a change of it re-checks the custom events filed under it. */
enum class EventType {
    CompletePic,
    InstallDay,
    InterAds,
    OpenPic,
    RewardAds,
    TipsUsed,
    ActiveTime,
}
