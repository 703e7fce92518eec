/*
 * Runs the whole app in one activity. It builds the FolderLoader from the settings file, draws the
 * screen again whenever the loader's state flow emits, and passes folder picks and back presses on
 * to the loader. The collector runs Unconfined, so it runs on whichever thread emitted, and it
 * only posts the render to uiQueue. The renderQueued flag folds a burst of state changes into one
 * render. The composer's slots carry over from one render to the next, and the loader's scope ends
 * with the activity.
 */
package com.vadhod.apkextractor

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import unnamed.BarColors
import unnamed.DeferredAction
import unnamed.EdgeToEdgeStyler
import unnamed.FolderLoader
import unnamed.LayoutKind
import unnamed.LoaderSettings
import unnamed.PendingResult
import unnamed.Renderer
import unnamed.Screens
import unnamed.UiComposer
import unnamed.UiQueue
import unnamed.argb
import unnamed.AppTheme
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

class MainActivity : Activity() {
    @JvmField val uiQueue = UiQueue()
    lateinit var loader: FolderLoader
    /**
     * The loader's back returns true only when it moved from a non-list screen to the list, which
     * tells onBackPressed that the press was handled.
     */
    private val back = PendingResult { loader.back() }
    private val styler = EdgeToEdgeStyler()
    /**
     * True while a render is posted and has not yet run, so state emissions in between post
     * nothing more.
     */
    private val renderQueued = AtomicBoolean()
    private var slots: List<Any?> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loader = FolderLoader(this, LoaderSettings(LayoutKind.KIND_0, File(filesDir, "datastore/settings.preferences_pb")))
        uiQueue.post(DeferredAction(1, this, back))
        // Every change of state shows the screen again, once per turn of the main thread.
        loader.scope.launch(Dispatchers.Unconfined) {
            // The flag is cleared before render starts, so a state change made while rendering
            // queues one more pass and is not lost.
            loader.state.collect { if (renderQueued.compareAndSet(false, true)) uiQueue.post { renderQueued.set(false); render() } }
        }
    }

    private fun render() {
        val mode = loader.state.value.mode
        val palette = AppTheme.palette(mode, this)
        val bars = BarColors(argb(palette.surface), argb(palette.surface))
        styler.applySystemBarColors(bars, bars, window, window.decorView, palette.dark, palette.dark)
        styler.setupWindow(window)
        // The composer starts from the slots the last render left and hands its own back, so what
        // one render kept is there for the next.
        val composer = UiComposer(this, slots)
        AppTheme.theme(mode, Screens.content(loader) { code -> startActivityForResult(Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), code) }, composer, 0)
        slots = composer.slots
        // The root view gets the same surface colour as the system bars, so no other colour shows
        // behind the content.
        setContentView(Renderer.render(composer.root, this).also { it.setBackgroundColor(argb(palette.surface)) })
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val uri = data?.data
        // A cancelled picker, or a result that carries no tree URI, does nothing.
        if (resultCode != RESULT_OK || uri == null) return
        // Any request code other than SAVE_ONE is taken as the batch save of the selected apps.
        if (requestCode == Screens.SAVE_ONE) loader.saveOne(uri) else loader.saveSelected(uri)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (!back.onBackPressed()) super.onBackPressed()
    }

    override fun onDestroy() {
        // Cancelling the scope stops any running save and the state collector started in onCreate,
        // so no render is posted after destruction.
        loader.scope.cancel()
        super.onDestroy()
    }
}
