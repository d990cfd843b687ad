/*
 * Single-argument coroutine body that plays the Shine sound effect once per run through
 * SoundPlayer and returns without suspending.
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
import kotlin.jvm.functions.Function1;

public final class ReleaseShineJob extends SuspendLambda implements Function1<Object, Object> {
    @Override
    public final Continuation create(Continuation continuation) {
        // Arity 1: the continuation is the only argument, matching Function1.
        return new ReleaseShineJob(1, continuation);
    }

    @Override
    public final Object invoke(Object a) {
        // Each call builds a fresh instance via create and runs its body at once, so every call
        // plays Shine one more time.
        return ((ReleaseShineJob) create((Continuation) a)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        SoundPool soundPool = SoundPlayer.INSTANCE.getPool();
        // This job only plays Shine; loading happens in PlayShineJob and unloading in
        // ReleaseSoundsJob.
        SoundPlayer.play(SoundEffect.Shine);
        return Unit.INSTANCE;
    }

    public ReleaseShineJob(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
