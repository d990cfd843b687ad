/*
 * Replays a PuzzleTextBlock.Text call. The text, modifier, single-line and enabled switches, three
 * text styles, a line limit and an alignment are captured once. They are passed back each time
 * Compose invokes this object with a Composer.
 */
package app.puzzle.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.style.TextAlign;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PuzzleTextContent implements Function2 {
	public final String text;
	public final Modifier modifier;
	public final boolean singleLine;
	public final boolean enabled;
	public final TextStyle textStyle;
	public final TextStyle hintStyle;
	public final TextStyle valueStyle;
	public final int maxLines;
	public final TextAlign textAlign;
	public final int changedFlags;
	/**
	 * Final argument of Text, forwarded exactly as captured with no bit added.
	 */
	public final int defaultFlags;

	public PuzzleTextContent(String text, Modifier modifier, boolean singleLine, boolean enabled, TextStyle textStyle, TextStyle hintStyle, TextStyle valueStyle, int maxLines, TextAlign textAlign, int changedFlags, int defaultFlags) {
		this.text = text;
		this.modifier = modifier;
		this.singleLine = singleLine;
		this.enabled = enabled;
		this.textStyle = textStyle;
		this.hintStyle = hintStyle;
		this.valueStyle = valueStyle;
		this.maxLines = maxLines;
		this.textAlign = textAlign;
		this.changedFlags = changedFlags;
		this.defaultFlags = defaultFlags;
	}

	@Override
	public final Object invoke(Object composerArg, Object changedArg) {
		Composer composer = (Composer) composerArg;
		((Integer) changedArg).intValue();
		// The lowest bit is set before updateChangedFlags, so captured 2 becomes 3.
		int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
		TextAlign textAlign = this.textAlign;

		// The flag int handed to invoke was only unboxed, so this replay carries no fresher flags
		// than those captured at construction.
		PuzzleTextBlock.Text(this.text, this.modifier, this.singleLine, this.enabled, this.textStyle, this.hintStyle, this.valueStyle, this.maxLines, textAlign, composer, updatedFlags, defaultFlags);
		return Unit.INSTANCE;
	}
}
