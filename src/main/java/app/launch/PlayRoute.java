/*
 * Defines the "playScreen" destination as a singleton with no arguments. Equality depends only on
 * the class, so every PlayRoute equals the instance.
 */
package app.launch;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class PlayRoute extends Route {
   public static final PlayRoute instance = new PlayRoute(0, "playScreen", CollectionsKt.emptyList());

   @Override
   public boolean equals(Object other) {
      boolean var2;
      if (this == other) {
         var2 = true;
      } else if (other instanceof PlayRoute) {
         var2 = true;
      } else {
         var2 = false;
      }

      return var2;
   }

   @Override
   public int hashCode() {
      // A fixed hash keeps hashCode consistent with the class-only equals.
      return -364661630;
   }

   @Override
   public String toString() {
      // Returns a display name, not the "playScreen" path.
      return "Play";
   }

   public PlayRoute(int id, String routePath, List args) {
      super(id, routePath, args);
   }
}
