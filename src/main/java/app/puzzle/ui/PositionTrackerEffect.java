/*
 * A coroutine body that, when enabled, wraps a modifier with an onGloballyPositioned callback and
 * stores the wrapped modifier in modifierState. The callback object is built from positionState,
 * bounds, sizeState, jigsawDetail and layoutState, so layout results can flow into those holders.
 * When disabled, the body returns at once and modifierState keeps its earlier value.
 */
package app.puzzle.ui;

import android.graphics.Rect;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.OnGloballyPositionedModifierKt;

import com.renleria.puzzle.data.model.JigsawDetail;

import continuations.Continuation;
import coroutines.SuspendLambda;
import intrinsics.CoroutineState;
import results.CoroutineUtils;
import scopes.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PositionTrackerEffect extends SuspendLambda implements Function2 {

	public final boolean enabled;
	public final Modifier modifier;
	public final MutableState positionState;
	public final Rect bounds;
	public final MutableState sizeState;
	public final JigsawDetail jigsawDetail;
	public final MutableState layoutState;
	public final MutableState modifierState;

	public PositionTrackerEffect(boolean enabled, Modifier modifier, MutableState positionState, Rect bounds, MutableState sizeState, JigsawDetail jigsawDetail, MutableState layoutState, MutableState modifierState, Continuation continuation) {
		super(2, continuation);
		this.enabled = enabled;
		this.modifier = modifier;
		this.positionState = positionState;
		this.bounds = bounds;
		this.sizeState = sizeState;
		this.jigsawDetail = jigsawDetail;
		this.layoutState = layoutState;
		this.modifierState = modifierState;
	}

	/**
	 * Copies every captured field into a new instance bound to the given continuation; the scope
	 * value itself is not kept.
	 */
	@Override
	public final Continuation create(Object value, Continuation continuation) {

		MutableState layoutState = this.layoutState;
		MutableState modifierState = this.modifierState;

		return new PositionTrackerEffect(enabled, modifier, positionState, bounds, sizeState, jigsawDetail, layoutState, modifierState, continuation);
	}

	@Override
	public final Object invoke(Object scope, Object continuation) {
		return ((PositionTrackerEffect) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
		CoroutineUtils.throwOnFailure(result);
		if (this.enabled) {
			com.applovin.mediation.adapters.e positionCallback = new com.applovin.mediation.adapters.e(this.positionState, this.bounds, this.sizeState, this.jigsawDetail, this.layoutState, 3);

			Modifier modifier = this.modifier;

			// onGloballyPositioned returns a new modifier chain with the callback appended,
			// leaving the captured modifier as it was. Compose calls the callback with the
			// element's layout coordinates after layout.
			Modifier trackedModifier = OnGloballyPositionedModifierKt.onGloballyPositioned(modifier, positionCallback);

			// Writing the MutableState lets composables that read it pick up the tracked modifier
			// on their next recomposition.
			this.modifierState.setValue(trackedModifier);
		}
		return Unit.INSTANCE;
	}
}
