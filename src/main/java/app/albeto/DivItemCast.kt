/*
 * Casts any item to a nullable MetadataSink; a non-null item of any other type throws
 * ClassCastException.
 */
package app.albeto

import div.MetadataSink

object DivItemCast : (Any?) -> MetadataSink? {
    override fun invoke(item: Any?) = item as MetadataSink?
}
