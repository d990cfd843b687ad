/*
 * A suspend block for a pointer-input scope that does no work. It checks the resumed result and
 * completes with Unit without suspending.
 */
package app.puzzle.ui;

import androidx.compose.ui.input.pointer.PointerInputScope;

import continuations.Continuation;
import coroutines.SuspendLambda;
import intrinsics.CoroutineState;
import results.CoroutineUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PointerInputContinuation extends SuspendLambda implements Function2 {

	/**
	 * The value argument is dropped; each start gets a fresh instance with arity 2 and the given
	 * continuation.
	 */
	@Override
	public final Continuation create(Object value, Continuation continuation) {
		return new PointerInputContinuation(2, continuation);
	}

	@Override
	public final Object invoke(Object scope, Object continuation) {
		// A scope that is not a PointerInputScope fails this cast before anything runs.
		return ((PointerInputContinuation) create((PointerInputScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
		CoroutineUtils.throwOnFailure(result);
		return Unit.INSTANCE;
	}

	public PointerInputContinuation(int arity, Continuation continuation) {
		super(arity, continuation);
	}
}
