/*
 * Serves as a memory-cache key that pairs a data value with options; equality and hashing look
 * only at those two, and mapper is carried along but ignored. When both data values are d0.i
 * instances they are compared field by field and hashed from the same fields. Otherwise ordinary
 * equals and hashCode are used, so two separately built but matching requests map to the same key.
 */
package app.cache

import android.support.v4.media.d_2
import coil.memory.MemoryCache

class CacheKey(
    @JvmField val data: Any?,
    @JvmField val mapper: ea.c_2,
    @JvmField val options: s.f,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other is CacheKey) {
            val otherData = other.data
            val currentData = data
            // If only one side is a d0.i, comparison falls through to ordinary equals. Two nulls
            // already match by identity.
            val dataEqual = if (currentData === otherData) {
                true
            } else if (currentData !is d0.i || otherData !is d0.i) {
                currentData == otherData
            } else {
                // Image requests are compared field by field rather than by identity.
                currentData.a == otherData.a &&
                        currentData.b == otherData.b &&
                        currentData.A == otherData.A &&
                        currentData.e == otherData.e &&
                        currentData.f === otherData.f &&
                        currentData.h == otherData.h &&
                        currentData.j == otherData.j &&
                        currentData.l == otherData.l &&
                        currentData.m == otherData.m &&
                        currentData.n == otherData.n &&
                        currentData.o == otherData.o &&
                        currentData.p === otherData.p &&
                        currentData.q === otherData.q &&
                        currentData.r === otherData.r &&
                        currentData.x == otherData.x &&
                        currentData.y === otherData.y &&
                        currentData.g === otherData.g &&
                        currentData.z == otherData.z
            }
            // The options must also be equal. Because mapper takes no part, keys that differ only
            // in mapper are equal.
            if (dataEqual && options == other.options) {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        val currentData = data
        var dataHash = 0
        // Null data hashes to 0, so the result is then just options.hashCode().
        if (currentData !is d0.i) {
            if (currentData != null) {
                dataHash = currentData.hashCode()
            }
        } else {
            val contextHash = currentData.a.hashCode() * 31
            val withData = (currentData.b.hashCode() + contextHash) * 31
            val key: MemoryCache.Key? = currentData.A
            val withKey = (withData + (key?.hashCode() ?: 0)) * 31
            // dataHash temporarily holds e's hash, or 0 when e is null, before it is overwritten
            // with the final value.
            val placeholderKey: MemoryCache.Key? = currentData.e
            if (placeholderKey != null) {
                dataHash = placeholderKey.hashCode()
            }
            // 961 is 31 × 31, so this step and the next each shift the running hash two positions
            // instead of one.
            val withPlaceholder = (withKey + dataHash) * 961
            val withF = (currentData.f.hashCode() + withPlaceholder) * 961
            // Field h contributes a constant hash of 1.
            val withFlags = d_2.f(
                d_2.f(
                    d_2.f(
                        d_2.f((currentData.j.hashCode() + (1 + withF) * 31) * 31, 31, currentData.l),
                        31,
                        currentData.m
                    ),
                    31,
                    currentData.n
                ),
                31,
                currentData.o
            )
            // The remaining fields are folded in the same order as equals, each as (field hash +
            // running) × 31. Field z contributes only the hash of z.b.
            val withP = (currentData.p.hashCode() + withFlags) * 31
            val withQ = (currentData.q.hashCode() + withP) * 31
            val withR = (currentData.r.hashCode() + withQ) * 31
            val withX = (currentData.x.hashCode() + withR) * 31
            val withY = (currentData.y.hashCode() + withX) * 31
            val withG = (currentData.g.hashCode() + withY) * 31
            dataHash = currentData.z.b.hashCode() + withG
        }
        // The data hash is weighted by 31 and the options hash added last, so a data hash of 2
        // with an options hash of 5 gives 67.
        return options.hashCode() + dataHash * 31
    }
}
