package standin

import android.net.nsd.NsdServiceInfo
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID

/**
 * Stand-in for the Wi-Fi adapter (a device that can't be had): its local HTTP API and the devices
 * behind it (a thermostat, an HRV, a HEXE, a VRF, a DI and a DO). One POST endpoint takes the app's
 * RequestWifi command (CommandType, Method, Endpoint, Payload.Resources): GET "api/devices" lists
 * the devices, GET "api/devices/{id}" reads one (all resources, or those named in the payload),
 * PUT "api/devices/{id}" sets the named resources (a type the device lacks is added, e.g. the
 * adapter's GroupList of rooms and ScheduleList), except that a GroupList PUT is applied per group
 * Id, as the app sends it ([groups]), and a VRF's Fan follows a written HrvFanSpeed. Local calls
 * must carry header AuthToken; the cloud stand-in relays the same commands through [execute].
 * Plain HTTP on [host]; the app finds it by mDNS ([serviceInfo]) as "https://" + host, which the
 * "tcac.redirect" setting sends here (see CloudStandIn.pointApp).
 */
class AdapterStandIn(
    val deviceId: String = "WA-" + UUID.randomUUID().toString().take(8),
    val tenantId: String = "TCAC",
    var adapterName: String = "Wi-Fi Adapter",
    val host: String = "127.0.0.1"
) {
    val authToken: String = UUID.randomUUID().toString()
    private val devices = linkedMapOf<String, JsonObject>()
    private var server: HttpServer? = null

    init {
        device(deviceId, "WiFiAdapter", adapterName,
            res("AdapterName", adapterName), res("GroupList", JsonArray()), res("ScheduleList", JsonArray()), res("SpecialModes", 0),
            res("TCACWiFiAdapterSetting", 1).apply {
                addProperty("FirmwareVersion", "1.0.0"); addProperty("MacAddress", deviceId)
                addProperty("IpAddress", host); addProperty("ApiVersion", 1)
            })
        device("TH-1", "Thermostat", "Thermostat",
            res("Operate", 1), res("HvacMode", "cool").apply { add("Range", arr("heat", "cool", "fan", "dry", "auto")) },
            res("TargetTemperature", 24), res("CurrentTemperature", 23.5), res("Fan", "auto"), res("Fan5Support", 0),
            res("TemperatureIncrement", 1).apply {
                add("TemperatureIncrementRange", JsonObject().apply { addProperty("min", 1); addProperty("max", 2) })
            },
            res("TCACThermostatSetting", 0).apply {
                add("TemperatureRange", JsonArray().apply {
                    for ((m, lo, up) in listOf(Triple("heat", 18, 29), Triple("cool", 18, 29), Triple("auto", 18, 29), Triple("dry", 18, 29))) {
                        add(JsonObject().apply { addProperty("mode", m); addProperty("lowerLimit", lo); addProperty("upperLimit", up) })
                    }
                })
            },
            res("LouverSettings", 0).apply { add("LouverSettings", JsonObject().apply { addProperty("Value", 0) }) },
            res("Alarm", 0), res("Notice", 0), res("AirconIndicator", 0))
        device("HRV-1", "HRV", "HRV", res("HrvOperate", 1), res("HrvMode", 1), res("HrvFanSpeed", 2), res("HrvSupportSetting", 1))
        device("HEXE-1", "HEXE", "HEXE", res("Operate", 1), res("HvacMode", "heat"), res("TargetTemperature", 45), res("CurrentTemperature", 40))
        device("VRF-1", "VRF", "VRF", res("Operate", 0), res("HvacMode", "cool"), res("TargetTemperature", 25),
            res("CurrentTemperature", 26), res("Fan", "H"), res("LouverSettings", 0))
        device("DI-1", "DIDevice", "DI", res("DIDeviceState", 0), res("DidoType", 0))
        device("DO-1", "DODevice", "DO", res("DODeviceState", 0), res("DidoType", 1))
        didoName("DI-1"); didoName("DO-1")
    }

    /** A DI/DO reports its DidoType as FriendlyName, a DO's from 16 on (the app reads 1–5 DI, 17–21 DO, 0/16 unset). */
    private fun didoName(id: String) {
        val d = devices[id] ?: return
        val type = d["DeviceType"].asString
        if (type == "DIDevice" || type == "DODevice") d.addProperty("FriendlyName", ((if (type == "DODevice") 16 else 0) + value(id, "DidoType")!!.asInt).toString())
    }

    private fun arr(vararg v: String) = JsonArray().apply { v.forEach { add(it) } }

    private fun res(type: String, value: Any) = JsonObject().apply {
        addProperty("Type", type); addProperty("Access", "RW")
        when (value) {
            is Number -> addProperty("Value", value.toDouble())
            is String -> addProperty("Value", value)
            is JsonArray -> add("Value", value)
        }
    }

    private fun device(id: String, type: String, name: String, vararg resources: JsonObject) {
        devices[id] = JsonObject().apply {
            addProperty("Id", id); addProperty("DeviceType", type); addProperty("Name", name)
            addProperty("FriendlyName", name); addProperty("Model", type); addProperty("IsOnline", true)
            addProperty("ActiveStatus", "Active"); addProperty("DeviceIndex", devices.size)
            add("Resources", JsonArray().apply { resources.forEach { add(it) } })
            add("SetupInfoList", JsonArray()); add("ControlTypeInfoList", JsonArray())
        }
    }

    /** Adds a device behind the adapter, with resources given as (Type, Value). */
    @Synchronized
    fun addDevice(id: String, type: String, name: String, vararg resources: Pair<String, Any>) =
        device(id, type, name, *resources.map { res(it.first, it.second) }.toTypedArray())

    /** Current value of a device's resource, as the app would read it. */
    @Synchronized
    fun value(id: String, type: String) = resources(id)?.firstOrNull { it["Type"].asString == type }?.get("Value")

    private fun resources(id: String) = devices[id]?.getAsJsonArray("Resources")?.map { it.asJsonObject }

    /** Runs one RequestWifi command; returns the HTTP status and the JSON reply. */
    @Synchronized
    fun execute(command: String): Pair<Int, String> {
        val req = JsonParser.parseString(command).asJsonObject
        val method = req["Method"]?.takeIf { !it.isJsonNull }?.asString ?: "GET"
        val endpoint = req["Endpoint"]?.asString?.trim('/') ?: return 400 to error("no Endpoint")
        val asked = req.getAsJsonObject("Payload")?.getAsJsonArray("Resources")?.map { it.asJsonObject } ?: emptyList()
        if (endpoint == "api/devices") {
            return 200 to JsonObject().apply { add("Devices", JsonArray().apply { devices.values.forEach { add(it) } }) }.toString()
        }
        // the app names the adapter through the endpoint of a device behind it: AdapterName is the adapter's own
        val id = if (asked.any { it["Type"]?.asString == "AdapterName" }) deviceId else endpoint.removePrefix("api/devices/")
        val device = devices[id] ?: return 404 to error("no device $id")
        val stored = resources(id)!!
        val out = JsonArray()
        for (a in asked) {
            val type = a["Type"]?.asString ?: continue
            var r = stored.firstOrNull { it["Type"].asString == type }
            if (method == "PUT") {
                if (r == null) {
                    r = res(type, 0); device.getAsJsonArray("Resources").add(r)
                }
                if (type == "GroupList") a.add("Value", groups(r["Value"], a["Value"]))
                listOf("Value", "Positions", "Devices", "Name", "Id", "Indication", "Code", "LouverSettings").forEach { k -> a[k]?.let { r.add(k, it) } }
                if (type == "DeviceName" || type == "AdapterName") a["Value"]?.let { device.add("Name", it); device.add("FriendlyName", it) }
                if (type == "DeviceName" || type == "DidoType") didoName(id)
                // a VRF's Fan (LL, L, H, HH) follows the HrvFanSpeed written to it (3, 2, 4 for L, H, HH)
                if (type == "HrvFanSpeed" && device["DeviceType"].asString == "VRF") mapOf(3 to "L", 2 to "H", 4 to "HH")[r["Value"]?.takeIf { it.isJsonPrimitive }?.asInt]
                    ?.let { f -> stored.firstOrNull { it["Type"].asString == "Fan" }?.addProperty("Value", f) }
            }
            r?.let { out.add(it) }
        }
        if (asked.isEmpty()) {
            if (method == "PUT") return 400 to error("nothing to set")
            stored.forEach { out.add(it) }
        }
        return 200 to device.deepCopy().apply { addProperty("Status", "OK"); add("Resources", out) }.toString()
    }

    /**
     * The stored groups with the sent ones applied by Id: a sent group replaces the stored one with
     * its Id (or is added); one with an empty name and no devices removes it.
     */
    private fun groups(stored: JsonElement?, sent: JsonElement?): JsonArray {
        val byId = linkedMapOf<String?, JsonElement>()
        for (g in listOf(stored, sent).filter { it?.isJsonArray == true }.flatMap { it!!.asJsonArray }) {
            val o = g.asJsonObject
            val id = o["Id"]?.asString
            if (o["Name"]?.asString.isNullOrEmpty() && (o["Devices"]?.asJsonArray?.size() ?: 0) == 0) byId.remove(id) else byId[id] = g
        }
        return JsonArray().apply { byId.values.forEach { add(it) } }
    }

    private fun error(msg: String) = JsonObject().apply { addProperty("Status", "Error"); addProperty("Message", msg) }.toString()

    /** Starts the local HTTP API on [host] and a free port; returns its base URL. */
    fun start(): String {
        val s = HttpServer.create(InetSocketAddress(host, 0), 0)
        s.createContext("/") { ex ->
            val (code, body) = when {
                ex.requestMethod != "POST" -> 405 to error("POST only")
                ex.requestHeaders.getFirst("AuthToken") != authToken -> 401 to error("bad AuthToken")
                else -> try { execute(ex.requestBody.readBytes().toString(Charsets.UTF_8)) } catch (e: Exception) { 400 to error("$e") }
            }
            val bytes = body.toByteArray()
            ex.responseHeaders.add("Content-Type", "application/json")
            ex.sendResponseHeaders(code, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        s.start()
        server = s
        return "http://$host:${s.address.port}"
    }

    /** Stops the local API (the adapter drops off the home network); the cloud relay still works. */
    fun stop() {
        server?.stop(0)
        server = null
    }

    /**
     * What the adapter announces over mDNS ("_service._tcp"): its address and the TXT attributes
     * the app reads. A test hands it to the listeners the app gave NsdManager (Robolectric's shadow
     * keeps them): onServiceFound, then onServiceResolved.
     */
    fun serviceInfo() = NsdServiceInfo().apply {
        // No port is set here, so the resolved service reports port 0, whereas a real mDNS
        // announcement carries the port the adapter listens on.
        serviceName = adapterName
        serviceType = "_service._tcp"
        host = InetAddress.getByName(this@AdapterStandIn.host)
        setAttribute("tenant_id", tenantId)
        setAttribute("deviceid", deviceId)
    }

    companion object {
        val gson = Gson()
    }
}
