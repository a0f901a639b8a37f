/*
 * Fan speeds with the raw values used directly in five-speed mode.
 */
package by.melvono.blemodule.models

enum class FanSpeed(internal val value: Int) {
    AUTO(0x00),
    SPEED_L(0x01),
    SPEED_LP(0x02),
    SPEED_H(0x03),
    SPEED_HP(0x04),
    SPEED_HH(0x05)
}
