package app.settings

/** A settings switch's change handler: kind 0 sends SoundToggle, any other kind VibrationToggle, to viewModel. */
class FooterBar(@JvmField val viewModel: SettingsViewModel, @JvmField val kind: Int) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        if (kind == 0) viewModel.onIntent(SoundToggle(enabled)) else viewModel.onIntent(VibrationToggle(enabled))
    }
}
