/*
 * Resolves an integer to its RemoteRole, falling back to PARENT for unknown values.
 */
@file:JvmName("RemoteRoleKt")

package by.melvono.blemodule.models

fun getRemoteRole(value: Int): RemoteRole {
    return RemoteRole.values().find { it.value == value }?: RemoteRole.PARENT
}
