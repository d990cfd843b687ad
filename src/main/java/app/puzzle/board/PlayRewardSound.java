/*
 * Plays the reward sound effect as a coroutine body. invoke builds a fresh instance through create
 * and runs invokeSuspend straight away with Unit. That step checks the resumed value and then
 * calls SoundPlayer. The body never suspends, so it completes in a single step.
 */
package app.puzzle.board;

import android.media.SoundPool;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import app.media.SoundEffect;
import app.media.SoundPlayer;

public final class PlayRewardSound extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PlayRewardSound(2, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((PlayRewardSound) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the value passed in is a failed Result, so a failed start stops before any
        // sound plays.
        ResultKt.throwOnFailure(obj);
        SoundPool soundPool = SoundPlayer.INSTANCE.getPool();
        SoundPlayer.play(SoundEffect.Reward);
        return Unit.INSTANCE;
    }

    public PlayRewardSound(int i, Continuation continuation) {
        super(i, continuation);
    }
}
