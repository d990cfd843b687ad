package adcore

/**
 * The receiver a banner is shown for (ads2.AppLovinAdManager.showBanner; ActionRunnable case 8 names it
 * amazon.BannerCallback). The banner listeners only hold it and do their work while one is set, so it has no members.
 */
interface BannerCallback
