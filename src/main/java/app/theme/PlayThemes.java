/*
 * Builds six fixed play themes in one static initializer. Each is a ThemeConfig made from a
 * ThemeInfo (id, picker icon, check icon, border color), a ThemeColors set and a ThemeIcons set.
 * Themes 1 to 3 pass a background color and 0 as the first icon. Themes 4 to 6 omit the background
 * color and pass a play_bg drawable there instead. Everything else is shared or repeated: one
 * check border color, one accent value, defaultColor in most color slots and the same eleven icon
 * resources.
 */
package app.theme;

import androidx.compose.ui.graphics.ColorKt;

import palette.AppColors;
import res.AppSettings;

public abstract class PlayThemes {
	/**
	 * Each field is built once when the class initializes and never reassigned; ids run from 1001
	 * to 1006 in field order.
	 */
	public static final ThemeConfig theme1;

	public static final ThemeConfig theme2;

	public static final ThemeConfig theme3;

	public static final ThemeConfig theme4;

	public static final ThemeConfig theme5;

	public static final ThemeConfig theme6;

	static {
		int normalTipsAdIcon = AppSettings.play_theme_1;
		int blueselectTipsAdIcon = AppSettings.play_theme_check_black;
		long checkBorder = AppColors.checkBorder;
		// Ids are distinct across the six themes, so PlayThemeSelector's first-match scan can find
		// at most one candidate.
		ThemeInfo info = new ThemeInfo(1001, normalTipsAdIcon, blueselectTipsAdIcon, checkBorder);

		long defaultColor = AppColors.defaultColor;
		// ColorKt.Color with a long literal reads it as 0xAARRGGBB, so these three greys are
		// opaque.
		long background1 = ColorKt.Color(0xFFF0F0F0L);
		long shade1 = ColorKt.Color(0xFFDBDBDBL);
		long lightShade1 = ColorKt.Color(0xFFB4B4B6L);
		long accent1 = ColorKt.Color(0xFFFF3ABCL);

		// Ten-argument form: the first slot is the background, followed by defaultColor entries,
		// the two shades and the accent in the ninth slot.
		ThemeColors colors = new ThemeColors(
			background1,
			defaultColor,
			defaultColor,
			defaultColor,
			shade1,
			lightShade1,
			defaultColor,
			defaultColor,
			accent1,
			defaultColor
		);

		// These eleven icon ids are read once here and reused by all six ThemeIcons below.
		int helpiconResId = AppSettings.icon_back_circle;
		int normalTipsAdIcon_play_bg = AppSettings.play_icon_clear_normal;
		int normal_gallery_infoIcon = AppSettings.play_icon_view_normal;
		int selected_gallery_infoIcon = AppSettings.play_icon_view_slected;
		int blue_galleryClose = AppSettings.play_icon_viewer_close_black;
		int normal_play_theme_Icon = AppSettings.play_icon_border_normal;
		int selected_play_theme_Icon = AppSettings.play_icon_border_selected;
		int normal_theme1Icon = AppSettings.play_icon_theme_normal;
		int selected_theme1Icon = AppSettings.play_icon_theme_selected;
		int blue_tipsIcon = AppSettings.play_icon_tips;
		int blue_tipsAdIcon = AppSettings.play_icon_tips_ad;

		// The first slot is 0 for themes 1 to 3; Android never assigns 0 as a resource id. Themes
		// 4 to 6 put their play_bg drawable in this slot.
		ThemeIcons resources1 = new ThemeIcons(
			0,
			helpiconResId,
			normalTipsAdIcon_play_bg,
			selected_play_theme_Icon,
			normal_play_theme_Icon,
			normal_gallery_infoIcon,
			selected_gallery_infoIcon,
			blue_galleryClose,
			normal_theme1Icon,
			selected_theme1Icon,
			blue_tipsIcon,
			blue_tipsAdIcon
		);
		theme1 = new ThemeConfig(info, colors, resources1);

		int normalTipsAdIcon_2 = AppSettings.play_theme_2;
		// Themes 2, 3 and 5 take the white check icon; themes 1, 4 and 6 take the black one.
		int whiteselectTipsAdIcon = AppSettings.play_theme_check_white;

		ThemeInfo info2 = new ThemeInfo(1002, normalTipsAdIcon_2, whiteselectTipsAdIcon, checkBorder);

		long background2 = ColorKt.Color(0xFF272A28L);
		// Int literals here go to Color's int overload, which is also read as ARGB. Alpha 0x50 and
		// 0x40 give translucent black shades, unlike theme1's opaque greys.
		long shade2 = ColorKt.Color(0x50000000);
		long lightShade2 = ColorKt.Color(0x40000000);
		long accent2 = ColorKt.Color(0xFFFF3ABCL);

		ThemeColors colors2 = new ThemeColors(
			background2,
			defaultColor,
			defaultColor,
			defaultColor,
			shade2,
			lightShade2,
			defaultColor,
			defaultColor,
			accent2,
			defaultColor
		);

		ThemeIcons resources2 = new ThemeIcons(
			0,
			helpiconResId,
			normalTipsAdIcon_play_bg,
			selected_play_theme_Icon,
			normal_play_theme_Icon,
			normal_gallery_infoIcon,
			selected_gallery_infoIcon,
			blue_galleryClose,
			normal_theme1Icon,
			selected_theme1Icon,
			blue_tipsIcon,
			blue_tipsAdIcon
		);
		theme2 = new ThemeConfig(info2, colors2, resources2);

		int normalTipsAdIcon_3 = AppSettings.play_theme_3;
		int whiteselectTipsAdIcon_2 = AppSettings.play_theme_check_white;
		ThemeInfo info3 = new ThemeInfo(1003, normalTipsAdIcon_3, whiteselectTipsAdIcon_2, checkBorder);

		// Themes 2 and 3 differ only in their id, picker icon and background color.
		long background3 = ColorKt.Color(0xFF424764L);
		long shade3 = ColorKt.Color(0x50000000);
		long lightShade3 = ColorKt.Color(0x40000000);
		long accent3 = ColorKt.Color(0xFFFF3ABCL);

		ThemeColors colors3 = new ThemeColors(
			background3,
			defaultColor,
			defaultColor,
			defaultColor,
			shade3,
			lightShade3,
			defaultColor,
			defaultColor,
			accent3,
			defaultColor
		);

		ThemeIcons resources3 = new ThemeIcons(
			0,
			helpiconResId,
			normalTipsAdIcon_play_bg,
			selected_play_theme_Icon,
			normal_play_theme_Icon,
			normal_gallery_infoIcon,
			selected_gallery_infoIcon,
			blue_galleryClose,
			normal_theme1Icon,
			selected_theme1Icon,
			blue_tipsIcon,
			blue_tipsAdIcon
		);
		theme3 = new ThemeConfig(info3, colors3, resources3);

		int normalTipsAdIcon_4 = AppSettings.play_theme_4;
		int blueselectTipsAdIcon_2 = AppSettings.play_theme_check_black;
		ThemeInfo info4 = new ThemeInfo(1004, normalTipsAdIcon_4, blueselectTipsAdIcon_2, checkBorder);


		long shade4 = ColorKt.Color(0x50000000);
		long lightShade4 = ColorKt.Color(0x40000000);
		long accent4 = ColorKt.Color(0xFFFF3ABCL);

		// Nine-argument form with no background color: the list equals the ten-argument one minus
		// its first slot, with every later slot in the same order.
		ThemeColors colors4 = new ThemeColors(
			defaultColor,
			defaultColor,
			defaultColor,
			shade4,
			lightShade4,
			defaultColor,
			defaultColor,
			accent4,
			defaultColor
		);

		int normalTipsAdIcon_play_bg_4 = AppSettings.play_bg_4;

		// play_bg_4 replaces the 0 that themes 1 to 3 pass first; the other eleven ids match
		// theirs.
		ThemeIcons resources4 = new ThemeIcons(
			normalTipsAdIcon_play_bg_4,
			helpiconResId,
			normalTipsAdIcon_play_bg,
			selected_play_theme_Icon,
			normal_play_theme_Icon,
			normal_gallery_infoIcon,
			selected_gallery_infoIcon,
			blue_galleryClose,
			normal_theme1Icon,
			selected_theme1Icon,
			blue_tipsIcon,
			blue_tipsAdIcon
		);
		theme4 = new ThemeConfig(info4, colors4, resources4);


		int normalTipsAdIcon_5 = AppSettings.play_theme_5;
		int whiteselectTipsAdIcon_3 = AppSettings.play_theme_check_white;
		// Themes 4, 5 and 6 differ only in id, picker icon, check icon and play_bg drawable.
		ThemeInfo info5 = new ThemeInfo(1005, normalTipsAdIcon_5, whiteselectTipsAdIcon_3, checkBorder);


		long shade5 = ColorKt.Color(0x50000000);
		long lightShade5 = ColorKt.Color(0x40000000);
		long accent5 = ColorKt.Color(0xFFFF3ABCL);

		ThemeColors colors5 = new ThemeColors(
			defaultColor,
			defaultColor,
			defaultColor,
			shade5,
			lightShade5,
			defaultColor,
			defaultColor,
			accent5,
			defaultColor
		);

		int normalTipsAdIcon_play_bg_5 = AppSettings.play_bg_5;

		ThemeIcons resources5 = new ThemeIcons(
			normalTipsAdIcon_play_bg_5,
			helpiconResId,
			normalTipsAdIcon_play_bg,
			selected_play_theme_Icon,
			normal_play_theme_Icon,
			normal_gallery_infoIcon,
			selected_gallery_infoIcon,
			blue_galleryClose,
			normal_theme1Icon,
			selected_theme1Icon,
			blue_tipsIcon,
			blue_tipsAdIcon
		);
		theme5 = new ThemeConfig(info5, colors5, resources5);


		int normalTipsAdIcon_6 = AppSettings.play_theme_6;
		int blueselectTipsAdIcon_3 = AppSettings.play_theme_check_black;
		ThemeInfo info6 = new ThemeInfo(1006, normalTipsAdIcon_6, blueselectTipsAdIcon_3, checkBorder);


		long shade6 = ColorKt.Color(0x50000000);
		long lightShade6 = ColorKt.Color(0x40000000);
		long accent6 = ColorKt.Color(0xFFFF3ABCL);

		ThemeColors colors6 = new ThemeColors(
			defaultColor,
			defaultColor,
			defaultColor,
			shade6,
			lightShade6,
			defaultColor,
			defaultColor,
			accent6,
			defaultColor
		);

		int normalTipsAdIcon_play_bg_6 = AppSettings.play_bg_6;

		ThemeIcons resources6 = new ThemeIcons(
			normalTipsAdIcon_play_bg_6,
			helpiconResId,
			normalTipsAdIcon_play_bg,
			selected_play_theme_Icon,
			normal_play_theme_Icon,
			normal_gallery_infoIcon,
			selected_gallery_infoIcon,
			blue_galleryClose,
			normal_theme1Icon,
			selected_theme1Icon,
			blue_tipsIcon,
			blue_tipsAdIcon
		);
		// Last assignment; PlayThemeSelector's list reads these fields only after this initializer
		// completes.
		theme6 = new ThemeConfig(info6, colors6, resources6);
	}
}
