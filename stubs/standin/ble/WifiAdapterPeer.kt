/*
 * Stand-in for the Wi-Fi adapter during pairing over BLE: named TCAC-Adapter, UCG service. It takes the
 * app's JSON commands written to UCG_OUT in the packet framing of MainTest and answers on UCG_IN in the
 * same framing: 2 gives its id and a fresh nonce, 4 checks that a signature was sent (the adapter is paired
 * from then on), 1 takes the encrypted network settings, 7 ends the pairing.
 */
package standin.ble

import by.melvono.blemodule.MainTest
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jaltavik.tcac.ble.BLEAttributes
import java.util.UUID

class WifiAdapterPeer(
    address: String = "66:77:88:99:AA:BB",
    val id: String = "A1B2C3D4E5F6",
    name: String = "TCAC-Adapter"
) : BlePeer(address, name, BLEAttributes.UCG_SERVICE) {

    /** Out of box until a signed session was accepted. */
    var oob = true
    var nonce = ""
        private set
    /** False: command 2 answers with an empty nonce, as a faulty adapter would. */
    var givesNonce = true
    /** The encrypted network settings of the last command 1. */
    var networkSettings: String? = null
        private set
    var pairingDone = false
        private set
    /** Commands received, in order. */
    val commands = mutableListOf<JsonObject>()
    private val packets = mutableListOf<ByteArray>()

    init {
        service(BLEAttributes.UCG_SERVICE, BLEAttributes.UCG_IN to ByteArray(0), BLEAttributes.UCG_OUT to ByteArray(0))
        notifyDelayMs = 50
        holdUntilSubscribed = true
    }

    @Suppress("DEPRECATION")
    override fun onWrite(service: UUID, characteristic: UUID, value: ByteArray) {
        if (characteristic != BLEAttributes.UCG_OUT) return super.onWrite(service, characteristic, value)
        if (value[0] == 0x01.toByte() || value[0] == 0x31.toByte()) packets.clear()
        packets.add(value)
        val length = (packets[0][1].toInt() and 0xFF) or ((packets[0][2].toInt() and 0xFF) shl 8)
        val expected = if (length <= 17) 1 else 1 + (length - 17 + 18) / 19
        if (packets.size < expected) return
        val command = JsonParser().parse(MainTest.receiveBleCmd(packets.flatMap { it.asList() }.toByteArray())).asJsonObject
        packets.clear()
        commands.add(command)
        answer(answerTo(command))
    }

    private fun answerTo(command: JsonObject): JsonObject = JsonObject().apply {
        fun text(key: String) = command.get(key)?.takeUnless { it.isJsonNull }?.asString.orEmpty()
        when (command.get("cmd")?.asInt) {
            2 -> {
                nonce = if (givesNonce) UUID.randomUUID().toString().replace("-", "").take(16) else ""
                addProperty("id", id)
                addProperty("nonce", nonce)
                addProperty("oob", oob)
                addProperty("pid", name)
                addProperty("st", "ok")
                addProperty("text", "tenant ${text("tenant_id")}")
            }
            4 -> {
                val signed = nonce.isNotEmpty() && text("sg").isNotEmpty()
                if (signed) oob = false
                addProperty("st", if (signed) "ok" else "fail")
            }
            1 -> {
                networkSettings = text("data").ifEmpty { null }
                addProperty("st", if (networkSettings != null) "ok" else "fail")
            }
            7 -> {
                pairingDone = true
                addProperty("st", "ok")
            }
            else -> addProperty("st", "fail")
        }
    }

    private fun answer(response: JsonObject) {
        @Suppress("UNCHECKED_CAST")
        (MainTest.sendBleCommandByte(response.toString()) as List<ByteArray>).forEach {
            setValue(BLEAttributes.UCG_SERVICE, BLEAttributes.UCG_IN, it)
        }
    }
}
