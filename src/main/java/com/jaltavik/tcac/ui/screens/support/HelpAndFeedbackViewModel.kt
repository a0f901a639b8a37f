/*
 * Declares the read-only LiveData streams that a help and feedback screen observes: connection
 * state, indoor model, service history and the dealer and user phone numbers. Subclasses decide
 * how each stream is fed.
 */
package com.jaltavik.tcac.ui.screens.support

import androidx.lifecycle.LiveData

import by.melvono.blemodule.models.HistoryEvent
import by.melvono.nativeandroid.base.BaseViewModel

import com.jaltavik.tcac.ble.DeviceConnectionState

abstract class HelpAndFeedbackViewModel : BaseViewModel() {

    abstract val connectionStatus: LiveData<DeviceConnectionState>
    abstract val indoorModel: LiveData<String>
    abstract val serviceHistory: LiveData<List<HistoryEvent>>
    abstract val dealerPhoneNumber: LiveData<String>
    abstract val userPhoneNumber: LiveData<String>
}
