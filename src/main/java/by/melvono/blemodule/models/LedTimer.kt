/*
 * LED timer durations encoded as the indices 0 to 2.
 */
package by.melvono.blemodule.models

enum class LedTimer(val value: Int) {
    TIME_10SEC(0),
    TIME_20SEC(1),
    TIME_30SEC(2)
}
