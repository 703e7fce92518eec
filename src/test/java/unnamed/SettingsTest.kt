/*
 * Checks the settings screen and the preference storage behind it. The theme test opens Settings,
 * reads the radio rows and their widths, picks the dark theme, and confirms that the status bar
 * and the choice survive a restart. The storage tests write every supported value type to a
 * preferences file and read it back, and feed damaged bytes to the reader. The last test runs a
 * list of data migrations through a TaskRunner that keeps its data in a local variable.
 */
package unnamed

import android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
import android.view.View
import android.widget.RadioButton
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * Radio buttons anywhere in the window, in view-tree order; radios maps them to their checked
     * states.
     */
    private fun radioButtons(activity: android.app.Activity) = Host.views(activity.window.decorView).filterIsInstance<RadioButton>()
    private fun radios(activity: android.app.Activity) = radioButtons(activity).map { it.isChecked }

    @Test fun theChosenThemeAppliesAndIsKept() {
        val activity = Host.start()
        Host.click(activity, "Settings")
        assertEquals(listOf("Back", "Settings", "Theme", "Follow system", "Light", "Dark (dim pastel)"), Host.texts(activity))
        // The first row, Follow system, is the one checked at start.
        assertEquals(listOf(true, false, false), radios(activity))
        // Each theme row fills the section, which takes the screen's width.
        val screenWidth = activity.findViewById<View>(android.R.id.content)!!.width
        for (row in radioButtons(activity).map { it.parent as View }) {
            val section = row.parent as View
            assertEquals(screenWidth, section.width)
            assertEquals(section.width - section.paddingLeft - section.paddingRight, row.width)
        }
        Host.click(activity, "Dark (dim pastel)")
        // The status bar takes the dark surface colour, and the light-status-bar appearance flag
        // is cleared.
        assertEquals(argb(AppTheme.dark.surface), activity.window.statusBarColor)
        assertEquals(0, activity.window.insetsController!!.systemBarsAppearance and APPEARANCE_LIGHT_STATUS_BARS)
        activity.finish()
        // A new activity started after finish still shows the dark colour and checks the third
        // radio, so the choice is kept.
        val again = Host.start()
        assertEquals(argb(AppTheme.dark.surface), again.window.statusBarColor)
        Host.click(again, "Settings")
        assertEquals(listOf(false, false, true), radios(again))
    }

    /**
     * Writes raw bytes into a temp preferences file for the reader to parse.
     */
    private fun file(bytes: ByteArray) = File.createTempFile("settings", ".preferences_pb").also { it.writeBytes(bytes) }

    @Test fun everyValueTypeReadsBack() {
        val store = PreferenceStore(false)
        // One value of each supported type, including a long beyond Int range (2^40) and an empty
        // byte array.
        val values = listOf(true, 1.5f, 2.25, 42, 1L shl 40, "text", setOf("a", "b"), byteArrayOf(1, 2, 3), byteArrayOf())
        values.forEachIndexed { i, value -> store.set(PrefKey("k$i"), value) }
        val saved = File.createTempFile("settings", ".preferences_pb")
        FileOutputStream(saved).use { SnapshotPolicy.writePreferencesTo(store, ByteSink(it)) }
        val read = FileInputStream(saved).use { SnapshotPolicy.readPreferencesFrom(it) }.asMap()
        // Keys come back in the order they were written.
        assertEquals(values.indices.map { "k$it" }, read.keys.map { it.name })
        values.forEachIndexed { i, value ->
            val got = read[PrefKey("k$i")]
            // Byte arrays are compared by content, because equals on arrays compares identity.
            if (value is ByteArray) assertArrayEquals(value, got as ByteArray) else assertEquals(value, got)
        }
        // The store returned by the reader refuses writes with IllegalStateException.
        assertThrows(IllegalStateException::class.java) { FileInputStream(saved).use { SnapshotPolicy.readPreferencesFrom(it) }.set(PrefKey("k0"), false) }
    }

    @Test fun aDamagedFileIsCorrupted() {
        val truncated = file(byteArrayOf(0x0A, 0x05, 0x0A))
        // Both damaged files must raise PreferencesCorruptedException, and the second also names
        // the missing value case.
        assertThrows(PreferencesCorruptedException::class.java) { FileInputStream(truncated).use { SnapshotPolicy.readPreferencesFrom(it) } }
        // An entry whose value sets no case.
        val unset = file(byteArrayOf(0x0A, 0x05, 0x0A, 0x01, 'k'.code.toByte(), 0x12, 0x00))
        val e = assertThrows(PreferencesCorruptedException::class.java) { FileInputStream(unset).use { SnapshotPolicy.readPreferencesFrom(it) } }
        assertEquals("Value case is null.", e.message)
    }

    @Test fun migrationsCleanUpAllAndRethrowTheFirstFailure() {
        val ran = ArrayList<Int>()
        fun migration(i: Int, fails: Boolean) = object : DataMigration {
            // Migration 2 declines, so it neither migrates nor cleans up.
            override suspend fun shouldMigrate(data: Any?) = i != 2
            // Each accepted migration adds its number to the data: 0 + 1 + 3 + 4 = 8.
            override suspend fun migrate(data: Any?) = (data as Int) + i
            override suspend fun cleanUp() {
                ran.add(i)
                if (fails) throw IllegalStateException("clean-up $i")
            }
        }
        var data: Any? = 0
        // Runs each task's transform on the current data and stores the result.
        val store = object : TaskRunner { override suspend fun run(task: ScopedTask) = task.transform(data).also { data = it } }
        val migrations = listOf(migration(1, true), migration(2, true), migration(3, false), migration(4, true))
        val e = assertThrows(IllegalStateException::class.java) { runBlocking { LayoutKind.KIND_0.runAll(migrations, store) } }
        // Clean-up still runs for every accepted migration after the first one fails.
        assertEquals(listOf(1, 3, 4), ran)
        assertEquals(8, data)
        // The first failure is thrown and later failures are attached as suppressed; 3 does not
        // fail, so only 4 is suppressed.
        assertEquals("clean-up 1", e.message)
        assertEquals(listOf("clean-up 4"), e.suppressed.map { it.message })
        // An empty list runs no migration and no clean-up.
        runBlocking { LayoutKind.KIND_0.runAll(emptyList<Any>(), store) }
        assertTrue(ran.size == 3)
    }
}
