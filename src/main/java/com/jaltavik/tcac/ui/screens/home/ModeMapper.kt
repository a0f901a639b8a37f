/*
 * Translates modes between the BLE layer's RemoteMode and the home screen's RemoteViewMode in both
 * directions, with one constant per when branch. map keeps every name unchanged. reverseMap does
 * the same, except for the two view-only states REJECTED and STANDBY, which have no RemoteMode
 * twin and both become ON. A round trip starting from the view side therefore loses those two
 * states.
 */
package com.jaltavik.tcac.ui.screens.home

import by.melvono.blemodule.models.RemoteMode
import by.melvono.nativeandroid.mapper.Mapper

/**
 * As an object with no fields, a single stateless instance serves every caller.
 */
object ModeMapper : Mapper<RemoteMode, RemoteViewMode>() {
    /**
     * Each branch returns the view constant with the same name; the integer ids carried by
     * RemoteViewMode play no part in the lookup.
     */
    override fun map(value: RemoteMode): RemoteViewMode =
        when (value) {
            RemoteMode.OFF -> RemoteViewMode.OFF
            RemoteMode.ON -> RemoteViewMode.ON
            RemoteMode.COOL -> RemoteViewMode.COOL
            RemoteMode.HEAT -> RemoteViewMode.HEAT
            RemoteMode.REGULAR_DRY_LOW -> RemoteViewMode.REGULAR_DRY_LOW
            RemoteMode.REGULAR_DRY_MEDIUM -> RemoteViewMode.REGULAR_DRY_MEDIUM
            RemoteMode.REGULAR_DRY_HIGH -> RemoteViewMode.REGULAR_DRY_HIGH
            RemoteMode.SMART_DRY_40 -> RemoteViewMode.SMART_DRY_40
            RemoteMode.SMART_DRY_45 -> RemoteViewMode.SMART_DRY_45
            RemoteMode.SMART_DRY_50 -> RemoteViewMode.SMART_DRY_50
            RemoteMode.SMART_DRY_55 -> RemoteViewMode.SMART_DRY_55
            RemoteMode.SMART_DRY_60 -> RemoteViewMode.SMART_DRY_60
            RemoteMode.FAN -> RemoteViewMode.FAN
            RemoteMode.AUTO_HEAT -> RemoteViewMode.AUTO_HEAT
            RemoteMode.AUTO_COOL -> RemoteViewMode.AUTO_COOL
            RemoteMode.DN -> RemoteViewMode.DN
            RemoteMode.SYSTEM_STOP -> RemoteViewMode.SYSTEM_STOP
            RemoteMode.NOT_INITIALIZED -> RemoteViewMode.NOT_INITIALIZED
            RemoteMode.AUTO -> RemoteViewMode.AUTO
            RemoteMode.VEN_NOR -> RemoteViewMode.VEN_NOR
            RemoteMode.VEN_ALL -> RemoteViewMode.VEN_ALL
            RemoteMode.VEN_AUTO -> RemoteViewMode.VEN_AUTO
        }

    /**
     * This when has no else branch and RemoteViewMode is an enum, so any constant added to
     * RemoteViewMode needs a branch here before the code compiles.
     */
    override fun reverseMap(value: RemoteViewMode): RemoteMode =
        when (value) {
            RemoteViewMode.OFF -> RemoteMode.OFF
            RemoteViewMode.ON -> RemoteMode.ON
            RemoteViewMode.COOL -> RemoteMode.COOL
            RemoteViewMode.HEAT -> RemoteMode.HEAT
            RemoteViewMode.REGULAR_DRY_LOW -> RemoteMode.REGULAR_DRY_LOW
            RemoteViewMode.REGULAR_DRY_MEDIUM -> RemoteMode.REGULAR_DRY_MEDIUM
            RemoteViewMode.REGULAR_DRY_HIGH -> RemoteMode.REGULAR_DRY_HIGH
            RemoteViewMode.SMART_DRY_40 -> RemoteMode.SMART_DRY_40
            RemoteViewMode.SMART_DRY_45 -> RemoteMode.SMART_DRY_45
            RemoteViewMode.SMART_DRY_50 -> RemoteMode.SMART_DRY_50
            RemoteViewMode.SMART_DRY_55 -> RemoteMode.SMART_DRY_55
            RemoteViewMode.SMART_DRY_60 -> RemoteMode.SMART_DRY_60
            RemoteViewMode.FAN -> RemoteMode.FAN
            RemoteViewMode.AUTO_HEAT -> RemoteMode.AUTO_HEAT
            RemoteViewMode.AUTO_COOL -> RemoteMode.AUTO_COOL
            RemoteViewMode.DN -> RemoteMode.DN
            // Example: reverseMap(REJECTED) gives ON and map(ON) gives ON, so
            // map(reverseMap(REJECTED)) returns ON rather than REJECTED; STANDBY behaves the same
            // way.
            RemoteViewMode.REJECTED -> RemoteMode.ON
            RemoteViewMode.STANDBY -> RemoteMode.ON
            RemoteViewMode.SYSTEM_STOP -> RemoteMode.SYSTEM_STOP
            RemoteViewMode.NOT_INITIALIZED -> RemoteMode.NOT_INITIALIZED
            RemoteViewMode.AUTO -> RemoteMode.AUTO
            RemoteViewMode.VEN_NOR -> RemoteMode.VEN_NOR
            RemoteViewMode.VEN_ALL -> RemoteMode.VEN_ALL
            RemoteViewMode.VEN_AUTO -> RemoteMode.VEN_AUTO
        }
}
