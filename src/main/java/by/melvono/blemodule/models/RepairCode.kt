/*
 * Repair code for a unit address; a link version above zero picks V2 formatting for the address.
 */
package by.melvono.blemodule.models

class RepairCode constructor(
    val address: ByteArray,
    val code: ByteArray,
    private val tccLinkVersion: Int = 0
) {

    /**
     * Counts as backup when there are at least two bytes and the first is unsigned above 127, such
     * as 0x80.
     */
    fun isBackup(): Boolean = code.size > 1 && (code.first().toInt() and 0xFF) > 127

    val addressToString: String get() = if (tccLinkVersion > 0) {
        getAddressFromBytesV2(address)
    } else {
        getAddressFromBytesV1(address)
    }

    val codeToString: String get() = if (tccLinkVersion > 0
        && code.size > 1
        && code[0] != 0.toByte()
    ) {
        getCodeFromByteArray(code)
    } else {
        getCodeFromByte(code.last())
    }

}
