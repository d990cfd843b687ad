/*
 * Pairs a name with a boolean flag, with value-based equals, hashCode and copy.
 */
package app.gatekeeper

data class GateKeeper(
    @JvmField val name: String,
    @JvmField val value: Boolean
)
