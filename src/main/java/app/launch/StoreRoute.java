/*
 * Defines the "store" destination as a singleton with no arguments. Equality depends only on the
 * class, so every StoreRoute equals the instance.
 */
package app.launch;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class StoreRoute extends Route {
   public static final StoreRoute instance = new StoreRoute(0, "store", CollectionsKt.emptyList());

   @Override
   public boolean equals(Object other) {
      boolean var2;
      if (this == other) {
         var2 = true;
      } else if (other instanceof StoreRoute) {
         var2 = true;
      } else {
         var2 = false;
      }

      return var2;
   }

   @Override
   public int hashCode() {
      // A fixed hash keeps hashCode consistent with the class-only equals.
      return 1583413587;
   }

   @Override
   public String toString() {
      // Returns a display name, not the "store" path.
      return "Store";
   }

   public StoreRoute(int id, String routePath, List args) {
      super(id, routePath, args);
   }
}
