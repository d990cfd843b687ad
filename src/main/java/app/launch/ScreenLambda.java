package app.launch;

import androidx.compose.runtime.Composer;

import androidx.navigation.NavBackStackEntry;
import app.banner.ui.DebugScreenKt;
import app.collection.CollectionDetailScreenKt;
import app.main.AppNavHostKt;
import app.settings.SettingsScreenKt;
import app.puzzle.board.CompleteScreenKt;
import app.select.SelectScreenKt;
import detail.mapper.BeanHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/**
 * The bodies of the top-level routes as (AnimatedContentScope, NavBackStackEntry, Composer, changed); ScreenLambdas
 * wraps them and NavStateMapper kind 22 registers them. The id picks the body. TopBar (0) is the home route's: the
 * home shell with its bottom tabs; Error (5) the settings page, Item (7) the browser page, Overlay (8) the debug panel.
 * Body (1) the select screen, Header (2) the play screen, ListItems (6) the store, Loading (4) collectionDetail: the
 * detail page of the collection that ShareRouter.setPendingData handed over. Empty (3) completeScreen, the finished
 * picture's complete screen.
 */
public final class ScreenLambda implements Function4 {
   public static final ScreenLambda TopBar = new ScreenLambda(0);
   public static final ScreenLambda Body = new ScreenLambda(1);
   public static final ScreenLambda Header = new ScreenLambda(2);
   public static final ScreenLambda Empty = new ScreenLambda(3);
   public static final ScreenLambda Loading = new ScreenLambda(4);
   public static final ScreenLambda Error = new ScreenLambda(5);
   public static final ScreenLambda ListItems = new ScreenLambda(6);
   public static final ScreenLambda Item = new ScreenLambda(7);
   public static final ScreenLambda Overlay = new ScreenLambda(8);
   public final int id;

   public ScreenLambda(int id) {
      this.id = id;
   }

   @Override
   public final Object invoke(Object scope, Object entry, Object p3, Object p4) {
      Composer composer = (Composer) p3;
      switch (this.id) {
         case 4:
            BeanHolder data = ShareRouter.INSTANCE.getPending();
            if (data != null) {
               CollectionDetailScreenKt.CollectionDetailScreen(data, composer, 0);
            }
            return Unit.INSTANCE;
         case 1:
            SelectScreenKt.SelectScreen(composer, 0);
            return Unit.INSTANCE;
         case 5:
            SettingsScreenKt.SettingsScreen(composer, 0);
            return Unit.INSTANCE;
         case 6:
            StoreScreenKt.StoreScreen(composer, 0);
            return Unit.INSTANCE;
         case 7:
            BrowserScreenKt.BrowserScreen((NavBackStackEntry) entry, composer, 0);
            return Unit.INSTANCE;
         case 8:
            DebugScreenKt.DebugScreen(composer, 0);
            return Unit.INSTANCE;
         case 3:
            CompleteScreenKt.CompleteScreen(composer, 0);
            return Unit.INSTANCE;
         case 2:
            // The play route: ComposeLambda 1, JigsawPlayScreen with onPlay the complete screen (StoragePathProvider 17)
            // and onExit back (18).
            return ComposeLambda.ScreenLambda.invoke(composer, 0);
         default:
            AppNavHostKt.Content(composer, 0);
            return Unit.INSTANCE;
      }
   }
}
