/*
 * LED modes carrying the numeric values 2, 5 and 8.
 */
package by.melvono.blemodule.models

enum class LedMode(val value: Int) {
    INDICATOR(2),
    OFF(5),
    ON(8)
}
