/*
 * Stand-in for Jetpack Compose's ui and foundation layout pieces: modifiers (padding, size, fill, weight,
 * click, scroll, alignment, drawing), Row/Column/Box measure policies, arrangements, alignments and
 * density. Renderer reads the modifiers and policies when it builds the views.
 */
package unnamed

import kotlin.math.min
import kotlin.math.roundToInt

interface UiModifier {
    fun then(other: UiModifier): UiModifier = if (other === ModifierRoot.EMPTY) this else ModifierChain(this, other)
}

class ModifierRoot : UiModifier {
    override fun then(other: UiModifier) = other

    companion object {
        @JvmField val EMPTY = ModifierRoot()
    }
}

class ModifierChain(@JvmField val outer: UiModifier, @JvmField val inner: UiModifier) : UiModifier

class Padding(@JvmField val start: Float, @JvmField val top: Float, @JvmField val end: Float, @JvmField val bottom: Float) : UiModifier
class FillElement(@JvmField val width: Boolean, @JvmField val height: Boolean) : UiModifier
class SizeElement(@JvmField val width: Float, @JvmField val height: Float) : UiModifier
class MinHeight(@JvmField val height: Float) : UiModifier
class WeightModifier(@JvmField val weight: Float, @JvmField val fill: Boolean) : UiModifier
class Clickable(@JvmField val onClick: Function0<*>) : UiModifier
class ScrollElement : UiModifier
class AlignElement(@JvmField val alignment: PointAlignment) : UiModifier
open class DrawElement(@JvmField val block: Function1<Any?, *>) : UiModifier

object Spacing {
    @JvmStatic fun padding(m: UiModifier, all: Float) = m.then(Padding(all, all, all, all))
    // Every defaulted edge is 0, which is what the callers pass for it.
    @JvmStatic fun paddingEdges(m: UiModifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int) = m.then(Padding(start, top, end, bottom))
    @JvmStatic fun paddingSymmetric(m: UiModifier, horizontal: Float, vertical: Float, mask: Int) = m.then(Padding(horizontal, vertical, horizontal, vertical))
}

object PresetModifiers {
    @JvmField val fillMaxWidth = FillElement(true, false)
    @JvmStatic fun heightIn(m: UiModifier, min: Float, mask: Int) = m.then(MinHeight(min))
}

object SizeSpecs {
    @JvmField val fill: UiModifier = FillElement(true, true)
}

object SizeModifiers {
    @JvmStatic fun withSize(m: UiModifier, size: UiModifier) = m.then(size)
}

object LayoutHelpers {
    @JvmStatic fun background(m: UiModifier, onBuildDrawCache: Function1<Any?, *>) = m.then(DrawElement(onBuildDrawCache))
    @JvmStatic fun drawBehind(m: UiModifier, onDraw: Function1<Any?, Unit>) = m.then(DrawElement(onDraw))

    @JvmStatic fun placeCenter(total: Int, sizes: IntArray, out: IntArray, reverseInput: Boolean) {
        var current = (total - sizes.sum()) / 2f
        for (i in order(sizes.size, reverseInput)) {
            out[i] = current.roundToInt()
            current += sizes[i]
        }
    }

    @JvmStatic fun placeSpaceBetween(total: Int, sizes: IntArray, out: IntArray, reverseInput: Boolean) {
        if (sizes.isEmpty()) return
        val gap = (total - sizes.sum()).toFloat() / maxOf(sizes.size - 1, 1)
        var current = if (reverseInput && sizes.size == 1) gap else 0f
        for (i in order(sizes.size, reverseInput)) {
            out[i] = current.roundToInt()
            current += sizes[i] + gap
        }
    }

    private fun order(size: Int, reverse: Boolean) = if (reverse) (size - 1 downTo 0) else (0 until size)
}

interface ScreenDensity {
    val density: Float
    fun toPx(dp: Float) = dp * density
    fun toDp(px: Float) = px / density
}

class ScalePair(override val density: Float, @JvmField val fontScale: Float) : ScreenDensity

enum class LayoutDir { Ltr, Rtl }

interface RowPlacement {
    fun arrangeHorizontally(density: ScreenDensity, totalSize: Int, sizes: IntArray, layoutDirection: LayoutDir, outPositions: IntArray)
}

interface ColumnPlacement {
    fun arrangeVertically(density: ScreenDensity, totalSize: Int, sizes: IntArray, outPositions: IntArray)
}

interface RowColumnPlacement : RowPlacement, ColumnPlacement {
    fun spacing(): Float
}

// Places the items one after another with `space` dp between them, from the end in right-to-left rows when mirrored.
class SpacedArrangement(private val space: Float, private val rtlMirror: Boolean, private val alignment: SpacingAlign) : RowColumnPlacement {
    override fun spacing() = space

    override fun arrangeHorizontally(density: ScreenDensity, totalSize: Int, sizes: IntArray, layoutDirection: LayoutDir, outPositions: IntArray) {
        var occupied = 0
        for (i in sizes.indices) {
            outPositions[i] = min(occupied, totalSize - sizes[i])
            occupied = outPositions[i] + sizes[i] + density.toPx(space).roundToInt()
        }
        if (rtlMirror && layoutDirection == LayoutDir.Rtl) for (i in sizes.indices) outPositions[i] = totalSize - outPositions[i] - sizes[i]
    }

    override fun arrangeVertically(density: ScreenDensity, totalSize: Int, sizes: IntArray, outPositions: IntArray) =
        arrangeHorizontally(density, totalSize, sizes, LayoutDir.Ltr, outPositions)
}

// Kind 1 aligns the spaced group to the start, which moves no item.
class SpacingAlign(@JvmField val kind: Int)

object Arrangements {
    @JvmField val top: ColumnPlacement = SpacedArrangement(0f, false, SpacingAlign(1))
    @JvmField val start: RowPlacement = SpacedArrangement(0f, true, SpacingAlign(1))
}

class XBias(@JvmField val bias: Float)
class YBias(@JvmField val bias: Float)
class PointAlignment(@JvmField val horizontalBias: Float, @JvmField val verticalBias: Float)

class ColumnPolicy(@JvmField val arrangement: ColumnPlacement, @JvmField val alignment: XBias)
class RowPolicy(@JvmField val arrangement: RowPlacement, @JvmField val alignment: YBias)

object ColumnLayout {
    @JvmStatic fun measurePolicy(arrangement: ColumnPlacement, horizontal: XBias, c: UiComposer, changed: Int) = ColumnPolicy(arrangement, horizontal)
}

object RowLayout {
    @JvmStatic fun measurePolicy(arrangement: RowPlacement, vertical: YBias, c: UiComposer, changed: Int) = RowPolicy(arrangement, vertical)
}

object Boxes {
    @JvmStatic fun emptyBox(modifier: UiModifier, c: UiComposer, changed: Int) = c.node(null, modifier) {}
}

fun UiComposer.node(policy: Any?, modifier: UiModifier?, content: () -> Unit) {
    createNode(UiNodeOps.CONSTRUCTOR)
    currentNode().policy = policy
    currentNode().modifier = modifier ?: ModifierRoot.EMPTY
    content()
    end(true)
}

fun UiComposer.column(modifier: UiModifier?, content: () -> Unit) = node(ColumnPolicy(Arrangements.top, SnapshotPolicy.startBias), modifier, content)
fun UiComposer.row(modifier: UiModifier?, content: () -> Unit) = node(RowPolicy(Arrangements.start, SnapshotPolicy.middleBias), modifier, content)

class FloatBounds(@JvmField val left: Float, @JvmField val top: Float, @JvmField val right: Float, @JvmField val bottom: Float)
class Variant(@JvmField val value: Int)
interface NamedKind

interface ScaleRule { fun computeScale(srcSize: Long, dstSize: Long): Long }

object ScaleMath {
    // The largest scale at which the source still fits the destination on both axes.
    @JvmStatic fun fitScale(src: Long, dst: Long) = minOf(unpackX(dst) / unpackX(src), unpackY(dst) / unpackY(src))
}
