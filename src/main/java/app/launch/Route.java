/*
 * Common base for the launch route singletons; it passes the id, path and argument list unchanged
 * to RouteTemplate.
 */
package app.launch;

import java.util.List;

import app.navigation.RouteTemplate;

public abstract class Route extends RouteTemplate {
   public Route(int id, String routePath, List args) {
      super(id, routePath, args);
   }
}
