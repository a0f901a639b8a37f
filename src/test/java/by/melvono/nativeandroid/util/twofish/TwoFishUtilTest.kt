/*
 * Checks TwoFishUtil's block encryption: one known single-block result, padding, round trips in
 * ECB and CBC, and rejection of a key with the wrong length.
 */
package by.melvono.nativeandroid.util.twofish

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import java.security.InvalidKeyException

class TwoFishUtilTest {

    /**
     * Two hex digits make one byte. toInt(16) followed by toByte wraps, so "FF" becomes -1.
     */
    private fun hex(s: String) = s.chunked(2).map { it.toInt(16).toByte() }.toByteArray()

    @Test
    fun ecbEncryptsTheTwofishReferenceBlock() {
        // Twofish's published vector: 128-bit zero key, zero block. A whole block gets a second
        // block of padding.
        val cipher = TwoFishUtil.ecbEncrypt(ByteArray(16), ByteArray(16))
        assertEquals(32, cipher.size)
        // Only the first block is compared; the second block is padding.
        assertArrayEquals(hex("9F589F5CF6122C32B6BFEC2F2AE8C35A"), cipher.copyOf(16))
    }

    @Test
    fun ecbAndCbcRoundTripTheWifiSettings() {
        // 48 hex digits give a 24-byte key.
        val key = hex("0123456789ABCDEFFEDCBA98765432100011223344556677")
        val plain = "{\"ssid\":\"4041\",\"password\":\"secret\"}".toByteArray()
        val ecb = TwoFishUtil.ecbEncrypt(plain, key)
        assertEquals(0, ecb.size % 16)
        assertArrayEquals(plain, TwoFishUtil.ecbDecrypt(ecb, key))
        val iv = ByteArray(16) { it.toByte() }
        // cbcEncrypt gets a copy, so plain stays as it was for the comparison whatever the call
        // does with its input.
        assertArrayEquals(plain, TwoFishUtil.cbcDecrypt(TwoFishUtil.cbcEncrypt(plain.copyOf(), key, iv), key, iv))
    }

    @Test(expected = InvalidKeyException::class)
    fun aKeyOfTheWrongLengthIsRefused() {
        TwoFishUtil.ecbEncrypt(ByteArray(3), ByteArray(5))
    }
}
