/*
 * Wraps a raw history event and chooses address and code decoders by tccLinkVersion, using the
 * newer layouts when it is above zero.
 */
package by.melvono.blemodule.models

class HistoryEvent(val address: ByteArray, val code: ByteArray, private val tccLinkVersion: Int = 0) {

    /**
     * @return Indoor unit address in format "UU - II" with two-digit hex numbers
     */
    val addressToString: String get() = if (tccLinkVersion > 0) getAddressFromBytesV2(address) else getAddressFromBytesV1(address)

    /**
     * Multi-byte decoding needs two or more bytes and a nonzero first byte; otherwise only the
     * last byte is read.
     */
    val codeToString: String get() =
        if (tccLinkVersion > 0 && code.size > 1 && code[0].toInt() != 0) getCodeFromByteArray(code)
        else getCodeFromByte(code.last())

    /**
     * Always uses the V1 layout, so extended address bits are ignored here.
     */
    fun compareAddressWithIndoorUnit(indoorUnit: IndoorUnit): Boolean = address.let { (((it[0].toInt() and 0xFF) shl 8) or (it[1].toInt() and 0xFF)).let { addressInt -> indoorUnit.address[0].toInt() == ((addressInt and 0x07C0) shr 6) + 1 && indoorUnit.address[1].toInt() == (addressInt and 0x00003F) + 1 } }
}
