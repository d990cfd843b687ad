package app.jigsaw.play;

import android.media.SoundPool;

import app.media.SoundEffect;
import app.media.SoundPlayer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Single-argument job: invoke takes only the continuation, no scope.
 */
public final class PlayShineJob extends hm.i implements Function1 {
    @Override
    public final fm.c_2 create(fm.c_2 continuation) {
        return new PlayShineJob(1, continuation);
    }

    @Override
    public final Object invoke(Object a) {
        return ((PlayShineJob) create((fm.c_2) a)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        gm.a_2 coroutineState = gm.a_2.COROUTINE_SUSPENDED;
        m2.g.h0(obj);
        SoundPool soundPool = SoundPlayer.soundPool;
        // Only loads Shine; ReleaseShineJob plays it and ReleaseSoundsJob unloads it.
        SoundPlayer.loadSound(SoundEffect.Shine);
        return Unit.a;
    }

    public PlayShineJob(int arity, fm.c_2 continuation) {
        super(arity, continuation);
    }
}
