/*
 * Self-cleaning off or on, each mapped to a boolean.
 */
package by.melvono.blemodule.models

enum class SelfCleaningState(val value: Boolean) {
    OFF(false),
    ON(true)
}
