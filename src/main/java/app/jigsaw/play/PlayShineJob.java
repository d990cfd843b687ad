/*
 * Single-argument coroutine body that loads the Shine sound effect into SoundPlayer and returns
 * without suspending.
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

public final class PlayShineJob extends SuspendLambda implements Function1<Object, Object> {
    @Override
    public final Continuation create(Continuation continuation) {
        // Arity 1 matches Function1, whose only argument is the continuation; no scope is passed
        // in.
        return new PlayShineJob(1, continuation);
    }

    @Override
    public final Object invoke(Object a) {
        // Each call creates a fresh instance and runs its body immediately, so repeated calls load
        // Shine again each time.
        return ((PlayShineJob) create((Continuation) a)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        SoundPool soundPool = SoundPlayer.INSTANCE.getPool();
        // ReleaseShineJob plays this effect and ReleaseSoundsJob unloads it.
        SoundPlayer.loadSound(SoundEffect.Shine);
        return Unit.INSTANCE;
    }

    public PlayShineJob(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
