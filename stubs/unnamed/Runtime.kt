/*
 * Stand-in for Compose runtime internals: snapshots (base class, registry, nested read-only view), the
 * remember/forget bookkeeping, the slot writer and change-list operations, and foundation's MutatorMutex
 * mutator with its priority and interruption.
 */
package unnamed

import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException

class IdSet
interface StateEntry

object SnapshotRegistry {
    @JvmField val LOCK = Any()
    // Ids of the open snapshots, and one entry for each pinned handle.
    @JvmField val open = HashSet<Long>()
    @JvmField val pinned = ArrayList<Long>()

    @JvmStatic fun checkValid(snapshot: SnapshotBase) = check(!snapshot.disposed) { "Cannot use a disposed snapshot" }

    @JvmStatic fun mergeObservers(observer: Function1<Any?, Unit>?, parentObserver: Function1<Any?, Unit>?, mergeReadObserver: Boolean): Function1<Any?, Unit>? =
        if (observer == null || parentObserver == null || observer === parentObserver) observer ?: parentObserver
        else { state -> observer(state); parentObserver(state) }
}

abstract class SnapshotBase(@JvmField val id: Long, @JvmField val invalid: IdSet?) {
    @JvmField var disposed = false

    init {
        synchronized(SnapshotRegistry.LOCK) {
            SnapshotRegistry.open.add(id)
            SnapshotRegistry.pinned.add(id)
        }
    }

    abstract fun dispose()
    abstract fun getReadObserver(): Function1<Any?, Unit>?
    abstract fun isReadOnly(): Boolean
    abstract fun getWriteObserver(): Function1<Any?, Unit>?
    abstract fun nestedActivated()
    abstract fun nestedDeactivated()
    abstract fun onObjectsInitialized()
    abstract fun recordModified(state: StateEntry)
    abstract fun takeNestedSnapshot(readObserver: Function1<Any?, Unit>?): SnapshotBase

    fun closeLocked() { SnapshotRegistry.open.remove(id) }
    fun releaseHandle() = synchronized(SnapshotRegistry.LOCK) { SnapshotRegistry.pinned.remove(id) }
}

// A read-only snapshot inside another: it keeps its parent active until it is disposed.
class NestedReadOnlyView(id: Long, invalid: IdSet?, private val readObserver: Function1<Any?, Unit>?, private val parent: SnapshotBase) : SnapshotBase(id, invalid) {
    init { parent.nestedActivated() }

    /**
     * Dispose here releases the pinned handle but never calls closeLocked, so the id stays in
     * SnapshotRegistry.open; Compose's nested read-only snapshot also closes itself and releases
     * its pin when its id differs from its parent's.
     */
    override fun dispose() {
        if (disposed) return
        disposed = true
        releaseHandle()
        parent.nestedDeactivated()
    }
    override fun getReadObserver() = readObserver
    override fun isReadOnly() = true
    override fun getWriteObserver(): Function1<Any?, Unit>? = null
    override fun nestedActivated() = parent.nestedActivated()
    override fun nestedDeactivated() = parent.nestedDeactivated()
    override fun onObjectsInitialized() {}
    override fun recordModified(state: StateEntry) = throw IllegalStateException("Cannot modify a state object in a read-only snapshot")
    override fun takeNestedSnapshot(readObserver: Function1<Any?, Unit>?): SnapshotBase =
        NestedReadOnlyView(id, invalid, SnapshotRegistry.mergeObservers(readObserver, this.readObserver, true), parent)
}

interface RememberObserver
interface ReusableRememberObserver : RememberObserver
interface NodeLifecycleCallback

// RecomposeScopeImpl: release() releases the scope.
class RecomposeScope {
    @JvmField var released = false
    fun release() { released = true }
}

// The remember manager: nodes being deactivated and observers being forgotten.
class RememberTracker {
    @JvmField val deactivating = Deactivating()
    @JvmField val forgotten = ArrayList<RememberObserver>()
    fun forgetting(observer: RememberObserver) { forgotten.add(observer) }

    class Deactivating : ArrayList<Any?>() { fun record(node: Any?) = add(node) }
}

class SlotAnchor(@JvmField val index: Int)

class SlotEditor(@JvmField val slots: Array<Any?>) {
    @JvmField var current = 0
    fun anchorIndex(anchor: SlotAnchor) = anchor.index
    fun seek(groupIndex: Int) { current = groupIndex }

    companion object {
        // Clears a data slot, which must hold the value expected there.
        @JvmStatic fun removeData(writer: SlotEditor, index: Int, expected: Any?) {
            check(writer.slots[index] === expected) { "Slot $index does not hold the value removed" }
            writer.slots[index] = null
        }
    }
}


class OperationArgs(private val objects: Array<Any?>) { fun getObject(index: Int) = objects[index] }
interface NodeApplier
interface OperationContext

abstract class EditOperation(@JvmField val intCount: Int, @JvmField val objectCount: Int, @JvmField val mode: Int) {
    abstract fun apply(args: OperationArgs, applier: NodeApplier?, slots: SlotEditor, rememberManager: RememberTracker?, errorContext: OperationContext?)
}

enum class MutatePriority { Default, UserInput, PreventUserInput }
class Mutator(@JvmField val priority: MutatePriority, @JvmField val job: Job)
/**
 * This exception fills in a stack trace like any other; foundation's MutationInterruptedException
 * overrides fillInStackTrace so that it skips this.
 */
class MutationInterruptedException(message: String, @JvmField val kind: Int) : CancellationException(message)

interface EqualityPolicy { fun equivalent(a: Any?, b: Any?): Boolean }
fun interface PairPredicate { fun neverEquals(a: Any?, b: Any?): Boolean }
interface StateList { fun clear() }
fun interface ListResetter { fun clearStateList(list: StateList) }

// Throw helpers that R8 merged into one class with a kind-tagged instance.
class Failures(@JvmField val kind: Int) {
    companion object {
        @JvmStatic fun unreachable() { throw NoWhenBranchMatchedException() }
        @JvmStatic fun illegalState(message: String) { throw IllegalStateException(message) }
        @JvmStatic fun illegalArgument(message: String) { throw IllegalArgumentException(message) }
    }
}
