/*
 * Abstraction for checking whether Bluetooth and location are enabled, implemented by
 * ImplPairEquipmentManager.
 */
package by.melvono.nativeandroid.managers

interface PairEquipmentManager {
    fun isBluetoothEnable() :Boolean
    fun isLocationEnable() :Boolean
}
