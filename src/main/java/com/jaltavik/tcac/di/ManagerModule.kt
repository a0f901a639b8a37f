package com.jaltavik.tcac.di

import android.content.Context

import by.melvono.blemodule.BluetoothReceiverManager
import by.melvono.blemodule.GpsReceiverManager
import by.melvono.nativeandroid.managers.ImplPairEquipmentManager
import by.melvono.nativeandroid.managers.PairEquipmentManager

import com.jaltavik.tcac.ui.screens.home.ModeMapper

import org.koin.core.module.Module

/**
 * Function object that adds the manager definitions to a Koin module. Each factory gets the
 * definition scope and its parameters, and singles are built lazily on first lookup.
 */
object ManagerModule : (Module) -> Unit {

    override fun invoke(module: Module) {
        module.apply {
            single { HandlerFactory.invoke(this, it) }
            single { ToastManagerFactory.invoke(this, it) }
            single { RoomManagerFactory.invoke(this, it) }
            single { BleManagerFactory.invoke(this, it) }
            single { PasswordManagerFactory.invoke(this, it)}
            single { BLEContractFactory.invoke(this, it)}
            single { BLEContractWifiFactory.invoke(this, it)}
            // Bound to the PairEquipmentManager type. It needs a Context definition elsewhere in
            // the graph.
            single<PairEquipmentManager> { ImplPairEquipmentManager(get<Context>()) }
            // Registers the ModeMapper value itself, so no new instance is built.
            single<ModeMapper> { ModeMapper }
            // The explicit types key these by BluetoothReceiverManager and GpsReceiverManager,
            // whatever the factories return.
            single<BluetoothReceiverManager> { BluetoothReceiverManagerFactory.invoke(this, it) }
            single<GpsReceiverManager> { GpsReceiverManagerFactory.invoke(this,it) }

            single { BuildingManagerFactory.invoke(this, it) }
            single { WifiRoomManagerFactory.invoke(this, it) }
            single { ScheduleManagerFactory.invoke(this, it)}
            single { MDnsManagerFactory.invoke(this, it)}
            single { WifiConnectionManagerFactory.invoke(this, it)}
            single { LocalOtherDeviceManagerFactory.invoke(this, it)}
            single { WifiCustomManagerFactory.invoke(this, it)}
        }
    }
}
