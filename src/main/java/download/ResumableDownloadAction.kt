/*
 * Streams a URL's response body into a file and emits a DownloadSuccess carrying the path, or a
 * DownloadFailure carrying the caught exception. When resuming, it keeps the bytes already on disk
 * and appends after them. The key-value cache maps the URL to the expected total size. That total
 * is written when a resumed download starts from zero and removed once the body has been copied.
 */
package download

import error.ErrorType
import error.ErrorWrapper
import files.FileUtils
import java.io.BufferedInputStream
import java.io.File
import java.io.InputStream
import java.io.RandomAccessFile
import kotlinx.coroutines.flow.FlowCollector
import app.cache.KeyValueStore
import streams.StreamUtils

class ResumableDownloadAction(
    private val path: String,
    private val resume: Boolean,
    private val url: String
) : suspend (FlowCollector<DownloadResult>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<DownloadResult>) {
        var output: RandomAccessFile? = null
        var progressStream: InputStream? = null
        var buffer: BufferedInputStream? = null
        try {
            val file = File(path)
            val parent = file.parentFile
            if (parent != null && !parent.exists()) {
                parent.mkdirs()
            }
            var downloaded: Long = file.length()
            val offset = if (resume)
                (DownloadFacade.cacheHolder.value as KeyValueStore).getLong(url, 0L) else 0L
            // Start over unless resuming a file whose recorded total size has not been reached yet
            if (!resume || offset != 0L && offset <= downloaded) {
                file.delete()
                downloaded = 0
            }
            val response = run {
                DownloadFacade
                    .service
                    .download(url, String.format("bytes=%d-", downloaded))
            }
            // This is the expected full size: 400 bytes already on disk plus a 600-byte remaining
            // body gives 1000.
            val total = downloaded + response.contentLength()
            if (resume && downloaded == 0L) {
                (DownloadFacade.cacheHolder.value as KeyValueStore).putLong(url, total)
            }
            output = RandomAccessFile(file, "rw")
            // Writing starts right after the kept bytes, so a resumed body is appended instead of
            // overwriting the start of the file.
            output.seek(downloaded)
            val bufferedInputStream = response.byteStream()
            progressStream = bufferedInputStream
            val inputStream = BufferedInputStream(bufferedInputStream, 4096)
            buffer = inputStream
            val data = ByteArray(4096)
            var read: Int
            while (-1 != (inputStream.read(data, 0, data.size)).also { read = it }) {
                output.write(data, 0, read)
            }
            if (resume) {
                (DownloadFacade.cacheHolder.value as KeyValueStore).remove(url)
            }
            collector.emit(DownloadSuccess(path))
        } catch (e: ErrorWrapper) {
            // A rejected range request removes the partial file, so the next attempt finds no
            // bytes on disk and requests from offset 0.
            if (e.type == ErrorType.RangeHeaderError) {
                FileUtils.deleteFile(path)
            }
            collector.emit(DownloadFailure(e))
        } catch (e: Exception) {
            collector.emit(DownloadFailure(e))
        } finally {
            // Any of these streams may still be null if the failure happened before it was opened.
            StreamUtils.closeQuietly(buffer)
            StreamUtils.closeQuietly(output)
            StreamUtils.closeQuietly(progressStream)
        }
    }
}
