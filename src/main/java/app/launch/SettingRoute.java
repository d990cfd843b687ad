/*
 * Defines the "setting" destination as a singleton with no arguments. Equality depends only on the
 * class, so every SettingRoute equals the instance.
 */
package app.launch;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class SettingRoute extends Route {
   public static final SettingRoute instance = new SettingRoute(0, "setting", CollectionsKt.emptyList());

   @Override
   public boolean equals(Object other) {
      boolean var2;
      if (this == other) {
         var2 = true;
      } else if (other instanceof SettingRoute) {
         var2 = true;
      } else {
         var2 = false;
      }

      return var2;
   }

   @Override
   public int hashCode() {
      // A fixed hash keeps hashCode consistent with the class-only equals.
      return 817281602;
   }

   @Override
   public String toString() {
      // Returns a display name, not the "setting" path.
      return "Setting";
   }

   public SettingRoute(int id, String routePath, List args) {
      super(id, routePath, args);
   }
}
