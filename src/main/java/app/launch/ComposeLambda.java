/*
 * Packs three composable bodies into one Function2 class and picks the body by id: 0 shows the
 * app's nav host, 1 the jigsaw play screen, and any other id the ContentHost screen. The three
 * static instances are the shared entry points. invoke receives the Composer and the change flags
 * as its two arguments.
 */
package app.launch;

import androidx.compose.runtime.Composer;

import app.jigsaw.play.PlayScreenKt;
import content.ContentHost;
import puzzle.ui.StoragePathProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeLambda implements Function2 {
   public static final ComposeLambda PreviewLambda;
   public static final ComposeLambda ScreenLambda;
   public static final ComposeLambda RouteLambda;
   public final int id;

   static {
      PreviewLambda = new ComposeLambda(0);
      ScreenLambda = new ComposeLambda(1);
      RouteLambda = new ComposeLambda(2);
   }

   public ComposeLambda(int id) {
      this.id = id;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      switch (this.id) {
         case 0: {
            Composer composer = (Composer) p1;
            // Skips only when the low two flag bits equal 2 and the composer allows skipping. For
            // example, flags 6 give 6 & 3 = 2 and may skip, while flags 1 give 1 and always run
            // the body.
            if ((((Number) p2).intValue() & 3) == 2 && composer.getSkipping()) {
               composer.skipToGroupEnd();
            } else {
               AppNavigation.ShowNavHost(composer, 0);
            }
            return Unit.INSTANCE;
         }
         case 1: {
            Composer composer = (Composer) p1;
            if ((((Number) p2).intValue() & 3) == 2 && composer.getSkipping()) {
               composer.skipToGroupEnd();
            } else {
               composer.startReplaceGroup(-1123449190);
               // A callback is built only while the slot still holds the empty sentinel, so
               // recompositions reuse the stored object rather than creating a new one on each
               // pass.
               Object onPlayValue = composer.rememberedValue();
               Object empty = Composer.Companion.getEmpty();
               if (onPlayValue == empty) {
                  onPlayValue = new StoragePathProvider(17);
                  composer.updateRememberedValue(onPlayValue);
               }

               Function0 onPlay = (Function0) onPlayValue;
               // Each replace group is closed before the next one opens, which keeps the
               // composer's slot positions aligned for the second remembered callback.
               composer.endReplaceGroup();
               composer.startReplaceGroup(-1123446412);
               Object onExitValue = composer.rememberedValue();
               if (onExitValue == empty) {
                  onExitValue = new StoragePathProvider(18);
                  composer.updateRememberedValue(onExitValue);
               }

               Function0 onExit = (Function0) onExitValue;
               composer.endReplaceGroup();
               PlayScreenKt.JigsawPlayScreen(onPlay, onExit, composer, 54);
            }
            return Unit.INSTANCE;
         }
         // Every id other than 0 and 1 reaches this branch, not only 2.
         default: {
            Composer composer = (Composer) p1;
            if ((((Number) p2).intValue() & 3) == 2 && composer.getSkipping()) {
               composer.skipToGroupEnd();
            } else {
               composer.startReplaceGroup(1891676540);
               Object onBackValue = composer.rememberedValue();
               if (onBackValue == Composer.Companion.getEmpty()) {
                  onBackValue = new StoragePathProvider(19);
                  composer.updateRememberedValue(onBackValue);
               }

               Function0 onBack = (Function0) onBackValue;
               composer.endReplaceGroup();
               ContentHost.show(onBack, composer, 6);
            }
            return Unit.INSTANCE;
         }
      }
   }
}
