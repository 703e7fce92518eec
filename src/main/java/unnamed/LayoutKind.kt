/*
 * Holds one class, LayoutKind, whose integer `kind` selects how each interface method behaves:
 * scale fitting, window bounds lookup, row and column placement, equality and the name returned by
 * toString. The companion object keeps shared instances and static helpers. fieldColors resolves
 * text-field colors from a Palette once and caches the result on that palette. The two export
 * methods stream APK files from disk into a document made by a DocumentCreator, report progress,
 * and delete the document if anything throws. The composable functions all start a restart group,
 * work out change bits, then either draw or skip, and finally register a block that calls them
 * again with the same arguments.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.ContentResolver
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.Icon
import android.inputmethodservice.InputMethodService
import android.net.Uri
import android.os.Build
import android.provider.DocumentsContract
import android.view.Display
import android.view.WindowManager
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.OutputStream
import java.util.ArrayList
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.ensureActive

/**
 * No instance carries state beyond `kind`, so two instances with the same kind behave the same
 * way. Each method picks its branch from `kind`, and any value that no branch names falls to the
 * else case.
 */
class LayoutKind(@JvmField val kind: Int) : EqualityPolicy, ScaleRule, WindowBoundsCalculator, RowPlacement,
    ColumnPlacement, RowColumnPlacement, NamedKind {
    companion object {
        @JvmField val KIND_0: LayoutKind = LayoutKind(0)
        @JvmField val KIND_1: LayoutKind = LayoutKind(1)
        @JvmField val TRANSFORM_2: TransformKind = TransformKind(2)
        @JvmField val TRANSFORM_3: TransformKind = TransformKind(3)
        @JvmField val TRANSFORM_4: TransformKind = TransformKind(4)
        @JvmField val TRANSFORM_5: TransformKind = TransformKind(5)
        /**
         * Kind 3 prints as "Start" and kind 4 prints as "StructuralEqualityPolicy" in toString.
         * The constant names do not always match their numbers; START, for example, holds kind 3.
         */
        @JvmField val START: LayoutKind = LayoutKind(3)
        @JvmField val STRUCTURAL_EQUALITY: LayoutKind = LayoutKind(4)
        @JvmField val KIND_5: LayoutKind = LayoutKind(5)
        @JvmField val KIND_6: LayoutKind = LayoutKind(6)
        @JvmField val TRANSFORM_8: TransformKind = TransformKind(8)
        @JvmField val TRANSFORM_9: TransformKind = TransformKind(9)
        @JvmField val KIND_8: LayoutKind = LayoutKind(8)
        @JvmField val KIND_9: LayoutKind = LayoutKind(9)
        @JvmField val TRANSFORM_11: TransformKind = TransformKind(11)
        @JvmField val KIND_11: LayoutKind = LayoutKind(11)
        @JvmField val WINDOW_CALCULATOR: DefaultWindowCalculator = DefaultWindowCalculator()

        // Builds the field colors from the theme once; later calls only swap in new selection colors.
        @JvmStatic
        fun fieldColors(scheme: Palette, selectionColors: SelectionColors): FieldColors {
            // The cache is kept on the Palette itself, so each scheme has its own entry, and that
            // entry is matched only on the selection colors.
            val cached: FieldColors? = scheme.cachedFieldColors
            if (cached != null) {
                // A hit needs the selection colors to be equal under ==, and then the very same
                // cached object is returned.
                if (cached.textSelectionColors == selectionColors) return cached
                // Every argument is copied from the cache except the eleventh, which takes the new
                // selectionColors. The order has to match the FieldColors constructor used below.
                val copy: FieldColors = cached.copy(
                    cached.focusedTextColor, cached.unfocusedTextColor, cached.disabledTextColor, cached.errorTextColor,
                    cached.focusedContainerColor, cached.unfocusedContainerColor, cached.disabledContainerColor,
                    cached.errorContainerColor, cached.cursorColor, cached.errorCursorColor, selectionColors,
                    cached.focusedIndicatorColor, cached.unfocusedIndicatorColor, cached.disabledIndicatorColor,
                    cached.errorIndicatorColor, cached.focusedLeadingIconColor, cached.unfocusedLeadingIconColor,
                    cached.disabledLeadingIconColor, cached.errorLeadingIconColor, cached.focusedTrailingIconColor,
                    cached.unfocusedTrailingIconColor, cached.disabledTrailingIconColor, cached.errorTrailingIconColor,
                    cached.focusedLabelColor, cached.unfocusedLabelColor, cached.disabledLabelColor, cached.errorLabelColor,
                    cached.focusedPlaceholderColor, cached.unfocusedPlaceholderColor, cached.disabledPlaceholderColor,
                    cached.errorPlaceholderColor, cached.focusedSupportingTextColor, cached.unfocusedSupportingTextColor,
                    cached.disabledSupportingTextColor, cached.errorSupportingTextColor, cached.focusedPrefixColor,
                    cached.unfocusedPrefixColor, cached.disabledPrefixColor, cached.errorPrefixColor,
                    cached.focusedSuffixColor, cached.unfocusedSuffixColor, cached.disabledSuffixColor,
                    cached.errorSuffixColor
                )
                // The copy replaces the cache, so a following call with the same selection colors
                // returns at the check above.
                scheme.cachedFieldColors = copy
                return copy
            }
            // This is the first call for this scheme: each role is looked up with
            // ThemeColorLookup, using the token for that role.
            val focusedTextColor: Long = ThemeColorLookup.resolve(scheme, FieldTokens.focusInputColor)
            val unfocusedTextColor: Long = ThemeColorLookup.resolve(scheme, FieldTokens.inputColor)
            val disabledInputBase: Long = ThemeColorLookup.resolve(scheme, FieldTokens.disabledInputColor)
            // A disabled color is the resolved base color with the alpha from its matching opacity
            // token. The same rule is used for indicator, icon, label, placeholder, supporting,
            // prefix and suffix colors.
            val disabledTextColor: Long = ColorValues.withAlpha(FieldTokens.disabledInputOpacity, disabledInputBase)
            val errorTextColor: Long = ThemeColorLookup.resolve(scheme, FieldTokens.errorInputColor)
            // All four container states resolve the same containerColor token, so they only differ
            // if the FieldColors is changed later.
            val focusedContainerColor: Long = ThemeColorLookup.resolve(scheme, FieldTokens.containerColor)
            val unfocusedContainerColor: Long = ThemeColorLookup.resolve(scheme, FieldTokens.containerColor)
            val disabledContainerColor: Long = ThemeColorLookup.resolve(scheme, FieldTokens.containerColor)
            val errorContainerColor: Long = ThemeColorLookup.resolve(scheme, FieldTokens.containerColor)
            val cursorColor: Long = ThemeColorLookup.resolve(scheme, FieldTokens.caretColor)
            val errorCursorColor: Long = ThemeColorLookup.resolve(scheme, FieldTokens.errorFocusCaretColor)
            val focusedIndicatorColor: Long = ThemeColorLookup.resolve(scheme, FieldTokens.focusActiveIndicatorColor)
            val unfocusedIndicatorColor: Long = ThemeColorLookup.resolve(scheme, FieldTokens.activeIndicatorColor)
            val disabledIndicatorBase: Long = ThemeColorLookup.resolve(scheme, FieldTokens.disabledActiveIndicatorColor)
            val disabledIndicatorColor: Long = ColorValues.withAlpha(FieldTokens.disabledActiveIndicatorOpacity, disabledIndicatorBase)
            val errorIndicatorColor: Long = ThemeColorLookup.resolve(scheme, FieldTokens.errorActiveIndicatorColor)
            val focusedLeadingIconColor: Long = ThemeColorLookup.resolve(scheme, FieldTokens.focusLeadingIconColor)
            val unfocusedLeadingIconColor: Long = ThemeColorLookup.resolve(scheme, FieldTokens.leadingIconColor)
            val disabledLeadingIconBase: Long = ThemeColorLookup.resolve(scheme, FieldTokens.disabledLeadingIconColor)
            val disabledLeadingIconColor: Long = ColorValues.withAlpha(FieldTokens.disabledLeadingIconOpacity, disabledLeadingIconBase)
            val errorLeadingIconColor: Long = ThemeColorLookup.resolve(scheme, FieldTokens.errorLeadingIconColor)
            val focusedTrailingIconColor: Long = ThemeColorLookup.resolve(scheme, FieldTokens.focusTrailingIconColor)
            val unfocusedTrailingIconColor: Long = ThemeColorLookup.resolve(scheme, FieldTokens.trailingIconColor)
            val disabledTrailingIconBase: Long = ThemeColorLookup.resolve(scheme, FieldTokens.disabledTrailingIconColor)
            val disabledTrailingIconColor: Long = ColorValues.withAlpha(FieldTokens.disabledTrailingIconOpacity, disabledTrailingIconBase)
            val errorTrailingIconColor: Long = ThemeColorLookup.resolve(scheme, FieldTokens.errorTrailingIconColor)
            val focusedLabelColor: Long = ThemeColorLookup.resolve(scheme, FieldTokens.focusLabelColor)
            val unfocusedLabelColor: Long = ThemeColorLookup.resolve(scheme, FieldTokens.labelColor)
            val disabledLabelBase: Long = ThemeColorLookup.resolve(scheme, FieldTokens.disabledLabelColor)
            val disabledLabelColor: Long = ColorValues.withAlpha(FieldTokens.disabledLabelOpacity, disabledLabelBase)
            val errorLabelColor: Long = ThemeColorLookup.resolve(scheme, FieldTokens.errorLabelColor)
            // The focused, unfocused and error placeholders all share inputPlaceholderColor. The
            // disabled placeholder reuses the disabled input color and its opacity.
            val focusedPlaceholderColor: Long = ThemeColorLookup.resolve(scheme, FieldTokens.inputPlaceholderColor)
            val unfocusedPlaceholderColor: Long = ThemeColorLookup.resolve(scheme, FieldTokens.inputPlaceholderColor)
            val disabledPlaceholderBase: Long = ThemeColorLookup.resolve(scheme, FieldTokens.disabledInputColor)
            val disabledPlaceholderColor: Long = ColorValues.withAlpha(FieldTokens.disabledInputOpacity, disabledPlaceholderBase)
            val errorPlaceholderColor: Long = ThemeColorLookup.resolve(scheme, FieldTokens.inputPlaceholderColor)
            val focusedSupportingTextColor: Long = ThemeColorLookup.resolve(scheme, FieldTokens.focusSupportingColor)
            val unfocusedSupportingTextColor: Long = ThemeColorLookup.resolve(scheme, FieldTokens.supportingColor)
            val disabledSupportingBase: Long = ThemeColorLookup.resolve(scheme, FieldTokens.disabledSupportingColor)
            val disabledSupportingTextColor: Long = ColorValues.withAlpha(FieldTokens.disabledSupportingOpacity, disabledSupportingBase)
            val errorSupportingTextColor: Long = ThemeColorLookup.resolve(scheme, FieldTokens.errorSupportingColor)
            // Prefix and suffix use one token for every state. Only their disabled variant
            // differs, by the alpha from disabledInputOpacity.
            val focusedPrefixColor: Long = ThemeColorLookup.resolve(scheme, FieldTokens.inputPrefixColor)
            val unfocusedPrefixColor: Long = ThemeColorLookup.resolve(scheme, FieldTokens.inputPrefixColor)
            val disabledPrefixBase: Long = ThemeColorLookup.resolve(scheme, FieldTokens.inputPrefixColor)
            val disabledPrefixColor: Long = ColorValues.withAlpha(FieldTokens.disabledInputOpacity, disabledPrefixBase)
            val errorPrefixColor: Long = ThemeColorLookup.resolve(scheme, FieldTokens.inputPrefixColor)
            val focusedSuffixColor: Long = ThemeColorLookup.resolve(scheme, FieldTokens.inputSuffixColor)
            val unfocusedSuffixColor: Long = ThemeColorLookup.resolve(scheme, FieldTokens.inputSuffixColor)
            val disabledSuffixBase: Long = ThemeColorLookup.resolve(scheme, FieldTokens.inputSuffixColor)
            val disabledSuffixColor: Long = ColorValues.withAlpha(FieldTokens.disabledInputOpacity, disabledSuffixBase)
            val errorSuffixColor: Long = ThemeColorLookup.resolve(scheme, FieldTokens.inputSuffixColor)
            val result: FieldColors = FieldColors(
                focusedTextColor, unfocusedTextColor, disabledTextColor, errorTextColor,
                focusedContainerColor, unfocusedContainerColor, disabledContainerColor, errorContainerColor,
                cursorColor, errorCursorColor, selectionColors,
                focusedIndicatorColor, unfocusedIndicatorColor, disabledIndicatorColor, errorIndicatorColor,
                focusedLeadingIconColor, unfocusedLeadingIconColor, disabledLeadingIconColor, errorLeadingIconColor,
                focusedTrailingIconColor, unfocusedTrailingIconColor, disabledTrailingIconColor, errorTrailingIconColor,
                focusedLabelColor, unfocusedLabelColor, disabledLabelColor, errorLabelColor,
                focusedPlaceholderColor, unfocusedPlaceholderColor, disabledPlaceholderColor, errorPlaceholderColor,
                focusedSupportingTextColor, unfocusedSupportingTextColor, disabledSupportingTextColor, errorSupportingTextColor,
                focusedPrefixColor, unfocusedPrefixColor, disabledPrefixColor, errorPrefixColor,
                focusedSuffixColor, unfocusedSuffixColor, disabledSuffixColor, errorSuffixColor
            )
            // The new object is stored before it is returned, so only the copy path above runs on
            // later calls.
            scheme.cachedFieldColors = result
            return result
        }

        // Zips the base APK and all split APKs into one document; the document is deleted again on failure.
        @JvmStatic
        fun exportSplitApks(app: AppDetails, creator: DocumentCreator, progress: ProgressSink, task: ScopedTask): ExportResult {
            // The coroutine context is captured once and checked before each entry and each chunk,
            // so cancellation stops the copy between reads.
            val taskContext = task.context
            // The base APK comes first, followed by the splits in their listed order, and the zip
            // entries are written in this same order.
            val partPaths: List<String> = buildList<String>(10) {
                add(app.baseApkPath)
                addAll(app.splits)
            }
            val parts: List<File> = partPaths.map { File(it) }
            // Every part is checked before any document is created, so a missing file throws
            // without leaving an empty document behind.
            val missingPart: File? = parts.firstOrNull { !it.exists() }
            if (missingPart != null) {
                throw FileNotFoundException("APK part missing: " + missingPart.name)
            }
            // The document is created outside the try block, so a failure inside create itself has
            // nothing to delete.
            val target: CreatedTarget = creator.create(ExportNames.fileNameFor(app, "apks"), "application/octet-stream")
            val document = target.document
            // This is the sum of the uncompressed source sizes, used only as the denominator for
            // progress.
            var totalBytes: Long = 0L
            for (part in parts) {
                totalBytes += part.length()
            }
            var bytesWritten: Long = 0L
            try {
                // The total is clamped to at least 1 so the progress division never divides by
                // zero when every part is empty.
                if (totalBytes < 1L) totalBytes = 1L
                val resolver: ContentResolver = target.context.contentResolver
                val destUri = document.uri
                // The resolver may return null. The error message then uses the document's display
                // name if the provider reports one.
                val destOut: OutputStream? = resolver.openOutputStream(destUri)
                if (destOut == null) {
                    val name: String? = ContentHelpers.queryString(document.context, destUri, DocumentsContract.Document.COLUMN_DISPLAY_NAME)
                    throw IOException("Could not open output stream for " + (name ?: "output"))
                }
                destOut.use { out ->
                    val buffered: OutputStream = if (out is BufferedOutputStream) out else BufferedOutputStream(out, 8192)
                    // Closing the ZipOutputStream writes the archive directory and closes the
                    // streams beneath it before the outer use block ends.
                    ZipOutputStream(buffered).use { zipOut ->
                        for (part in parts) {
                            // If the task was cancelled, ensureActive throws. The catch below then
                            // deletes the partial document and rethrows.
                            taskContext.ensureActive()
                            // Entries are named by file name only. Two parts with the same name
                            // make putNextEntry throw a ZipException, which also deletes the
                            // document.
                            zipOut.putNextEntry(ZipEntry(part.name))
                            FileInputStream(part).use { srcIn ->
                                val buf: ByteArray = ByteArray(65536)
                                while (true) {
                                    taskContext.ensureActive()
                                    val read = srcIn.read(buf)
                                    if (read < 0) break
                                    zipOut.write(buf, 0, read)
                                    bytesWritten += read.toLong()
                                    // Progress is bytes read over the total. For example, with a
                                    // total of 200000, the first 65536-byte read reports about
                                    // 0.33. The clamp keeps the value at or below 1 if a file grew
                                    // after it was measured.
                                    progress.report((bytesWritten.toFloat() / totalBytes.toFloat()).coerceIn(0.0f, 1.0f))
                                }
                            }
                            zipOut.closeEntry()
                        }
                    }
                }
            } catch (e: Throwable) {
                // Deleting is best effort. Any error from the delete is dropped, so the caller
                // sees the original exception.
                try {
                    DocumentsContract.deleteDocument(document.context.contentResolver, document.uri)
                } catch (ignored: Throwable) {
                }
                throw e
            }
            progress.report(1.0f)
            val uri: Uri = document.uri
            // The name comes from the provider's display-name column and falls back to "output"
            // when the query returns null.
            val name: String? = ContentHelpers.queryString(document.context, uri, DocumentsContract.Document.COLUMN_DISPLAY_NAME)
            // The byte count is the number of source bytes read, not the size of the compressed
            // archive.
            return ExportResult(name ?: "output", bytesWritten)
        }

        // Copies the base APK into a new document; the document is deleted again on failure.
        @JvmStatic
        fun exportBaseApk(app: AppDetails, creator: DocumentCreator, progress: ProgressSink, task: ScopedTask): ExportResult {
            // Only the base APK is copied here, and a missing file throws before any document is
            // created.
            val source: File = File(app.baseApkPath)
            if (!source.exists()) {
                throw FileNotFoundException("base.apk no longer exists for " + app.packageName)
            }
            // As in the split export, the document is created outside the try block and is deleted
            // only when a later step fails.
            val target: CreatedTarget = creator.create(ExportNames.fileNameFor(app, "apk"), "application/vnd.android.package-archive")
            val document = target.document
            var copied: Long = 0L
            try {
                // The clamp to 1 again keeps progress from dividing by zero when the file is
                // empty.
                var totalBytes = source.length()
                if (totalBytes < 1L) totalBytes = 1L
                val resolver: ContentResolver = target.context.contentResolver
                val destUri = document.uri
                val destOut: OutputStream? = resolver.openOutputStream(destUri)
                if (destOut == null) {
                    val name: String? = ContentHelpers.queryString(document.context, destUri, DocumentsContract.Document.COLUMN_DISPLAY_NAME)
                    throw IOException("Could not open output stream for " + (name ?: "output"))
                }
                destOut.use { out ->
                    FileInputStream(source).use { input ->
                        val buf: ByteArray = ByteArray(65536)
                        while (true) {
                            // Cancellation is checked before each 64 KiB read, so the partial
                            // document is removed by the catch below.
                            task.context.ensureActive()
                            val read = input.read(buf)
                            if (read < 0) break
                            out.write(buf, 0, read)
                            copied += read.toLong()
                            // Progress is bytes copied over the file size, clamped to the range 0
                            // to 1.
                            progress.report((copied.toFloat() / totalBytes.toFloat()).coerceIn(0.0f, 1.0f))
                        }
                        // The output is flushed before the use block closes it.
                        out.flush()
                    }
                }
            } catch (e: Throwable) {
                try {
                    DocumentsContract.deleteDocument(document.context.contentResolver, document.uri)
                } catch (ignored: Throwable) {
                }
                throw e
            }
            progress.report(1.0f)
            val uri: Uri = document.uri
            val name: String? = ContentHelpers.queryString(document.context, uri, DocumentsContract.Document.COLUMN_DISPLAY_NAME)
            // The returned count is the number of bytes copied, taken from the loop and not from
            // the provider.
            return ExportResult(name ?: "output", copied)
        }
    }

    /**
     * Both branches return 0, so every kind reports zero spacing.
     */
    override fun spacing(): Float {
        return when (this.kind) {
            16 -> 0.0f
            else -> 0.0f
        }
    }

    override fun computeWindowInfo(wrapper: ContextWrapper, densityProvider: DensityProvider): WindowInfo? {
        // Walks the wrapper chain looking for an Activity or InputMethodService.
        var context: Context = wrapper
        // For example, when wrapper is an Application, the walk reaches its base context. That
        // base is not a ContextWrapper, so the loop resets to the Application and leaves.
        while (true) {
            if (context !is ContextWrapper) {
                context = wrapper
                break
            }
            if (context is Activity || context is InputMethodService) break
            if (context.baseContext == null) break
            context = context.baseContext
        }
        // For an Activity, the bounds helper is chosen by API level: BoundsCalculatorApi30 from
        // Android R (API 30) upward, and the legacy one below that.
        if (context is Activity) {
            val boundsCalculator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                BoundsCalculatorApi30.instance
            } else {
                BoundsCalculatorLegacy.instance
            }
            val bounds: Rect = boundsCalculator.getWindowBounds(context)
            return WindowInfo(RectBounds(bounds), densityProvider.densityOf(context))
        }
        // Any context other than an Activity, InputMethodService or Application goes to
        // Failures.illegalArgument. If that call returns, the result is null.
        if (!(context is InputMethodService) && !(context is Application)) {
            Failures.illegalArgument("Must provide a UiContext or Application Context")
            return null
        }
        // An input method or Application context gets the default display's real size as bounds
        // from 0,0. Density is taken from the original wrapper, not from the context found by the
        // walk.
        val display: Display = (wrapper.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val real = Point()
        display.getRealSize(real)
        return WindowInfo(Rect(0, 0, real.x, real.y), densityProvider.densityOf(wrapper))
    }

    // The result packs the same scale into both 32-bit halves.
    override fun computeScale(srcSize: Long, dstSize: Long): Long {
        // Kind 23 always uses the fitted scale. Every other kind keeps a scale of 1 when the
        // source already fits.
        return when (this.kind) {
            23 -> {
                val scale = ScaleMath.fitScale(srcSize, dstSize)
                java.lang.Float.floatToRawIntBits(scale).toLong() shl 32 or (java.lang.Float.floatToRawIntBits(scale).toLong() and 0xFFFFFFFFL)
            }
            else -> {
                // Each size packs width into the high 32 bits and height into the low 32 bits, as
                // float bits. For example, a 100x50 source in a 200x100 destination fits both
                // ways, so the result packs 1.0 twice.
                val widthFits = java.lang.Float.intBitsToFloat((srcSize shr 32).toInt()) <= java.lang.Float.intBitsToFloat((dstSize shr 32).toInt())
                val heightFits = java.lang.Float.intBitsToFloat((srcSize and 0xFFFFFFFFL).toInt()) <= java.lang.Float.intBitsToFloat((dstSize and 0xFFFFFFFFL).toInt())
                if (widthFits && heightFits) {
                    java.lang.Float.floatToRawIntBits(1.0f).toLong() shl 32 or (java.lang.Float.floatToRawIntBits(1.0f).toLong() and 0xFFFFFFFFL)
                } else {
                    // fitScale is called only when the source is larger than the destination in at
                    // least one dimension.
                    val scale = ScaleMath.fitScale(srcSize, dstSize)
                    java.lang.Float.floatToRawIntBits(scale).toLong() shl 32 or (java.lang.Float.floatToRawIntBits(scale).toLong() and 0xFFFFFFFFL)
                }
            }
        }
    }

    /**
     * Every kind compares with ==, which calls equals on a non-null a and is true when both are
     * null.
     */
    override fun equivalent(a: Any?, b: Any?): Boolean {
        return a == b
    }

    /**
     * Density is not used. Kind 16 centers the items and every other kind spaces them between. A
     * direction other than Ltr passes true as the last argument to the helper.
     */
    override fun arrangeHorizontally(density: ScreenDensity, totalSize: Int, sizes: IntArray, layoutDirection: LayoutDir, outPositions: IntArray) {
        val isLtr = layoutDirection == LayoutDir.Ltr
        when (this.kind) {
            16 -> { if (isLtr) LayoutHelpers.placeCenter(totalSize, sizes, outPositions, false) else LayoutHelpers.placeCenter(totalSize, sizes, outPositions, true) }
            else -> { if (isLtr) LayoutHelpers.placeSpaceBetween(totalSize, sizes, outPositions, false) else LayoutHelpers.placeSpaceBetween(totalSize, sizes, outPositions, true) }
        }
    }

    /**
     * Vertical placement always passes false for the last argument, whatever the direction.
     */
    override fun arrangeVertically(density: ScreenDensity, totalSize: Int, sizes: IntArray, outPositions: IntArray) {
        when (this.kind) {
            16 -> LayoutHelpers.placeCenter(totalSize, sizes, outPositions, false)
            else -> LayoutHelpers.placeSpaceBetween(totalSize, sizes, outPositions, false)
        }
    }

    fun fieldContainer(enabled: Boolean, interactionSource: InteractionSrc, modifier: UiModifier, colors: FieldColors,
                       shape: OutlineShape, composer: UiComposer, changed: Int) {
        composer.startRestartGroup(-818661242)
        // Each parameter gets its own bit slot. The ternaries put 4, 32, 256, 16384 or 131072 when
        // the composer reports a change, and the lower value of each pair when it does not.
        val dirty: Int = changed or (if (composer.changedBoolean(enabled)) 4 else 2) or
            (if (composer.changedBoolean(false)) 32 else 16) or
            (if (composer.changed(interactionSource)) 256 else 128) or
            (if (composer.changed(colors)) 16384 else 8192) or
            (if (composer.changed(shape)) 131072 else 65536)
        // The body runs unless bit 0 is clear and every masked slot matches the pattern with no
        // changes. Otherwise the group is skipped.
        if (composer.shouldExecute(dirty and 1, (0x2492493 and dirty) != 38347922)) {
            composer.startDefaults()
            // When the caller sets bit 0 and the defaults are still valid, the defaults section is
            // skipped.
            if ((changed and 1) != 0 && !composer.defaultsInvalid()) {
                composer.skipToGroupEnd()
            }
            composer.endDefaults()
            val focused = ContentHelpers.focusStateOf(interactionSource, composer, dirty shr 6 and 0xe).value as Boolean
            // Disabled takes priority over focus. For example, enabled=false with focus gives
            // disabledContainerColor.
            val containerColor: Long = if (!enabled) colors.disabledContainerColor else if (focused) colors.focusedContainerColor else colors.unfocusedContainerColor
            // The color is animated toward the selected target with the FastEffects motion spec.
            val animatedColor: AnimatedValue = ColorAnimations.animateColor(
                containerColor, MotionSpecs.specFor(MotionKey.FastEffects, composer), null, composer, 0, 12
            )
            // The background gets a producer built on a reference to the animated value's
            // getValue, not a fixed color value.
            val valueRef = PropertyRef(0, 3, AnimatedValue::class.java, animatedColor, "value", "getValue()Ljava/lang/Object;")
            val colorSource = ColorProducerRef(valueRef)
            // The background is drawn first and the indicator element is chained after it on the
            // same modifier.
            Boxes.emptyBox(
                LayoutHelpers.background(modifier, KindLambda(29, shape, colorSource))
                    .then(IndicatorElement(enabled, interactionSource, colors, shape)),
                composer, 0
            )
        } else {
            composer.skipToGroupEnd()
        }
        val endRestartGroup = composer.endRestartGroup()
        if (endRestartGroup != null) {
            // The restart block calls fieldContainer again with the same arguments and the
            // caller's original change bits.
            endRestartGroup.block = ContainerRestart(this, enabled, interactionSource, modifier, colors, shape, changed)
        }
    }

    fun decorationBox(value: String, innerTextField: (UiComposer, Int) -> Unit, enabled: Boolean, singleLine: Boolean,
                      visualTransformation: TransformKind, interactionSource: InteractionSrc,
                      placeholder: ((UiComposer, Int) -> Unit)?, leadingIcon: ((UiComposer, Int) -> Unit)?,
                      trailingIcon: ((UiComposer, Int) -> Unit)?, shape: OutlineShape, colors: FieldColors,
                      contentPadding: PaddingSpec, container: (UiComposer, Int) -> Unit, composer: UiComposer, changed: Int) {
        composer.startRestartGroup(1806980801)
        // Change bits for the first group of parameters.
        var dirty: Int
        // A slot is asked of the composer only when the caller left that slot as zero. Otherwise
        // the caller's bits are kept. For example, with (changed and 6) == 0, the bits become 4 if
        // value changed and 2 if it did not.
        if ((changed and 6) == 0) {
            dirty = (if (composer.changed(value)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changedInstance(innerTextField)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.changedBoolean(enabled)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composer.changedBoolean(singleLine)) 2048 else 1024)
        }
        if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (composer.changed(visualTransformation)) 16384 else 8192)
        }
        if ((changed and 0x30000) == 0) {
            dirty = dirty or (if (composer.changed(interactionSource)) 131072 else 65536)
        }
        if ((changed and 0x180000) == 0) {
            dirty = dirty or (if (composer.changedBoolean(false)) 1048576 else 524288)
        }
        if ((changed and 0xc00000) == 0) {
            dirty = dirty or (if (composer.changedInstance(null)) 8388608 else 4194304)
        }
        if ((changed and 0x6000000) == 0) {
            dirty = dirty or (if (composer.changedInstance(placeholder)) 67108864 else 33554432)
        }
        if ((changed and 0x30000000) == 0) {
            dirty = dirty or (if (composer.changedInstance(leadingIcon)) 536870912 else 268435456)
        }
        // Change bits for the remaining parameters.
        val dirtyRest: Int = 0x6000000 or (if (composer.changedInstance(trailingIcon)) 4 else 2) or
            (if (composer.changedInstance(null)) 32 else 16) or
            (if (composer.changedInstance(null)) 256 else 128) or
            (if (composer.changedInstance(null)) 2048 else 1024) or
            (if (composer.changed(shape)) 16384 else 8192) or
            (if (!composer.changed(colors)) 65536 else 131072) or 0xc80000
        val padding: PaddingSpec
        val containerBlock: (UiComposer, Int) -> Unit
        // The group runs if either change word differs from its all-unchanged pattern, or if bit 0
        // is set.
        if (composer.shouldExecute(dirty and 1, (dirty and 0x12492493) != 306783378 || (0x2492493 and dirtyRest) != 38347922)) {
            composer.startDefaults()
            val dirtyDefaults: Int
            // When the defaults are still valid, the caller's padding and container block are kept
            // as passed.
            if ((changed and 1) != 0 && !composer.defaultsInvalid()) {
                composer.skipToGroupEnd()
                containerBlock = container
                dirtyDefaults = dirtyRest and 0x380000.inv()
                padding = contentPadding
            } else {
                // Otherwise the padding is 16 on every side and the container is a remembered
                // lambda built from enabled, interactionSource, colors and shape.
                padding = FixedPadding(16.0f, 16.0f, 16.0f, 16.0f)
                dirtyDefaults = dirtyRest and 0x380000.inv()
                containerBlock = ComposableLambdas.remember(417908150, ContainerContent(enabled, interactionSource, colors, shape), composer)
            }
            composer.endDefaults()
            // The text is rebuilt when value's slot or visualTransformation's slot holds its
            // changed bit, or on first use when the slot is empty.
            val invalid = ((dirty and 0xe) == 4) or ((dirty and 0xe000) == 16384)
            var transformed: Any? = composer.rememberedValue()
            if (invalid || transformed === SlotMarkers.empty) {
                val annotated = RichText(value)
                // The transformed text has the same content as value with identity offsets. The
                // transformation only affects when the text is rebuilt.
                transformed = TransformedText(annotated, OffsetMap.identity)
                composer.updateRememberedValue(transformed)
            }
            val text: String = (transformed as TransformedText).text.text
            val decoration = FieldDecoration()
            composer.startGroup(-1353131191)
            composer.end(false)
            // The two change words for the decorate call are built by shifting each slot of dirty
            // and dirtyDefaults to the position of the matching argument.
            val shifted = dirty shr 9
            val shiftedDefaults = dirtyDefaults shl 21
            FieldDecorator.decorate(
                text, innerTextField, decoration, null, placeholder, leadingIcon, trailingIcon, singleLine, enabled,
                interactionSource, padding, colors, containerBlock, composer,
                (dirty shl 3 and 0x380) or 6 or (shifted and 0x70000) or (shifted and 0x380000) or
                    (shiftedDefaults and 0x1c00000) or (shiftedDefaults and 0xe000000) or (shiftedDefaults and 0x70000000),
                (shifted and 0x1c00) or ((dirtyDefaults shr 9 and 0xe) or (dirty shr 6 and 0x70) or (dirty and 0x380)) or
                    (dirty shr 3 and 0xe000) or (dirtyDefaults shl 3 and 0x380000) or 0xc00000
            )
        } else {
            composer.skipToGroupEnd()
            padding = contentPadding
            containerBlock = container
        }
        val endRestartGroup = composer.endRestartGroup()
        if (endRestartGroup != null) {
            // The restart block gets the padding and container that were resolved on this pass, so
            // defaults chosen here are passed back in on the next pass.
            endRestartGroup.block = DecorationRestart(
                this, value, innerTextField, enabled, singleLine, visualTransformation, interactionSource,
                placeholder, leadingIcon, trailingIcon, shape, colors, padding, containerBlock, changed
            )
        }
    }

    fun drawableImage(drawable: Drawable, composer: UiComposer, changed: Int) {
        composer.startRestartGroup(257732500)
        val dirty = (if (composer.changedInstance(drawable)) 4 else 2) or changed
        // Drawing is skipped only when the drawable's slot holds the unchanged value 2 and bit 0
        // is clear.
        if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
            val modifier: UiModifier = SizeModifiers.withSize(ModifierRoot.EMPTY, SizeSpecs.fill)
            val drawableChanged = composer.changedInstance(drawable)
            var drawBlock: Any? = composer.rememberedValue()
            // The draw block is rebuilt only when the drawable instance changes or the slot is
            // still empty.
            if (drawableChanged || drawBlock === SlotMarkers.empty) {
                drawBlock = DrawBlock(5, drawable)
                composer.updateRememberedValue(drawBlock)
            }
            @Suppress("UNCHECKED_CAST")
            Boxes.emptyBox(LayoutHelpers.drawBehind(modifier, drawBlock as (Any?) -> Unit), composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
        val endRestartGroup = composer.endRestartGroup()
        if (endRestartGroup != null) {
            // The restart lambda holds the caller's change bits, the value 18 and the drawable,
            // which are used to call this function again.
            endRestartGroup.block = ComposeLambda(changed, 18, this, drawable)
        }
    }

    fun iconImage(icon: Icon, composer: UiComposer, changed: Int) {
        composer.startRestartGroup(2116504409)
        val dirty = (if (composer.changedInstance(icon)) 4 else 2) or changed
        if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
            val context = composer.readLocal(Locals.context) as Context
            // The drawable is loaded again when either the icon or the current context changes.
            val inputsChanged = composer.changed(icon) or composer.changed(context)
            var loaded: Any? = composer.rememberedValue()
            if (inputsChanged || loaded === SlotMarkers.empty) {
                loaded = icon.loadDrawable(context)
                composer.updateRememberedValue(loaded)
            }
            val drawable = loaded as Drawable?
            if (drawable == null) {
                val endRestartGroup = composer.endRestartGroup()
                if (endRestartGroup != null) {
                    endRestartGroup.block = IconRestart(this, icon, changed, 0)
                }
                return
            }
            // A drawable that loaded is passed on to drawableImage with change bits 48.
            drawableImage(drawable, composer, 48)
        } else {
            composer.skipToGroupEnd()
        }
        val endRestartGroup = composer.endRestartGroup() ?: return
        // This path, and the skipped path, register the restart block with 1 instead of 0.
        endRestartGroup.block = IconRestart(this, icon, changed, 1)
    }

    // Runs every collected block; failures are gathered and rethrown once all blocks have run.
    suspend fun runAll(list: List<*>, runner: TaskRunner) {
        // The runner fills this list through the ScopedTask, and the blocks start only after run
        // returns.
        val blocks = ArrayList<suspend () -> Unit>()
        runner.run(ScopedTask(list, blocks, null))
        var failure: Throwable? = null
        // Blocks run one after another in list order. A cancellation thrown by one block is caught
        // like any other failure, and the rest still run.
        for (block in blocks) {
            try {
                block()
            } catch (e: Throwable) {
                val previous = failure
                // The first failure is kept and later ones are attached to it as suppressed. For
                // example, if A throws X, B succeeds and C throws Y, the call throws X with Y
                // suppressed.
                if (previous == null) {
                    failure = e
                } else {
                    previous.addSuppressed(e)
                }
            }
        }
        val error = failure
        if (error != null) {
            throw error
        }
    }

    /**
     * Kinds 16 and 17 print as Center and SpaceBetween. The placement methods only check for 16,
     * so kind 17 reaches SpaceBetween through their else branch.
     */
    override fun toString(): String {
        return when (this.kind) {
            3 -> "Start"
            4 -> "StructuralEqualityPolicy"
            16 -> "Arrangement#Center"
            17 -> "Arrangement#SpaceBetween"
            21 -> "Empty"
            22 -> "CompositionErrorContext"
            else -> super.toString()
        }
    }
}
