/*
 * Exposes the device connection state and, while a device is connected, the dealer details it
 * reports, converted into a DealerInfoView. The status mapping does the wiring: on CONNECTED it
 * attaches the device's dealerInfo stream to the dealer mediator, and on CONNECTING or
 * DISCONNECTED it detaches it. A mapped LiveData only runs while it is observed, so dealer updates
 * arrive only while something observes connectionStatus.
 */
package com.jaltavik.tcac.ui.screens.support.dealer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations

import com.jaltavik.tcac.ble.BLEContract
import com.jaltavik.tcac.ble.DeviceConnectionState
import com.jaltavik.tcac.models.local.DealerInfoView

class DealerInfoViewModelImpl(bleContract: BLEContract) : DealerInfoViewModel() {

    private val _dealerInfoData: MediatorLiveData<DealerInfoView> = MediatorLiveData<DealerInfoView>()
    private val connectionDeviceData: LiveData<DeviceConnectionState> =
        Transformations.map(bleContract.getConnectionStatus()) {
                when(it.state){
                    DeviceConnectionState.CONNECTING,
                    DeviceConnectionState.DISCONNECTED->{
                        // Detaching needs the device carried by this status, and when that device
                        // is null nothing is removed.
                        it.device?.let { device->
                            _dealerInfoData.removeSource(device.dealerInfo)
                        }
                    }

                    DeviceConnectionState.CONNECTED->{
                        it.device?.let { device->
                            _dealerInfoData.addSource(device.dealerInfo) {response->
                                response.response?.let{data->

                                    val name = data.name
                                    val address = data.address
                                    val phone = data.phone

                                    this._dealerInfoData.value = DealerInfoView(name, phone, address)

                                }
                            }
                        }
                    }
                }

                return@map it.state
            }

    override val connectionStatus: LiveData<DeviceConnectionState>
        get() = connectionDeviceData

    override val dealerInfoData: LiveData<DealerInfoView>
        get() = _dealerInfoData

}
