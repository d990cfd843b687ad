/*
 * Removes analytics events whose names are marked deprecated, using rules read from settings.
 * loadDeprecationRules() parses a JSON object keyed by event name. Deprecated events go into
 * deprecatedEventNames, and the other entries become rules listing deprecated parameters.
 * filterEvents() checks only the name set, and only while enabled is true.
 */
package app.events

import com.facebook.appevents.e
import com.facebook.internal.f0_2
import com.facebook.internal.i0_2
import com.facebook.internal.j1
import com.facebook.w_2
import crashshield.CrashGuard
import org.json.JSONArray
import org.json.JSONObject

object EventDeprecationManager {

    /**
     * Off by default. While it is false, filterEvents() leaves the list untouched.
     */
    @JvmField
    var enabled = false
    private const val DEFAULT_PARAM_NAME = "deprecated_param"

    // Available after initialization
    @JvmField
    val deprecationRules = ArrayList<DeprecatedEventRule>()

    // Names of events that are deprecated as a whole
    @JvmField
    val deprecatedEventNames = HashSet<String>()

    /**
     * Removes, in place, every event whose name is in deprecatedEventNames. It uses the iterator,
     * so removing during the walk is allowed. It returns at once if CrashGuard has flagged this
     * object, and passes any throwable to CrashGuard.
     */
    @JvmStatic
    fun filterEvents(events: ArrayList<e>) {
        if (CrashGuard.isObjectCrashing(EventDeprecationManager::class.java)) return
        try {
            if (!enabled) {
                return
            }
            val iterator = events.iterator()
            while (iterator.hasNext()) {
                if (deprecatedEventNames.contains(
                        iterator.next().f_3
                    )
                ) {
                    iterator.remove()
                }
            }
        } catch (t: Throwable) {
            CrashGuard.handleThrowable(EventDeprecationManager::class.java, t)
        }
    }

    /**
     * Synchronized, so concurrent loads cannot interleave. Rules are cleared before reloading, but
     * deprecatedEventNames is only added to here. Missing settings, missing data or an empty
     * string end the load quietly. An Exception during parsing is swallowed, which keeps whatever
     * was parsed so far.
     */
    @Synchronized
    fun loadDeprecationRules() {
        if (CrashGuard.isObjectCrashing(this)) return
        try {
            val settings: f0_2 =
                i0_2.h(w_2.b(), false) ?: return
            val deprecatedEventsRawData: String = settings.o ?: return
            if (0 < deprecatedEventsRawData.length) {
                val deprecatedEventsJSON = JSONObject(deprecatedEventsRawData)
                deprecationRules.clear()
                val iterator = deprecatedEventsJSON.keys()
                while (iterator.hasNext()) {
                    val eventName = iterator.next()
                    val objectJSON = deprecatedEventsJSON.getJSONObject(eventName) ?: continue
                    // bool - is_deprecated_event
                    if (objectJSON.optBoolean("is_deprecated_event")) {
                        deprecatedEventNames.add(eventName)
                        continue
                    }
                    // string - deprecated_param
                    val deprecatedParamArrStr: JSONArray? = objectJSON.optJSONArray(
                            DEFAULT_PARAM_NAME)
                    val deprecatedParamsList = ArrayList<String>()
                    val rule = DeprecatedEventRule()
                    rule.eventName = eventName
                    rule.deprecateParams = deprecatedParamsList
                    // Without a deprecated_param array, the rule keeps an empty parameter list.
                    if (deprecatedParamArrStr != null) {
                        val deprecatedParams = j1
                            .h(deprecatedParamArrStr)
                        rule.deprecateParams = deprecatedParams
                    }
                    deprecationRules.add(rule)
                }
            }
        } catch (e: Exception) {
        } catch (e: Throwable) {
            CrashGuard.handleThrowable(this, e)
        }
    }
}
