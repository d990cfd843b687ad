package app.puzzle.board;

import android.media.SoundPool;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import xm.c0_2;

import app.media.SoundEffect;
import app.media.SoundPlayer;

/**
 * Coroutine body that plays the reward sound through SoundPlayer.play. It returns Unit without
 * suspending.
 */
public final class PlayRewardSound extends hm.i implements Function2 {
    /**
     * The first argument is ignored. Each invoke builds a fresh instance, so no state carries over
     * between calls.
     */
    @Override
    public final fm.c_2 create(Object obj, fm.c_2 continuation) {
        return new PlayRewardSound(2, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((PlayRewardSound) create((c0_2) obj, (fm.c_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        gm.a_2 coroutineState = gm.a_2.COROUTINE_SUSPENDED;
        m2.g.h0(obj);
        SoundPool soundPool = SoundPlayer.soundPool;
        SoundPlayer.play(SoundEffect.Reward);
        return Unit.INSTANCE;
    }

    public PlayRewardSound(int i, fm.c_2 continuation) {
        super(i, continuation);
    }
}
