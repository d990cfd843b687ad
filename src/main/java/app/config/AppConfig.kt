package app.config

/**
 * Where the content server is. The base URL is a setting read at the first use: the system property
 * "puzzle.server.url" when set (tests and the start command point it at the server stand-in), else the stand-in
 * on this machine's default port.
 */
class AppConfig private constructor(val baseUrl: String) {

    companion object {
        const val BASE_URL_PROPERTY = "puzzle.server.url"
        const val DEFAULT_BASE_URL = "http://localhost:8686/"

        private val config: AppConfig by lazy {
            val url = System.getProperty(BASE_URL_PROPERTY) ?: DEFAULT_BASE_URL
            AppConfig(if (url.endsWith("/")) url else "$url/")
        }

        @JvmStatic
        fun getInstance(): AppConfig = config
    }
}
