/*
 * Repair flag off or on, each mapped to a boolean.
 */
package by.melvono.blemodule.models

enum class RepairState(val value: Boolean) {
    OFF(false),
    ON(true)
}
