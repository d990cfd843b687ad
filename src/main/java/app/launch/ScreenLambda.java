package app.launch;

import androidx.compose.runtime.Composer;

import app.main.AppNavHostKt;
import app.select.SelectScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/**
 * The bodies of the top-level routes as (AnimatedContentScope, NavBackStackEntry, Composer, changed); ScreenLambdas
 * wraps them and NavStateMapper kind 22 registers them. The id picks the body. TopBar (0) is the home route's: the
 * home shell with its bottom tabs. Body (selectScreen), Header (playScreen), Empty (completeScreen), Loading
 * (collectionDetail), Error (setting), ListItems (store), Item (browser) and Overlay (debug) join once their screens
 * build.
 */
public final class ScreenLambda implements Function4 {
   public static final ScreenLambda TopBar = new ScreenLambda(0);
   public static final ScreenLambda Body = new ScreenLambda(1);
   public final int id;

   public ScreenLambda(int id) {
      this.id = id;
   }

   @Override
   public final Object invoke(Object scope, Object entry, Object p3, Object p4) {
      Composer composer = (Composer) p3;
      switch (this.id) {
         case 1:
            SelectScreenKt.SelectScreen(composer, 0);
            return Unit.INSTANCE;
         default:
            AppNavHostKt.Content(composer, 0);
            return Unit.INSTANCE;
      }
   }
}
