/*
 * Defines the browser destination as a shared singleton with path "browser" and two named
 * arguments, "title" and "url". Equality depends only on the class, so every BrowserRoute matches
 * the instance.
 */
package app.launch;

import androidx.navigation.NamedNavArgument;
import androidx.navigation.NamedNavArgumentKt;
import app.jigsaw.play.NavStateMapper;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class BrowserRoute extends Route {
   /**
    * The settings for each argument come from a NavStateMapper, chosen by the number passed to it.
    */
   public static final BrowserRoute instance = new BrowserRoute(0, "browser", CollectionsKt.listOf(new NamedNavArgument[]{NamedNavArgumentKt.navArgument("title", (Function1) new NavStateMapper(18)), NamedNavArgumentKt.navArgument("url", (Function1) new NavStateMapper(19))}));

   @Override
   public boolean equals(Object other) {
      boolean var2;
      if (this == other) {
         var2 = true;
      } else if (other instanceof BrowserRoute) {
         // Another BrowserRoute counts as equal even if its id, path or arguments differ.
         var2 = true;
      } else {
         var2 = false;
      }

      return var2;
   }

   @Override
   public int hashCode() {
      // A fixed hash keeps hashCode consistent with the class-only equals.
      return -1017719014;
   }

   @Override
   public String toString() {
      return "Browser";
   }

   public BrowserRoute(int id, String routePath, List args) {
      super(id, routePath, args);
   }
}
