/*
 * Temperature defaults, code lookups that return null for unknown format or increment values, and
 * Celsius-Fahrenheit conversions.
 */
@file:JvmName("TemperatureKt")

package by.melvono.blemodule.models

val FROST_PROTECTION_C = 16

val FROST_PROTECTION_F = 92

const val DEFAULT_TEMPERATURE = 0

val DEFAULT_FORMAT = TemperatureFormat.CELSIUS

val DEFAULT_INCREMENT = TemperatureIncrement.INTEGER

fun getTemperatureFormat(value: Int): TemperatureFormat? {
    return TemperatureFormat.values().find { it.value == value }
}

fun getTemperatureIncrement(value: Int): TemperatureIncrement? {
    return TemperatureIncrement.values().find { it.value == value }
}

@Suppress("unused")
fun Float.cToF(): Double = this * (9.0 / 5) + 32

@Suppress("MemberVisibilityCanBePrivate")
fun fToC(f: Float): Double = (f - 32) * (5.0 / 9)

@Suppress("MemberVisibilityCanBePrivate")
fun helpRcuWithFahrenheit(f: Float): Float {
    // Keeps f when (f - 32) mod 9 exceeds 4 and otherwise adds 0.5. For example, 41 becomes 41.5,
    // and 46 stays 46.
    val modulo = (f - 32) % 9
    return if (modulo > 4) f else (f + 0.5).toFloat()
}
