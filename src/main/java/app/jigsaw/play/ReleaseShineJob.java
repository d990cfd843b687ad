package app.jigsaw.play;

import android.media.SoundPool;

import app.media.SoundEffect;
import app.media.SoundPlayer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ReleaseShineJob extends hm.i implements Function1 {
    @Override
    public final fm.c_2 create(fm.c_2 continuation) {
        return new ReleaseShineJob(1, continuation);
    }

    @Override
    public final Object invoke(Object a) {
        return ((ReleaseShineJob) create((fm.c_2) a)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        gm.a_2 suspended = gm.a_2.COROUTINE_SUSPENDED;
        m2.g.h0(result);
        SoundPool soundPool = SoundPlayer.soundPool;
        // Plays Shine, which PlayShineJob loads; nothing here loads or releases it.
        SoundPlayer.play(SoundEffect.Shine);
        return Unit.a;
    }

    public ReleaseShineJob(int arity, fm.c_2 continuation) {
        super(arity, continuation);
    }
}
