/*
 * Defines the "completeScreen" destination as a singleton with no arguments. Any two CompleteRoute
 * objects are equal, whatever their id or path.
 */
package app.launch;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class CompleteRoute extends Route {
   public static final CompleteRoute instance = new CompleteRoute(0, "completeScreen", CollectionsKt.emptyList());

   @Override
   public boolean equals(Object other) {
      boolean var2;
      if (this == other) {
         var2 = true;
      } else if (other instanceof CompleteRoute) {
         var2 = true;
      } else {
         var2 = false;
      }

      return var2;
   }

   @Override
   public int hashCode() {
      // A fixed hash keeps hashCode consistent with the class-only equals.
      return 1826816903;
   }

   @Override
   public String toString() {
      // Returns a display name, not the "completeScreen" path.
      return "Complete";
   }

   public CompleteRoute(int id, String routePath, List args) {
      super(id, routePath, args);
   }
}
