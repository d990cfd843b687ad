package api.result

/**
 * Outcome of one ApiRepository load: Success with the server's data or Failure with the error.
 */
sealed class LoadResult
