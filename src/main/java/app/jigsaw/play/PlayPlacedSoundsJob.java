/*
 * Coroutine body that loads the Placed and JoinGroup sound effects into SoundPlayer, plus Hint
 * only when the hint count is positive; it never suspends.
 */
package app.jigsaw.play;

import android.media.SoundPool;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;

import app.media.SoundEffect;
import app.media.SoundPlayer;

import hint.UserStats;

public final class PlayPlacedSoundsJob extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Arity 2 matches Function2, whose arguments are the coroutine scope and the continuation;
        // the scope is not kept.
        return new PlayPlacedSoundsJob(2, continuation);
    }

    @Override
    public final Object invoke(Object a, Object b) {
        return ((PlayPlacedSoundsJob) create((CoroutineScope) a, (Continuation) b)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        SoundPool soundPool = SoundPlayer.INSTANCE.getPool();
        SoundPlayer.loadSound(SoundEffect.Placed);
        SoundPlayer.loadSound(SoundEffect.JoinGroup);
        // A hint count of 0 or below leaves Hint unloaded by this job; 1 or more loads it.
        // ReleaseSoundsJob unloads Hint either way.
        if (UserStats.INSTANCE.getHintCount() > 0) {
            SoundPlayer.loadSound(SoundEffect.Hint);
        }
        return Unit.INSTANCE;
    }

    public PlayPlacedSoundsJob(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
