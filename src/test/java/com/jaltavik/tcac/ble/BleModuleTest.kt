/*
 * Drives the BLE layer end to end against peers registered with BlePeers, while Robolectric
 * shadows supply the adapter, the bond state and the scan results. Each test registers a peer and
 * calls prepare for its address. It then takes the module from Koin, connects, and waits on
 * connectionStatus before it uses the connected device. Results come back as LiveData: each one
 * gets an empty forever-observer and is polled through waitFor, and the peer's stored attribute
 * values show what the app wrote. Koin is stopped after every test.
 */
package com.jaltavik.tcac.ble

import com.jaltavik.tcac.AppRun
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.os.Looper
import androidx.lifecycle.Observer
import by.melvono.blemodule.BLEContractWifi
import by.melvono.blemodule.BLEModuleWifi
import by.melvono.blemodule.BleRequest
import by.melvono.blemodule.BleRequestAndResult
import by.melvono.blemodule.models.RemoteMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import standin.ble.BlePeers
import standin.ble.ThermostatPeer
import standin.ble.WifiAdapterPeer

@RunWith(RobolectricTestRunner::class)
/** The BLE layer against the unit's remote controller and the Wi-Fi adapter (the stand-in peers). */
class BleModuleTest {
    @After
    fun stop() = stopKoin()

    /**
     * Shorthand for AppRun.waitFor with a null tick, so each call here only names the wait and
     * gives its condition.
     */
    private fun waitFor(what: String, check: () -> Boolean) = AppRun.waitFor(what, null, check = check)

    /**
     * Turns on the shadowed default adapter and marks the peer's address as bonded, so the module
     * finds a powered adapter and a bonded device before any scan or connect.
     */
    private fun prepare(address: String) {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        shadowOf(adapter.getRemoteDevice(address)).setBondState(BluetoothDevice.BOND_BONDED)
    }

    @Test
    fun thermostatIsFoundConnectedReadWrittenAndNotifies() {
        val peer = ThermostatPeer()
        BlePeers.register(peer)
        prepare(peer.address)
        // Queues the peer's advertisement on the shadowed scanner; without it startScanDevices
        // would never list the peer.
        shadowOf(BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner).addScanResult(peer.scanResult())
        // The cast to BLEModule reaches foundBLEDevices and connectionStatus; it throws
        // ClassCastException if Koin binds another BLEContract.
        val module = GlobalContext.get().koin.get<BLEContract>() as BLEModule
        module.startScanDevices()
        waitFor("found") { module.foundBLEDevices().value!!.any { it.address == peer.address } }
        module.connectToDevice(peer.address)
        waitFor("connected") { module.connectionStatus.value?.state == DeviceConnectionState.CONNECTED }
        // The connected device; its limit and unit count are read at connect time from the peer's
        // initial attributes, hence the asserts without any further wait.
        val rcu = module.connectionStatus.value!!.device!!
        assertEquals(17f, rcu.temperatureLowerLimit)
        assertEquals(1, rcu.indoorUnitsCount)
        val got = rcu.mode
        // An empty forever-observer keeps the LiveData active, so its source runs, and the test
        // reads value directly.
        got.observeForever { }
        waitFor("mode read") { got.value != null }
        assertEquals(RemoteMode.COOL, got.value!!.response)
        val set = rcu.setMode(RemoteMode.HEAT)
        set.observeForever { }
        waitFor("mode set") { set.value != null }
        // Setting HEAT must reach the peer as byte 3 in the MODE attribute.
        assertEquals(3, peer.value(BLEAttributes.MODE)!![0].toInt())
        val live = rcu.subscribeMode()
        live.observeForever { }
        // Gives the subscription time to take hold before the peer changes MODE; a change made
        // sooner could pass unseen by live.
        Thread.sleep(300)
        // Writing 2 on the peer side must arrive through the notification as COOL.
        peer.setValue(BLEAttributes.MODE, byteArrayOf(2))
        waitFor("notified") { live.value == RemoteMode.COOL }
        val units = rcu.equipmentList
        units.observeForever { }
        waitFor("units") { units.value != null }
                // The peer reports two indoor units in the equipment list.
                assertEquals(2, units.value!!.response!!.size)
        val temp = rcu.setSettingsTemperature(22.5f)
        temp.observeForever { }
        waitFor("temp") { temp.value != null }
        // The answer echoes the temperature that was set, 22.5.
        assertEquals(22.5f, temp.value!!.response)
    }

    @Test
    fun wifiAdapterAnswersThePairingCommands() {
        // as a real adapter: it answers at once and keeps no answer for a phone not yet subscribed
        val peer = WifiAdapterPeer().apply { holdUntilSubscribed = false; notifyDelayMs = 0 }
        BlePeers.register(peer)
        prepare(peer.address)
        val module = GlobalContext.get().koin.get<BLEContractWifi>() as BLEModuleWifi
        module.connectToDevice(peer.address)
        waitFor("connected") { module.connectionStatus.value?.state == DeviceConnectionState.CONNECTED }
        // The Wi-Fi module reports a DeviceConnectionWifi, whose device carries sendBle.
        val rcu = (module.connectionStatus.value as DeviceConnectionWifi).device!!
        // sendBle writes its answer into the LiveData the caller passes in, so the test owns and
        // observes it.
        val one = androidx.lifecycle.MutableLiveData<BleRequestAndResult>()
        one.observeForever { }
        // Command 2 must answer with JSON that holds the peer's nonce.
        rcu.sendBle(BleRequest(2, "tcac"), one)
        waitFor("nonce") { one.value != null }
        assertTrue(one.value!!.json.contains(peer.nonce))
        val two = androidx.lifecycle.MutableLiveData<BleRequestAndResult>()
        two.observeForever { }
        // Command 4 carries the signature in sg; the answer must contain "ok", and afterwards the
        // peer reports oob as false.
        rcu.sendBle(BleRequest(4, sg = "signature-from-the-cloud-for-this-nonce"), two)
        waitFor("signed") { two.value != null }
        assertTrue(two.value!!.json.contains("ok"))
        assertEquals(false, peer.oob)
        // without a session key the settings can't be encrypted: the caller hears of it
        val refused = rcu.setWifiSsid("home", "secret", "")
        refused.observeForever { }
        waitFor("refused") { refused.value != null }
        // The call with an empty key gave an answer, yet no network settings reached the peer.
        assertEquals(null, peer.networkSettings)
        // A 16-byte key (bytes 0 to 15), Base64-encoded, lets the call go ahead; the test only
        // waits for its answer.
        val ssid = rcu.setWifiSsid("home", "secret", java.util.Base64.getEncoder().encodeToString(ByteArray(16) { it.toByte() }))
        ssid.observeForever { }
        waitFor("ssid") { ssid.value != null }
        val seven = androidx.lifecycle.MutableLiveData<BleRequestAndResult>()
        seven.observeForever { }
        // Command 7 closes the exchange; the peer must then report pairing as done.
        rcu.sendBle(BleRequest(7), seven)
        waitFor("done") { seven.value != null }
        assertTrue(peer.pairingDone)
    }
}
