/*
 * Drives the list and details screens through Host. It starts in the light theme, browses two
 * installed apps and returns both by a back press and by the Back button, and filters the list by
 * label or package. installTwo installs a single-APK app and a split app whose files are written
 * to a temporary folder, so the sizes shown come from real file lengths.
 */
package unnamed

import android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.nio.file.Files
import java.text.DateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class AppTest {
    private val dir = Files.createTempDirectory("apks").toFile()

    private fun installTwo() {
        Host.install("com.example.notes", "Notes", Host.apk(dir, "notes.apk", 3000))
        // The Maps size is 5000 + 100 + 200 = 5300 bytes, shown as 5.2 KB. The 3000 bytes of Notes
        // show as 2.9 KB.
        Host.install("com.example.maps", "Maps", Host.apk(dir, "base.apk", 5000), listOf(Host.apk(dir, "split_config.en.apk", 100), Host.apk(dir, "split_config.xhdpi.apk", 200)), "2.1", 21)
    }

    @Test fun startShowsTheListInTheLightTheme() {
        val activity = Host.start()
        assertNull(activity.actionBar)
        assertEquals("APK Extractor", activity.title)
        assertEquals(listOf("APK Extractor", "Settings", "About", "Search apps"), Host.texts(activity).take(4))
        // The mode defaults to System, and the expected light colours mean the test configuration
        // is not in night mode.
        assertEquals(argb(AppTheme.light.surface), activity.window.statusBarColor)
        assertEquals(APPEARANCE_LIGHT_STATUS_BARS, activity.window.insetsController!!.systemBarsAppearance and APPEARANCE_LIGHT_STATUS_BARS)
    }

    @Test fun browseAnAppAndComeBack() {
        installTwo()
        val activity = Host.start()
        val list = Host.texts(activity)
        assertTrue(list.containsAll(listOf("Maps", "com.example.maps", "v2.1 (21) · 5.2 KB", "Notes", "com.example.notes", "v1.0 (1) · 2.9 KB")))
        Host.click(activity, "Maps")
        val format = DateFormat.getDateInstance(DateFormat.MEDIUM)
        val details = Host.texts(activity)
        for (row in listOf("Type" to "User app", "Version" to "2.1 (21)", "Size" to "5.2 KB", "Splits" to "2 config split(s)", "Min SDK" to "26",
                "Target SDK" to "34", "Installed" to format.format(Date(1_700_000_000_000)), "Updated" to format.format(Date(1_710_000_000_000)))) {
            // Each detail row's value is the text that follows its label.
            assertEquals(row.second, details[details.indexOf(row.first) + 1])
        }
        Host.back(activity)
        // Going back draws the same list texts as before.
        assertEquals(list, Host.texts(activity))
        Host.click(activity, "Notes")
        // A single-APK app shows no Splits row.
        assertFalse(Host.texts(activity).contains("Splits"))
        Host.click(activity, "Back")
        assertEquals(list, Host.texts(activity))
    }

    @Test fun searchFiltersByLabelOrPackage() {
        installTwo()
        Host.install("org.sample.camera", "Camera", Host.apk(dir, "camera.apk", 100))
        val activity = Host.start()
        val all = Host.texts(activity)
        // The Clear action is not shown while the query is empty.
        assertFalse(all.contains("Clear"))
        Host.type(activity, "MAP")
        // Matching ignores case, so MAP finds Maps.
        assertEquals(listOf("Maps"), Host.texts(activity).filter { it in listOf("Maps", "Notes", "Camera") })
        Host.type(activity, "org.sample")
        assertEquals(listOf("Camera"), Host.texts(activity).filter { it in listOf("Maps", "Notes", "Camera") })
        Host.click(activity, "Clear")
        assertEquals(all, Host.texts(activity))
        Host.type(activity, "zzz")
        // With no match only the top bar and Clear remain, and the typed query hides the search
        // hint.
        assertEquals(listOf("APK Extractor", "Settings", "About", "Clear"), Host.texts(activity))
    }
}
