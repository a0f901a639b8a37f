/*
 * Declares saving, updating, per-MAC listing, lookup by id with a nullable result, removal and
 * clearing of LocalOtherDevices records.
 */
package com.jaltavik.tcac.managers

import com.jaltavik.tcac.models.local.LocalOtherDevices

interface LocalOtherDeviceManager {
    fun save(item: LocalOtherDevices)
    fun updateBuilding(item: LocalOtherDevices)
    fun getList(macAddress: String): MutableList<LocalOtherDevices>
    fun check(id: String): LocalOtherDevices?
    fun removeItem(item: LocalOtherDevices)
    fun clearAll()
}
