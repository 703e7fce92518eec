/*
 * Exercises runtime building blocks under Robolectric, one test each: read-only snapshots and
 * their registry, equality policies, deferred actions, the priority mutex, the empty coroutine
 * context, smart-selection fetching, hash-table scanning, restartable composable blocks, slot
 * clean-up, menu and lazy-item content, and the text context menu. Most tests build a
 * numbered-kind lambda such as ComposeLambda or DeferredAction with the arguments that kind
 * expects, run it, and then read back the state it changed. Shared helpers supply a fixed
 * classifier, a text target and a themed composition. SnapshotRegistry is process-wide, so its pin
 * expectations count only this test's snapshot.
 */
package unnamed

import android.app.PendingIntent
import android.app.RemoteAction
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.content.Intent
import android.graphics.drawable.Icon
import android.util.LongSparseArray
import android.view.autofill.AutofillId
import android.view.textclassifier.TextClassification
import android.view.textclassifier.TextClassifier
import android.view.textclassifier.TextSelection
import android.view.translation.TranslationResponseValue
import android.view.translation.ViewTranslationResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.concurrent.CancellationException

@RunWith(RobolectricTestRunner::class)
class RuntimePiecesTest {
    /**
     * The Robolectric application, used to build composers and to reach the shadowed package
     * manager.
     */
    private val context = RuntimeEnvironment.getApplication()

    @Test fun readOnlySnapshotsNestAndReleaseOnce() {
        // Collects read notifications in call order, so the test can see how the nested observer
        // relates to the outer one.
        val reads = ArrayList<String>()
        val snapshot = ReadOnlyStateRecord(5, IdSet()) { reads.add("outer") }
        // A read-only record has no write observer, and any attempt to record a modification is
        // refused with IllegalStateException.
        assertTrue(snapshot.isReadOnly() && snapshot.getWriteObserver() == null)
        assertThrows(IllegalStateException::class.java) { snapshot.recordModified(object : StateEntry {}) }
        // Nesting counts as a second use of the outer record, so useCount goes from 1 to 2.
        val nested = snapshot.takeNestedSnapshot { reads.add("inner") }
        // The nested read observer runs its own callback first and then the outer one, giving
        // inner and then outer.
        nested.getReadObserver()!!.invoke(null)
        assertEquals(listOf("inner", "outer"), reads)
        assertEquals(2, snapshot.useCount)
        // After the outer record is disposed, id 5 is no longer open but is still pinned twice
        // while nested work remains, and a disposed record refuses new nesting.
        snapshot.dispose()
        snapshot.dispose()
        assertFalse(5L in SnapshotRegistry.open)
        assertEquals(listOf(5L, 5L), SnapshotRegistry.pinned)
        assertThrows(IllegalStateException::class.java) { snapshot.takeNestedSnapshot(null) }
        // Disposing the last nested snapshot brings useCount to 0 and empties the pin list.
        nested.dispose()
        assertEquals(0, snapshot.useCount)
        assertEquals(emptyList<Long>(), SnapshotRegistry.pinned)
    }

    @Test fun equalityPolicies() {
        val a = listOf(1)
        // Structural equality compares with equals, so two separate one-element lists match;
        // never-equal rejects even the same instance; referential equality accepts only the same
        // instance.
        assertTrue(LayoutKind.STRUCTURAL_EQUALITY.equivalent(a, listOf(1)))
        assertFalse(SnapshotPolicy.neverEqualPolicy.equivalent(a, a))
        assertTrue(SnapshotPolicy.referentialEqualityPolicy.equivalent(a, a))
        assertFalse(SnapshotPolicy.referentialEqualityPolicy.equivalent(a, listOf(1)))
        // Each policy's toString gives its plain policy name.
        assertEquals(listOf("StructuralEqualityPolicy", "NeverEqualPolicy", "ReferentialEqualityPolicy"),
            listOf(LayoutKind.STRUCTURAL_EQUALITY, SnapshotPolicy.neverEqualPolicy, SnapshotPolicy.referentialEqualityPolicy).map { it.toString() })
    }

    @Test fun deferredActionsDispatchByKind() {
        val receiver = LongArrayReceiver()
        val responses = LongSparseArray<ViewTranslationResponse>()
        // Response 7 carries a text value under the text key and response 8 has none, so after
        // kind 0 runs only 7 appears in the receiver's texts.
        responses.put(7, ViewTranslationResponse.Builder(AutofillId(1)).setValue("android:text", TranslationResponseValue.Builder(0).setText("Hallo").build()).build())
        responses.put(8, ViewTranslationResponse.Builder(AutofillId(2)).build())
        DeferredAction(0, receiver, responses).run()
        assertEquals(mapOf(7L to "Hallo"), receiver.texts.mapValues { it.value.toString() })
        val update = StateUpdate()
        var applied: StateUpdate? = null
        // Kind 2 passes the update object itself, not a copy, to the holder's callback.
        DeferredAction(2, StateHolder { applied = it }, update).run()
        assertSame(update, applied)
    }

    @Test fun mutatorsGiveWayByPriority() {
        val mutex = MutatorMutex()
        val first = Job()
        // A UserInput mutator holds the mutex first.
        mutex.install(Mutator(MutatePriority.UserInput, first))
        // A lower-priority newcomer is turned away with CancellationException, and the current
        // holder keeps running.
        assertThrows(CancellationException::class.java) { mutex.install(Mutator(MutatePriority.Default, Job())) }
        assertFalse(first.isCancelled)
        val second = Job()
        // Equal priority is enough to take over, and the previous holder's job is cancelled.
        mutex.install(Mutator(MutatePriority.UserInput, second))
        assertTrue(first.isCancelled)
        // PreventUserInput outranks UserInput, so it cancels the second job and becomes the
        // current mutator.
        mutex.install(Mutator(MutatePriority.PreventUserInput, Job()))
        assertTrue(second.isCancelled)
        assertEquals(MutatePriority.PreventUserInput, (mutex.current.get() as Mutator).priority)
    }

    @Test fun emptyContextIsACoroutineContext() {
        val empty = EmptyContext.INSTANCE
        // Folding over no elements returns the initial value unchanged and never calls the
        // operation, so 5 stays 5.
        assertEquals(5, empty.fold(5) { _: Int, _: Any -> 0 })
        // Adding the empty context on either side returns the other context itself.
        assertSame(Dispatchers.IO, empty + Dispatchers.IO)
        assertSame(Dispatchers.IO, Dispatchers.IO + empty)
        assertNull(empty[Job])
        // It works as a real coroutine context: withContext runs the block and returns its 3.
        assertEquals(3, runBlocking { withContext(empty) { 3 } })
        // A serialization round trip yields the same singleton instance, not a new one.
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).use { out -> out.writeObject(empty) } }.toByteArray()
        assertSame(empty, ObjectInputStream(bytes.inputStream()).readObject())
    }

    /**
     * A classifier that always suggests characters 0 to 5, whatever the request, so every widening
     * in these tests lands on that range.
     */
    private val word = object : TextClassifier {
        override fun suggestSelection(request: TextSelection.Request): TextSelection = TextSelection.Builder(0, 5).build()
    }

    /**
     * Builds a target over the given text with an identity offset map and selection 0; the cache
     * may be null.
     */
    private fun target(text: String, cache: CoordinateCache?) = CoordinateTarget(OffsetMap.identity, ValueCell(FieldValue(RichText(text), 0)), cache, true)

    @Test fun smartSelectionWidensToTheSuggestion() {
        // Unconfined starts work on the calling thread at once, so the cache's work begins inside
        // each runBlocking fetch.
        val cache = CoordinateCache(null, word, Dispatchers.Unconfined)
        fun fetch(target: CoordinateTarget, key: String, selection: Long, previous: PackedCoordinate?) =
            runBlocking { CoordinateFetchJob(cache, key, selection, previous, target, OffsetMap.identity).invoke(null) }
        val target = target("hello world", cache)
        // A 1..3 selection inside hello world is widened to the classifier's 0..5 and recorded as
        // the target's last coordinate.
        fetch(target, "hello world", CoordinateMath.pack(1, 3), null)
        assertEquals(CoordinateMath.pack(0, 5), target.currentValue().selection)
        assertEquals(PackedCoordinate(CoordinateMath.pack(0, 5)), target.lastCoordinate)
        // Each of these cases leaves the selection at 0: a collapsed 2..2 selection, a key that is
        // not the current text, and a previous coordinate that already equals the suggestion.
        for ((key, selection, previous) in listOf(Triple("hello world", CoordinateMath.pack(2, 2), null), Triple("other", CoordinateMath.pack(1, 3), null),
                Triple("hello world", CoordinateMath.pack(1, 3), PackedCoordinate(CoordinateMath.pack(0, 5))))) {
            val untouched = target("hello world", cache)
            fetch(untouched, key, selection, previous)
            assertEquals(0L, untouched.currentValue().selection)
        }
        // A source that only captures the fetch and settle blocks it is handed, so the job's
        // wiring can be checked without running them.
        val source = object : CoordinateSource() {
            var blocks: Pair<FetchBlock, SettleBlock>? = null
            override suspend fun perform(fetch: FetchBlock, settle: SettleBlock) { blocks = fetch to settle }
        }
        val options = FetchOptions()
        val scope = FetchScope()
        // The job's lambda receives the options and the 9 timeout, and its result becomes the
        // source's current value; the fetch block carries the given scope and the settle block has
        // kind 5.
        runBlocking { CoordinateFetchJob(source, { o, timeout -> listOf(o, timeout) }, options, 9L, FetchMapper()).invoke(scope) }
        assertEquals(listOf(options, 9L), source.current)
        assertSame(scope, source.blocks!!.first.scope)
        assertEquals(5, source.blocks!!.second.kind)
    }

    // Control bytes, lowest first: below 0x80 full, 0x80 empty, 0xFE deleted, 0xFF the end; the second group is all empty.
    @Test fun tablesYieldTheirFullSlots() {
        // Keys and values are set only at slots 0, 3, 6 and 17, and every scan below expects those
        // four in slot order, so deleted and empty slots are skipped.
        val metadata = longArrayOf(0x8005FE803380FE12uL.toLong(), 0x8080808080808080uL.toLong(), 0xFF80808080801180uL.toLong(), 0L)
        val keys = arrayOfNulls<Any>(24).also { it[0] = "a"; it[3] = "d"; it[6] = "g"; it[17] = "r" }
        val values = arrayOfNulls<Any>(24).also { it[0] = 1; it[3] = 4; it[6] = 7; it[17] = 18 }
        // Runs TableEntryFlow of the given kind inside a sequence builder and collects what it
        // yields: kind 0 gives map entries, 1 keys, 2 set elements and 3 values.
        fun scan(kind: Int, owner: Any) = iterator { with(TableEntryFlow(kind, owner)) { invoke() } }.asSequence().toList()
        val table = ArrayTable(metadata, keys, values)
        assertEquals(listOf("a" to 1, "d" to 4, "g" to 7, "r" to 18), scan(0, FlowTable(table)).map { (it as Map.Entry<*, *>).let { e -> e.key to e.value } })
        assertEquals(listOf("a", "d", "g", "r"), scan(1, FlowTable(table)))
        assertEquals(listOf("a", "d", "g", "r"), scan(2, SetTable(ElementTable(metadata, keys))))
        assertEquals(listOf(1, 4, 7, 18), scan(3, MapTable(table)))
        // A group of -1L has every control byte 0xFF, the end marker, so the scan stops before any
        // slot and yields nothing.
        assertEquals(emptyList<Any>(), scan(1, FlowTable(ArrayTable(longArrayOf(-1L), keys, values))))
    }

    /**
     * Runs body as MaterialTheme content with the light theme, shapes and typography on composer
     * c.
     */
    private fun themed(c: UiComposer, body: () -> Unit) = MaterialTheme.provide(AppTheme.light, ThemeShapes.shapes, AppTypography.typography, ComposableLambda { _: UiComposer, _: Int -> body() }, c, 0)

    /**
     * Collects the text of every TextNode depth first, parent before children.
     */
    private fun texts(node: UiNode): List<String> = (if (node is TextNode) listOf(node.text) else emptyList()) + node.children.flatMap { texts(it) }

    @Test fun restartBlocksRunTheirComposablesAgain() {
        val c = UiComposer(context, emptyList())
        themed(c) {
            cx.n(ah0(), "label", c, 0)
            tt().a(rt(), c, 0)
            kx().a(i4(), c, 0)
            ny().a(hp1(), c, 0)
            ContextMenus.menu(hh(), TextContextMenuData(listOf("Copy")), c, 0)
            xt.b(r70(), {}, c, 0)
            LayoutKind.KIND_0.drawableImage(ColorDrawable(0), c, 48)
        }
        AppTheme.theme(ThemeMode.Light, ComposableLambda { cc: UiComposer, _: Int -> SearchField.show(SearchModel("q"), {}, cc, 0) }, c, 0)
        // Reads the kind of each recorded restart scope whose block is a ComposeLambda, in
        // recording order.
        fun kinds(composer: UiComposer) = composer.scopes.mapNotNull { (it.block as? ComposeLambda)?.kind }
        assertEquals(listOf(3, 6, 7, 8, 10, 11, 18, 4, 21), kinds(c))
        val again = UiComposer(context, emptyList())
        // Replaying every recorded block on a fresh composer inside the same theme must record
        // each original kind again, with first appearances in the same order.
        themed(again) { c.scopes.forEach { it.block!!.invoke(again, 1) } }
        assertEquals(kinds(c), kinds(again).filter { it in kinds(c) }.distinct())
        // The replayed tree shows exactly the texts Copy and Clear, ignoring duplicates.
        assertEquals(setOf("Copy", "Clear"), texts(again.root).toSet())
    }

    @Test fun forgottenSlotsGoToTheirBookkeeping() {
        val tracker = RememberTracker()
        val observer = object : RememberObserver {}
        val reusable = object : ReusableRememberObserver {}
        val scope = RecomposeScope()
        val node = object : NodeLifecycleCallback {}
        // One slot of each kind handled on forget, plus a plain value.
        val editor = SlotEditor(arrayOf(observer, reusable, scope, node, "other"))
        // Kind 5 runs once per slot index with the value found there.
        for (i in 0..4) ComposeLambda(5, tracker, editor).invoke(i, editor.slots[i])
        // Only the node callback is deactivated and only the plain observer is forgotten, while
        // the scope is released. The plain observer and the scope are cleared from their slots;
        // the reusable observer, the node callback and the plain value stay.
        assertEquals(listOf<Any>(node), tracker.deactivating)
        assertEquals(listOf<Any>(observer), tracker.forgotten)
        assertTrue(scope.released)
        assertEquals(listOf(null, reusable, null, node, "other"), editor.slots.toList())
        // Handing over a value that differs from the one in slot 4 fails with
        // IllegalStateException.
        assertThrows(IllegalStateException::class.java) { ComposeLambda(5, tracker, editor).invoke(4, object : RememberObserver {}) }
    }

    @Test fun menuAndLazyItemContent() {
        val provider = object : MenuDataSource {
            var items = TextContextMenuData(listOf("Cut"))
            override fun data() = items
        }
        val first = UiComposer(context, emptyList())
        themed(first) { ComposeLambda(9, provider, hh()).invoke(first, 0) }
        provider.items = TextContextMenuData(listOf("Paste"))
        // The second composer starts from the first one's slots, so the menu composes against
        // remembered state.
        val second = UiComposer(context, first.slots)
        themed(second) { ComposeLambda(9, provider, hh()).invoke(second, 0) }
        assertEquals(listOf("Cut", "Paste"), texts(first.root) + texts(second.root))
        // Slot 1 holds the same object in both compositions, so that state carries over even
        // though the items changed from Cut to Paste.
        assertSame(first.slots[1], second.slots[1])

        val composed = ArrayList<Int>()
        val items = object : LazyItemProvider {
            val keys = listOf("a", "b", "c")
            override fun itemCount() = keys.size
            override fun getKey(index: Int) = keys[index]
            override fun getIndex(key: Any?) = keys.indexOf(key)
            override fun item(index: Int, key: Any?, c: UiComposer) { composed.add(index) }
        }
        // The factory reads the provider through a lambda and resolves keys against its current
        // list.
        val factory = LazyItemContentFactory(null) { items }
        val entry = CachedItemContent("c", 5).apply { content = "cached" }
        val c = UiComposer(context, emptyList())
        // Key c sits at index 2, so the stale lastIndex 5 becomes 2 and only item 2 is composed.
        ComposeLambda(12, factory, entry).invoke(c, 0)
        assertEquals(2, entry.lastIndex)
        val missing = CachedItemContent("z", 1)
        // Key z is not in the list, so lastIndex keeps 1 and no item is composed.
        ComposeLambda(12, factory, missing).invoke(UiComposer(context, c.slots), 0)
        assertEquals(1, missing.lastIndex)
        assertEquals(listOf(2), composed)
        // By the end, the first entry's cached content has been cleared.
        assertNull(entry.content)
    }

    @Test fun textMenuPutsTheClassificationAroundTheDefaults() {
        val pm = context.packageManager
        // Registers one text-processing activity labelled Translate with the shadowed package
        // manager, giving the menu a PROCESS_TEXT item.
        shadowOf(pm).addResolveInfoForIntent(Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain"),
            ResolveInfo().apply { nonLocalizedLabel = "Translate"; activityInfo = ActivityInfo().apply { packageName = "t"; name = "T" } })
        // Builds a remote action with a 1×1 bitmap icon and an immutable pending intent.
        fun action(title: String) = RemoteAction(Icon.createWithBitmap(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)), title, title,
            PendingIntent.getActivity(context, 0, Intent(), PendingIntent.FLAG_IMMUTABLE))
        val classification = TextClassification.Builder().setText("hello").addAction(action("Open")).addAction(action("Share")).build()
        val cache = CoordinateCache(null, word, Dispatchers.Unconfined)
        // Stores a classification of the given text over 0..5, builds a target whose last
        // coordinate is the given selection, runs kind 19 into a builder, and names classification
        // items by their index.
        fun menu(cached: String, selection: PackedCoordinate?) = MenuBuilder().also { builder ->
            cache.lastClassification.setValue(CachedClassification(cached, CoordinateMath.pack(0, 5), classification))
            val target = target("hello world", cache).apply { lastCoordinate = selection }
            ComposeLambda(19, target, kv()).invoke(builder, context)
        }.items.map { if (it is ClassificationMenuItem) "action " + it.index else it }
        val selected = PackedCoordinate(CoordinateMath.pack(0, 5))
        // With matching text and selection, the first action leads, the defaults follow, the other
        // action comes next and Translate ends the list.
        assertEquals(listOf("action 0", "Cut", "Copy", "Paste", "Select all", "action 1", "Translate"), menu("hello world", selected))
        // When the cached text differs, no classification actions appear.
        assertEquals(listOf("Cut", "Copy", "Paste", "Select all", "Translate"), menu("other", selected))
        // Without a last coordinate, only Paste and Select all are offered.
        assertEquals(listOf("Paste", "Select all"), menu("hello world", null))
        // Holding the cache lock keeps the classification out even when text and selection match.
        runBlocking { cache.lock.lock() }
        assertEquals(listOf("Cut", "Copy", "Paste", "Select all", "Translate"), menu("hello world", selected))
    }
}
