/*
 * Composable body that builds the app's navigation host, starting at the home route. It remembers
 * three transition functions across recompositions and readies the shared ShareRouter launcher.
 * When the launcher has a channel, its NavRoute items are turned into a flow, and everything is
 * handed to AppNavHost with the given controller.
 */
package app.launch;

import androidx.compose.runtime.Composer;
import androidx.navigation.NavHostController;
import app.jigsaw.play.NavStateMapper;
import app.navigation.ActionLauncher;
import app.navigation.AppNavHostKt;
import app.navigation.NavRoute;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class NavHostContent implements Function2 {
   public final NavHostController navController;

   public NavHostContent(NavHostController navController) {
      this.navController = navController;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      Composer composer = (Composer) p1;
      // The same skip rule as elsewhere: flags whose low two bits equal 2, with a skipping
      // composer, bypass the whole body.
      if ((((Number) p2).intValue() & 3) == 2 && composer.getSkipping()) {
         composer.skipToGroupEnd();
      } else {
         // The start destination is the route field of the shared HomeRoute instance.
         String startDestination = HomeRoute.instance.route;
         composer.startReplaceGroup(1912295100);
         Object enterValue = composer.rememberedValue();
         Object empty = Composer.Companion.getEmpty();
         // Built once for this slot; later passes get the stored NavStateMapper back instead of a
         // new one.
         if (enterValue == empty) {
            enterValue = new NavStateMapper(20);
            composer.updateRememberedValue(enterValue);
         }

         Function1 enterTransition = (Function1) enterValue;
         composer.endReplaceGroup();
         composer.startReplaceGroup(1912297499);
         Object exitValue = composer.rememberedValue();
         if (exitValue == empty) {
            exitValue = new NavStateMapper(21);
            composer.updateRememberedValue(exitValue);
         }

         Function1 exitTransition = (Function1) exitValue;
         composer.endReplaceGroup();
         ActionLauncher launcher = ShareRouter.launcher;
         // Called before target is read below, so the channel read next reflects the preparation.
         launcher.prepare();
         Channel<NavRoute> target = launcher.target;
         Flow<NavRoute> items;
         // With no channel, null is passed as the items argument rather than an empty flow.
         if (target != null) {
            // receiveAsFlow delivers each sent route to only one collector, so each route is
            // consumed once.
            items = FlowKt.receiveAsFlow(target);
         } else {
            items = null;
         }

         composer.startReplaceGroup(1912304260);
         Object popEnterValue = composer.rememberedValue();
         if (popEnterValue == empty) {
            popEnterValue = new NavStateMapper(22);
            composer.updateRememberedValue(popEnterValue);
         }

         Function1 popEnterTransition = (Function1) popEnterValue;
         composer.endReplaceGroup();
         AppNavHostKt.AppNavHost(null, null, this.navController, startDestination, enterTransition, exitTransition, null, null, items, popEnterTransition, composer, 805527552, 195);
      }

      return Unit.INSTANCE;
   }
}
