/*
 * Drives a DN-code settings screen over BLE, keeping a mutable DNCode in dnCodeData as the shared
 * state from which the address and value texts are derived. When the connection turns CONNECTED it
 * subscribes to mode, stores the current mode, switches the remote to DN mode, selects the unit's
 * equipment and only then loads and subscribes to the DN address and value. User actions change
 * that DNCode in place and reassign it so observers fire; the address is pushed to the device at
 * once, the value only through setDnCodeValueToBle. setUnit must run before the connection
 * completes, since unit is read then.
 */
package com.jaltavik.tcac.ui.screens.settings.dncode

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import by.melvono.blemodule.models.BaseUnit
import by.melvono.blemodule.models.DNCode
import by.melvono.blemodule.models.RemoteMode
import by.melvono.nativeandroid.base.addSource
import by.melvono.nativeandroid.util.toHexWithFourDigit
import com.obmeno.android.obmeno.manager.ToastManager
import com.jaltavik.tcac.R
import com.jaltavik.tcac.ble.BLEContract
import com.jaltavik.tcac.ble.BLEModule.ToshibaRCU
import com.jaltavik.tcac.ble.DeviceConnectionState
import java.util.HashMap
import java.util.HashSet

class ImplDnCodeViewModel(
    private val bleContract: BLEContract,
    private val toastManager: ToastManager
) : DnCodeViewModel() {

    private val toshibaRCUData = MutableLiveData<ToshibaRCU>()

    /**
     * Transformations.map only runs while the result is observed, so connection resources are
     * attached and detached only while the screen observes connectionStatus; the device is also
     * kept for onCleared.
     */
    override val connectionStatus = Transformations.map(bleContract.connectionStatus) { connection ->
        val device = connection.device
        toshibaRCUData.value = device
        when (connection.state) {
            DeviceConnectionState.CONNECTED -> addConnectionResources(device!!)
            DeviceConnectionState.CONNECTING, DeviceConnectionState.DISCONNECTED -> removeConnectionResources()
        }
        connection.state
    }

    override val modeData = MediatorLiveData<RemoteMode>()

    private val dnCodeData = MediatorLiveData<DNCode>()
    /**
     * A missing DNCode or address shows as an empty string.
     */
    override val dnCodeAddress = Transformations.map(dnCodeData) { it?.address?.toHexWithFourDigit() ?: "" }
    private val dnCodeValueData = MediatorLiveData<String>().apply {
        // A null value leaves the previous text in place; the "Un" text is written directly by the
        // BLE callbacks rather than derived here.
        addSource(dnCodeData) { it?.value?.getDnValueString()?.let { num -> value = num } }
    }
    override val dnCodeValue: LiveData<String>
        get() = dnCodeValueData
    private val dnValueAppliedData = MutableLiveData<Boolean>()
    override val dnCodeValueApplied: MutableLiveData<Boolean>
        get() = dnValueAppliedData

    override val resetDnCodeData = MediatorLiveData<Boolean>()

    /**
     * Holds each mediator together with the sources added for the current connection, so they can
     * all be detached when the connection drops.
     */
    private val liveDataSources = HashMap<MediatorLiveData<*>, HashSet<LiveData<*>>>()
    private lateinit var unit: BaseUnit
    /**
     * Mode read from the device before it is switched to DN, restored by
     * setPreviousThermostatMode.
     */
    private var lastMode: RemoteMode? = null
    private var cacheAddress: String? = null

    override fun setUnit(unit: BaseUnit) {
        this.unit = unit
    }

    override fun setDnCodeAddressCache(cacheAddress: String) {
        this.cacheAddress = cacheAddress
    }

    override fun fillDataFromCacheIntoDnAddress() {
        // A null or blank cache counts as "0". The text is parsed as hex, so "1A" gives 26, and
        // text that is not hex makes Integer.decode throw.
        val cacheAddressValue = if (cacheAddress?.isNotBlank() == true) cacheAddress!! else "0"
        val data = dnCodeData.value ?: return
        val currAddress = data.address ?: return
        var cachedIntAddress = Integer.decode("0x$cacheAddressValue")

        // Only a different address is written back, clamped to 0..65534, so "FFFF" (65535) is
        // stored as 65534.
        if (cachedIntAddress != currAddress) {
            if (cachedIntAddress > 65534) cachedIntAddress = 65534
            if (cachedIntAddress < 0) cachedIntAddress = 0
            data.address = cachedIntAddress
            dnCodeData.value = data
        }
    }

    override fun clearCache()  {
        cacheAddress = null
    }

    override fun increaseDnAddress() {
        val data = dnCodeData.value ?: return
        val address = data.address?.plus(1) ?: return
        // The address wraps: 65534 + 1 becomes 0.
        data.address = if (address > 65534) 0 else address
        dnCodeData.value = data

        setDnCodeAddressToBle()
    }

    override fun reduceDnAddress() {
        val data = dnCodeData.value ?: return
        val address = data.address?.minus(1) ?: return
        // Going below 0 wraps to 65534.
        data.address = if (address < 0) 65534 else address
        dnCodeData.value = data

        setDnCodeAddressToBle()
    }

    override fun increaseDnValue() {
        val data = dnCodeData.value ?: return
        val value = data.value?.plus(1) ?: return
        // The value wraps across the Short range, so 32767 + 1 becomes -32768; unlike the address,
        // it is not sent to the device here.
        data.value = if (value > 32767) -32768 else value
        dnCodeData.value = data
    }

    override fun reduceDnValue() {
        val data = dnCodeData.value ?: return
        val value = data.value?.minus(1) ?: return
        data.value = if (value < -32768) 32767 else value
        dnCodeData.value = data
    }

    override fun setDnCodeValue(value: String) {
        // Incomplete input ("" or "-") is ignored; other values are clamped to the Short range
        if (value.isNotEmpty() && value != "-") {
            val data = dnCodeData.value ?: return
            var currValue = 0
            if (value.isNotBlank()) {
                if (value == "Un") return
                // Input that is part of "Un", such as "U", leaves currValue at 0. Other text is
                // parsed as a BigInteger, so "99999" becomes 32767, and text that is not numeric
                // throws NumberFormatException.
                if (!"Un".contains(value)) currValue = value.toBigInteger()
                    .coerceIn(Short.MIN_VALUE.toLong().toBigInteger(), Short.MAX_VALUE.toLong().toBigInteger())
                    .toInt()
            }
            data.value = when {
                currValue < Short.MIN_VALUE -> Short.MIN_VALUE.toInt()
                currValue > Short.MAX_VALUE -> Short.MAX_VALUE.toInt()
                else -> currValue
            }
            dnCodeData.value = data
        }
    }

    private fun Int.getDnValueString() = toString()

    override fun setDnCodeAddressToBle() {
        val address = dnCodeData.value?.address ?: return
        val rcu = bleContract.connectionStatus.value?.device ?: return
        // Each call adds another source reading the DN code at this address. "Un" is set after
        // dnCodeData, so it replaces the numeric string that the mediator has just derived.
        dnCodeData.addSource(rcu.getDNCode(address)) {
            dnCodeData.value = it.response
            if (it.response?.value == -32728) {
                dnCodeValueData.value = "Un"
            }
        }
    }

    override fun setDnCodeValueToBle() {
        val data = dnCodeData.value ?: return
        val rcu = bleContract.connectionStatus.value?.device ?: return
        // Writes the value, and once the write reports back, reads the DN code again. The applied
        // flag, the stored code and the toast follow that read, not the write itself.
        dnCodeData.addSource(rcu.setDNValue(data.value)) {
            dnCodeData.addSource(rcu.getDNCode()) {
              val dnCode = it.response ?: return@addSource
                dnValueAppliedData.value = true
                dnCodeData.value = dnCode
                if (dnCode.value == -32728) {
                    dnCodeValueData.value = "Un"
                }
                toastManager.showMessage(R.string.dn_value_updated)
            }
        }
    }

    override fun resetDnCode() {
        val rcu = bleContract.connectionStatus.value?.device ?: return
        resetDnCodeData.addSource(rcu.resetDN()) {
            resetDnCodeData.value = it.response
        }
    }

    override fun setPreviousThermostatMode() {
        val rcu = bleContract.connectionStatus.value?.device ?: return
        // Does nothing if no mode was captured during connection.
        lastMode?.let { lastMode ->
            modeData.addSource(rcu.setMode(lastMode)) {
                modeData.value = it.response
            }
        }
    }

    private fun initDnData(model: ImplDnCodeViewModel, rcu: ToshibaRCU) {
        model.dnCodeData.apply {
            // An initial read, plus address and value subscriptions registered in liveDataSources
            // so they are removed on disconnect.
            addSource(model.liveDataSources, rcu.getDNCode()) {
                value = it.response
                if (it.response?.value == -32728) {
                    model.dnCodeValueData.value = "Un"
                }
            }
            addSource(model.liveDataSources, rcu.subscribeDNAddress()) {
                // If no DN code has been loaded yet, a DNCode(0, 0) is used as the base.
                val data = value ?: DNCode(0, 0)
                data.address = it
                value = value
                if (data.value == -32728) {
                    model.dnCodeValueData.value = "Un"
                }
            }
            addSource(model.liveDataSources, rcu.subscribeDNValue()) {
                val data = value ?: DNCode(0, 0)
                data.value = it
                model.dnCodeData.value = value
                if (it == -32728) {
                    model.dnCodeValueData.value = "Un"
                }
                // Every value the device pushes marks the value as applied.
                model.dnValueAppliedData.value = true
            }
        }
    }

    private fun addConnectionResources(toshibaRCU: ToshibaRCU) {
        modeData.apply {
            addSource(liveDataSources, toshibaRCU.subscribeMode()) {
                modeData.value = it
            }
            // The order matters: the current mode is stored first, then DN mode is set. Only after
            // that answer are the equipment selected and the DN data loaded.
            addSource(liveDataSources, toshibaRCU.mode) {
                lastMode = it.response
                addSource(liveDataSources, toshibaRCU.setMode(RemoteMode.DN)) {
                    modeData.value = it.response
                    toshibaRCU.selectEquipment(unit.id)
                    initDnData(this@ImplDnCodeViewModel, toshibaRCU)
                }
            }
        }
    }

    private fun removeConnectionResources() {
        // Detaches every recorded source from its mediator, then empties the map so a later
        // connection starts fresh.
        liveDataSources.forEach {
            it.key.let { dataSource ->
                it.value.forEach { source -> dataSource.removeSource(source) }
            }
        }
        liveDataSources.clear()
    }

    override fun onCleared() {
        // Uses the last device reported by connectionStatus; nothing is unsubscribed if none was
        // seen.
        toshibaRCUData.value?.let(::unsubscribeFromNotifications)
        super.onCleared()
    }

    private fun unsubscribeFromNotifications(toshibaRCU: ToshibaRCU) {
        with(toshibaRCU) {
            unsubscribeMode()
            unsubscribeDNAddress()
            unsubscribeDNValue()
        }
    }

}
