/*
 * Horizontal louver layouts with values 0 to 3, matched against the low nibble of the input.
 */
package by.melvono.blemodule.models

enum class LouverHorizontalConfiguration(val value: Int) {
    NONE(0),
    SWING(1),
    ONE_DIRECTION(2),
    TWO_DIRECTION(3)
}
