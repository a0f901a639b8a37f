/*
 * Pins down the rules of the BLE model helpers: which kind of timer a minute count gives, the
 * temperature conversions, and how addresses and repair codes come out of raw bytes in the default
 * and the newer link version.
 */
package by.melvono.blemodule.models

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class BleModelRulesTest {

    @Test
    fun timerKindFollowsTheSignOfTheMinutes() {
        // Null and zero both mean no timer. The sign alone picks on or off, and the minutes keep
        // their sign.
        assertTrue(Timer.getInstance(null) is Timer.NoTimer)
        assertTrue(Timer.getInstance(0) is Timer.NoTimer)
        val on = Timer.getInstance(30)
        assertTrue(on is Timer.OnTimer)
        assertEquals(30, on.minutes)
        val off = Timer.getInstance(-45)
        assertTrue(off is Timer.OffTimer)
        assertEquals(-45, off.minutes)
    }

    @Test
    fun temperatureConvertsBetweenCelsiusAndFahrenheit() {
        // 20 °C is 20 * 9 / 5 + 32 = 68 °F. The tolerance allows for float rounding.
        assertEquals(68.0, 20f.cToF(), 1e-9)
        assertEquals(20.0, fToC(68f), 1e-9)
        assertEquals(77.5f, helpRcuWithFahrenheit(77f))
        assertEquals(82f, helpRcuWithFahrenheit(82f))
    }

    @Test
    fun addressesDecodeInBothLinkVersions() {
        assertEquals("02 - 02", RepairCode(byteArrayOf(0x00, 0x41), byteArrayOf(0x45)).addressToString)
        // The third argument selects the newer link version; without it the default version is
        // used.
        assertEquals("01 - 41", RepairCode(byteArrayOf(0x10, 0x00), byteArrayOf(0x45), 1).addressToString)
        // An input too short for the first link version gives an empty string rather than an
        // exception.
        assertEquals("", getAddressFromBytesV1(byteArrayOf(0x01)))
    }

    @Test
    fun repairCodesDecodeFromOneOrTwoBytes() {
        assertEquals("E05", RepairCode(byteArrayOf(0, 0), byteArrayOf(0x45)).codeToString)
        // link version 0 decodes only the last byte
        assertEquals("E05", RepairCode(byteArrayOf(0, 0), byteArrayOf(0x11, 0x45)).codeToString)
        // newer link: the high bits of the first byte widen the number and prefix the code
        assertEquals("1E37", RepairCode(byteArrayOf(0, 0), byteArrayOf(0x11, 0x45), 1).codeToString)
        // A first code byte of 0x80 marks a backup code; the single 0x45 byte does not.
        assertTrue(RepairCode(byteArrayOf(0, 0), byteArrayOf(0x80.toByte(), 0x45)).isBackup())
        assertFalse(RepairCode(byteArrayOf(0, 0), byteArrayOf(0x45)).isBackup())
    }
}
