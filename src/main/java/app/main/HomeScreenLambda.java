/*
 * Adapts one of three home-screen composables to a two-argument composable lambda, chosen by the
 * mode fixed at construction. The captured object is cast to a navigation controller in modes 0
 * and 1 and to a mutable state in any other mode, so a caller must pair each mode with the
 * matching type or the cast in invoke fails.
 */
package app.main;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.navigation.NavHostController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.puzzle.banner.RateUsDialogKt;
import app.services.ServiceFactory;

public final class HomeScreenLambda implements Function2 {
    public final Object navController;
    public final int mode;

    public HomeScreenLambda(Object param1, int n) {
        this.mode = n;
        this.navController = param1;
    }

    @Override
    public final Object invoke(Object object, Object canHoldSecond) {
        if (mode == 0) {
            BottomNavTab[] items;
            Composer composer = (Composer) object;
            // The body is skipped, and the previous output kept, only when the low two bits of the
            // changed argument equal 2 and the composer allows skipping.
            if ((((Number) canHoldSecond).intValue() & 3) == 2 && composer.getSkipping()) {
                composer.skipToGroupEnd();
            } else {
                // The shared item list is copied into a fresh array on each composition that is
                // not skipped.
                items = (BottomNavTab[]) BottomNavItem.items.toArray(new BottomNavTab[0]);
                BottomNavigationKt.ShowBottomNavigation((NavHostController) navController, items, composer, 0);
            }
            return Unit.INSTANCE;
        }
        if (mode == 1) {
            Composer composer = (Composer) object;
            if ((((Number) canHoldSecond).intValue() & 3) == 2 && composer.getSkipping()) {
                composer.skipToGroupEnd();
            } else {
                HomeScaffoldKt.HomeScaffold((NavHostController) navController, composer, 0);
            }
            return Unit.INSTANCE;
        }
        Composer composer = (Composer) object;
        if ((((Number) canHoldSecond).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Function0 form;
            composer.startReplaceGroup(-601640019);
            // The ServiceFactory is created on the first composition of this group and stored in
            // the slot table. Later recompositions reuse that same object instead of building a
            // new one.
            object = composer.rememberedValue();
            if (object == Composer.Companion.getEmpty()) {
                object = new ServiceFactory(13);
                composer.updateRememberedValue(object);
            }
            form = (Function0) object;
            composer.endReplaceGroup();
            RateUsDialogKt.RateUsDialogHost((MutableState) navController, form, composer, 54);
        }
        return Unit.INSTANCE;
    }

}
