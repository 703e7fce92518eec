/*
 * Stand-ins for smaller library parts the first commit names: pager semantics actions (page up/down/left/
 * right), a gradient applied to a Paint, androidx.collection's scatter tables and map entry, view
 * translation responses, node and state callbacks, and composables of unknown shape (tt, kx, ny).
 */
package unnamed

import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.LongSparseArray
import android.view.translation.ViewTranslationResponse

interface SemanticsReceiver { fun set(key: String, value: Any?) }

object ActionKeys {
    const val PRIMARY_ACTION = "PageUp"
    const val SECONDARY_ACTION = "PageDown"
    const val ALT_PRIMARY_ACTION = "PageLeft"
    const val ALT_SECONDARY_ACTION = "PageRight"
}

class LabeledAction(@JvmField val label: String?, @JvmField val action: Function0<Boolean>)

// The pager's state, and the scope its page changes run in.
class SchemeSource(@JvmField var page: Int, @JvmField val pageCount: Int)
class PaletteSource

// Kinds 0 and 2 go one page back, kinds 1 and 3 one page on; false when there is no page there.
class SchemeAction(private val scheme: SchemeSource, private val palette: PaletteSource, private val kind: Int) : Function0<Boolean> {
    override fun invoke(): Boolean {
        // The page changes at once, where Compose's pager launches an animated scroll to the
        // neighbouring page and returns true only when it can scroll that way.
        val next = scheme.page + if (kind % 2 == 0) -1 else 1
        if (next !in 0 until scheme.pageCount) return false
        scheme.page = next
        return true
    }
}

class ColorStop(@JvmField val offset: Float, @JvmField val color: Long)
class GradientTarget(@JvmField val paint: Paint)

object GradientStops {
    // Shades the target's paint with the stops over `extent` pixels, down when vertical, else across.
    @JvmStatic fun apply(target: GradientTarget, vertical: Boolean, stops: Array<ColorStop>, extent: Float): Any {
        val colors = IntArray(stops.size) { argb(stops[it].color) }
        val offsets = FloatArray(stops.size) { stops[it].offset }
        target.paint.shader = LinearGradient(0f, 0f, if (vertical) 0f else extent, if (vertical) extent else 0f, colors, offsets, Shader.TileMode.CLAMP)
        return target.paint
    }
}

// Control words hold 8 slot bytes each, lowest first; a byte below 0x80 marks a full slot.
class ArrayTable(@JvmField val metadata: LongArray, @JvmField val keys: Array<Any?>, @JvmField val values: Array<Any?>)
class ElementTable(@JvmField val metadata: LongArray, @JvmField val elements: Array<Any?>)
class FlowTable(@JvmField val map: ArrayTable)
class SetTable(@JvmField val set: ElementTable)
class MapTable(@JvmField val map: Any)
class MapEntry(kind: Int, override val key: Any?, override val value: Any?) : Map.Entry<Any?, Any?>

// A semantics owner that receives translated texts, by virtual view id.
class LongArrayReceiver { @JvmField val texts = HashMap<Long, CharSequence>() }

object LongArrayDispatcher {
    @JvmStatic fun dispatch(receiver: LongArrayReceiver, responses: LongSparseArray<*>) {
        for (i in 0 until responses.size()) {
            val response = responses.valueAt(i) as ViewTranslationResponse
            val text = if ("android:text" in response.keys) response.getValue("android:text").text else null
            if (text != null) receiver.texts[responses.keyAt(i)] = text
        }
    }
}

fun interface StateHolder { fun apply(update: StateUpdate) }
class StateUpdate

interface NodeBase
interface LayoutInfo
fun interface IntCallback { fun onValue(value: Int) }

class rt
class i4
class hp1

class tt { fun a(item: rt, c: UiComposer, changed: Int) = c.restartable(ComposeLambda(6, this, item)) }
class kx { fun a(item: i4, c: UiComposer, changed: Int) = c.restartable(ComposeLambda(7, this, item)) }
class ny { fun a(item: hp1, c: UiComposer, changed: Int) = c.restartable(ComposeLambda(8, this, item)) }

// An unidentified library's fetch: the source receives what the transport prepares, then performs the blocks.
open class CoordinateSource {
    @JvmField var current: Any? = null
    open suspend fun perform(fetch: FetchBlock, settle: SettleBlock) {}
}
fun interface FetchTransport { fun prepare(options: FetchOptions, timeout: Long): Any? }
class FetchOptions
class FetchMapper
class FetchScope
class FetchBlock(@JvmField val transport: FetchTransport, @JvmField val source: CoordinateSource, @JvmField val mapper: FetchMapper, @JvmField val scope: FetchScope)
class SettleBlock(@JvmField val transport: FetchTransport, @JvmField val source: CoordinateSource, @JvmField val options: FetchOptions, @JvmField val kind: Int)
