package actions

import app.launch.ShareRouter
import appcontext.AppContextHolder
import res.StringRes

/**
 * Page actions picked by kind. 29: the settings' Privacy row opens the privacy policy in the browser route, titled
 * with the localized "Privacy".
 */
class PageActions(@JvmField val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            29 -> ShareRouter.shareText(
                AppContextHolder.appContext.resources.getString(StringRes.settings_privacy),
                "https://docs.example/privacy_policy.html"
            )
        }
    }
}
