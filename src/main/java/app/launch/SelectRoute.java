/*
 * Defines the "selectScreen" destination as a singleton with no arguments. Equality depends only
 * on the class, so every SelectRoute equals the instance.
 */
package app.launch;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class SelectRoute extends Route {
   public static final SelectRoute instance = new SelectRoute(0, "selectScreen", CollectionsKt.emptyList());

   @Override
   public boolean equals(Object other) {
      boolean var2;
      if (this == other) {
         var2 = true;
      } else if (other instanceof SelectRoute) {
         var2 = true;
      } else {
         var2 = false;
      }

      return var2;
   }

   @Override
   public int hashCode() {
      // A fixed hash keeps hashCode consistent with the class-only equals.
      return 1827226314;
   }

   @Override
   public String toString() {
      // Returns a display name, not the "selectScreen" path.
      return "Select";
   }

   public SelectRoute(int id, String routePath, List args) {
      super(id, routePath, args);
   }
}
