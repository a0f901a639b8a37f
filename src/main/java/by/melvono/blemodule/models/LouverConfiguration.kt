/*
 * Louver layouts identified by the integer values 0 to 4.
 */
package by.melvono.blemodule.models

enum class LouverConfiguration(val value: Int) {
    NONE(0),
    SWING(1),
    ONE_WAY(2),
    TWO_OR_FOUR_WAY(3),
    FOUR_WAY(4)
}
