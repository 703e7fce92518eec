/*
 * Stand-in for the Jetpack Compose runtime (Composer, slot table, node updater, composition locals,
 * composable lambdas, State). Every pass runs the whole content again and records what it emits as a
 * tree of UiNodes, which Renderer turns into Android views; remembered values are kept by position.
 */
package unnamed

import android.content.Context

class UiComposer(context: Context?, private val previous: List<Any?>) {
    @JvmField var compoundKey = 0L
    @JvmField var inserting = previous.isEmpty()
    @JvmField val root = UiNode()
    @JvmField val slots = ArrayList<Any?>()
    @JvmField val scopes = ArrayList<RestartScope>()
    private val nodes = arrayListOf(root)
    private var locals = LocalsMap().apply { put(Locals.context, context) }

    // Nothing is skipped: each pass rebuilds the whole tree.
    fun shouldExecute(forced: Int, parametersChanged: Boolean) = true
    fun skipToGroupEnd() {}
    fun startGroup(key: Int) {}
    fun startRestartGroup(key: Int) {}
    fun endRestartGroup(): RestartScope? = RestartScope().also { scopes.add(it) }
    fun startDefaults() {}
    fun endDefaults() {}
    fun defaultsInvalid() = true
    fun startNode() {}
    fun createNode(factory: NodeFactory) = factory.invoke().let { nodes.last().children.add(it); nodes.add(it) }
    fun useNode() = createNode(UiNodeOps.CONSTRUCTOR)
    fun end(isNode: Boolean) { if (isNode) nodes.removeAt(nodes.size - 1) }
    fun emit(leaf: UiNode) = nodes.last().children.add(leaf)
    fun currentNode() = nodes.last()

    fun rememberedValue(): Any? = previous.getOrElse(slots.size) { SlotMarkers.empty }.also { slots.add(it) }
    fun updateRememberedValue(value: Any?) { slots[slots.size - 1] = value }
    fun changed(value: Any?) = rememberedValue().also { updateRememberedValue(value) } != value
    fun changed(value: Int) = changed(value as Any?)
    fun changedBoolean(value: Boolean) = changed(value as Any?)
    fun changedInstance(value: Any?) = rememberedValue().also { updateRememberedValue(value) } !== value

    fun currentLocals() = locals
    fun readLocal(key: LocalKey): Any? = if (locals.containsKey(key)) locals[key] else key.defaultValue
    fun provide(vararg values: Pair<LocalKey, Any?>, content: () -> Unit) {
        val saved = locals
        locals = LocalsMap().apply { putAll(saved); putAll(values) }
        content()
        locals = saved
    }
}

class RestartScope {
    @JvmField var block: Function2<UiComposer, Int, Any?>? = null
}

open class UiNode {
    @JvmField var policy: Any? = null
    @JvmField var modifier: UiModifier = ModifierRoot.EMPTY
    @JvmField var locals: LocalsMap? = null
    @JvmField val children = ArrayList<UiNode>()
}

fun interface NodeFactory { fun invoke(): UiNode }
fun interface NodeSetter { fun invoke(node: UiNode, value: Any?) }

object UiNodeOps {
    @JvmField val CONSTRUCTOR = NodeFactory { UiNode() }
    @JvmField val SET_MEASURE_POLICY = NodeSetter { node, value -> node.policy = value }
    @JvmField val SET_LOCALS = NodeSetter { node, value -> node.locals = value as LocalsMap }
    @JvmField val SET_MODIFIER = NodeSetter { node, value -> node.modifier = value as UiModifier }
    // The key hash and the node check serve saved state and assertions, which this stand-in keeps none of.
    @JvmField val SET_KEY_HASH = NodeSetter { _, _ -> }
    @JvmField val NODE_CHECK = NodeSetter { _, _ -> }
}

// Nodes are new on every pass, so each value is set on them every time.
object NodeUpdater {
    @JvmStatic fun set(c: UiComposer, setter: NodeSetter, value: Any?) = setter.invoke(c.currentNode(), value)
    @JvmStatic fun setKeyHash(c: UiComposer, hash: Int?, setter: NodeSetter) = setter.invoke(c.currentNode(), hash)
    @JvmStatic fun apply(c: UiComposer, block: NodeSetter) = block.invoke(c.currentNode(), null)
}

object ModifierMaterializer {
    @JvmStatic fun materialize(c: UiComposer, modifier: UiModifier) = modifier
}

object SlotMarkers {
    @JvmField val empty = LayoutKind(21)
}

object ChangeFlags {
    @JvmStatic fun update(flags: Int) = flags
}

open class LocalKey(@JvmField val defaultValue: Any? = null)
class LocalsMap : HashMap<LocalKey, Any?>()

object Locals {
    @JvmField val context = LocalKey()
}

object ComposableLambdas {
    @JvmStatic fun remember(key: Int, block: Any, c: UiComposer): Function2<UiComposer, Int, Unit> = ComposableLambda(block)
}

@Suppress("UNCHECKED_CAST")
class ComposableLambda(private val block: Any) : Function2<UiComposer, Int, Unit>, Function3<Any?, UiComposer, Int, Unit> {
    override fun invoke(c: UiComposer, changed: Int) { (block as Function2<Any?, Any?, Any?>).invoke(c, changed) }
    override fun invoke(scope: Any?, c: UiComposer, changed: Int) { (block as Function3<Any?, Any?, Any?, Any?>).invoke(scope, c, changed) }
}

interface AnimatedValue { val value: Any? }
interface MutableValue : AnimatedValue { fun setValue(value: Any?) }

class ValueCell(private var current: Any?) : MutableValue {
    override val value get() = current
    override fun setValue(value: Any?) { current = value }
}

// derivedStateOf: the value is computed again on each read.
object DerivedStates {
    @JvmStatic fun derivedStateOf(calculation: Function0<*>): Any = object : AnimatedValue { override val value get() = calculation.invoke() }
}
