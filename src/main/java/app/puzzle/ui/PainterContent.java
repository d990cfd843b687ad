/*
 * Replays a PuzzleComposables.Painter call from captured arguments: a main painter, a placeholder
 * painter and an error painter, plus modifier, clipping, visibility, alpha and content scale. At
 * replay time Compose supplies only the Composer and a flag int.
 */
package app.puzzle.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.ContentScale;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PainterContent implements Function2 {

	public final Painter painter;
	public final Modifier modifier;
	public final Painter placeholder;
	public final Painter errorPainter;
	public final boolean clipToBounds;
	public final boolean visible;
	public final float alpha;
	public final ContentScale contentScale;
	/**
	 * Flags from the first call. Each replay starts from this value rather than from the flag
	 * passed to invoke.
	 */
	public final int changedFlags;

	public PainterContent(Painter painter, Modifier modifier, Painter placeholder, Painter errorPainter, boolean clipToBounds, boolean visible, float alpha, ContentScale contentScale, int changedFlags) {
		this.painter = painter;
		this.modifier = modifier;
		this.placeholder = placeholder;
		this.errorPainter = errorPainter;
		this.clipToBounds = clipToBounds;
		this.visible = visible;
		this.alpha = alpha;
		this.contentScale = contentScale;
		this.changedFlags = changedFlags;
	}

	@Override
	public final Object invoke(Object composerArg, Object changedArg) {
		Composer composer = (Composer) composerArg;
		((Integer) changedArg).intValue();
		// Setting the lowest bit turns captured flags 0 into 1 before updateChangedFlags. The
		// argument flags are unboxed and ignored, so a replay never sees newer ones.
		int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
		float alpha = this.alpha;
		ContentScale contentScale = this.contentScale;
		PuzzleComposables.Painter(this.painter, this.modifier, this.placeholder, this.errorPainter, this.clipToBounds, this.visible, alpha, contentScale, composer, updatedFlags);
		return Unit.INSTANCE;
	}
}
