/*
 * Stand-in for Compose's text pieces: AnnotatedString (RichText), OffsetMapping (OffsetMap), TextRange
 * (PackedCoordinate, CoordinateMath), TextFieldValue, the text field's selection manager, smart selection
 * through android.view.textclassifier, and the text context menu's builder, items and data.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.view.textclassifier.TextClassification
import android.view.textclassifier.TextClassifier
import android.view.textclassifier.TextSelection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlin.coroutines.CoroutineContext

data class RichText(@JvmField val text: String)

interface OffsetMap {
    // original to transformed
    fun originalToTransformed(offset: Int): Int
    // transformed to original
    fun convert(offset: Int): Int

    companion object {
        @JvmField val identity: OffsetMap = object : OffsetMap {
            override fun originalToTransformed(offset: Int) = offset
            override fun convert(offset: Int) = offset
        }
    }
}

class PackedCoordinate(@JvmField val packedValue: Long) {
    override fun equals(other: Any?) = other is PackedCoordinate && other.packedValue == packedValue
    override fun hashCode() = packedValue.hashCode()

    companion object {
        // True when the range is collapsed (start == end).
        @JvmStatic fun isUnspecified(value: Long) = (value shr 32).toInt() == value.toInt()
        @JvmStatic fun equalsCoordinate(value: Long, other: Any?) = other is PackedCoordinate && value == other.packedValue
        @JvmStatic fun sameRange(a: Long, b: Long) = a == b
    }
}

object CoordinateMath {
    @JvmStatic fun pack(start: Int, end: Int) = (start.toLong() shl 32) or (end.toLong() and 0xFFFFFFFFL)
}

class FieldValue(@JvmField val content: RichText, @JvmField val selection: Long)

// Smart selection: holds the last classification and the classifier that suggests selections.
class CoordinateCache(@JvmField val owner: Any?, private val classifier: TextClassifier, @JvmField val dispatcher: CoroutineContext = Dispatchers.IO) {
    @JvmField val lock = Mutex()
    @JvmField val lastClassification = ValueCell(null)

    fun resolveCoordinate(self: CoordinateCache, request: CoordinateRequest, unused: Any?, kind: Int) = request.invoke(self.classifier)
}

class CoordinateRequest(private val selection: Long, unused: Any?, private val cache: CoordinateCache, private val text: String) {
    fun invoke(classifier: TextClassifier): PackedCoordinate {
        val start = (selection shr 32).toInt()
        val end = selection.toInt()
        val suggested = classifier.suggestSelection(TextSelection.Request.Builder(text, minOf(start, end), maxOf(start, end)).build())
        return PackedCoordinate(CoordinateMath.pack(suggested.selectionStartIndex, suggested.selectionEndIndex))
    }
}

class CoordinateTarget(@JvmField val mapper: OffsetMap, @JvmField val state: MutableValue, @JvmField val classifier: CoordinateCache?, private val editable: Boolean) {
    @JvmField var lastCoordinate: PackedCoordinate? = null
    fun currentValue() = state.value as FieldValue
    fun isEditable() = editable
    fun annotatedText(): RichText? = currentValue().content

    companion object {
        @JvmStatic fun withCoordinate(content: RichText, selection: Long) = FieldValue(content, selection)
    }
}

// A cached classification: its text, range and result.
class CachedClassification(@JvmField val text: String, @JvmField val range: Long, @JvmField val classification: TextClassification)

class ItemList : ArrayList<Any?>()
class MenuBuilder { @JvmField val items = ItemList() }
class kv

// A menu item for a classification's action at `index`; -1 is the legacy icon/label/intent item.
class ClassificationMenuItem(@JvmField val owner: Any?, @JvmField val classification: TextClassification, @JvmField val index: Int)

// Kind 18: the default items for the field's selection.
class DefaultMenuItems(private val state: Any?, private val scope: Any?, private val context: Any?, private val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(builder: Any?) {
        val target = state as CoordinateTarget
        val items = (builder as MenuBuilder).items
        val selected = target.lastCoordinate?.let { !PackedCoordinate.isUnspecified(it.packedValue) } ?: false
        if (target.isEditable() && selected) items.add("Cut")
        if (selected) items.add("Copy")
        // Paste is offered whenever the field is editable, and Select all is always offered;
        // Compose's text field menu offers Paste only when the clipboard holds text, and Select
        // all only when the selection does not already cover the whole text.
        if (target.isEditable()) items.add("Paste")
        items.add("Select all")
    }
}

object ProcessTextItems {
    // One item for each activity that handles ACTION_PROCESS_TEXT.
    @JvmStatic fun add(builder: MenuBuilder, context: Context, editable: Boolean, text: String, selection: Long) {
        // The editable, text and selection arguments are ignored, and the items carry only labels;
        // Android's process-text items send the selected text in EXTRA_PROCESS_TEXT and set
        // EXTRA_PROCESS_TEXT_READONLY when the field cannot be edited.
        val pm = context.packageManager
        for (info in pm.queryIntentActivities(Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain"), 0)) builder.items.add(info.loadLabel(pm).toString())
    }
}


class hh
class TextContextMenuData(@JvmField val items: List<String>)
interface MenuDataSource { fun data(): TextContextMenuData }

// A bound reference to MenuDataSource::data.
class DataReference(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, private val kind: Int) :
    kotlin.jvm.internal.FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function0<Any?> {
    override fun invoke(): Any? = (boundReceiver as MenuDataSource).data()
}

object ContextMenus {
    // The menu's items, one text each.
    @JvmStatic fun menu(session: hh, data: TextContextMenuData, c: UiComposer, changed: Int) {
        c.column(null) { for (item in data.items) c.text(item) }
        c.restartable(ComposeLambda(10, session, data))
    }
}
