/*
 * Stand-in for Jetpack Compose's graphics: DrawScope (CanvasScope, drawn on an android.graphics.Canvas),
 * packed Color/Offset/Size values, colour helpers and shapes.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.Icon

// Offsets and sizes pack x in the high 32 bits and y in the low 32, as float bits; colours keep ARGB in the high 32 bits.
fun pack(x: Float, y: Float) = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
fun unpackX(packed: Long) = Float.fromBits((packed shr 32).toInt())
fun unpackY(packed: Long) = Float.fromBits(packed.toInt())
fun rgb(argb: Long) = argb shl 32
fun argb(color: Long) = (color ushr 32).toInt()

interface CanvasScope : ScreenDensity {
    fun getSize(): Long
    fun drawRoundRect(color: Long, topLeft: Long, size: Long, cornerRadius: Long)
    fun drawLine(color: Long, start: Long, end: Long, strokeWidth: Float)
    fun drawCircle(color: Long, radius: Float, center: Long)
    fun drawPath(path: Path, color: Long)

    companion object {
        @JvmStatic fun drawCircle(s: CanvasScope, color: Long, radius: Float, center: Long, style: Any?, mask: Int) = s.drawCircle(color, radius, center)
        @JvmStatic fun drawLine(s: CanvasScope, color: Long, start: Long, end: Long, strokeWidth: Float, cap: Int, mask: Int) = s.drawLine(color, start, end, strokeWidth)
    }
}

class AndroidCanvasScope(@JvmField val canvas: Canvas, private val width: Float, private val height: Float, override val density: Float) : CanvasScope {
    private fun paint(color: Long) = Paint(Paint.ANTI_ALIAS_FLAG).also { it.color = argb(color) }
    override fun getSize() = pack(width, height)
    override fun drawRoundRect(color: Long, topLeft: Long, size: Long, cornerRadius: Long) {
        val left = unpackX(topLeft)
        val top = unpackY(topLeft)
        canvas.drawRoundRect(RectF(left, top, left + unpackX(size), top + unpackY(size)), unpackX(cornerRadius), unpackY(cornerRadius), paint(color))
    }
    override fun drawLine(color: Long, start: Long, end: Long, strokeWidth: Float) =
        canvas.drawLine(unpackX(start), unpackY(start), unpackX(end), unpackY(end), paint(color).also { it.strokeWidth = strokeWidth })
    override fun drawCircle(color: Long, radius: Float, center: Long) = canvas.drawCircle(unpackX(center), unpackY(center), radius, paint(color))
    override fun drawPath(path: Path, color: Long) = canvas.drawPath(path, paint(color))
}

object ColorValues {
    @JvmField val DARK = rgb(0xFF000000)
    @JvmField val LIGHT = rgb(0xFFFFFFFF)
    // No colour given: the composable keeps its own default.
    @JvmField val UNSPECIFIED = 0L
    @JvmStatic fun withAlpha(alpha: Float, color: Long) = rgb(((alpha.coerceIn(0f, 1f) * 255 + 0.5f).toLong() shl 24) or (color ushr 32 and 0xFFFFFF))
}

object ColorBlend {
    @JvmStatic fun lerp(start: Long, stop: Long, fraction: Float): Long {
        var result = 0L
        for (shift in 0..24 step 8) {
            val a = argb(start) ushr shift and 255
            val b = argb(stop) ushr shift and 255
            result = result or ((a + (b - a) * fraction + 0.5f).toLong().coerceIn(0, 255) shl shift)
        }
        return rgb(result)
    }
}

object SizeMath {
    @JvmStatic fun minDimension(size: Long) = minOf(unpackX(size), unpackY(size))
}

interface OutlineShape { fun outline(width: Float, height: Float, density: Float): Path }

// Corners of `top` dp at the top and `bottom` dp at the bottom, as in Material's small shapes.
class RoundedShape(private val top: Float, private val bottom: Float) : OutlineShape {
    override fun outline(width: Float, height: Float, density: Float) = Path().also {
        val t = top * density
        val b = bottom * density
        it.addRoundRect(RectF(0f, 0f, width, height), floatArrayOf(t, t, t, t, b, b, b, b), Path.Direction.CW)
    }
}

// Kind 5 draws the drawable over the scope's size; kind 15 returns the handle that, on dispose, drops a lazy item's cached content.
class DrawBlock(private val kind: Int, private val captured: Any?) : Function1<Any?, Any?> {
    override fun invoke(scope: Any?): Any? {
        if (kind == 15) return { (captured as CachedItemContent).content = null }
        val s = scope as AndroidCanvasScope
        val drawable = captured as Drawable
        drawable.setBounds(0, 0, unpackX(s.getSize()).toInt(), unpackY(s.getSize()).toInt())
        drawable.draw(s.canvas)
        return Unit
    }
}

class IconRestart(private val owner: LayoutKind, private val icon: Icon, private val changed: Int, private val kind: Int) : Function2<UiComposer, Int, Unit> {
    override fun invoke(c: UiComposer, ignored: Int) = owner.iconImage(icon, c, ChangeFlags.update(changed or 1))
}
