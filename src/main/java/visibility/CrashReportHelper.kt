/*
 * Supplies retry configuration, parses a DivData tree from JSON and uploads stored crash reports,
 * all through static companion methods, with the instance method only delegating. createConfig
 * hands off to buildConfig, which depends on the current time alone. parseDivData reads each
 * top-level field through JsonParser with one error-collecting environment, whose gathered errors
 * become part of the result. uploadCrashReports loads every matching file from the reports
 * directory, keeps the valid reports and sends at most five of them, while the callback receives
 * the full valid list.
 */
package visibility

import com.facebook.internal.j0_2
import com.facebook.internal.j1
import com.google.android.gms.internal.ads.x0_2
import com.google.android.gms.internal.ads.x5_2

import java.io.File
import java.util.ArrayList

import kotlin.collections.CollectionsKt

import org.json.JSONArray
import org.json.JSONObject

import crashreports.CrashReport
import crashreports.CrashReportStorage
import div.DivData
import div.DivDataState
import div.DivTimer
import div.DivTransitionSelector
import div.DivTrigger
import div.DivVariable
import errors.ErrorCollectingEnvironment
import parsing.JsonParser
import parsingenv.ParsingEnvironment
import reportcallbacks.ReportsSentCallback
import reportio.ReportLoader
import requests.RequestContext
import retry.RetryConfig
import retry.RetryConfigProvider

class CrashReportHelper : RetryConfigProvider {

    /**
     * Neither the json nor the request argument is read, so two configs built at different moments
     * differ only in their expiry time.
     */
    override fun createConfig(request: RequestContext, json: JSONObject): RetryConfig {
        return buildConfig(request)
    }

    companion object {
        @JvmStatic
        fun buildConfig(request: RequestContext): RetryConfig {
            val backoffDelay = x5_2(8)

            val headers = x0_2(true, false, false)

            // The expiry is one hour ahead: 3600000 ms = 60 × 60 × 1000, so a config built at time
            // T expires at T + 3600000.
            val expiryMs: Long = System.currentTimeMillis() + 3600000
            val config: RetryConfig = RetryConfig(expiryMs, backoffDelay, headers, 10.0, 1.2, 60)
            return config
        }

        @JvmStatic
        fun parseDivData(env: ParsingEnvironment, json: JSONObject): DivData {
            // Nested parsers report their problems into this wrapper instead of failing the whole
            // parse, and its collectedErrors are passed as the last DivData argument.
            val parsingEnv = ErrorCollectingEnvironment(env)
            // log_id is read with a string validator but no logger and is cast straight to String,
            // unlike the list fields below.
            val log_id = JsonParser.read(json, "log_id", JsonParser.STRING_VALIDATOR) as String
            val logger = parsingEnv.logger
            // states is read with DivData.STATES_VALIDATOR, while timers, variable_triggers and
            // variables are read as optional lists that may come back absent.
            val states = JsonParser.readList(
                json,
                "states",
                DivDataState.CREATOR,
                DivData.STATES_VALIDATOR,
                logger,
                parsingEnv
            )
            val timers = JsonParser.readOptionalList(
                json,
                "timers",
                DivTimer.CREATOR,
                logger,
                parsingEnv
            )
            val defaultSelector = DivData.TRANSITION_ANIMATION_SELECTOR_DEFAULT
            // The default selector is used twice, once as the parser's default and again if the
            // call still yields null, so the selector passed on is never null.
            val transitionAnimationSelector = JsonParser.readOptionalExpression(
                json,
                "transition_animation_selector",
                DivTransitionSelector.PARSER,
                JsonParser.ANY_VALIDATOR,
                logger,
                defaultSelector,
                DivData.TRANSITION_ANIMATION_SELECTOR_TYPE_HELPER
            ) ?: defaultSelector

            val variableTriggers = JsonParser.readOptionalList(
                json,
                "variable_triggers",
                DivTrigger.CREATOR,
                logger,
                parsingEnv
            )
            val variables = JsonParser.readOptionalList(
                json,
                "variables",
                DivVariable.CREATOR,
                logger,
                parsingEnv
            )

            return DivData(
                log_id,
                states,
                timers,
                transitionAnimationSelector,
                variableTriggers,
                variables,
                CollectionsKt.m0(parsingEnv.collectedErrors)
            )
        }

        @JvmStatic
        fun uploadCrashReports() {
            // Nothing is loaded or sent when j1.B() returns true.
            if (j1.B()) return

            // Fetch the crash reports directory
            val crashReportsDir = CrashReportStorage.getReportsDirectory()
            val fileArray: Array<out File>

            // A missing directory gives an empty array, so the steps below still run and send an
            // empty JSONArray.
            fileArray = crashReportsDir?.listFiles(
                j0_2(5)
            ) ?: arrayOf()

            // The list is sized to the file count because exactly one loaded report is added per
            // matching file.
            val reports = ArrayList<CrashReport>(fileArray.size)
            for (file in fileArray) {
                reports.add(ReportLoader.load(file))
            }

            // Reports failing isValid() are dropped before CollectionsKt.g0 is applied, so the
            // limit below counts valid reports only.
            val validReports = CollectionsKt.g0(
                io.bidmachine.media3.extractor.text.webvtt.d_2(22),
                reports.filter { it.isValid() }
            )

            val validReportsJSONArray = JSONArray()
            // At most five reports are sent: with 8 valid reports the loop covers indices 0..4,
            // and with none the range 0..-1 is empty.
            val limit = 5

            for (i in 0..(Math.min(validReports.size, limit) - 1)) {
                validReportsJSONArray.put(validReports.get(i))
            }

            // The callback is given the whole validReports list, including any reports beyond the
            // five placed in the JSON array.
            CrashReportStorage.sendReports(
                "crash_reports", validReportsJSONArray, ReportsSentCallback(
                    validReports, 1
                )
            )
        }
    } // End of companion object
} // End of class CrashReportHelper
