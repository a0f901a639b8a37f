/*
 * Supported quick mode features, keyed by integer value.
 */
package by.melvono.blemodule.models

enum class SupportedQuickMode(val value: Int) {
    CUSTOMER_SCENES(0),
    CHILD_LOCK(1),
    HIGH_POWER(2),
    SLEEP(3)
}
