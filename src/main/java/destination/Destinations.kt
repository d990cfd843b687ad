package destination

/** The scenes a push "page" action opens (AppRouter.scenes). */
sealed class Destination

object ShopDestination : Destination()
object TabDestination : Destination()
object SubscribeDestination : Destination()
object SettingDestination : Destination()
