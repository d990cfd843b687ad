/*
 * Immutable value holding a theme's id, two icon ids and a packed color, with value equality over
 * all four fields.
 */
package app.theme;

import androidx.compose.ui.graphics.Color;

public final class ThemeInfo {

	public final int id;
	public final int icon;
	public final int checkIcon;
	public final long checkBorderColor;


	public ThemeInfo(int id, int icon, int checkIcon, long checkBorderColor) {
		this.id = id;
		this.icon = icon;
		this.checkIcon = checkIcon;
		this.checkBorderColor = checkBorderColor;
	}

	/**
	 * Fields are compared in the order id, icon, checkIcon, checkBorderColor, stopping at the
	 * first mismatch. A null or non-ThemeInfo argument gives false.
	 */
	@Override
	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof ThemeInfo)) {
			return false;
		}
		ThemeInfo themeVar = (ThemeInfo) other;

		if (this.id != themeVar.id) {
			return false;
		}

		int otherIcon = themeVar.icon;

		if (this.icon != otherIcon) {
			return false;
		}
		if (this.checkIcon != themeVar.checkIcon) {
			return false;
		}
		if (this.checkBorderColor != themeVar.checkBorderColor) {
			return false;
		}
		return true;
	}

	/**
	 * Uses the same four fields as equals. For example, id 1, icon 2, checkIcon 3 and color 0 give
	 * ((1*31+2)*31+3)*31 = 31806; larger values wrap in int arithmetic.
	 */
	@Override
	public final int hashCode() {
		int colorHash = Long.hashCode(this.checkBorderColor);
		return colorHash + (Integer.hashCode(this.checkIcon) + (Integer.hashCode(this.icon) + Integer.hashCode(this.id) * 31) * 31) * 31;
	}

	/**
	 * The color is printed with Long.toHexString, unsigned and without leading zeros.
	 */
	@Override
	public final String toString() {
		long color = this.checkBorderColor;
		String checkBorderColor_txt = Long.toHexString(color);
		StringBuilder sb = new StringBuilder("ThemeInfo(id=");
		sb.append(this.id);
		sb.append(", icon=");
		sb.append(this.icon);
		sb.append(", checkIcon=");
		sb.append(this.checkIcon);
		sb.append(", checkBorderColor=");
		sb.append(checkBorderColor_txt);
		sb.append(")");
		return sb.toString();
	}
}
