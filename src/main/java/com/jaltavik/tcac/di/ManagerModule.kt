/*
 * Registers the app's manager, BLE and Wi-Fi service objects as singletons in the Koin module
 * passed to invoke. Most entries delegate to a Definition object called with the resolving scope
 * and the definition parameters. Koin creates each instance on first request and then shares it,
 * so registration order does not decide creation order.
 */
package com.jaltavik.tcac.di

import android.content.Context

import by.melvono.blemodule.BluetoothReceiverManager
import by.melvono.blemodule.GpsReceiverManager
import by.melvono.nativeandroid.managers.ImplPairEquipmentManager
import by.melvono.nativeandroid.managers.PairEquipmentManager

import com.jaltavik.tcac.ui.screens.home.ModeMapper

import org.koin.core.module.Module

object ManagerModule : (Module) -> Unit {

    override fun invoke(module: Module) {
        module.apply {
            single { MainHandlerDefinition.invoke(this, it) }
            single { ToastManagerDefinition.invoke(this, it) }
            single { RoomManagerDefinition.invoke(this, it) }
            single { BleManagerDefinition.invoke(this, it) }
            single { PasswordManagerDefinition.invoke(this, it)}
            single { BLEContractDefinition.invoke(this, it)}
            single { BLEContractWifiDefinition.invoke(this, it)}
            // Bound under the PairEquipmentManager interface, so lookups must ask for that type,
            // and the Context comes from another definition in the scope.
            single<PairEquipmentManager> { ImplPairEquipmentManager(get<Context>()) }
            // ModeMapper is a Kotlin object, so this single only exposes the existing instance for
            // injection.
            single<ModeMapper> { ModeMapper }
            single<BluetoothReceiverManager> { BluetoothReceiverManagerDefinition.invoke(this, it) }
            single<GpsReceiverManager> { GpsReceiverManagerDefinition.invoke(this,it) }

            single { BuildingManagerDefinition.invoke(this, it) }
            single { WifiRoomManagerDefinition.invoke(this, it) }
            single { ScheduleManagerDefinition.invoke(this, it)}
            single { MDnsManagerDefinition.invoke(this, it)}
            single { WifiConnectionManagerDefinition.invoke(this, it)}
            single { LocalOtherDeviceManagerDefinition.invoke(this, it)}
            single { WifiCustomManagerDefinition.invoke(this, it)}
        }
    }
}
