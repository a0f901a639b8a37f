/*
 * Notice setting off or on, each mapped to a boolean.
 */
package by.melvono.blemodule.models

enum class NoticeState(val value: Boolean) {
    OFF(false),
    ON(true)
}
