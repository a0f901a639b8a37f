/*
 * Decodes mode-related integers into enums. Single values go through linear lookups that return
 * null when nothing matches. Bitmasks become sets in which each constant's value is its bit index.
 * Defaults are provided for remote mode, quick mode and smart dry.
 */
package by.melvono.blemodule.models

import androidx.collection.ArraySet

val DEFAULT_MODE = RemoteMode.OFF

fun getMode(value: Int): RemoteMode? {
    for (mode in RemoteMode.values()) {
        if (mode.value == value) return mode
    }

    return null
}

/**
 * Bit n of the mask selects the RemoteMode whose value is n. Mask 0b101 yields the modes with
 * values 0 and 2, and set bits with no matching constant are ignored.
 */
fun modesFromBytes(mask: Int): ArraySet<RemoteMode> {
    val result = ArraySet<RemoteMode>()

    for (mode in RemoteMode.values()) {
        if (mask and (1 shl mode.value) != 0) result.add(mode)
    }

    return result
}

fun getSupportedQuickMode(value: Int): SupportedQuickMode? {
    for (mode in SupportedQuickMode.values()) {
        if (mode.value == value) return mode
    }

    return null
}

/**
 * Uses the same bit-index scheme as modesFromBytes. The result is an empty set when no bit
 * matches.
 */
fun supportedQuickModesFromBytes(mask: Int): ArraySet<SupportedQuickMode> {
    val result = ArraySet<SupportedQuickMode>()

    for (mode in SupportedQuickMode.values()) {
        if (mask and (1 shl mode.value) != 0) result.add(mode)
    }

    return result
}

val DEFAULT_QUICK_MODE = QuickMode.DISABLED

fun getQuickMode(value: Int): QuickMode? {
    for (mode in QuickMode.values()) {
        if (mode.value == value) return mode
    }

    return null
}

/**
 * Declared var, so unlike the other defaults any caller can reassign it at runtime.
 */
var DEFAULT_SMART_DRY = SmartDry.LEVELS_3

fun getSmartDry(value: Boolean): SmartDry? {
    for (dry in SmartDry.values()) {
        if (dry.value == value) return dry
    }

    return null
}
