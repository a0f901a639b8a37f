/*
 * Child lock states, each tied to the boolean that represents it.
 */
package by.melvono.blemodule.models

enum class ChildLock(val value: Boolean) {
    UNLOCKED(false),
    LOCKED(true)
}
