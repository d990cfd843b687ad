/*
 * Defines the "collectionDetail" destination as a singleton with no arguments. Equality depends
 * only on the class, so every CollectionDetailRoute equals the instance.
 */
package app.launch;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class CollectionDetailRoute extends Route {
   public static final CollectionDetailRoute instance = new CollectionDetailRoute(0, "collectionDetail", CollectionsKt.emptyList());

   @Override
   public boolean equals(Object other) {
      boolean var2;
      if (this == other) {
         var2 = true;
      } else if (other instanceof CollectionDetailRoute) {
         var2 = true;
      } else {
         var2 = false;
      }

      return var2;
   }

   @Override
   public int hashCode() {
      // A fixed hash keeps hashCode consistent with the class-only equals.
      return 1814587613;
   }

   @Override
   public String toString() {
      // Returns a display name, not the "collectionDetail" path given to the constructor.
      return "CollectionDetail";
   }

   public CollectionDetailRoute(int id, String routePath, List args) {
      super(id, routePath, args);
   }
}
