/*
 * Stand-in for androidx.datastore's preferences (MutablePreferences, keys, CorruptionException, the
 * uncloseable output stream, the update lambda of its migrations) and for the protobuf-lite messages of
 * its file format (PreferenceMap, Value, StringSet), encoded in the real protobuf wire format with the
 * served protobuf-javalite doing the byte work.
 */
package unnamed

import com.google.protobuf.CodedInputStream
import com.google.protobuf.CodedOutputStream
import com.google.protobuf.InvalidProtocolBufferException
import com.google.protobuf.WireFormat
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.UncheckedIOException
import java.util.Collections
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext

class PrefKey(@JvmField val name: String) {
    override fun equals(other: Any?) = other is PrefKey && other.name == name
    override fun hashCode() = name.hashCode()
    override fun toString() = name
}

class PrefPair

class PreferenceStore(private val map: MutableMap<PrefKey, Any?>, private val frozen: Boolean) {
    constructor(startFrozen: Boolean) : this(LinkedHashMap(), startFrozen)

    fun checkNotFrozen() = check(!frozen) { "Do mutate preferences once returned to DataStore." }
    fun set(key: PrefKey, value: Any?) {
        checkNotFrozen()
        map[key] = value
    }
    fun asMap(): Map<PrefKey, Any?> = Collections.unmodifiableMap(map)
}

class PreferencesCorruptedException(message: String, cause: Throwable?) : IOException(message, cause)
class ProtoParseException(message: String?) : IOException(message)

// Keeps the bytes written to it in `position` bytes of buffer, flushing to `out` when full.
class ProtoWriter(private val out: ByteSink, bufferSize: Int) {
    private val buffer = ByteArray(maxOf(bufferSize, 20))
    @JvmField var position = 0

    fun write(bytes: ByteArray) {
        for (b in bytes) {
            if (position == buffer.size) flush()
            buffer[position++] = b
        }
    }

    fun flush() {
        try {
            out.write(buffer, 0, position)
        } catch (e: IOException) {
            throw UncheckedIOException(e)
        }
        position = 0
    }
}

// The data store's file stream: writes pass through, and closing leaves the file open for the store.
class ByteSink(private val out: OutputStream) : OutputStream() {
    override fun write(b: Int) = out.write(b)
    override fun write(b: ByteArray, off: Int, len: Int) = out.write(b, off, len)
    override fun flush() = out.flush()
    override fun close() {}
}

abstract class ProtoMessage {
    abstract fun encode(out: CodedOutputStream)
    fun toBytes() = encoded(::encode)
    fun getSerializedSize(schema: Any?) = toBytes().size
    fun writeTo(out: ProtoWriter) = out.write(toBytes())
}

// Building sets fields on the instance itself, so there is nothing to copy before a write.
class ProtoBuilder(@JvmField var instance: ProtoMessage) {
    fun copyOnWrite() {}
    fun build() = instance
}

private fun encoded(write: (CodedOutputStream) -> Unit): ByteArray =
    ByteArrayOutputStream().also { val coded = CodedOutputStream.newInstance(it); write(coded); coded.flush() }.toByteArray()

private fun fields(input: CodedInputStream, onField: (input: CodedInputStream, number: Int, tag: Int) -> Boolean) {
    while (true) {
        val tag = input.readTag()
        if (tag == 0) return
        onField(input, WireFormat.getTagFieldNumber(tag), tag)
    }
}

private fun expect(tag: Int, wireType: Int) {
    if (WireFormat.getTagWireType(tag) != wireType) throw ProtoParseException("Field ${WireFormat.getTagFieldNumber(tag)} has wire type ${WireFormat.getTagWireType(tag)}")
}

// map<string, Value> preferences = 1
class PreferenceMapProto : ProtoMessage() {
    private val preferences = LinkedHashMap<String, PreferenceValueProto>()
    fun getPreferences(): Map<String, PreferenceValueProto> = preferences
    fun mutablePreferences(): MutableMap<String, PreferenceValueProto> = preferences

    override fun encode(out: CodedOutputStream) {
        for ((key, value) in preferences) {
            out.writeByteArray(1, encoded { it.writeString(1, key); it.writeByteArray(2, value.toBytes()) })
        }
    }

    companion object {
        @JvmStatic fun newBuilder() = ProtoBuilder(PreferenceMapProto())

        @Throws(ProtoParseException::class)
        @JvmStatic fun parseFrom(input: InputStream): PreferenceMapProto = try {
            PreferenceMapProto().also { map ->
                fields(CodedInputStream.newInstance(input)) { input, number, tag ->
                    if (number != 1) return@fields input.skipField(tag)
                    expect(tag, WireFormat.WIRETYPE_LENGTH_DELIMITED)
                    var key = ""
                    var value = PreferenceValueProto()
                    fields(CodedInputStream.newInstance(input.readByteArray())) { entry, entryNumber, entryTag ->
                        if (entryNumber != 1 && entryNumber != 2) return@fields entry.skipField(entryTag)
                        expect(entryTag, WireFormat.WIRETYPE_LENGTH_DELIMITED)
                        if (entryNumber == 1) key = entry.readString() else value = PreferenceValueProto.parse(entry.readByteArray())
                        true
                    }
                    map.preferences[key] = value
                    true
                }
            }
        } catch (e: InvalidProtocolBufferException) {
            throw ProtoParseException(e.message)
        }
    }
}

// oneof value { bool boolean = 1; float float = 2; int32 integer = 3; int64 long = 4; string string = 5;
// StringSet string_set = 6; double double = 7; bytes bytes = 8; }
class PreferenceValueProto : ProtoMessage() {
    private var valueCase = 0
    private var value: Any? = null
    private fun set(case: Int, v: Any?) {
        valueCase = case
        value = v
    }

    fun getValueCase() = valueCase
    fun getBoolean() = value as Boolean
    fun getFloat() = value as Float
    fun getInteger() = value as Int
    fun getLong() = value as Long
    fun getString() = value as String
    fun getStringSet() = value as StringSetProto
    fun getDouble() = value as Double
    fun getBytes() = value as ByteSequence
    fun setBoolean(v: Boolean) = set(1, v)
    fun setFloat(v: Float) = set(2, v)
    fun setInteger(v: Int) = set(3, v)
    fun setLong(v: Long) = set(4, v)
    fun setString(v: String) = set(5, v)
    fun setStringSet(v: StringSetProto) = set(6, v)
    fun setDouble(v: Double) = set(7, v)
    fun setBytes(v: ByteSequence) = set(8, v)

    override fun encode(out: CodedOutputStream) = when (valueCase) {
        1 -> out.writeBool(1, getBoolean())
        2 -> out.writeFloat(2, getFloat())
        3 -> out.writeInt32(3, getInteger())
        4 -> out.writeInt64(4, getLong())
        5 -> out.writeString(5, getString())
        6 -> out.writeByteArray(6, getStringSet().toBytes())
        7 -> out.writeDouble(7, getDouble())
        8 -> out.writeByteArray(8, getBytes().bytes)
        else -> Unit
    }

    companion object {
        @JvmStatic fun newBuilder() = ProtoBuilder(PreferenceValueProto())

        private val wireTypes = intArrayOf(0, WireFormat.WIRETYPE_VARINT, WireFormat.WIRETYPE_FIXED32, WireFormat.WIRETYPE_VARINT, WireFormat.WIRETYPE_VARINT,
            WireFormat.WIRETYPE_LENGTH_DELIMITED, WireFormat.WIRETYPE_LENGTH_DELIMITED, WireFormat.WIRETYPE_FIXED64, WireFormat.WIRETYPE_LENGTH_DELIMITED)

        fun parse(bytes: ByteArray) = PreferenceValueProto().also { proto ->
            fields(CodedInputStream.newInstance(bytes)) { input, number, tag ->
                if (number !in 1..8) return@fields input.skipField(tag)
                expect(tag, wireTypes[number])
                proto.set(number, when (number) {
                    1 -> input.readBool()
                    2 -> input.readFloat()
                    3 -> input.readInt32()
                    4 -> input.readInt64()
                    5 -> input.readString()
                    6 -> StringSetProto.parse(input.readByteArray())
                    7 -> input.readDouble()
                    else -> ByteSequence(input.readByteArray())
                })
                true
            }
        }
    }
}

// repeated string strings = 1
class StringSetProto : ProtoMessage() {
    private val strings = StringListProto()
    fun getStrings() = strings
    fun addAllStrings(values: Iterable<*>) = values.forEach { strings.add(it as String) }

    override fun encode(out: CodedOutputStream) = strings.forEach { out.writeString(1, it) }

    companion object {
        @JvmStatic fun newBuilder() = ProtoBuilder(StringSetProto())

        fun parse(bytes: ByteArray) = StringSetProto().also { set ->
            fields(CodedInputStream.newInstance(bytes)) { input, number, tag ->
                if (number != 1) return@fields input.skipField(tag)
                expect(tag, WireFormat.WIRETYPE_LENGTH_DELIMITED)
                set.strings.add(input.readString())
            }
        }
    }
}

class StringListProto : ArrayList<String>()

class ByteSequence(@JvmField val bytes: ByteArray) {
    fun size() = bytes.size
    // Copies the first `length` bytes to the start of target.
    fun copyTo(target: ByteArray, length: Int) = System.arraycopy(bytes, 0, target, 0, length)

    companion object {
        @JvmStatic fun copyFrom(bytes: ByteArray, offset: Int, length: Int) = ByteSequence(bytes.copyOfRange(offset, offset + length))
    }
}

object ProtoInternals { @JvmField val EMPTY_BYTES = ByteArray(0) }

object ValueCases {
    // Field numbers 1..8 in declaration order; anything else is VALUE_NOT_SET.
    @JvmStatic fun indexOf(caseNumber: Int) = if (caseNumber in 1..8) caseNumber - 1 else 8
}

object ValueCaseMapping { @JvmField val ORDINALS = intArrayOf(1, 2, 4, 5, 6, 7, 3, 8, 9) }

// A data migration, run once by the store before its first read.
interface DataMigration {
    suspend fun shouldMigrate(data: Any?): Boolean
    suspend fun migrate(data: Any?): Any?
    suspend fun cleanUp()
}

// The store's update lambda for its migrations; it also serves as the continuation the exports read their context from.
class ScopedTask(private val items: List<*>, private val blocks: MutableList<suspend () -> Unit>, private val completion: Continuation<Any?>?) : Continuation<Any?> {
    override val context get() = completion?.context ?: EmptyCoroutineContext
    override fun resumeWith(result: Result<Any?>) { completion?.resumeWith(result) }

    suspend fun transform(data: Any?): Any? {
        var current = data
        for (item in items) {
            val migration = item as DataMigration
            if (migration.shouldMigrate(current)) {
                blocks.add { migration.cleanUp() }
                current = migration.migrate(current)
            }
        }
        return current
    }
}

// The store: runs an update's transform over its data.
interface TaskRunner { suspend fun run(task: ScopedTask): Any? }
