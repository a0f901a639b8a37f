/*
 * Quick mode states, each tagged with an integer value.
 */
package by.melvono.blemodule.models

enum class QuickMode(val value: Int) {
    DISABLED(0),
    HIGH_POWER(1),
    SLEEP(2),
    SLEEP_DISABLED(3),
    HIGH_POWER_DISABLED(4)
}
