/*
 * Buzzer on/off states, each paired with the boolean that getBuzzer matches.
 */
package by.melvono.blemodule.models

enum class Buzzer(val value: Boolean) {
    OFF(false),
    ON(true)
}
