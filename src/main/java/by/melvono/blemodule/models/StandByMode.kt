/*
 * Standby running state, mapped to a boolean.
 */
package by.melvono.blemodule.models

enum class StandByMode(val value: Boolean) {
    NOT_RUNNING(false),
    RUNNING(true)
}
