/*
 * Stand-in for Compose ui/foundation layout internals: Modifier.Node and its coroutine scope, the measure
 * and placement types (MeasureScope, Measurable, Placeable, Constraints), Material 3's Switch sizes and
 * thumb animations, the lazy layout's item content pieces and the scroll scope.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.Continuation

// Modifier.Node: the node's coroutines run at once in the caller's thread.
abstract class ModifierNode {
    /**
     * Nothing here ever cancels this scope, whereas Compose cancels a node's coroutine scope when
     * the node detaches.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined + SupervisorJob())
    open fun shouldAutoInvalidate() = true
    open fun onAttach() {}
    fun coroutineScope(): CoroutineScope = scope
}

fun interface IntrinsicMeasurable { fun measureIntrinsic(size: Int): Int }

interface Measurable : IntrinsicMeasurable {
    fun maxIntrinsicHeight(width: Int): Int
    fun maxIntrinsicWidth(height: Int): Int
    fun measure(constraints: Long): Placeable
}

open class Placeable(@JvmField val width: Int, @JvmField val height: Int) {
    @JvmField var x = 0
    @JvmField var y = 0
}

class MeasureResult(@JvmField val width: Int, @JvmField val height: Int, @JvmField val placement: Function1<Any?, *>)

interface MeasureScope : ScreenDensity {
    fun layout(width: Int, height: Int, alignmentLines: Map<*, *>, placementBlock: Function1<Any?, *>) = MeasureResult(width, height, placementBlock)
}

interface LayoutModifierNode { fun measure(scope: MeasureScope, measurable: Measurable, constraints: Long): MeasureResult }

// Constraints packed as min/max width, then min/max height, 16 bits each.
class Constraints(@JvmField val value: Long) {
    companion object {
        @JvmStatic fun maxWidth(c: Long) = (c shr 32 and 0xFFFF).toInt()
        @JvmStatic fun maxHeight(c: Long) = (c and 0xFFFF).toInt()
        @JvmStatic fun create(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int) =
            (minWidth.toLong() shl 48) or (maxWidth.toLong() shl 32) or (minHeight.toLong() shl 16) or maxHeight.toLong()
    }
}

// Material 3's Switch, in dp.
object SwitchSizes {
    @JvmField val thumbDiameter = 24f
    @JvmField val uncheckedThumbDiameter = 16f
    @JvmField val switchWidth = 52f
    @JvmField val switchHeight = 32f
    @JvmField val thumbPadding = 4f
    @JvmField val trackOutlineWidth = 2f
    @JvmField val pressedHandleWidth = 28f
}

// Animatable<Float> without frames: animating reaches the target at once.
class Animatable(initial: Float) {
    private var current = initial
    @JvmField val target = ValueCell(initial)
    fun value(): Any = current
    fun snapTo(target: Float) {
        this.target.setValue(target)
        current = target
    }
}

// Kind 15 collects the thumb's press interactions; the interaction source stand-in emits none.
class PressCollector(private val owner: Any?, completion: Continuation<*>?, private val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, continuation: Any?): Any = Unit
}

// Kind 0 moves the thumb's size to the target, kind 1 its offset.
class ThumbAnimation(private val node: ThumbNode, private val target: Float, completion: Continuation<*>?, private val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, continuation: Any?): Any {
        (if (kind == 0) node.sizeAnimatable else node.offsetAnimatable)?.snapTo(target)
        return Unit
    }
}

// Places the thumb at the animated offset, or at the measured one while there is no animation.
class ThumbPlacement(private val placeable: Placeable, private val node: ThumbNode, private val offset: Float) : Function1<Any?, Unit> {
    override fun invoke(scope: Any?) {
        placeable.x = ((node.offsetAnimatable?.value() as Float?) ?: offset).toInt()
        placeable.y = 0
    }
}

class LazyItemContentFactory(@JvmField val stateHolder: Any?, @JvmField val itemProvider: Function0<LazyItemProvider>)

class CachedItemContent(@JvmField val key: Any?, @JvmField var lastIndex: Int) {
    @JvmField var content: Any? = null
}

interface LazyItemProvider {
    fun itemCount(): Int
    fun getKey(index: Int): Any
    fun getIndex(key: Any?): Int
    fun item(index: Int, key: Any?, c: UiComposer)
}

object LazyItems {
    /**
     * The state holder is ignored and the item is composed directly, where Compose wraps each lazy
     * item in a saveable state provider keyed by its key.
     */
    @JvmStatic fun skippableItem(provider: LazyItemProvider, stateHolder: Any?, index: Int, key: Any?, c: UiComposer, changed: Int) = provider.item(index, key, c)
}

interface SubcomposeMeasureScope
class LazyLayoutMeasureScope(@JvmField val factory: LazyItemContentFactory, @JvmField val scope: SubcomposeMeasureScope)
fun interface LazyLayoutMeasurePolicy { fun measure(scope: LazyLayoutMeasureScope, constraints: Long): Any? }

class ScrollTarget(@JvmField val scrollScope: Any?)
fun interface ScrollScope { fun scrollBy(delta: Float): Float }
