package env

/** When the app was installed, whether this launch is the first since, and when this launch began. */
class InstallInfo(val installTime: Long) {
    var isNewInstall = false
    var launchTime = 0L
}
