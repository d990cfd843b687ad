/*
 * Holds package and version details for the session; building an instance hands it to a
 * ProgressStartLambda run by TaskRunner.execute.
 */
package app.session

import app.common.TaskRunner
import app.lazy.ProgressStartLambda

data class AppInfo(
    val pkName: String,
    val versionName: String = "1.0.7",
    val versionCode: Int = 1001072,
    val lastVersion: String,
    val versionChanged: Boolean,
    val memorySize: Long
) {
    init {
        TaskRunner.execute(ProgressStartLambda(this, 5))
    }
}
