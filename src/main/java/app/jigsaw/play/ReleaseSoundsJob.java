/*
 * Coroutine body that unloads the four sound effects the other jobs here load or play (Placed,
 * JoinGroup, Shine and Hint) and returns without suspending.
 */
package app.jigsaw.play;

import android.media.SoundPool;

import app.media.SoundEffect;
import app.media.SoundPlayer;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;

public final class ReleaseSoundsJob extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Arity 2 matches Function2 taking a coroutine scope and the continuation; the scope is
        // not kept.
        return new ReleaseSoundsJob(2, continuation);
    }

    @Override
    public final Object invoke(Object a, Object b) {
        return ((ReleaseSoundsJob) create((CoroutineScope) a, (Continuation) b)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        SoundPool soundPool = SoundPlayer.INSTANCE.getPool();
        SoundPlayer.unload(SoundEffect.Placed);
        SoundPlayer.unload(SoundEffect.JoinGroup);
        SoundPlayer.unload(SoundEffect.Shine);
        // Hint is unloaded even when PlayPlacedSoundsJob skipped loading it because the hint count
        // was 0 or below.
        SoundPlayer.unload(SoundEffect.Hint);
        return Unit.INSTANCE;
    }

    public ReleaseSoundsJob(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
