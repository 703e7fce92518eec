/*
 * Stand-in for androidx.window (window bounds and metrics, density), androidx.activity (edge-to-edge bar
 * styles, the lifecycle that delivers the back dispatcher, OnBackPressedDispatcher) and androidx.core
 * (WindowCompat, WindowInsetsControllerCompat).
 */
package unnamed

import android.app.Activity
import android.content.ContextWrapper
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.Window
import android.view.WindowInsetsController
import android.view.WindowManager

fun interface WindowBoundsProvider {
    fun getWindowBounds(activity: Activity): Rect
}

class BoundsLogger {
    companion object {
        const val TAG = "BoundsHelper"
    }
}

interface DensityProvider { fun densityOf(context: ContextWrapper): Float }
interface WindowBoundsCalculator { fun computeWindowInfo(wrapper: ContextWrapper, densityProvider: DensityProvider): WindowInfo? }
class DefaultWindowCalculator

interface DefaultsProvider {
    fun getDefaultSize(): ScreenDensity
    fun getUnspecifiedPacked(): Long
    fun getLayoutDirection(): LayoutDir
}

object BoundsCalculatorApi30 {
    @JvmField val instance = WindowBoundsProvider { it.getSystemService(WindowManager::class.java)!!.currentWindowMetrics.bounds }
}

object BoundsCalculatorLegacy {
    @JvmField val instance: WindowBoundsProvider = SnapshotPolicy.windowInsetsPolicy
}

class RectBounds(bounds: Rect) {
    @JvmField val left = bounds.left
    @JvmField val top = bounds.top
    @JvmField val right = bounds.right
    @JvmField val bottom = bounds.bottom
}

class WindowInfo(@JvmField val bounds: RectBounds, @JvmField val density: Float) {
    constructor(bounds: Rect, density: Float) : this(RectBounds(bounds), density)
}

class BarColors(@JvmField val lightColor: Int, @JvmField val darkColor: Int)

// The concrete edge-to-edge style for API 30 and up: content may also lie under a display cutout.
class EdgeToEdgeStyler : SystemBarStyler() {
    /**
     * Only the cutout mode is set here; androidx.activity's edge-to-edge setup also stops the
     * decor from fitting system windows, sets the bar colors and chooses light or dark bar icons.
     */
    override fun setupWindow(window: Window) {
        window.attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
    }
}

object WindowSetup {
    @Suppress("DEPRECATION")
    @JvmStatic fun setFitsSystemWindows(window: Window, decorFits: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) return window.setDecorFitsSystemWindows(decorFits)
        val flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        setUiFlags(window, flags, !decorFits)
    }
}

abstract class InsetsController {
    abstract fun setLightStatusBars(light: Boolean)
    abstract fun setLightNavigationBars(light: Boolean)
}

open class InsetsController30(private val window: Window) : InsetsController() {
    private fun appearance(flag: Int, on: Boolean) = window.insetsController!!.setSystemBarsAppearance(if (on) flag else 0, flag)
    override fun setLightStatusBars(light: Boolean) = appearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, light)
    override fun setLightNavigationBars(light: Boolean) = appearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, light)
}

class InsetsController35(window: Window) : InsetsController30(window)

@Suppress("DEPRECATION")
class InsetsControllerLegacy(private val window: Window) : InsetsController() {
    override fun setLightStatusBars(light: Boolean) = setUiFlags(window, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, light)
    override fun setLightNavigationBars(light: Boolean) = setUiFlags(window, View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, light)
}

@Suppress("DEPRECATION")
private fun setUiFlags(window: Window, flags: Int, on: Boolean) {
    val view = window.decorView
    view.systemUiVisibility = if (on) view.systemUiVisibility or flags else view.systemUiVisibility and flags.inv()
}

// The activity's lifecycle: queued work runs on the main thread, and a queued observer is told the activity exists.
class UiQueue : Handler(Looper.getMainLooper()) {
    fun enqueue(handler: ResultHandler) { post(handler) }
}

// Hands the activity to the back dispatcher once it is created, after which Back reaches the app's handler.
class ResultHandler(private val result: PendingResult, private val activity: Activity) : Runnable {
    override fun run() { result.owner = activity }
}

// The back dispatcher: while attached to an activity, Back goes to the app's handler, which says whether it took it.
class PendingResult(private val handler: () -> Boolean) {
    @JvmField var owner: Activity? = null
    /**
     * Returns false and does nothing when no activity is attached or the handler declines;
     * androidx.activity's OnBackPressedDispatcher returns nothing and runs its fallback, the
     * activity's default Back, when no enabled callback takes the press.
     */
    fun onBackPressed() = owner != null && handler()
}
