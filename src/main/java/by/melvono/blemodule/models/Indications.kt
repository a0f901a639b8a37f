/*
 * Turns raw indication values read from a unit into typed models. Boolean flags map to two-state
 * enums through lookup functions, each paired with a default constant. Byte arrays become repair
 * and notice codes. Each lookup scans the enum's values and returns the first constant whose value
 * matches, or null when none does.
 */
package by.melvono.blemodule.models

val DEFAULT_REPAIR_STATE = RepairState.OFF

/**
 * Returns the first RepairState whose boolean value equals the flag, and null if no constant
 * carries it.
 */
fun getRepairState(value: Boolean): RepairState? {
    for (state in RepairState.values()) {
        if (state.value == value) return state
    }

    return null
}

val DEFAULT_PRE_HEATING_STATE = PreHeatingState.OFF

fun getRepairCode(value: ByteArray, tccLinkVersion: Int = 0): RepairCode? {
    /* At least 3 bytes, and not all of them zero */
    if (value.isEmpty() || value.size < 3 || value.firstOrNull { it != 0.toByte() } == null)
        return null

    // The first two bytes and the remaining bytes are each reversed, so [1, 2, 3, 4] gives [2, 1]
    // and [4, 3].
    return RepairCode(
        value.toMutableList().subList(0, 2).reversed().toByteArray(),
        value.toMutableList().subList(2, value.size).reversed().toByteArray(),
        tccLinkVersion
    )
}

fun getPreHeatingState(value: Boolean): PreHeatingState? {
    for (state in PreHeatingState.values()) {
        if (state.value == value) return state
    }

    return null
}

val DEFAULT_SELF_CLEANING = SelfCleaningState.OFF

fun getSelfCleaningState(value: Boolean): SelfCleaningState? {
    for (state in SelfCleaningState.values()) {
        if (state.value == value) return state
    }

    return null
}

/**
 * Bits 0 to 4 each feed one constructor argument, which is true when the bit is clear; mask
 * 0b00010 gives false only for the second argument.
 */
fun centralControlLockFromBytes(mask: Int) = CentralControlLock(
    mask and (1 shl 0) == 0,
    mask and (1 shl 1) == 0,
    mask and (1 shl 2) == 0,
    mask and (1 shl 3) == 0,
    mask and (1 shl 4) == 0,
)

val DEFAULT_LOUVER_LOCK = LouverLock.UNLOCKED

fun getLouverLock(value: Boolean): LouverLock? {
    for (lock in LouverLock.values()) {
        if (lock.value == value) return lock
    }

    return null
}

val DEFAULT_CHILD_LOCK = ChildLock.UNLOCKED

fun getChildLock(value: Boolean): ChildLock? {
    for (lock in ChildLock.values()) {
        if (lock.value == value) return lock
    }

    return null
}

val DEFAULT_STAND_BY_MODE = StandByMode.NOT_RUNNING

fun getStandByMode(value: Boolean): StandByMode? {
    for (mode in StandByMode.values()) {
        if (mode.value == value) return mode
    }

    return null
}

val DEFAULT_NOTICE_STATE = NoticeState.OFF

fun getNoticeState(value: Boolean): NoticeState? {
    for (state in NoticeState.values()) {
        if (state.value == value) return state
    }

    return null
}

/**
 * The first two bytes are reversed into the code, as in getRepairCode. The rest becomes
 * single-byte NoticeEvent entries, so a 9-byte array yields five events and a 4-byte array yields
 * two.
 */
fun getNoticeCode(value: ByteArray, tccLinkVersion: Int = 0): NoticeCode? = NoticeCode(
    value.toMutableList().subList(0, 2).reversed().toByteArray(),
    value.toMutableList().subList(
        2,
        /* Notice events are taken from bytes 2 up to 6 at most */
        if (value.size < 7)
            value.size
        else
            7
    ).run {
        val result = mutableListOf<NoticeEvent>()
        for (i in 0 until this.size) {
            // Each event wraps exactly one byte, the one at index i of the sliced list.
            result.add(NoticeEvent(subList(i * 1, i * 1 + 1).toByteArray()))
        }
        return@run result
    },
    tccLinkVersion
)
