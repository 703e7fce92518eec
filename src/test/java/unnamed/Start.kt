package unnamed

import android.content.Intent
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.file.Files

// The README's start: MainActivity under Robolectric with installed apps and a picked folder, printing the screen
// after each step. -Dapps="Label=base.apk+split.apk;…" (else three made here), -Dfolder=dir, -Dsteps="click:Text;type:query;back".
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test fun run() {
        val made = Files.createTempDirectory("apks").toFile()
        val apps = System.getProperty("apps") ?: listOf("Notes=" + Host.apk(made, "notes.apk", 3000),
            "Maps=" + listOf("base.apk", "split_config.en.apk", "split_config.xxhdpi.apk").joinToString("+") { Host.apk(made, it, 4000).path },
            "Camera=" + Host.apk(made, "camera.apk", 6000)).joinToString(";")
        for (app in apps.split(';')) {
            val (label, files) = app.split('=', limit = 2)
            val paths = files.split('+').map(::File)
            Host.install("com.example." + label.lowercase().filter { it.isLetterOrDigit() }, label, paths[0], paths.drop(1))
        }
        val folder = File(System.getProperty("folder") ?: Files.createTempDirectory("picked").toString()).apply { mkdirs() }
        Host.folder(folder)
        val activity = Host.start()
        Host.texts(activity, true).forEach(::println)
        for (step in System.getProperty("steps", "").split(';').filter { it.isNotBlank() }) {
            val (verb, arg) = (step + ":").split(':', limit = 2)
            when (verb) {
                "type" -> Host.type(activity, arg.dropLast(1))
                "back" -> Host.back(activity)
                else -> Host.click(activity, arg.dropLast(1))
            }
            println("\n> $step")
            // The folder picker is answered with the picked folder; any other started activity is only told.
            while (true) {
                val intent = shadowOf(activity).nextStartedActivity ?: break
                if (intent.action == Intent.ACTION_OPEN_DOCUMENT_TREE) Host.pick(activity) else {
                    println("Started ${intent.action} ${intent.data}")
                    shadowOf(activity).nextStartedActivityForResult // Robolectric lists a plain start there too
                }
            }
            Host.texts(activity, true).forEach(::println)
        }
        println("\nPicked folder $folder: " + folder.list()!!.sorted())
    }
}
