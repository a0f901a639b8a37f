/*
 * Smart dry levels, where true means three and false five.
 */
package by.melvono.blemodule.models

enum class SmartDry(val value: Boolean) {
    LEVELS_5(false),
    LEVELS_3(true)
}
