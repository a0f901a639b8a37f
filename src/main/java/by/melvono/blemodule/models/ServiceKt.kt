/*
 * Splits a byte buffer into history records of two address bytes plus one history byte, or two
 * when the link version exceeds zero. Records whose history bytes are all zero are dropped.
 */
@file:JvmName("ServiceKt")

package by.melvono.blemodule.models

fun getHistoryEvents(value: ByteArray, tccLinkVersion: Int = 0): List<HistoryEvent> {
    val groupSize = if (tccLinkVersion > 0) 4 else 3
    val historyEvents = ArrayList<HistoryEvent>(value.size / groupSize)
    // Leftover bytes are ignored: 7 bytes in groups of 3 give 2 records.
    val count = value.toList().size / groupSize
    (0 until count).forEach { index ->
        val address = value.toList()
            .subList(index * groupSize, index * groupSize + 2)
            .toByteArray()
        val history = value.toList()
            .subList(index * groupSize + 2, index * groupSize + groupSize)
            .toByteArray()
        val hasEvent = history.find { it != 0x00.toByte() }
        if (hasEvent != null) {
            historyEvents.add(HistoryEvent(address, history, tccLinkVersion))
        }
    }
    return historyEvents
}
