/*
 * Builds every screen from the loader's current state: the app list with search and batch saving,
 * an app's details, the theme setting and the about page, all inside the app's theme. content
 * reads state.value once per render and picks the screen by its number. User actions call back
 * into FolderLoader, and the resulting state change makes the activity render again. The small
 * Function classes are the callbacks and slots handed to shared widgets. AppTheme chooses the
 * palette from the mode and the system night flag, and IsoMath projects 3D points and fills
 * quadrilaterals on a canvas.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Path
import android.net.Uri

// The theme mode: follow the system, light, or dark (dim pastel).
enum class ThemeMode {
    System, Light, Dark;

    companion object {
        /**
         * The order System, Light, Dark gives the ordinals 0, 1 and 2 that LoaderSettings stores
         * and reads back.
         */
        @JvmField val modes: List<ThemeMode> = entries
    }
}

// The settings as the theme choice reads them.
class ThemeSettings(@JvmField val mode: ThemeMode)

// The search field's model.
class SearchModel(@JvmField val query: String)

class TitleBlock(@JvmField val title: String)

// Picks a theme mode, from its row (kind 0) or its radio button (kind 1).
class ThemeModeClick(private val onSelect: Function1<Any?, *>, private val mode: ThemeMode, private val kind: Int) : Function0<Unit> {
    override fun invoke() {
        onSelect.invoke(mode)
    }
}

// Kind 26 clears the search text.
class ClearText(private val kind: Int, private val captured: Any?) : Function0<Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (captured as Function1<Any?, *>).invoke("")
    }
}

// Kind 0 starts a mail to the address from the context.
class MailAction(private val kind: Int, private val context: Any?, private val address: Any?) : Function0<Unit> {
    /**
     * The address goes into the mailto URI as given.
     */
    override fun invoke() = (context as Context).startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$address")))
}

// Kind 3: the top bar's back button.
class BackButton(private val action: Function0<*>, private val kind: Int) : Function2<UiComposer, Int, Unit> {
    /**
     * Draws a text button labelled Back that runs the given action.
     */
    override fun invoke(c: UiComposer, changed: Int) = Screens.button(c, "Back") { action.invoke() }
}

object ThemeShapes {
    @JvmField val shapes = Any()
}

object AppTypography {
    @JvmField val typography = TypeScale(TextStyleSpec(20f, TextWeights.heavy), TextStyleSpec(14f, null), TextStyleSpec(12f, null),
        TextStyleSpec(14f, TextWeights.semiBold), TextStyleSpec(16f, null), TextStyleSpec(14f, null), TextStyleSpec(12f, null))
}

object AppTheme {
    @JvmField val light = Palette(false, rgb(0xFF6750A4), rgb(0xFF49454F), rgb(0xFF1C1B1F), rgb(0xFFFFFBFE), rgb(0xFFE6E0E9), rgb(0xFFB3261E),
        rgb(0xFFC8962E), rgb(0xFFE9C46A), rgb(0xFFF4EBD9), rgb(0xFFE76F51))
    @JvmField val dark = Palette(true, rgb(0xFFC9B8F2), rgb(0xFFB9B2C6), rgb(0xFFE6E1EA), rgb(0xFF24222B), rgb(0xFF3A3744), rgb(0xFFF2B8B5),
        rgb(0xFFE3C48D), rgb(0xFFEED9AE), rgb(0xFF4A4656), rgb(0xFFF0A48F))

    /**
     * System follows the night bit of the current configuration. Light, and System outside night
     * mode, both get the light palette.
     */
    @JvmStatic fun palette(mode: ThemeMode, context: Context) = if (mode == ThemeMode.Dark || mode == ThemeMode.System &&
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) dark else light

    // The app's theme: the palette for the mode, through MaterialTheme.
    @JvmStatic fun theme(mode: ThemeMode, content: ComposableLambda, c: UiComposer, changed: Int) {
        c.startRestartGroup(-1)
        // The palette is chosen from the context the composer holds as a local.
        ComposeLambda(20, palette(mode, c.readLocal(Locals.context) as Context), content).invoke(c, 0)
        // The block kept after endRestartGroup lets this theme run again with the same mode and
        // content. A null group keeps nothing.
        c.endRestartGroup()?.block = ComposeLambda(21, mode, content)
    }
}

object SearchField {
    // The search field: a filled text field whose trailing action clears it.
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun show(model: SearchModel, onChange: Function1<Any?, *>, c: UiComposer, changed: Int) {
        c.startRestartGroup(-2)
        val palette = ThemeLocals.colors(c)
        // Selection uses the accent colour, with the same colour at 40% alpha as its second value.
        val colors = LayoutKind.fieldColors(palette, SelectionColors(palette.accentColor, ColorValues.withAlpha(0.4f, palette.accentColor)))
        val source = InteractionSrc()
        val shape = RoundedShape(4f, 0f)
        // Shows the hint text Search apps in the subtle colour, with the clearing action built
        // from the query and onChange.
        LayoutKind.KIND_0.decorationBox(model.query, { cc, _ -> TextFields.inner(model.query, onChange as Function1<String, *>, cc) }, true, true,
            LayoutKind.TRANSFORM_2, source, { cc, _ -> cc.text("Search apps", color = palette.subtleColor) }, null,
            ComposeLambda(model.query, onChange, 16) as Slot, shape, colors, FixedPadding(16f, 8f, 16f, 8f),
            ComposableLambdas.remember(-3, ContainerContent(true, source, colors, shape), c), c, 0)
        // Kept so the field can run again with the same model and callback.
        c.endRestartGroup()?.block = ComposeLambda(4, model, onChange)
    }
}

object PreferenceGroup {
    // The settings screen: the title with a back action (tail) above the body. The other callbacks serve settings this app does not have.
    @JvmStatic fun render(title: TitleBlock, action: Function1<*, *>?, badge: Function1<*, *>?, content: Function1<*, *>?, trailing: Function1<*, *>?,
                          footer: Function0<*>?, secondaryAction: Function0<*>?, secondaryContent: Function1<*, *>?, secondaryFooter: Function0<*>?,
                          body: Function2<Any?, Any?, *>, tail: Function0<*>, c: UiComposer, changed: Int) =
        Scaffolds.scaffold(Screens.topBar(title.title, tail, null), ComposableLambda { _: Any?, cc: UiComposer, _: Int -> body.invoke(cc, 0) }, c)
}

object IsoMath {
    // Isometric projection around the centre: x runs down and right, y up and right, z straight up, all by scale.
    @JvmStatic fun project(centerX: Float, scale: Float, centerY: Float, x: Float, y: Float, z: Float) =
        pack(centerX + (x + y) * 0.866f * scale, centerY + (x - y) * 0.5f * scale - z * scale)

    /**
     * Each corner is unpacked from its Long, and close joins p4 back to p1 before the path is
     * filled with the colour.
     */
    @JvmStatic fun fillQuad(s: CanvasScope, p1: Long, p2: Long, p3: Long, p4: Long, color: Long) = s.drawPath(Path().apply {
        moveTo(unpackX(p1), unpackY(p1))
        for (p in longArrayOf(p2, p3, p4)) lineTo(unpackX(p), unpackY(p))
        close()
    }, color)
}

object Screens {
    const val LIST = 0
    const val DETAILS = 1
    const val SETTINGS = 2
    const val ABOUT = 3
    /**
     * Request codes go to startActivityForResult and come back in onActivityResult. They are a
     * separate set from the screen numbers above.
     */
    const val SAVE_ONE = 1
    const val SAVE_SELECTED = 2

    // The screen the state names; pick asks for a folder, with the request code of the save it is for.
    @JvmStatic fun content(loader: FolderLoader, pick: (Int) -> Unit) = ComposableLambda { c: UiComposer, _: Int ->
        val s = loader.state.value
        val back = { loader.back() }
        when (s.screen) {
            LIST -> list(loader, s, pick, c)
            // With no current app the details screen draws nothing.
            DETAILS -> s.current?.let { app -> Scaffolds.scaffold(ComposeLambda(2, app, back), ComposableLambda { _: Any?, cc: UiComposer, _: Int -> details(app, s, pick, cc) }, c) }
            // The theme row's callback goes through setMode, which writes the settings file before
            // the state changes.
            SETTINGS -> PreferenceGroupContent(TitleBlock("Settings"), null, null, null, null, null, null, null, null,
                ComposeLambda("Theme", ComposableLambda(ComposeLambda(1, ThemeSettings(s.mode), { mode: Any? -> loader.setMode(mode as ThemeMode) })), 17), back, 0).invoke(c, 0)
            else -> Scaffolds.scaffold(topBar("About", back, null), ComposableLambda { _: Any?, cc: UiComposer, _: Int ->
                ComposeLambda(0, cc.readLocal(Locals.context), "alex.sample@mail.example").invoke(cc, 0) }, c)
        }
    }

    /**
     * The label is drawn in the accent colour inside an icon button.
     */
    @JvmStatic fun button(c: UiComposer, label: String, onClick: () -> Unit) =
        IconButtons.iconButton(0, { cc, _ -> cc.text(label, color = ThemeLocals.colors(cc).accentColor) }, c, onClick, null, null, null, false)

    /**
     * A null back gives a top bar with no back button.
     */
    fun topBar(title: String, back: Function0<*>?, actions: Slot?): Slot = { c, _ ->
        TopAppBars.topAppBar({ cc, _ -> cc.text(title, ThemeLocals.typography(cc).titleStyle) }, null, back?.let { BackButton(it, 3) }, actions, 0f, null, TopAppBarDefaults.topAppBarColors(ColorValues.UNSPECIFIED, c), c, 0, 186)
    }

    private fun list(loader: FolderLoader, s: FolderLoaderState, pick: (Int) -> Unit, c: UiComposer) = Scaffolds.scaffold(topBar("APK Extractor", null) { cc, _ ->
        button(cc, "Settings") { loader.open(SETTINGS) }
        button(cc, "About") { loader.open(ABOUT) }
    }, ComposableLambda { _: Any?, cc: UiComposer, _: Int ->
        SearchField.show(SearchModel(s.query), { query: Any? -> loader.update { it.copy(query = query as String) } }, cc, 0)
        val batch = s.progress
        // The batch button shows only while something is selected and no batch is running. A
        // finished batch keeps its results shown below it.
        if (s.selectedApps.isNotEmpty() && (batch == null || batch.finished)) button(cc, "Save ${s.selectedApps.size} selected") { pick(SAVE_SELECTED) }
        if (batch != null) progress(batch, cc)
        // Both the query and the names are lowercased, so matching ignores case. A blank query
        // matches every app, since every string contains the empty string.
        val query = s.query.trim().lowercase()
        // The list takes the remaining height with weight 1 and scrolls inside it.
        cc.column(Scrolling.verticalScroll(PresetModifiers.fillMaxWidth.then(WeightModifier(1f, true)), Scrolling.rememberScrollState(cc))) {
            for (app in s.apps) if (app.label.lowercase().contains(query) || app.packageName.lowercase().contains(query)) cc.row(PresetModifiers.fillMaxWidth) {
                // Clicking the row opens the details, while the button beside it only toggles the
                // selection.
                cc.node(null, WeightModifier(1f, true).then(Clickable { loader.open(DETAILS, app) })) { AppInfoContent(app, 0).invoke(cc, 0) }
                button(cc, if (app in s.selectedApps) "Selected" else "Select") { loader.toggle(app) }
            }
        }
    }, c)

    // The batch's progress: how many are done, the app being saved, the illustration and a line per saved app.
    private fun progress(p: FolderProgress, c: UiComposer) = c.column(Spacing.padding(PresetModifiers.fillMaxWidth, 18f)) {
        c.text("${p.done} of ${p.total}", ThemeLocals.typography(c).titleStyle)
        if (!p.finished) c.text(p.currentAppLabel)
        // A finished or empty batch shows 1. Otherwise, for example, 2 of 4 done with the third at
        // 0.5 gives (2 + 0.5) / 4 = 0.625.
        val fraction = if (p.finished || p.total == 0) 1f else (p.done + p.fraction) / p.total
        Boxes.emptyBox(SizeElement(160f, 120f).then(DrawElement(StrokeDrawer(fraction, fraction, ThemeLocals.colors(c)))), c, 0)
        // Failed saves show in the error colour, and the others in the default colour.
        for (m in p.results) c.text(m.appLabel + ": " + m.text, color = if (m.success) ColorValues.UNSPECIFIED else ThemeLocals.colors(c).error)
    }

    private fun details(app: AppDetails, s: FolderLoaderState, pick: (Int) -> Unit, c: UiComposer) = c.column(Scrolling.verticalScroll(PresetModifiers.fillMaxWidth, Scrolling.rememberScrollState(c))) {
        AppInfoContent(app, 3).invoke(c, 0)
        AppInfoContent(app, 2).invoke(c, 0)
        button(c, "Save APK") { pick(SAVE_ONE) }
        // The last save's message stays until another screen is opened.
        s.message?.let { c.text(it) }
    }
}
