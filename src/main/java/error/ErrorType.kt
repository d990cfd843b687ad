package error

/**
 * Error: any failed request or unreadable reply. RangeHeaderError: the server refused the Range of a resumed
 * download (HTTP 416), so the partial file is useless.
 */
enum class ErrorType {
    Error,
    RangeHeaderError,
}
