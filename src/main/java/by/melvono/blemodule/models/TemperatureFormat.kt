/*
 * Fahrenheit or Celsius, encoded as 0 and 1.
 */
package by.melvono.blemodule.models

enum class TemperatureFormat(val value: Int) {
    FAHRENHEIT(0),
    CELSIUS(1)
}
