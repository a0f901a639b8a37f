/*
 * Fan speed modes tagged with how many speeds each offers.
 */
package by.melvono.blemodule.models

enum class SupportedFanSpeedMode(val count: Int) {
    THREE(3), FIVE(5)
}
