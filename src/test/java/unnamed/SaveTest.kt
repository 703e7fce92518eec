/*
 * Drives the app through Host to save installed apps into a temporary folder, then checks the
 * written files, the messages shown and one drawn illustration. Each test installs apps whose APK
 * files are created in one temp directory, starts the activity, clicks through labels and confirms
 * the folder pick. A plain app is saved as its APK and a split app as a zip named .apks. A missing
 * split leaves no output, and a batch reports one result per app. Recorder replaces a real canvas
 * so that draw calls can be listed.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.nio.file.Files
import java.util.zip.ZipFile

// Counts what is drawn on it.
class Recorder : Canvas() {
    /**
     * Draw calls in order; lines also record their two y values and stroke width.
     */
    val ops = ArrayList<String>()
    override fun drawPath(path: Path, paint: Paint) { ops.add("path") }
    override fun drawLine(startX: Float, startY: Float, stopX: Float, stopY: Float, paint: Paint) { ops.add("line $startY $stopY ${paint.strokeWidth}") }
    override fun drawRoundRect(rect: RectF, rx: Float, ry: Float, paint: Paint) { ops.add("roundRect") }
    override fun drawCircle(cx: Float, cy: Float, radius: Float, paint: Paint) { ops.add("circle") }
}

@RunWith(RobolectricTestRunner::class)
class SaveTest {
    /**
     * Holds the APK files that installs point to; out receives the saves.
     */
    private val dir = Files.createTempDirectory("apks").toFile()
    private val out = Files.createTempDirectory("out").toFile()
    /**
     * A 200,000-byte base with splits of 1000 and 70,000.
     */
    private val base = Host.apk(dir, "base.apk", 200_000)
    private val splits = listOf(Host.apk(dir, "split_config.en.apk", 1000), Host.apk(dir, "split_config.xhdpi.apk", 70_000))

    /**
     * Starts the activity, points the folder at out, opens the app by its label, asks to save and
     * confirms the pick; returns the activity for reading messages.
     */
    private fun save(label: String) = Host.start().also {
        Host.folder(out)
        Host.click(it, label)
        Host.click(it, "Save APK")
        Host.pick(it)
    }

    @Test fun savesAPlainAppAsItsApk() {
        Host.install("com.example.notes", "Notes", base)
        val activity = save("Notes")
        // With no version passed, the file name uses 1.0.
        assertEquals(listOf("Notes_1.0.apk"), out.list()!!.toList())
        assertArrayEquals(base.readBytes(), File(out, "Notes_1.0.apk").readBytes())
        // 195.3 KB is 200,000 ÷ 1024 = 195.31, shown to one decimal.
        assertTrue(Host.texts(activity).contains("Saved Notes_1.0.apk · 195.3 KB"))
    }

    @Test fun savesASplitAppAsOneApks() {
        Host.install("com.example.maps", "Maps", base, splits, "2.1", 21)
        save("Maps")
        // Entries list the base first and then the splits in order, each stored byte for byte.
        ZipFile(File(out, "Maps_2.1.apks")).use { zip ->
            assertEquals(listOf("base.apk", "split_config.en.apk", "split_config.xhdpi.apk"), zip.entries().toList().map { it.name })
            for (part in listOf(base) + splits) assertArrayEquals(part.readBytes(), zip.getInputStream(zip.getEntry(part.name)).readBytes())
        }
    }

    @Test fun aMissingSplitLeavesNoDocument() {
        Host.install("com.example.maps", "Maps", base, splits)
        // Deleting a split after install makes the save fail, and no document remains in out.
        splits[1].delete()
        val activity = save("Maps")
        assertTrue(Host.texts(activity).contains("APK part missing: split_config.xhdpi.apk"))
        assertEquals(0, out.list()!!.size)
    }

    /**
     * Installs a split app and a plain one, selects both, saves them in one pass and returns the
     * texts shown afterwards.
     */
    private fun batch(): List<String> {
        Host.install("com.example.maps", "Maps", base, splits, "2.1", 21)
        Host.install("com.example.notes", "Notes", Host.apk(dir, "notes.apk", 3000))
        val activity = Host.start()
        Host.click(activity, "Select", "Maps")
        Host.click(activity, "Select", "Notes")
        Host.click(activity, "Save 2 selected")
        Host.pick(activity)
        return Host.texts(activity)
    }

    @Test fun batchSavesEachSelectedApp() {
        Host.folder(out)
        val texts = batch()
        assertEquals(listOf("Maps_2.1.apks", "Notes_1.0.apk"), out.list()!!.sorted())
        // Texts 4 to 7 hold the progress count, one result line per app and the app title.
        assertEquals(listOf("2 of 2", "Maps: Maps_2.1.apks", "Notes: Notes_1.0.apk", "APK Extractor"), texts.subList(4, 8))
        // Select is shown again and Selected is not, so the selection is cleared after the batch.
        assertTrue(texts.contains("Select") && !texts.contains("Selected"))
        val activity = Host.start()
        // A fresh activity is given a progress state directly, then settled so its view tree
        // reflects it.
        activity.loader.update { it.copy(progress = FolderProgress(2, 1, "Notes", 0.5f, emptyList(), false)) }
        Host.settle(activity)
        // Finds the only background BlockDrawable whose first block is a StrokeDrawer.
        val illustration = Host.views(activity.window.decorView).map { it.background }.filterIsInstance<BlockDrawable>().single { it.blocks[0] is StrokeDrawer }
        illustration.setBounds(0, 0, 400, 300)
        val canvas = Recorder()
        illustration.draw(canvas)
        // Drawn at 400×300, it yields exactly this sequence of paths, rounded rects and circles.
        assertEquals(listOf("path", "path", "path", "path", "roundRect", "roundRect", "circle", "circle", "circle", "path", "path"), canvas.ops)
    }

    @Test fun batchReportsAFolderThatCannotBeOpened() {
        // Only the provider's directory is set here, without Host.folder, and each app is then
        // expected to report a write error naming the provider's tree URI.
        FolderProvider.directory = out
        val texts = batch()
        assertTrue(texts.contains("Maps: Folder error: Cannot write to " + FolderProvider.treeUri()))
        assertTrue(texts.contains("Notes: Folder error: Cannot write to " + FolderProvider.treeUri()))
    }
}
