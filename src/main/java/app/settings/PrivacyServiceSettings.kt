/*
 * Renders a privacy row and a service row in a column. The privacy row is handled by
 * PageActions(29), and the service row runs ActionDispatcher case 0, which shares the service
 * label with the terms link.
 */
package app.settings

import actions.PageActions
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import res.AppSettings as Drawables
import res.StringRes
import content.AnimatedVisibilityContent
import widgets.SettingRow

object PrivacyServiceSettings : AnimatedVisibilityContent<ColumnScope> {
    @Composable
    override fun ColumnScope.invoke() {
        val iconPrivacy = Drawables.icon_privacy
        val labelPrivacy = StringRes.settings_privacy
        // PageActions(29) is created once and the stored instance is reused.
        val onPrivacyClick = remember { PageActions(29) }
        SettingRow(iconPrivacy, labelPrivacy, onPrivacyClick)
        val iconService = Drawables.icon_service
        val labelService = StringRes.settings_service
        // The remember call has no key, so the dispatcher stays one instance across
        // recompositions. The row's lambda calls it and discards its result.
        val onServiceClick = remember { ActionDispatcher(0) }
        SettingRow(iconService, labelService, { onServiceClick() })
    }
}
