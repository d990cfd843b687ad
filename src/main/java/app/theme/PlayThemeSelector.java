/*
 * Picks the play theme from a stored integer id. The static list reads the six PlayThemes fields,
 * so PlayThemes finishes its static initializer before the list is built. selectedTheme then scans
 * that list.
 */
package app.theme;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import prefs.AppPrefs;

public abstract class PlayThemeSelector {
	public static final List themes;

	static {
		ThemeConfig themePlay1 = PlayThemes.theme1;
		ThemeConfig themePlay2 = PlayThemes.theme2;
		ThemeConfig themePlay3 = PlayThemes.theme3;
		ThemeConfig themePlay4 = PlayThemes.theme4;
		ThemeConfig themePlay5 = PlayThemes.theme5;
		ThemeConfig themePlay6 = PlayThemes.theme6;

		// Order is theme1 to theme6, and the scan stops at the first id match.
		themes = CollectionsKt.listOf(new ThemeConfig[]{themePlay1, themePlay2, themePlay3, themePlay4, themePlay5, themePlay6});
	}

	/**
	 * Returns the theme whose id is stored under "play_theme_id", or the first theme if none matches.
	 */
	public static ThemeConfig selectedTheme() {
		ThemeConfig themePlay1 = PlayThemes.theme1;

		String key = "play_theme_id";
		int defaultVal = 0;
		int theme_id = AppPrefs.store.getInt(key, defaultVal);
		// Zero or negative ids skip the scan entirely, and an unset key yields 0 and thus theme1.
		if (theme_id <= 0) {
			return themePlay1;
		}

		Iterator iterator = themes.iterator();
		Object found;
		while (true) {
			if (!iterator.hasNext()) {
				found = null;
				break;
			}

			Object candidate = iterator.next();

			ThemeInfo info = ((ThemeConfig) candidate).getInfo();
			if (info.id == theme_id) {
				found = candidate;
				break;
			}
		}
		ThemeConfig theme_id_variable = (ThemeConfig) found;

		// An id that matches no theme, such as 7, leaves theme1 in place; a stored 1004 returns
		// theme4.
		if (theme_id_variable != null) {
			themePlay1 = theme_id_variable;
		}

		return themePlay1;
	}
}
