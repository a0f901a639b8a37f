/*
 * Holds the default buzzer state and maps a boolean back to its Buzzer entry.
 */
package by.melvono.blemodule.models

val DEFAULT_BUZZER = Buzzer.OFF

internal fun getBuzzer(value: Boolean): Buzzer? {
    for (buzzer in Buzzer.values()) {
        if (buzzer.value == value) return buzzer
    }
    return null
}
