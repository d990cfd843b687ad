/*
 * Defines the "debug" destination as a singleton with no arguments. Equality depends only on the
 * class, so every DebugRoute equals the instance.
 */
package app.launch;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class DebugRoute extends Route {
   public static final DebugRoute instance = new DebugRoute(0, "debug", CollectionsKt.emptyList());

   @Override
   public boolean equals(Object other) {
      boolean var2;
      if (this == other) {
         var2 = true;
      } else if (other instanceof DebugRoute) {
         var2 = true;
      } else {
         var2 = false;
      }

      return var2;
   }

   @Override
   public int hashCode() {
      // A fixed hash keeps hashCode consistent with the class-only equals.
      return 1569101509;
   }

   @Override
   public String toString() {
      // Returns a display name, not the "debug" path.
      return "Debug";
   }

   public DebugRoute(int id, String routePath, List args) {
      super(id, routePath, args);
   }
}
