package app.settings

import actions.PageActions
import androidx.compose.runtime.Composer
import res.Drawables
import res.StringRes
import ui.AnimatedVisibilityContent
import widgets.SettingRow

object PrivacyServiceSettings : AnimatedVisibilityContent {
    override fun invoke(p0: Any?, p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        val changed = (p2 as Number).toInt()
        // Skip when the inputs did not change
        if ((changed and 0x11) == 16 && composer.c()) {
            composer.m()
        } else {
            val iconPrivacy = Drawables.icon_privacy
            val labelPrivacy = StringRes.settings_privacy
            composer.r(-734212234)
            var onPrivacyClick = composer.H()
            val empty = Composer.Companion.a
            // PageActions(29) is created only when the value read back is the Composer.Companion.a
            // sentinel. Otherwise the stored instance is reused.
            if (onPrivacyClick === empty) {
                onPrivacyClick = PageActions(29)
                composer.C(onPrivacyClick)
            }
            composer.o()
            SettingRow(iconPrivacy, labelPrivacy, onPrivacyClick as () -> Unit, composer, 384)
            val iconService = Drawables.icon_service
            val labelService = StringRes.settings_service
            composer.r(-734200208)
            var onServiceClick = composer.H()
            if (onServiceClick === empty) {
                // Case 0 of ActionDispatcher shares the localized service title with the terms
                // link. Nothing is captured, so no change check is needed.
                onServiceClick = ActionDispatcher(0)
                composer.C(onServiceClick)
            }
            composer.o()
            SettingRow(iconService, labelService, onServiceClick as () -> Unit, composer, 384)
        }
        return Unit
    }
}
