package jc

/** The analytics platform a custom revenue event goes to. */
enum class Platform {
    Firebase,
    Facebook,
    AppsFlyer,
    All,
}
