/*
 * Shared louver encoding constants, plus lookups from integer values to louver configuration
 * enums.
 */
package by.melvono.blemodule.models

const val ALL_SELECTED = 0

const val HORIZONTAL_STEP_OFFSET = 1
/**
 * The invalid horizontal step shares the value 0 with ALL_SELECTED.
 */
const val HORIZONTAL_INVALID = ALL_SELECTED
const val HORIZONTAL_OSCILLATING_ENABLE = 1
const val HORIZONTAL_OSCILLATING_DISABLE = 9

const val VERTICAL_OSCILLATING_ENABLE = 0
const val VERTICAL_OSCILLATING_DISABLE = 255

fun getLouverPositions(value: Int): LouverConfiguration? {
    for (layout in LouverConfiguration.values()) {
        if (layout.value == value) return layout
    }

    return null
}

fun getLouverHorizontalConfiguration(value: Int): LouverHorizontalConfiguration {
    // Only the low four bits are matched, so 0x23 selects the value 3. Unmatched values fall back
    // to NONE rather than null.
    val byte = value and 0x0F

    for (layout in LouverHorizontalConfiguration.values()) {
        if (layout.value == byte) return layout
    }

    return LouverHorizontalConfiguration.NONE
}
