/*
 * Half or whole degree steps, encoded as 0 and 1.
 */
package by.melvono.blemodule.models

enum class TemperatureIncrement(val value: Int) {
    HALF(0),
    INTEGER(1)
}
