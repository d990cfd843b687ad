package app.lifecycle2

import kotlinx.coroutines.flow.MutableStateFlow

/** The lifecycle value the settings view model's LoadSettings checks (SettingsViewModel.kt); nothing sets it yet. */
object LifecycleStore {
    val current = MutableStateFlow<Any?>(null)
}
