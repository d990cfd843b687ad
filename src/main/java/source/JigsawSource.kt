package source

/** Where a picture was opened from; key names it in reports. */
enum class JigsawSource(val key: String) {
    Library("library"),
    Daily("daily"),
    Collection("collection"),
    CollectionList("collection_list"),
    Progress("progress"),
    Banner("banner"),
    DeepLink("deep_link"),
    Journey("journey"),
    Message("message"),
}
