package app.jigsaw.play;

import android.media.SoundPool;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.media.SoundEffect;
import app.media.SoundPlayer;

import user.UserStats;

public final class PlayPlacedSoundsJob extends hm.i implements Function2 {
    @Override
    public final fm.c_2 create(Object obj, fm.c_2 continuation) {
        return new PlayPlacedSoundsJob(2, continuation);
    }

    @Override
    public final Object invoke(Object a, Object b) {
        return ((PlayPlacedSoundsJob) create((xm.c0_2) a, (fm.c_2) b)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        gm.a_2 coroutineState = gm.a_2.COROUTINE_SUSPENDED;
        m2.g.h0(obj);
        SoundPool soundPool = SoundPlayer.soundPool;
        // Placed and JoinGroup are always loaded.
        SoundPlayer.loadSound(SoundEffect.Placed);
        SoundPlayer.loadSound(SoundEffect.JoinGroup);
        // Hint is loaded only when the user has hints left; ReleaseSoundsJob unloads it either
        // way.
        if (UserStats.getHintCount() > 0) {
            SoundPlayer.loadSound(SoundEffect.Hint);
        }
        return Unit.a;
    }

    public PlayPlacedSoundsJob(int arity, fm.c_2 continuation) {
        super(arity, continuation);
    }
}
