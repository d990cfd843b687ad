/*
 * Captures the arguments of one PuzzleComposables.JigsawItem call, including a platform Rect and
 * the piece's JigsawDetail. It replays that call each time invoke is handed a Composer.
 */
package app.puzzle.ui;

import android.graphics.Rect;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.ContentScale;

import com.renleria.puzzle.data.model.JigsawDetail;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class JigsawItemContent implements Function2 {
	public final Modifier modifier;
	public final JigsawDetail jigsawDetail;
	public final boolean selected;
	public final Rect bounds;
	public final ContentScale contentScale;
	public final int width;
	public final int changedFlags;
	/**
	 * Passed through to JigsawItem unchanged; unlike changedFlags it gets no extra bit.
	 */
	public final int defaultFlags;

	public JigsawItemContent(Modifier modifier, JigsawDetail jigsawDetail, boolean selected, Rect bounds, ContentScale contentScale, int width, int changedFlags, int defaultFlags) {
		this.modifier = modifier;
		this.jigsawDetail = jigsawDetail;
		this.selected = selected;
		this.bounds = bounds;
		this.contentScale = contentScale;
		this.width = width;
		this.changedFlags = changedFlags;
		this.defaultFlags = defaultFlags;
	}

	@Override
	public final Object invoke(Object composerArg, Object changedArg) {
		Composer composer = (Composer) composerArg;
		((Integer) changedArg).intValue();
		// Only changedFlags is adjusted: its lowest bit is set, so 4 becomes 5, and the result
		// goes through updateChangedFlags. The caller's flag int is discarded after unboxing.
		int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
		int width = this.width;

		PuzzleComposables.JigsawItem(this.modifier, this.jigsawDetail, this.selected, this.bounds, this.contentScale, width, composer, updatedFlags, defaultFlags);
		return Unit.INSTANCE;
	}
}
