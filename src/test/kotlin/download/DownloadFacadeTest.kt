package download

import app.cache.CacheProvider
import appcontext.AppContextHolder
import java.io.File
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.ContentServerStandIn

/** A picture downloads to its file; a download cut short resumes from where it stopped. */
@RunWith(RobolectricTestRunner::class)
class DownloadFacadeTest {
    private val picture = File(ContentServerStandIn.dataDir, "files/animals_1.png")
    private val url get() = ContentServerStandIn.baseUrl + "files/animals_1.png"
    private lateinit var target: File

    @Before fun setUp() {
        AppContextHolder.appContext = RuntimeEnvironment.getApplication()
        ContentServerStandIn.start()
        target = File(RuntimeEnvironment.getApplication().filesDir, "pictures/animals_1.png")
        target.delete()
    }

    @Test fun downloadsToFile() = runBlocking {
        val results = DownloadFacade.download(url, target.path).toList()
        assertEquals(listOf(DownloadSuccess(target.path)), results)
        assertArrayEquals(picture.readBytes(), target.readBytes())
    }

    @Test fun cutShortDownloadResumes() = runBlocking {
        val whole = picture.readBytes()
        // what a download that stopped half way left behind
        target.parentFile!!.mkdirs()
        target.writeBytes(whole.copyOf(whole.size / 2))
        CacheProvider.store().putLong(url, whole.size.toLong())
        val results = flow(ResumableDownloadAction(target.path, resume = true, url)).toList()
        assertEquals(listOf(DownloadSuccess(target.path)), results)
        // a server that sent the whole file again would leave a longer file than the picture
        assertArrayEquals(whole, target.readBytes())
        assertFalse(CacheProvider.store().contains(url))
    }
}
