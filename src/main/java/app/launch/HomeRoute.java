/*
 * Defines the "home" destination as a singleton with no arguments. NavHostContent reads the
 * instance's route as the start destination, and equality depends only on the class.
 */
package app.launch;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class HomeRoute extends Route {
   public static final HomeRoute instance = new HomeRoute(0, "home", CollectionsKt.emptyList());

   @Override
   public boolean equals(Object other) {
      boolean var2;
      if (this == other) {
         var2 = true;
      } else if (other instanceof HomeRoute) {
         var2 = true;
      } else {
         var2 = false;
      }

      return var2;
   }

   @Override
   public int hashCode() {
      // A fixed hash keeps hashCode consistent with the class-only equals.
      return -364896723;
   }

   @Override
   public String toString() {
      // Returns a display name, not the "home" path.
      return "Home";
   }

   public HomeRoute(int id, String routePath, List args) {
      super(id, routePath, args);
   }
}
