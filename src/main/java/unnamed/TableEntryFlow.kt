/*
 * Yields the contents of control-byte hash tables into a sequence: kind 0 gives map entries, 1 map
 * keys, 2 set elements, anything else map values. Each branch walks the table's metadata with
 * forEachFullSlot and yields the array item at each full slot index. The owner is cast per kind,
 * so kind must match the owner's type.
 */
package unnamed

internal class TableEntryFlow(private val kind: Int, private val owner: Any) {
    suspend operator fun SequenceScope<Any?>.invoke() {
        when (kind) {
            0 -> {
                val source = owner as FlowTable
                forEachFullSlot(source.map.metadata) { i ->
                    val table = source.map
                    yield(MapEntry(1, table.keys[i], table.values[i]))
                }
            }

            1 -> {
                val table = (owner as FlowTable).map
                val keys = table.keys
                forEachFullSlot(table.metadata) { i -> yield(keys[i]) }
            }

            2 -> {
                val table = (owner as SetTable).set
                val elements = table.elements
                forEachFullSlot(table.metadata) { i -> yield(elements[i]) }
            }

            else -> {
                val table = (owner as MapTable).map as ArrayTable
                val values = table.values
                forEachFullSlot(table.metadata) { i -> yield(values[i]) }
            }
        }
    }

    /**
     * Each Long packs eight control bytes for one group. The final word is never scanned, so an
     * array of fewer than two words yields nothing.
     */
    private inline fun forEachFullSlot(ctrlBytes: LongArray, action: (Int) -> Unit) {
        val lastGroup = ctrlBytes.size - 2
        if (lastGroup < 0) return

        for (groupIndex in 0..lastGroup) {
            var ctrlWord = ctrlBytes[groupIndex]
            // Skip groups in which every slot is empty or deleted.
            if (((ctrlWord.inv() shl 7) and ctrlWord and -9187201950435737472L) != -9187201950435737472L) {
                // The last group holds only 7 slots.
                val count = if (groupIndex == lastGroup) 7 else 8
                for (slot in 0 until count) {
                    // A control byte below 0x80 marks a full slot.
                    if ((ctrlWord and 255L) < 128L) {
                        // The index combines group and byte position, for example the third byte
                        // of group 2 gives 2 * 8 + 2 = 18.
                        action(groupIndex * 8 + slot)
                    }
                    // Moves the next slot's control byte into the low byte tested above.
                    ctrlWord = ctrlWord shr 8
                }
                if (count != 8) return
            }
            if (groupIndex == lastGroup) return
        }
    }
}
