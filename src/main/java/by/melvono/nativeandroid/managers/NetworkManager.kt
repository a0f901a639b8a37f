/*
 * Abstraction for checking network availability, implemented by ImplNetworkManager.
 */
package by.melvono.nativeandroid.managers

interface NetworkManager {
    fun isNetAvailable(): Boolean
}
