/*
 * Checks how raw characteristic bytes become values. A settings temperature is one signed byte
 * counting half degrees. DnValueMapper reads either one signed byte or two bytes, low byte first,
 * depending on the ToshibaRCU's tccLinkVersion.
 */
package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic
import org.robolectric.RuntimeEnvironment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import java.util.UUID

/** How the unit's raw characteristic values are read. */
@RunWith(RobolectricTestRunner::class)
class BleMapperRulesTest {

    @After
    fun stop() = stopKoin()

    /**
     * Each int is cut to its low byte, so -3 is stored as 0xFD and 0xFF reads back as -1 when
     * taken as signed.
     */
    private fun value(vararg bytes: Int) =
        BluetoothGattCharacteristic(UUID.randomUUID(), 0, 0).apply { value = ByteArray(bytes.size) { bytes[it].toByte() } }

    @Test
    fun settingsTemperatureIsASignedCountOfHalves() {
        // 45 halves give 22.5 and -3 halves give -1.5.
        assertEquals(22.5f, SettingsTemperatureReader(value(45)))
        assertEquals(-1.5f, SettingsTemperatureReader(value(-3)))
    }

    @Test
    fun dnValueWidthFollowsTheTccLinkVersion() {
        val rcu = BLEModule(RuntimeEnvironment.getApplication()).ToshibaRCU("00:11:22:33:44:55")
        // Before tccLinkVersion is set, only the first byte counts and it is signed, so 0xFF gives
        // -1. At version 1 both bytes are read low first, giving 0x01FF.
        assertEquals(-1, DnValueMapper(rcu)(value(0xFF, 0x01)))
        rcu.tccLinkVersion = 1
        assertEquals(0x01FF, DnValueMapper(rcu)(value(0xFF, 0x01)))
    }
}
