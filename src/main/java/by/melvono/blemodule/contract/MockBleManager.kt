package by.melvono.blemodule.contract

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class MockBleManager : BleManager {

    private val listMacAddress = listOf(
        ThermostatMacAddress(1L, "MAC: A1:B2:C3:D1"),
        ThermostatMacAddress(2L,"MAC: A2:B2:C3:D2"),
        ThermostatMacAddress(3L, "MAC: A3:B2:C3:D3"),
        ThermostatMacAddress(4L, "MAC: A4:B2:C3:D4"),
        ThermostatMacAddress(5L, "MAC: A5:B2:C3:D5"),
        ThermostatMacAddress(6L,"MAC: A6:B2:C3:D6"),
        ThermostatMacAddress(7L, "MAC: A7:B2:C3:D7")
    )

    override fun startConnect() {
        Log.d(this::class.java.simpleName, "startConnet()")
    }

    override fun stopConnect() {
        Log.d(this::class.java.simpleName, "stoopConnect")
    }

    /**
     * Each read builds a new MutableLiveData that already holds Data, so an observer gets the list
     * at once but never an update, and two reads give two separate objects.
     */
    override val remotes: LiveData<Status>
    get() {
        return MutableLiveData<Status>().apply {
            value = Data(listMacAddress)
        }
    }


    /**
     * Returns the same list instance that remotes wraps, so a change to isSelected or deviceName
     * through either one shows in both.
     */
    override val addresses: List<ThermostatMacAddress>
    get() {
        return listMacAddress
    }


}
