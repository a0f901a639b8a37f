/*
 * Stand-in for the air-conditioning unit's remote controller (thermostat) over BLE: advertises
 * BLEAttributes.ADVERTISED_SERVICE, holds a value for each characteristic the app reads (a plain unit
 * in cooling, 24 °C, one indoor and one outdoor unit), keeps what the app writes and notifies the changes.
 * Writing UNIT selects which unit ADDRESS/MODEL_NUMBER/SERIAL_NUMBER describe, DN_ADDRESS selects the DN
 * code that DN_VALUE reads and writes, SERVICE_MONITOR_ITEM selects the SERVICE_MONITOR_VALUE (two value
 * bytes, then a status byte whose bit 0 is a NACK: the unit knows no such item).
 */
package standin.ble

import com.jaltavik.tcac.ble.BLEAttributes.Companion as A
import java.util.UUID

class ThermostatPeer(address: String = "00:11:22:33:44:55", name: String = "TCAC-Thermostat") :
    BlePeer(address, name, A.ADVERTISED_SERVICE) {

    /** Unit index (outdoor units have 0x80 set) to address, model and serial number. */
    val units = linkedMapOf(
        0x81 to Triple(bytes(0x00, 0x01), "", ""),
        0x01 to Triple(bytes(0x01, 0x01), "RAV-RM561KRTP", "12345678")
    )
    /** DN code to value. */
    val dnCodes = linkedMapOf(0x01 to 3, 0x02 to 0, 0x0D to 1)
    /** Service monitor item to value. */
    val serviceMonitor = linkedMapOf(0x00 to bytes(0x30, 0x00, 0), 0x01 to bytes(0x18, 0x00, 0))

    init {
        service(
            A.BASIC_SERVICE,
            // bits of RemoteMode.value: OFF..SMART_DRY_60, FAN, AUTO (big-endian)
            A.SUPPORTED_MODES to bytes(0x00, 0x10, 0x2F, 0xFF),
            A.MODE to bytes(2),
            A.SUPPORTED_SMART_DRY to bytes(0),
            A.TEMPERATURE to bytes(48),
            A.TEMPERATURE_UPPER_LIMIT to bytes(60, 0),
            A.TEMPERATURE_LOWER_LIMIT to bytes(34, 0),
            A.SUPPORTED_FAN_SPEEDS to bytes(0x7F),
            A.FAN_SPEED to bytes(0),
            A.LOUVER_SETTING_SUPPORTING to bytes(1),
            A.SUPPORTED_LOUVER_POSITIONS to bytes(3),
            A.SUPPORTED_VERTICAL_LOUVER_STEPS to bytes(5),
            A.SUPPORTED_HORIZONTAL_LOUVER_STEPS to bytes(3),
            A.LOUVER_POSITION to bytes(0),
            A.VERTICAL_LOUVER_STEP to bytes(1),
            A.HORIZONTAL_LOUVER_STEP to bytes(0),
            A.TIMER_ON_OFF_1 to bytes(0, 0, 0, 0),
            A.TIMER_ON_OFF_2 to bytes(0, 0, 0, 0),
            A.SUPPORTED_QUICK_MODES to bytes(0x0F),
            A.QUICK_MODE to bytes(0),
            A.REPAIR_INDICATION to bytes(0),
            A.REPAIR_CODE to bytes(0, 0, 0, 0),
            A.CHILD_LOCK to bytes(0),
            A.LOUVER_LOCK to bytes(0),
            A.CENTRAL_CONTROL_LOCK_MODE to bytes(0),
            A.RUNNING_STAND_BY_MODE to bytes(0),
            A.PRE_HEATING_INDICATION to bytes(0),
            A.SELF_CLEANING_OPERATION to bytes(0)
        )
        service(
            A.USER_SERVICE,
            A.SUPPORTED_NUMBER_OF_SCENES to bytes(0),
            A.SCENE_STORE to bytes(0),
            A.SCENE_RECALL to bytes(0),
            A.SCENE_NAME to bytes(),
            A.LED_BRIGHTNESS to bytes(0),
            A.LED_MODE to bytes(0),
            A.NUMBER_OF_INDOOR_UNITS to bytes(1),
            A.NUMBER_OF_OUTDOOR_UNITS to bytes(1),
            A.PAIRING_INDEX to bytes(0),
            A.PHONE_IEEE_ADDRESS to bytes(),
            A.PHONE_NAME to bytes(),
            A.ROOM_NAME to bytes(),
            A.BUZZER to bytes(1)
        )
        service(
            A.INSTALLER_SERVICE,
            A.TEMPERATURE_FORMAT to bytes(1),
            A.TEMPERATURE_INCREMENT to bytes(0),
            A.TEMPERATURE_SENSOR_SELECTION to bytes(0),
            A.REMOTE_MODE to bytes(0),
            A.DN_ADDRESS to bytes(0x01, 0x00),
            A.DN_VALUE to bytes(3),
            A.DN_RESET to bytes(),
            A.SERVICE_MONITOR_ITEM to bytes(0),
            A.SERVICE_MONITOR_VALUE to bytes(0x30, 0x00, 0),
            A.TEST_RUN to bytes(0),
            A.SERVICE_HISTORY to bytes(),
            A.DEALER_INFO to bytes(),
            A.USER_INFO to bytes(),
            A.UNIT to bytes(0xFF),
            A.MODEL_NUMBER to bytes(),
            A.SERIAL_NUMBER to bytes(0xFF, 0xFF, 0xFF, 0xFF),
            A.ADDRESS to bytes(0, 0),
            A.FIRMWARE_VERSION to "1.0".toByteArray(),
            A.SERVICE_MODE to bytes(0)
        )
        service(
            A.NEW_FEATURES_SERVICE,
            A.NOTICE_INDICATION to bytes(0),
            A.NOTICE_CODE to bytes(0, 0, 0, 0, 0, 0, 0),
            A.TCC_LINK_VERSION to bytes(0)
        )
    }

    override fun onWrite(service: UUID, characteristic: UUID, value: ByteArray) {
        super.onWrite(service, characteristic, value)
        val number = value.foldIndexed(0) { i, acc, b -> acc or ((b.toInt() and 0xFF) shl (8 * i)) }
        when (characteristic) {
            A.UNIT -> units[number]?.let { (address, model, serial) ->
                // the unit sends its address low byte first
                setValue(service, A.ADDRESS, address.reversedArray())
                setValue(service, A.MODEL_NUMBER, model.toByteArray())
                setValue(service, A.SERIAL_NUMBER, serial.toByteArray())
            }
            // a unit on TCC-Link version 1 holds a DN value as two bytes, low first (signed 16-bit); version 0 as one
            A.DN_ADDRESS -> setValue(service, A.DN_VALUE, (dnCodes[number] ?: 0).let {
                if (value(A.TCC_LINK_VERSION)!![0].toInt() == 0) bytes(it) else bytes(it, it shr 8)
            })
            A.DN_VALUE -> value(service, A.DN_ADDRESS)?.let { address ->
                dnCodes[address.foldIndexed(0) { i, acc, b -> acc or ((b.toInt() and 0xFF) shl (8 * i)) }] =
                    if (value.size > 1) number.toShort().toInt() else value[0].toInt()
            }
            A.DN_RESET -> dnCodes.keys.forEach { dnCodes[it] = 0 }
            A.SERVICE_MONITOR_ITEM -> setValue(service, A.SERVICE_MONITOR_VALUE, serviceMonitor[number] ?: bytes(0, 0, 1))
        }
    }

    fun setValue(characteristic: UUID, value: ByteArray) = setValue(serviceOf(characteristic), characteristic, value)

    fun value(characteristic: UUID): ByteArray? = value(serviceOf(characteristic), characteristic)

    private fun serviceOf(characteristic: UUID): UUID =
        listOf(A.BASIC_SERVICE, A.USER_SERVICE, A.INSTALLER_SERVICE, A.NEW_FEATURES_SERVICE)
            .first { value(it, characteristic) != null }

    companion object {
        fun bytes(vararg values: Int) = ByteArray(values.size) { values[it].toByte() }
    }
}
