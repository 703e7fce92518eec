/*
 * Holds the main screen's state in one MutableStateFlow and runs the saves that write APKs into a
 * folder picked through the document tree picker. Screens read state.value and call open, toggle,
 * setMode and the save methods. Every change goes through update, which the activity observes and
 * redraws on. Saves run on an IO scope with a SupervisorJob, so a failed save does not cancel the
 * scope, and the latest job is kept so it can be waited on. LoaderSettings reads its preferences
 * file once at construction and writes the whole map again on each save.
 */
package unnamed

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import kotlin.coroutines.Continuation

/**
 * One line of a batch's results. When success is false the line shows in the error colour.
 */
data class FolderMessage(val appLabel: String, val text: String, val success: Boolean)

/**
 * fraction is the current app's own progress from 0 to 1. The screen adds it to done when it works
 * out the overall bar.
 */
data class FolderProgress(val total: Int, val done: Int, val currentAppLabel: String, val fraction: Float, val results: List<FolderMessage>, val finished: Boolean)

// What the screens show: the apps and search, the open screen, the theme mode, the selection and the batch's progress.
data class FolderLoaderState(
    val apps: List<AppDetails> = emptyList(),
    val query: String = "",
    val screen: Int = Screens.LIST,
    val current: AppDetails? = null,
    val message: String? = null,
    val mode: ThemeMode = ThemeMode.System,
    val selectedApps: List<AppDetails> = emptyList(),
    val progress: FolderProgress? = null,
)

// The settings, kept in a file in DataStore's preferences format, and the exporter.
class LoaderSettings(val exporter: Any, private val file: File) {
    /**
     * A missing file gives an empty store, so mode falls back to System and bundleSplits to true.
     */
    private var store = if (file.exists()) FileInputStream(file).use { SnapshotPolicy.readPreferencesFrom(it) } else PreferenceStore(true)

    /**
     * The stored ordinal indexes System, Light, Dark, so 2 gives Dark. A missing or out-of-range
     * value gives System.
     */
    val mode get() = ThemeMode.modes.getOrElse(store.asMap()[THEME] as Int? ?: 0) { ThemeMode.System }
    // Whether a batch bundles split apps into one .apks.
    val bundleSplits get() = store.asMap()[BUNDLE_SPLITS] as Boolean? ?: true

    fun save(mode: ThemeMode) {
        // The current map is copied into a new store, written to disk and only then swapped in. A
        // write that throws therefore leaves the settings in memory as they were.
        val next = PreferenceStore(LinkedHashMap(store.asMap()), false)
        next.set(THEME, mode.ordinal)
        // Creates the datastore folder on the first save.
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { SnapshotPolicy.writePreferencesTo(next, ByteSink(it)) }
        store = next
    }

    companion object {
        val THEME = PrefKey("theme_mode")
        val BUNDLE_SPLITS = PrefKey("bundle_splits")
    }
}

// The main screen's model: the state, and the saves it runs.
class FolderLoader(val context: Context, val settings: LoaderSettings) {
    /**
     * The installed apps are read once, when the loader is built. Apps installed later appear only
     * in a new loader.
     */
    val state = MutableStateFlow(FolderLoaderState(AppDetails.loadAll(context), mode = settings.mode))
    val bundleSplits get() = settings.bundleSplits
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Only the most recently launched save is kept. Volatile makes the main thread's write visible
     * to a thread that joins it.
     */
    @Volatile var job: Job? = null

    fun update(change: (FolderLoaderState) -> FolderLoaderState) = state.update(change)
    /**
     * Opening a screen clears the last message. Passing no app keeps the current one, so returning
     * to the list leaves current set.
     */
    fun open(screen: Int, app: AppDetails? = null) = update { it.copy(screen = screen, current = app ?: it.current, message = null) }
    /**
     * From any other screen it opens the list and returns true. On the list it changes nothing and
     * returns false.
     */
    fun back() = (state.value.screen != Screens.LIST).also { if (it) open(Screens.LIST) }
    /**
     * AppDetails does not override equals, so selection membership compares instances.
     */
    fun toggle(app: AppDetails) = update { it.copy(selectedApps = if (app in it.selectedApps) it.selectedApps - app else it.selectedApps + app) }

    fun setMode(mode: ThemeMode) {
        // The file is written before the state changes, so a failed write leaves the shown mode
        // unchanged.
        settings.save(mode)
        update { it.copy(mode = mode) }
    }

    // The open app into the picked folder: a split app as one .apks, any other as its .apk.
    fun saveOne(uri: Uri) {
        // Does nothing when no app is open.
        val app = state.value.current ?: return
        job = scope.launch {
            // Only opening the folder can throw here: exportApp reports its own failures.
            val message = try {
                // A split app takes the CachedScope path (exportSplitApks) and any other app the
                // NetworkScope path (exportBaseApk). The FolderSource constructor throws
                // IOException when the folder is not a writable directory.
                when (val result = exportApp(if (app.splits.isNotEmpty()) CachedScope else NetworkScope, settings.exporter as LayoutKind, app, FolderSource(context, uri), this@FolderLoader)) {
                    is LoadSuccess -> (result.value as ExportResult).let { "Saved " + it.text + " · " + Formatters.formatSize(it.bytes) }
                    is LoadFailure -> result.error.describe() ?: "Failed"
                }
            } catch (e: IOException) {
                "Folder error: " + e.message
            }
            // The message is set whether the save worked or not, and the details screen shows it
            // below the button.
            update { it.copy(message = message) }
        }
    }

    fun saveSelected(uri: Uri) {
        // The selection is read once here, so changing it while the batch runs does not affect
        // that batch.
        val apps = state.value.selectedApps
        job = scope.launch { FolderLoadJob(apps, this@FolderLoader, uri, null)() }
    }
}

sealed interface ScopeHolder
object CachedScope : ScopeHolder
object NetworkScope : ScopeHolder

sealed class LoadResult
class LoadSuccess(val value: Any?) : LoadResult()
class LoadFailure(val error: Throwable) : LoadResult()

/**
 * Falls back to the exception's class name when there is no message.
 */
fun Throwable.describe(): String? = message ?: javaClass.simpleName

// Saves one app in the given format; the app's progress goes to the owner's state.
suspend fun exportApp(format: ScopeHolder, exporter: LayoutKind, app: AppDetails, folder: FolderSource, owner: FolderLoader): LoadResult = try {
    // Only a progress already set by a batch is updated. When progress is null it stays null and
    // the fraction is dropped.
    val progress = ProgressSink { fraction -> owner.update { it.copy(progress = it.progress?.copy(fraction = fraction)) } }
    val task = ScopedTask(emptyList<Any?>(), ArrayList(), Continuation(currentCoroutineContext()) {})
    LoadSuccess(when (format) {
        CachedScope -> LayoutKind.exportSplitApks(app, folder, progress, task)
        NetworkScope -> LayoutKind.exportBaseApk(app, folder, progress, task)
    })
} catch (e: CancellationException) {
    throw e
} catch (e: Throwable) {
    LoadFailure(e)
}

fun interface DocumentCreator { fun create(displayName: String, mimeType: String): CreatedTarget }
class CreatedTarget(val document: DocumentRef, val context: Context)
fun interface ProgressSink { fun report(fraction: Float) }
class ExportResult(val text: String, val bytes: Long)

// The folder the user picked; it must open as a directory that files can be created in.
class FolderSource(private val context: Context, uri: Uri) : DocumentCreator {
    private val folder = DocumentRef.fromTreeUri(context, uri)

    init {
        // Checked at construction, so a save fails before writing anything when the folder is not
        // a writable directory.
        if (!folder.isDirectory() || !folder.canWrite()) throw IOException("Cannot write to $uri")
    }

    /**
     * A null from createFile becomes an IOException that names the file.
     */
    override fun create(displayName: String, mimeType: String) =
        CreatedTarget(folder.createFile(mimeType, displayName) ?: throw IOException("Could not create $displayName"), context)
}
