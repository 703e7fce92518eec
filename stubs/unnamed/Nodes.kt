/*
 * Stand-in for Compose ui/foundation layout internals: Modifier.Node and its coroutine scope, the measure
 * and placement types (MeasureScope, Measurable, Placeable, Constraints), Material 3's Switch sizes and
 * thumb animations, the lazy layout's item content pieces and the scroll scope.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

// Modifier.Node: the node's coroutines run at once in the caller's thread.
abstract class tx0 {
    private val scope = CoroutineScope(Dispatchers.Unconfined + SupervisorJob())
    open fun z0() = true
    open fun C0() {}
    fun y0(): CoroutineScope = scope
}

fun interface IntrinsicMeasurable { fun measureIntrinsic(size: Int): Int }

interface rv0 : IntrinsicMeasurable {
    fun f(width: Int): Int
    fun b0(height: Int): Int
    fun e(constraints: Long): q91
}

open class q91(@JvmField val width: Int, @JvmField val height: Int) {
    @JvmField var x = 0
    @JvmField var y = 0
}

class wv0(@JvmField val width: Int, @JvmField val height: Int, @JvmField val placement: Function1<Any?, *>)

interface xv0 : ScreenDensity {
    fun f0(width: Int, height: Int, alignmentLines: Map<*, *>, placementBlock: Function1<Any?, *>) = wv0(width, height, placementBlock)
}

interface kn0 { fun d(scope: xv0, measurable: rv0, constraints: Long): wv0 }

// Constraints packed as min/max width, then min/max height, 16 bits each.
class ts(@JvmField val a: Long) {
    companion object {
        @JvmStatic fun h(c: Long) = (c shr 32 and 0xFFFF).toInt()
        @JvmStatic fun g(c: Long) = (c and 0xFFFF).toInt()
    }
}

object us {
    @JvmStatic fun h(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int) =
        (minWidth.toLong() shl 48) or (maxWidth.toLong() shl 32) or (minHeight.toLong() shl 16) or maxHeight.toLong()
}

object su1 {
    @JvmField val a = 24f
    @JvmField val b = 16f
    @JvmField val c = 52f
    @JvmField val d = 32f
    @JvmField val e = 4f
}

// Animatable<Float> without frames: animating reaches the target at once.
class ta(initial: Float) {
    private var current = initial
    @JvmField val e = ValueCell(initial)
    fun d(): Any = current
    fun snapTo(target: Float) {
        e.setValue(target)
        current = target
    }
}

object pv0 {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun x(scope: CoroutineScope, context: CoroutineContext?, block: Function2<*, *, *>, mask: Int): Job =
        scope.launch(context ?: EmptyCoroutineContext, block = block as suspend CoroutineScope.() -> Unit)
}

// Kind 15 collects the thumb's press interactions; the interaction source stand-in emits none.
class zo(private val owner: Any?, completion: Continuation<*>?, private val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, continuation: Any?): Any = Unit
}

// Kind 0 moves the thumb's size to the target, kind 1 its offset.
class d02(private val node: ThumbNode, private val target: Float, completion: Continuation<*>?, private val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, continuation: Any?): Any {
        (if (kind == 0) node.sizeAnimatable else node.offsetAnimatable)?.snapTo(target)
        return Unit
    }
}

// Places the thumb at the animated offset, or at the measured one while there is no animation.
class n6(private val placeable: q91, private val node: ThumbNode, private val offset: Float) : Function1<Any?, Unit> {
    override fun invoke(scope: Any?) {
        placeable.x = ((node.offsetAnimatable?.d() as Float?) ?: offset).toInt()
        placeable.y = 0
    }
}

class zo0(@JvmField val a: Any?, @JvmField val b: Function0<ap0>)

class yo0(@JvmField val a: Any?, @JvmField var c: Int) {
    @JvmField var content: Any? = null
}

interface ap0 {
    fun a(): Int
    fun c(index: Int): Any
    fun e(key: Any?): Int
    fun b(index: Int, key: Any?, c: UiComposer)
}

object wu {
    @JvmStatic fun b(provider: ap0, stateHolder: Any?, index: Int, key: Any?, c: UiComposer, changed: Int) = provider.b(index, key, c)
}

interface vt1
class dp0(@JvmField val factory: zo0, @JvmField val scope: vt1)
fun interface cp0 { fun a(scope: dp0, constraints: Long): Any? }

class hy(@JvmField val b: Any?)
fun interface ck1 { fun a(delta: Float): Float }
