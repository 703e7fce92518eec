package unnamed

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class SmokeTest {
    @Test fun shows() {
        val dir = Files.createTempDirectory("apks").toFile()
        Host.install("com.example.notes", "Notes", Host.apk(dir, "notes.apk", 3000))
        Host.install("com.example.maps", "Maps", Host.apk(dir, "base.apk", 5000), listOf(Host.apk(dir, "split_config.en.apk", 100), Host.apk(dir, "split_config.xhdpi.apk", 200)), "2.1", 21)
        val out = Files.createTempDirectory("out").toFile()
        Host.folder(out)
        val a = Host.start()
        println(Host.texts(a))
        Host.click(a, "Maps")
        println(Host.texts(a))
        Host.click(a, "Save APK")
        Host.pick(a)
        println(Host.texts(a))
        println(out.listFiles()!!.map { it.name + " " + it.length() })
    }
}
