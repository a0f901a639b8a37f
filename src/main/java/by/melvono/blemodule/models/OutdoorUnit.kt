/*
 * Outdoor unit labelled U plus its first two address bytes read big-endian: 0x01,0x02 gives U258.
 */
package by.melvono.blemodule.models

import java.io.Serializable

class OutdoorUnit(
    id: Int,
    address: ByteArray
) : BaseUnit(id, address), Serializable {

    val addressToString: String get() =
        "U${((address[0].toInt() and 0xFF) shl 8) or (address[1].toInt() and 0xFF)}"

}
