/*
 * Reads the installed packages into AppDetails records and supplies the small pieces the screens
 * share: the icon, label and value rows, the two info blocks, size formatting and export file
 * names. loadAll asks the PackageManager once and skips packages that have no application info. It
 * draws each icon into its own bitmap, so the record holds an Icon that does not depend on the
 * drawable. The objects here only emit nodes into the given UiComposer and keep no state of their
 * own.
 */
package unnamed

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Icon
import java.io.File
import java.util.Locale

// One installed app; splits holds the paths of its split APKs.
class AppDetails(
    @JvmField val label: String, @JvmField val packageName: String, @JvmField val versionName: String?, @JvmField val versionCode: Long,
    @JvmField val size: Long, @JvmField val isSystem: Boolean, @JvmField val splits: List<String>, @JvmField val minSdk: Int?,
    @JvmField val targetSdk: Int?, @JvmField val installTime: Long, @JvmField val updateTime: Long, @JvmField val baseApkPath: String,
    @JvmField val icon: Icon,
) {
    companion object {
        // Every installed app, sorted by label.
        @JvmStatic fun loadAll(context: Context): List<AppDetails> {
            val pm = context.packageManager
            // Sorting by the lowercased label makes the order ignore case. Packages whose
            // applicationInfo is null are dropped, not shown as blanks.
            return pm.getInstalledPackages(0).mapNotNull { info -> info.applicationInfo?.let { from(pm, info, it) } }.sortedBy { it.label.lowercase() }
        }

        private fun from(pm: PackageManager, info: PackageInfo, app: ApplicationInfo): AppDetails {
            // A missing sourceDir becomes the empty path. File.length gives 0 for it, so the size
            // still sums.
            val base = app.sourceDir ?: ""
            val splits = app.splitSourceDirs?.toList() ?: emptyList()
            val drawable = app.loadIcon(pm)
            // Drawables without an intrinsic size report -1. The floor of 1 keeps createBitmap
            // from getting a zero or negative side, which it rejects.
            val bitmap = Bitmap.createBitmap(maxOf(drawable.intrinsicWidth, 1), maxOf(drawable.intrinsicHeight, 1), Bitmap.Config.ARGB_8888)
            drawable.setBounds(0, 0, bitmap.width, bitmap.height)
            drawable.draw(Canvas(bitmap))
            // size is the summed length of every split and the base file, and a file that does not
            // exist counts 0. For example 100 + 200 + 5000 = 5300 bytes, shown as 5.2 KB.
            return AppDetails(app.loadLabel(pm).toString(), info.packageName, info.versionName, info.longVersionCode, (splits + base).sumOf { File(it).length() },
                app.flags and ApplicationInfo.FLAG_SYSTEM != 0, splits, app.minSdkVersion, app.targetSdkVersion, info.firstInstallTime, info.lastUpdateTime,
                base, Icon.createWithBitmap(bitmap))
        }
    }
}

object AppIcon {
    @JvmStatic fun show(app: AppDetails, modifier: UiModifier?, sizeDp: Float, c: UiComposer, changed: Int) =
        c.node(null, (modifier ?: ModifierRoot.EMPTY).then(SizeElement(sizeDp, sizeDp))) { LayoutKind.KIND_0.iconImage(app.icon, c, 0) }
}

object InfoRows {
    // A label beside its value; the row is clickable when onClick is given.
    @JvmStatic fun row(label: String, value: String, modifier: UiModifier?, onClick: Function0<*>?, c: UiComposer, changed: Int, defaults: Int) {
        // fillMaxWidth comes first, so the caller's modifier and the click are applied after it.
        val m = PresetModifiers.fillMaxWidth.then(modifier ?: ModifierRoot.EMPTY)
        c.row(if (onClick == null) m else m.then(Clickable(onClick))) {
            // The label takes 40% of the row's width and the value the other 60%, so values line
            // up in a column across rows.
            c.node(null, WeightModifier(0.4f, true)) { c.text(label, color = ThemeLocals.colors(c).subtleColor) }
            c.node(null, WeightModifier(0.6f, true)) { c.text(value) }
        }
    }
}

// The details screen's blocks: the app's header row, and its facts.
object AppSections {
    @JvmStatic fun summaryBlock(app: AppDetails, c: UiComposer, changed: Int) = AppInfoContent(app, 0).invoke(c, changed)
    @JvmStatic fun detailsBlock(app: AppDetails, c: UiComposer, changed: Int) = AppInfoContent(app, 1).invoke(c, changed)
}

object Formatters {
    /**
     * Under 1024 the result is whole bytes. Otherwise it divides by 1024 until the value is under
     * 1024 or the unit reaches TB. It prints one decimal in the US locale, so the separator is
     * always a dot. For example 3000 gives 2.93 KB, shown as 2.9 KB.
     */
    @JvmStatic fun formatSize(bytes: Long): String {
        if (bytes < 1024) return "$bytes B"
        var value = bytes / 1024.0
        var unit = 0
        // The unit stops at index 3, so sizes beyond TB stay in TB with a larger number.
        while (value >= 1024 && unit < 3) {
            value /= 1024
            unit++
        }
        return String.format(Locale.US, "%.1f %s", value, arrayOf("KB", "MB", "GB", "TB")[unit])
    }
}

object ExportNames {
    // The label (or, when nothing of it is usable, the package) and the version, with anything unsafe in a file name made "_".
    @JvmStatic fun fileNameFor(app: AppDetails, ext: String): String {
        // Each run of characters that is not a letter, digit, dot, underscore or hyphen becomes a
        // single underscore.
        val unsafe = Regex("[^\\p{L}\\p{N}._-]+")
        // A label made only of unsafe characters trims to empty and falls back to the package
        // name, which is used without replacement.
        val name = app.label.replace(unsafe, "_").trim('_').ifEmpty { app.packageName }
        // Without a versionName the versionCode is used. For example label Maps, version 2.1 and
        // ext apk give Maps_2.1.apk.
        return name + "_" + (app.versionName ?: app.versionCode.toString()).replace(unsafe, "_") + "." + ext
    }
}
