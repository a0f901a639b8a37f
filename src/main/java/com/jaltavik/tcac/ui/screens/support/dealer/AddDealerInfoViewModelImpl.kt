/*
 * Prefills dealer info from the connected device, falls back to the local cache, and turns a
 * submitted form into a navigation event. Connection updates flow through connectionDeviceData.
 * CONNECTED attaches the device's dealerInfo stream to _dealerInfoData, while CONNECTING and
 * DISCONNECTED detach every source recorded in liveDataSources. That mapping only runs while
 * connectionStatus has an observer. setDealerInfo stores nothing; it only emits on
 * moveToUserInfoData.
 */
package com.jaltavik.tcac.ui.screens.support.dealer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import by.melvono.nativeandroid.base.SingleLiveEvent
import by.melvono.nativeandroid.base.addSource
import com.jaltavik.tcac.bd.dao.DealerInfoDao
import com.jaltavik.tcac.ble.BLEContract
import com.jaltavik.tcac.ble.BLEModule
import com.jaltavik.tcac.ble.DeviceConnectionState
import com.jaltavik.tcac.models.local.DealerInfoView

class AddDealerInfoViewModelImpl(
    bleContract: BLEContract,
    private val dealerInfoDao: DealerInfoDao
) : AddDealerInfoViewModel() {

    private val toshibaRCUData = MutableLiveData<BLEModule.ToshibaRCU>()
    /**
     * The map function has side effects: each update stores the device and adds or removes
     * sources, and only then passes the bare state on.
     */
    private val connectionDeviceData = Transformations.map(bleContract.connectionStatus) { connection ->
        val toshibaRCU = connection.device

        toshibaRCUData.value = toshibaRCU
        when(connection.state) {
            DeviceConnectionState.CONNECTED -> addConnectionResources(toshibaRCU!!)
            DeviceConnectionState.CONNECTING, DeviceConnectionState.DISCONNECTED -> removeConnectionResources()
            else -> {}
        }

        connection.state
    }
    private val moveToUserInfoData = SingleLiveEvent<DealerInfoView>()
    private val _dealerInfoData = MediatorLiveData<DealerInfoView>()
    /**
     * Maps each mediator to the sources attached to it, so removeConnectionResources can detach
     * exactly those.
     */
    private val liveDataSources = hashMapOf<MediatorLiveData<*>, HashSet<LiveData<*>>>()

    override val connectionStatus: LiveData<DeviceConnectionState>
        get() = connectionDeviceData
    override val dealerInfoData: LiveData<DealerInfoView>
        get() = _dealerInfoData

    override fun setDealerInfo(name: String, phone: String, address: String) {
        moveToUserInfoData.value = DealerInfoView(name, phone, address)
    }

    override fun moveToUserInfoData(): LiveData<DealerInfoView> = moveToUserInfoData

    private fun addConnectionResources(bleRCU: BLEModule.ToshibaRCU) {
        // This map is passed here so the device source is recorded and can later be removed on
        // disconnect.
        _dealerInfoData.addSource(liveDataSources, bleRCU.dealerInfo) {
            val info = it.response
            if (info == null) getDealerInfoFromCache()
            else {
                val name = info.name
                val address = info.address
                val phone = info.phone

                // The device response counts only if all three fields are non-blank; for example,
                // a blank phone sends the whole record to the cache instead.
                if (name.isNotBlank() && address.isNotBlank() && phone.isNotBlank()) {
                    _dealerInfoData.value = DealerInfoView(name, phone, address)
                }
                else getDealerInfoFromCache()
            }
        }
    }

    private fun getDealerInfoFromCache() {
        val dealerInfo = dealerInfoDao.getDealerInfo()!!

        // Removed after its first emission, so the cache is read once and later cache changes
        // cannot overwrite device data. A null emission leaves the current value as it is. Because
        // this source is not recorded in liveDataSources, a disconnect does not detach it.
        _dealerInfoData.addSource(dealerInfo) {
            if (it != null) _dealerInfoData.value = it
            _dealerInfoData.removeSource(dealerInfo)
        }
    }

    private fun removeConnectionResources() {
        liveDataSources.forEach { (data, sources) ->
            sources.forEach { data.removeSource(it) }
        }

        // Clearing after removal makes the next CONNECTED start from an empty record.
        liveDataSources.clear()
    }
}
