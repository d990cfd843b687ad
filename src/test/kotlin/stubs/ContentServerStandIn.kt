package stubs

import app.config.AppConfig
import java.io.File
import java.net.ServerSocket
import java.util.concurrent.TimeUnit

/**
 * Starts and stops the content server stand-in (stubs/content_server.py) for tests, on a free local port that
 * stays the same for the whole test JVM, so the app's base URL setting is set once.
 */
object ContentServerStandIn {
    private var process: Process? = null

    val baseUrl: String
        get() = System.getProperty(AppConfig.BASE_URL_PROPERTY) ?: synchronized(this) {
            val port = ServerSocket(0).use { it.localPort }
            "http://localhost:$port/".also { System.setProperty(AppConfig.BASE_URL_PROPERTY, it) }
        }

    private val port: Int get() = baseUrl.trimEnd('/').substringAfterLast(':').toInt()

    val dataDir = File("stubs/data")

    @Synchronized
    fun start() {
        if (process?.isAlive == true) return
        val p = ProcessBuilder("python3", "stubs/content_server.py", "--port", port.toString())
            .redirectError(ProcessBuilder.Redirect.INHERIT)
            .start()
        val line = p.inputStream.bufferedReader().readLine()
        check(line != null && line.startsWith("listening")) { "content server stand-in did not start" }
        process = p
        Runtime.getRuntime().addShutdownHook(Thread { p.destroy() })
    }

    @Synchronized
    fun stop() {
        process?.let {
            it.destroy()
            it.waitFor(5, TimeUnit.SECONDS)
        }
        process = null
    }
}
