/*
 * Formats unit addresses and event codes from raw bytes. Addresses are read as big-endian 16-bit
 * words split into two 1-based numbers; codes pair a letter from the eight-entry table with a
 * number.
 */
package by.melvono.blemodule.models

import by.melvono.nativeandroid.util.toHexWithTwoDigit
import by.melvono.nativeandroid.util.toStringWithTwoDigit

private val CODE_CHARACTER = arrayOf('A', 'C', 'E', 'F', 'H', 'J', 'L', 'P')

fun getAddressFromBytesV1(addressBytes: ByteArray): String {
    if (addressBytes.size != 2) return ""
    // Example: bytes 0x00, 0x41 give word 0x0041, so both parts are 1 + 1 = 2.
    val addressInt = ((addressBytes[0].toInt() and 0xFF) shl 8) or (addressBytes[1].toInt() and 0xFF)
    return "${(((addressInt and 0x07C0) shr 6) + 1).toHexWithTwoDigit()} - ${((addressInt and 0x00003F) + 1).toHexWithTwoDigit()}"

}

fun getCodeFromByte(codeByte: Byte): String {
    val byteAsInt = codeByte.toInt() and 0xFF
    // The top three bits pick the letter and the low five the number, so 0x45 gives E with 5.
    return CODE_CHARACTER[byteAsInt shr 5].toString() + (byteAsInt and 0x1F).toStringWithTwoDigit()
}

fun getCodeFromByteArray(codeByteArray: ByteArray): String {
    // Bits 4 to 6 of the first byte, 0 to 7; a nonzero value becomes a leading digit and widens
    // the number.
    val codeNew = (codeByteArray.first().toInt() and 0xFF) and 0x7F shr 4
    return when {
        codeNew > 0 -> "$codeNew${getCodeFromByteNew(codeByteArray, codeNew)}"
        else -> getCodeFromByteNew(codeByteArray, codeNew)
    }
}

fun getCodeFromByteNew(codeByteArray: ByteArray, newByte: Int): String {
    val byteArray1AsInt: Int = codeByteArray[1].toInt() and 0xFF
    val codeText = StringBuilder()
    codeText.append(CODE_CHARACTER[byteArray1AsInt shr 5])
    val byteArray0AsInt: Int = codeByteArray[0].toInt() and 0xFF
    var newInt: Int = byteArray1AsInt and 0x1F
    if (newByte > 0) {
        // The first byte's low two bits become bits 5 and 6, allowing up to 127; above 95 the 0x5F
        // mask applies, so 100 becomes 68.
        newInt = newInt or ((byteArray0AsInt and 0x03) shl 5)
        if (newInt > 95) {
            newInt = newInt and 0x5F
        }
    }
    codeText.append(newInt.toStringWithTwoDigit())
    return codeText.toString()
}

/**
 * Get indoor unit address from bytes, including the extended address bits
 */
fun getAddressFromBytesV2(addressBytes: ByteArray): String {
    if (addressBytes.size != 2) return ""
    val addressInt = ((addressBytes[0].toInt() and 0xFF) shl 8) or (addressBytes[1].toInt() and 0xFF)
    // Bits 13-14 extend the first part and bit 12 the second, so word 0x2000 gives 33 and 1.
    return "${((((addressInt and 0x6000) shr 8) or ((addressInt and 0x07C0) shr 6)) + 1).toHexWithTwoDigit()} - ${((((addressInt and 0x001000) shr 6) or (addressInt and 0x00003F)) + 1).toHexWithTwoDigit()}"
}
