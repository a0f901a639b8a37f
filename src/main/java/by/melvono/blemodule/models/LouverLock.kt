/*
 * Louver lock state keyed by a boolean, where false means unlocked.
 */
package by.melvono.blemodule.models

enum class LouverLock(val value: Boolean) {
    UNLOCKED(false),
    LOCKED(true)
}
