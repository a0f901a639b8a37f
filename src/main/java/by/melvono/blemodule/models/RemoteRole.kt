/*
 * Parent or child remote role, keyed by integer value.
 */
package by.melvono.blemodule.models

enum class RemoteRole(val value: Int) {
    PARENT(0),
    CHILD(1)
}
