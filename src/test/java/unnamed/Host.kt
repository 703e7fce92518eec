/*
 * Stands in for the user and the system in tests. It installs fake packages in Robolectric's
 * package manager, serves a directory as the document tree the picker returns, and starts
 * MainActivity, then clicks, types and presses back. Every action ends with settle, which runs the
 * main looper, waits for the loader's latest save and runs the looper again. That way the render
 * posted by a state change is done before the test reads the views. texts and click walk the whole
 * view tree in order.
 */
package unnamed

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ProviderInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import com.vadhod.apkextractor.MainActivity
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

// Drives the app under Robolectric as a user would: installed apps, a picked folder, clicks and typing.
object Host {
    // An APK file of `size` bytes whose content depends on its name.
    fun apk(dir: File, name: String, size: Int) = File(dir, name).also { file -> file.writeBytes(ByteArray(size) { (it * 31 + name.hashCode()).toByte() }) }

    fun install(pkg: String, label: String, base: File, splits: List<File> = emptyList(), version: String = "1.0", code: Long = 1) {
        val app = ApplicationInfo().apply {
            packageName = pkg
            nonLocalizedLabel = label
            sourceDir = base.path
            // No splits gives a null splitSourceDirs, which AppDetails reads as an empty list.
            splitSourceDirs = if (splits.isEmpty()) null else splits.map { it.path }.toTypedArray()
            // Fixed SDK levels and times let the tests compare the detail rows exactly.
            minSdkVersion = 26
            targetSdkVersion = 34
        }
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply {
            packageName = pkg
            versionName = version
            longVersionCode = code
            firstInstallTime = 1_700_000_000_000
            lastUpdateTime = 1_710_000_000_000
            applicationInfo = app
        })
    }

    // Serves `dir` as the folder the picker answers with.
    fun folder(dir: File) {
        // The directory is set before the provider is created, so the provider serves it from the
        // start.
        FolderProvider.directory = dir
        Robolectric.buildContentProvider(FolderProvider::class.java).create(ProviderInfo().apply {
            authority = FolderProvider.AUTHORITY
            exported = true
            grantUriPermissions = true
            readPermission = Manifest.permission.MANAGE_DOCUMENTS
            writePermission = Manifest.permission.MANAGE_DOCUMENTS
        })
    }

    fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { settle(it) }

    // Waits for a running save, then lets the main thread show the result.
    fun settle(activity: MainActivity) {
        // The first idle runs pending posts, which may start a save.
        shadowOf(Looper.getMainLooper()).idle()
        // Waits for the save on the IO scope, if there is one.
        runBlocking { activity.loader.job?.join() }
        // The second idle runs the render that the save's state update posted.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Lists the view and its descendants depth first, each parent before its children.
     */
    fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    // The texts shown, in order; with `radios`, each radio button too, as (x) when checked and ( ) when not.
    fun texts(activity: Activity, radios: Boolean = false) = views(activity.findViewById<View>(android.R.id.content)!!).mapNotNull {
        // EditTexts and empty TextViews are skipped, so typed text and blank views never appear.
        if (radios && it is RadioButton) if (it.isChecked) "(x)" else "( )" else (it as? TextView)?.takeIf { v -> v !is EditText && v.text.isNotEmpty() }?.text?.toString()
    }

    // Clicks the first view showing `text`, or the first one after the view showing `after`.
    fun click(activity: MainActivity, text: String, after: String? = null) {
        val shown = views(activity.window.decorView).filterIsInstance<TextView>()
        // With after given, the search starts at the first view showing that text. first throws
        // when no later view shows text.
        var view: View? = shown.drop(after?.let { a -> shown.indexOfFirst { it.text.toString() == a } } ?: 0).first { it.text.toString() == text }
        // Climbs to the nearest ancestor with a click listener, since the text view itself may not
        // be the clickable one.
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
        settle(activity)
    }

    @Suppress("DEPRECATION")
    fun back(activity: MainActivity) {
        activity.onBackPressed()
        settle(activity)
    }

    fun type(activity: MainActivity, text: String) {
        // The first EditText in the tree is the search field.
        views(activity.window.decorView).filterIsInstance<EditText>().first().setText(text)
        settle(activity)
    }

    // Answers the folder picker the activity opened with the served folder.
    fun pick(activity: MainActivity) {
        val request = shadowOf(activity).nextStartedActivityForResult
        // Answers the latest request with RESULT_OK and the served tree URI, which reaches the
        // activity's onActivityResult.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(FolderProvider.treeUri()))
        settle(activity)
    }
}
