/*
 * Lists device kinds and is Serializable, so its values survive Java serialization.
 */
package com.jaltavik.tcac.models

import java.io.Serializable

enum class DeviceType : Serializable {
    WiFiAdapter,
    DIDevice,
    DODevice,
    Light,
    Curtains,
    Blinds,
    Vrf,
    Door,
    Thermostat,
    HWM,
    HEXE,
    VENTILATOR,
    HRV,
    VRF
}
