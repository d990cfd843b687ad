package app.jigsaw.play;

import androidx.compose.foundation.layout.FillElement;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntRange;

/**
 * Draws three confetti bursts, each with random particle amount and position drawn fresh on every
 * pass.
 */
public final class ConfettiBurstContent implements Function2 {
    public static final ConfettiBurstContent instance = new ConfettiBurstContent();

    public ConfettiBurstContent() {
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        if ((((Number) p2).intValue() & 3) == 2 && composer.c()) {
            composer.m();
        } else {
            FillElement modifier = SizeKt.c;
            sm.e random = sm.f.b;
            // IntRange bounds are inclusive, so this is 40 to 60 particles.
            int firstAmount = um.k_2.k(new IntRange(40, 60, 1), random);
            // Positions are fractions of the area, e.g. 27 / 100 = 0.27.
            float firstX = um.k_2.k(new IntRange(20, 35, 1), random) / 100.0F;
            float firstY = um.k_2.k(new IntRange(60, 70, 1), random) / 100.0F;
            // All three bursts use the same four colors, each in its own list.
            List firstColors = kotlin.collections.f0_2.j(new Integer[]{16572810, 16740973, 16003181, 11832815});
            TimeUnit unit = TimeUnit.MILLISECONDS;
            xn.c_2 firstEmitter = new xn.b_2(unit).a(firstAmount);
            wn.b_2 first = new wn.b_2(30.0F, firstColors, new wn.f(firstX, firstY), firstEmitter);
            // The middle burst is the largest, 80 to 90 particles, and sits highest, y 0.25 to
            // 0.35.
            int secondAmount = um.k_2.k(new IntRange(80, 90, 1), random);
            float secondX = um.k_2.k(new IntRange(45, 55, 1), random) / 100.0F;
            float secondY = um.k_2.k(new IntRange(25, 35, 1), random) / 100.0F;
            List secondColors = kotlin.collections.f0_2.j(new Integer[]{16572810, 16740973, 16003181, 11832815});
            xn.c_2 secondEmitter = new xn.b_2(unit).a(secondAmount);
            // Its first argument is 55, where the side bursts use 30.
            wn.b_2 second = new wn.b_2(55.0F, secondColors, new wn.f(secondX, secondY), secondEmitter);
            int thirdAmount = um.k_2.k(new IntRange(40, 60, 1), random);
            float thirdX = um.k_2.k(new IntRange(65, 80, 1), random) / 100.0F;
            float thirdY = um.k_2.k(new IntRange(35, 45, 1), random) / 100.0F;
            List thirdColors = kotlin.collections.f0_2.j(new Integer[]{16572810, 16740973, 16003181, 11832815});
            xn.c_2 thirdEmitter = new xn.b_2(unit).a(thirdAmount);
            wn.b_2 third = new wn.b_2(30.0F, thirdColors, new wn.f(thirdX, thirdY), thirdEmitter);
            vn.b_2.a(modifier, kotlin.collections.f0_2.j(new wn.b_2[]{first, second, third}), composer, 6);
        }
        return Unit.a;
    }
}
