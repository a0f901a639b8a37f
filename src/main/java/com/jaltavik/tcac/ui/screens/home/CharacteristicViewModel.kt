/*
 * Gives subclasses the selected room and several views of the connected device, each mapped from
 * the contract's connection-status stream. Each mapping reruns on every status emission: it yields
 * null when there is no device, and otherwise the device's own request or subscription LiveData,
 * which subclasses must observe in turn.
 */
package com.jaltavik.tcac.ui.screens.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations

import by.melvono.blemodule.models.FanSpeed
import by.melvono.blemodule.models.RemoteMode
import by.melvono.nativeandroid.base.BaseViewModel

import com.jaltavik.tcac.ble.BLEContract
import com.jaltavik.tcac.ble.BLEModule
import com.jaltavik.tcac.ble.BaseResponse
import com.jaltavik.tcac.ble.DeviceConnectionState
import com.jaltavik.tcac.managers.RoomManager
import com.jaltavik.tcac.models.local.RoomItem

abstract class CharacteristicViewModel constructor(

    private val bleContract: BLEContract,

    private val roomManager: RoomManager

) : BaseViewModel() {

    protected val connectionStatus: LiveData<DeviceConnectionState> =
        Transformations.map(bleContract.connectionStatus) { it.state }

    protected val device: LiveData<BLEModule.ToshibaRCU?> =
        Transformations.map(bleContract.connectionStatus) { it.device }

    /**
     * This is a nested LiveData: the outer value carries a new inner request on each status
     * emission, so observers should switch to the latest inner one.
     */
    protected val initTemperature: LiveData<LiveData<BaseResponse<Float>>?> =
        Transformations.map(bleContract.connectionStatus) {
            it.device?.getSettingsTemperature()
        }

    protected val obsTemperature: LiveData<LiveData<Float>?> =
        Transformations.map(bleContract.connectionStatus) {
            it.device?.subscribeSettingsTemperature()
        }

    protected val getMode: LiveData<LiveData<BaseResponse<RemoteMode>>?> =
        Transformations.map(bleContract.connectionStatus) {
            it.device?.mode
        }

    protected val initFanSpeed: LiveData<LiveData<BaseResponse<FanSpeed>>?> =
        Transformations.map(bleContract.connectionStatus) {
            it.device?.getFanSpeed()
        }

    protected val observFanSpeed: LiveData<LiveData<FanSpeed>?> =
        Transformations.map(bleContract.connectionStatus) {
            it.device?.subscribeFanSpeed()
        }

    /**
     * Read once at construction; it throws IllegalStateException when no room is selected, so a
     * room must be chosen before a subclass is created.
     */
    protected val room: RoomItem =
        roomManager.selectedRoom ?: throw IllegalStateException("room must be not null")

}
