/*
 * Holds every argument of one PuzzleComposables.Image call so Compose can replay it. invoke
 * receives a Composer and a flag int, then forwards the captured values, changing only the flags.
 */
package app.puzzle.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.ContentScale;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ImageContent implements Function2 {

	public final int resId;
	public final Modifier modifier;
	public final int height;
	public final int tint;
	public final boolean clipToBounds;
	public final boolean visible;
	public final float alpha;
	public final ContentScale contentScale;
	/**
	 * Flags from the first call. Each replay derives its flags from this value, not from the int
	 * passed to invoke.
	 */
	public final int changedFlags;

	public ImageContent(int resId, Modifier modifier, int height, int tint, boolean clipToBounds, boolean visible, float alpha, ContentScale contentScale, int changedFlags) {
		this.resId = resId;
		this.modifier = modifier;
		this.height = height;
		this.tint = tint;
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
		// The lowest bit is set before updateChangedFlags, so captured 6 goes in as 7. The
		// incoming flag int is only unboxed, and a non-Integer there throws.
		int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
		float alpha = this.alpha;
		ContentScale contentScale = this.contentScale;
		PuzzleComposables.Image(this.resId, this.modifier, this.height, this.tint, this.clipToBounds, this.visible, alpha, contentScale, composer, updatedFlags);
		return Unit.INSTANCE;
	}
}
