/*
 * Indoor unit model that adds a model name and an optional serial to the base id and address, with
 * a readable hex form of the address.
 */
package by.melvono.blemodule.models

import by.melvono.nativeandroid.util.toHexWithTwoDigit
import java.io.Serializable

class IndoorUnit(id: Int, address: ByteArray, val model: String, val serial: String?) :
    BaseUnit(id, address), Serializable {

    /**
     * Reads only address bytes 0 and 1, converting them as unsigned so negative bytes do not
     * sign-extend.
     */
    val addressToString: String
        get() = "${address[0].toUByte().toInt().toHexWithTwoDigit()} - ${address[1].toUByte().toInt().toHexWithTwoDigit()}"

    override fun toString(): String =
        "address $address, model $model, serial $serial"
}
