package download

/**
 * Outcome of one DownloadFacade.download: DownloadSuccess with the file path or DownloadFailure with the error.
 */
sealed class DownloadResult
