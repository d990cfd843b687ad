/*
 * For each invoke, builds a fresh instance through create and runs invokeSuspend with Unit. That
 * step calls SoundPlayer.playOnce with the reward effect and returns Unit without suspending. It
 * mirrors the reward-sound body, but goes through playOnce rather than play.
 */
package app.puzzle.board;

import android.media.SoundPool;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import xm.c0_2;

import app.media.SoundEffect;
import app.media.SoundPlayer;

public final class PlayRewardSoundOnce extends hm.i implements Function2 {
    @Override
    public final fm.c_2 create(Object obj, fm.c_2 continuation) {
        return new PlayRewardSoundOnce(2, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((PlayRewardSoundOnce) create((c0_2) obj, (fm.c_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        gm.a_2 coroutineState = gm.a_2.COROUTINE_SUSPENDED;
        m2.g.h0(obj);
        SoundPool soundPool = SoundPlayer.soundPool;
        SoundPlayer.playOnce(SoundEffect.Reward);
        return Unit.INSTANCE;
    }

    public PlayRewardSoundOnce(int i, fm.c_2 continuation) {
        super(i, continuation);
    }
}
