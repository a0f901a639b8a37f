/*
 * Brightness levels carrying the integer values 10, 20 and 50.
 */
package by.melvono.blemodule.models

enum class LEDBrightness(val value: Int) {
    LOW(10),
    MEDIUM(20),
    HIGH(50)
}
