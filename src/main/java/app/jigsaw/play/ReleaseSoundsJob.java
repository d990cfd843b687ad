package app.jigsaw.play;

import android.media.SoundPool;

import app.media.SoundEffect;
import app.media.SoundPlayer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Runs to completion without suspending.
 */
public final class ReleaseSoundsJob extends hm.i implements Function2 {
    @Override
    public final fm.c_2 create(Object obj, fm.c_2 continuation) {
        return new ReleaseSoundsJob(2, continuation);
    }

    @Override
    public final Object invoke(Object a, Object b) {
        return ((ReleaseSoundsJob) create((xm.c0_2) a, (fm.c_2) b)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        gm.a_2 coroutineState = gm.a_2.COROUTINE_SUSPENDED;
        m2.g.h0(obj);
        SoundPool soundPool = SoundPlayer.soundPool;
        // Unloads all four gameplay effects, including Shine, which PlayShineJob loads on its own;
        // the Hint effect is unloaded even if PlayPlacedSoundsJob skipped it.
        SoundPlayer.unload(SoundEffect.Placed);
        SoundPlayer.unload(SoundEffect.JoinGroup);
        SoundPlayer.unload(SoundEffect.Shine);
        SoundPlayer.unload(SoundEffect.Hint);
        return Unit.a;
    }

    public ReleaseSoundsJob(int arity, fm.c_2 continuation) {
        super(arity, continuation);
    }
}
