package standin

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

/**
 * Stand-in for the cloud API (a server that can't be had): accounts with access and refresh
 * tokens, device sessions and mappings, local-control tokens, guest requests with the owner's
 * response and the guest's redeem, mapping deletion (204, no body), commands/execute (Base64 JSON in and out)
 * relayed to the known [adapters], and the app-update file with an APK to download. Plain HTTP on
 * 127.0.0.1. [pointApp] sets the app's "tcac.redirect" setting (bd/api/NetworkModule.kt) so its
 * cloud, update-file and adapter hosts reach these stand-ins.
 */
class CloudStandIn(val adapters: List<AdapterStandIn>) {
    class Account(val userName: String, var password: String, val tenantId: String, val userId: String)
    class GuestRequest(val guestId: String, val tenantId: String, val ticket: String) {
        var ownerResponse: JsonObject? = null
        var responseId: String? = null
    }

    val accounts = linkedMapOf<String, Account>()
    val accessTokens = hashMapOf<String, Pair<String, Long>>()
    val refreshTokens = hashMapOf<String, String>()
    private val tickets = hashMapOf<String, Pair<String, String>>()
    /** device id → (user id → expiry in ms, Long.MAX_VALUE for the owner) */
    val mappings = hashMapOf<String, MutableMap<String, Long>>()
    val owners = hashMapOf<String, String>()
    val guestRequests = linkedMapOf<String, GuestRequest>()
    var tokenLifeSec = 3600
    var appVersion = "1.0.0"
    var updateInfo = ""
    var apk: ByteArray = ByteArray(0)
    private var server: HttpServer? = null
    var baseUrl = ""
        private set

    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }

    class Reply(val code: Int, val body: String)

    private fun ok(o: Any) = Reply(200, if (o is JsonObject) o.toString() else AdapterStandIn.gson.toJson(o))
    private fun fail(code: Int, msg: String) = Reply(code, JsonObject().apply { addProperty("errorDescription", msg) }.toString())

    private fun tokens(account: Account) = JsonObject().apply {
        val access = UUID.randomUUID().toString()
        val refresh = UUID.randomUUID().toString()
        accessTokens[access] = account.userId to System.currentTimeMillis() + tokenLifeSec * 1000L
        refreshTokens[refresh] = account.userId
        addProperty("accessToken", access); addProperty("refreshToken", refresh)
        addProperty("expiresIn", tokenLifeSec); addProperty("scope", "devices"); addProperty("errorDescription", "")
    }

    private fun mappingJson(deviceId: String, userId: String) = JsonObject().apply {
        val adapter = adapters.first { it.deviceId == deviceId }
        addProperty("deviceId", deviceId); addProperty("localControlToken", adapter.authToken)
        addProperty("accessToken", accessTokens.entries.lastOrNull { it.value.first == userId }?.key)
        addProperty("SessionKey", tickets.entries.lastOrNull { it.value == (userId to deviceId) }?.key)
        addProperty("AdapterUrl", "https://" + adapter.host); addProperty("AdapterName", adapter.adapterName)
    }

    private fun mapped(deviceId: String, userId: String) = (mappings[deviceId]?.get(userId) ?: 0L) > System.currentTimeMillis()

    @Synchronized
    fun handle(method: String, path: String, headers: Map<String, String?>, body: String): Reply {
        val p = path.trim('/').split('/')
        val json = if (body.isBlank()) JsonObject() else JsonParser.parseString(body).asJsonObject
        fun s(k: String) = json[k]?.takeIf { !it.isJsonNull }?.asString
        if (p.size >= 2 && p[0] == "phone") return ok(JsonObject().apply {
            addProperty("download_url", "$baseUrl/apk/app.apk"); addProperty("version", appVersion)
            addProperty("created_at", dateFormat.format(Date())); addProperty("updated_at", dateFormat.format(Date()))
            addProperty("update_info", updateInfo)
        })
        if (p == listOf("apk", "app.apk")) return Reply(200, "")
        if (p.take(2) == listOf("api", "apk")) return handle("GET", "/phone/update", headers, "")
        if (p.size < 5 || p[0] != "api" || p[1] != "tenants") return fail(404, "no such path")
        if (headers["ClientId"].isNullOrEmpty() || headers["Secret"].isNullOrEmpty()) return fail(401, "no client")
        val tenant = p[2]
        if (p[3] == "users" && p[4] == "Accounts") {
            when (p.getOrNull(5)) {
                null -> {
                    val name = s("userName") ?: return fail(400, "no userName")
                    if (accounts.containsKey(name)) return fail(409, "account exists")
                    val a = Account(name, s("password") ?: "", tenant, UUID.randomUUID().toString())
                    accounts[name] = a
                    return ok(JsonObject().apply { addProperty("userId", a.userId) })
                }
                "accessToken" -> {
                    val a = accounts[s("userName")]
                    if (a == null || a.password != s("password") || a.tenantId != tenant) return fail(401, "wrong user name or password")
                    return ok(tokens(a))
                }
                "refreshToken" -> {
                    val userId = refreshTokens.remove(s("refreshToken")) ?: return fail(401, "bad refresh token")
                    return ok(tokens(accounts.values.first { it.userId == userId }))
                }
            }
        }
        // every call below acts for the user named in the path, who must hold a live access token
        val user = p[4]
        val token = headers["Authorization"]?.removePrefix("Bearer ")
        val held = accessTokens[token]
        if (held == null || held.first != user) return fail(401, "not signed in")
        if (held.second < System.currentTimeMillis()) return fail(401, "token expired")
        val rest = p.drop(5)
        val deviceId = rest.getOrNull(1)
        when {
            p[3] == "users" && rest.size == 3 && rest[0].equals("Devices", true) -> {
                val adapter = adapters.firstOrNull { it.deviceId == deviceId } ?: return fail(404, "unknown device")
                when (rest[2]) {
                    "session" -> {
                        if (owners[deviceId] != null && owners[deviceId] != user) return fail(403, "device has an owner")
                        val ticket = UUID.randomUUID().toString()
                        tickets[ticket] = user to deviceId!!
                        return ok(JsonObject().apply {
                            addProperty("apiKey", adapter.authToken); addProperty("authorizationTicket", ticket)
                            addProperty("factoryResetOption", false); addProperty("sessionKey", ticket)
                            addProperty("signature", s("signature") ?: "")
                        })
                    }
                    "mappings" -> {
                        if (tickets[s("authorizationTicket")] != (user to deviceId) || s("deviceId") != deviceId) return fail(403, "bad ticket")
                        owners[deviceId!!] = user
                        mappings.getOrPut(deviceId) { mutableMapOf() }[user] = Long.MAX_VALUE
                        return ok(mappingJson(deviceId, user))
                    }
                    "localControlToken" -> return if (mapped(deviceId!!, user)) ok(mappingJson(deviceId, user)) else fail(403, "not mapped")
                }
            }
            p[3] == "users" && rest.size == 4 && rest[2] == "commands" && rest[3] == "execute" && method == "POST" -> {
                val adapter = adapters.firstOrNull { it.deviceId == deviceId } ?: return fail(404, "unknown device")
                if (!mapped(deviceId!!, user)) return fail(403, "not mapped")
                val command = String(Base64.getDecoder().decode(s("command") ?: ""), Charsets.UTF_8)
                val (code, answer) = adapter.execute(command)
                if (code != 200) return Reply(code, answer)
                return ok(JsonObject().apply { addProperty("result", Base64.getEncoder().encodeToString(answer.toByteArray())) })
            }
            p[3] == "guests" && rest == listOf("devices", "requests") && method == "POST" -> {
                val id = UUID.randomUUID().toString()
                guestRequests[id] = GuestRequest(user, tenant, UUID.randomUUID().toString())
                return ok(JsonObject().apply { addProperty("requestId", id) })
            }
            p[3] == "guests" && rest.size == 6 && rest[3] == "responses" && rest[5] == "redeem" -> {
                val r = guestRequests[rest[2]] ?: return fail(404, "no request")
                if (r.guestId != user || r.responseId != rest[4]) return fail(403, "not your response")
                val o = r.ownerResponse!!
                val dev = o["deviceId"].asString
                val expiry = o.getAsJsonObject("permission")?.get("expirationDateUtc")?.asString
                    ?.let { runCatching { dateFormat.parse(it.replace('T', ' ').take(19))!!.time }.getOrNull() } ?: Long.MAX_VALUE
                mappings.getOrPut(dev) { mutableMapOf() }[user] = expiry
                guestRequests.remove(rest[2])
                return ok(mappingJson(dev, user))
            }
            p[3] == "owners" && rest.size == 3 && rest[1] == "requests" && method == "GET" -> {
                val r = guestRequests[rest[2]] ?: return fail(404, "no request")
                val guest = accounts.values.first { it.userId == r.guestId }
                return ok(JsonObject().apply {
                    addProperty("authorizationTicket", r.ticket); addProperty("deviceId", "")
                    addProperty("tenantId", r.tenantId); addProperty("userId", r.guestId); addProperty("username", guest.userName)
                })
            }
            p[3] == "owners" && rest.size == 4 && rest[1] == "requests" && rest[3] == "responses" -> {
                val r = guestRequests[rest[2]] ?: return fail(404, "no request")
                if (s("authorizationTicket") != r.ticket) return fail(403, "bad ticket")
                if (owners[s("deviceId")] != user) return fail(403, "not the owner")
                r.ownerResponse = json
                r.responseId = UUID.randomUUID().toString()
                return ok(JsonObject().apply { addProperty("responseId", r.responseId) })
            }
            p[3] == "owners" && rest.size == 3 && rest[2] == "mappings" && method == "DELETE" -> {
                if (!mapped(deviceId!!, user)) return fail(404, "not mapped")
                if (owners[deviceId] == user) {
                    owners.remove(deviceId); mappings.remove(deviceId)
                } else {
                    mappings[deviceId]?.remove(user)
                }
                return Reply(204, "")
            }
        }
        return fail(404, "no such call")
    }

    /** Starts the server on 127.0.0.1 and a free port; returns its base URL. */
    fun start(): String {
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        s.createContext("/") { ex: HttpExchange ->
            val headers = java.util.TreeMap<String, String?>(String.CASE_INSENSITIVE_ORDER)
            ex.requestHeaders.forEach { (k, v) -> headers[k] = v.firstOrNull() }
            val reply = try {
                handle(ex.requestMethod, ex.requestURI.path, headers, ex.requestBody.readBytes().toString(Charsets.UTF_8))
            } catch (e: Exception) {
                fail(400, e.toString())
            }
            val bytes = if (ex.requestURI.path.endsWith(".apk")) apk else reply.body.toByteArray()
            ex.responseHeaders.add("Content-Type", if (ex.requestURI.path.endsWith(".apk")) "application/octet-stream" else "application/json")
            ex.sendResponseHeaders(reply.code, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        s.start()
        server = s
        baseUrl = "http://127.0.0.1:${s.address.port}"
        return baseUrl
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    /**
     * Points the app at the stand-ins: the cloud host and the update-file host go to this server,
     * each adapter's "https://" + host to its local API (started with [AdapterStandIn.start]).
     */
    fun pointApp(cloudUrl: String, updateUrl: String, adapterUrls: Map<AdapterStandIn, String>) {
        val pairs = listOf(cloudUrl to baseUrl, updateUrl to baseUrl) + adapterUrls.map { (a, url) -> "https://" + a.host to url }
        System.setProperty("tcac.redirect", pairs.joinToString(",") { "${it.first}=${it.second}" })
    }
}
