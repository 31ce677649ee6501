// Stand-in for the app's backend, the server behind LoginService, which can't be had here. It is a
// sign-in stand-in on this machine's loopback address: it answers each LoginService endpoint from
// stubs/backend-data.json and the request, issues a new session at each login and knows the user by
// it afterwards, and records device registrations and WeChat bindings. It can't check the
// RSA-encoded password or the SSO sign (it has no private key and no signing secret): a known user
// is let in with any. "{server}" in the data stands for this server's own address.
package com.galmetra.stubs

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class LoginBackend(dir: File = File("stubs")) {

    class Request(val host: String, val path: String, val body: JsonObject)

    private class Failure(val code: Int, message: String) : Exception(message)

    val data: JsonObject = JsonParser.parseString(File(dir, "backend-data.json").readText()).asJsonObject
    private val staticDir = File(dir, "static")
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val sessions = ConcurrentHashMap<String, JsonObject>()
    private val wxBindings = ConcurrentHashMap<String, JsonObject>()
    val requests = CopyOnWriteArrayList<Request>()
    val registrations = CopyOnWriteArrayList<JsonObject>()
    val address get() = "${server.address.address.hostAddress}:${server.address.port}"

    init {
        users().filter { it.has("unionId") }.forEach { wxBindings[it.str("unionId")] = it }
        server.createContext("/") { handle(it) }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        if (path.startsWith("/static/")) {
            val file = File(staticDir, path.substringAfterLast('/'))
            return send(exchange, if (file.isFile) 200 else 404, if (file.isFile) file.readBytes() else ByteArray(0))
        }
        val text = exchange.requestBody.readBytes().decodeToString()
        val body = if (text.isBlank()) JsonObject() else JsonParser.parseString(text).asJsonObject
        requests += Request(exchange.requestHeaders.getFirst("Host"), path, body)
        val sessionId = exchange.requestURI.query?.split('&')
            ?.firstOrNull { it.startsWith("sessionId=") }?.substringAfter('=')
        val response = JsonObject()
        try {
            response.add("data", answer(path.substringAfterLast('/'), body, sessionId?.let { sessions[it] }))
            response.addProperty("code", 0)
            response.addProperty("message", "success")
        } catch (e: Failure) {
            response.addProperty("code", e.code)
            response.addProperty("message", e.message)
        }
        send(exchange, 200, Gson().toJson(response).replace("{server}", address).toByteArray())
    }

    private fun answer(name: String, body: JsonObject, user: JsonObject?): JsonElement = when (name) {
        "checkCustomCorp" -> corp(body.str("corpCode")).get("netInfo") ?: JsonNull.INSTANCE
        "loginV4", "sso" -> login(findUser(body.str("corpCode"), body.str("loginName")))
        "thirdPartyWxLoginV2" -> wxBindings[body.str("unionId")]?.let {
            val session = login(it)
            JsonObject().apply {
                add("statusOrSessionId", session["sessionId"])
                add("secretKey", session["secretKey"])
            }
        } ?: JsonObject().apply { addProperty("statusOrSessionId", "NOT_RELATED") }
        "refreshValidateCode" -> {
            val accessLoginId = body.str("accessLoginId")
            if (accessLoginId.isEmpty()) throw Failure(10005, "ACCESS_LOGIN_ID_REQUIRED")
            JsonPrimitive(UUID.randomUUID().toString().substring(0, 4))
        }
        "loadLoginCheckType" -> data["loginCheckType"]
        else -> answerForUser(name, body, user ?: throw Failure(10003, "SESSION_INVALID"))
    }

    private fun answerForUser(name: String, body: JsonObject, user: JsonObject): JsonElement {
        val corp = corp(user.str("corpCode"))
        return when (name) {
            "getUserBaseInfo" -> user.deepCopy().apply { remove("password") }
            "relatedWx" -> {
                wxBindings[body.str("unionId")] = user
                JsonNull.INSTANCE
            }
            "listEnabledInfoByType" ->
                corp.getAsJsonObject("promotions")?.get(body.str("promotionType")) ?: JsonArray()
            "loadCloudSetting" -> corp["cloudSetting"]
            "loadInfoAfterLogin" -> corp["infoAfterLogin"]
            "loadFunctionSetting" -> corp["functionSetting"] ?: throw Failure(10004, "FUNCTION_SETTING_NOT_FOUND")
            "registerMobileAppRel" -> {
                registrations += body.getAsJsonObject("appRel")
                JsonPrimitive(true)
            }
            "listMobileAppCategoryByConditionNew" -> corp["appCategories"]
            else -> throw Failure(404, "NOT_FOUND")
        }
    }

    private fun login(user: JsonObject) = JsonObject().apply {
        val sessionId = UUID.randomUUID().toString()
        sessions[sessionId] = user
        addProperty("sessionId", sessionId)
        addProperty("secretKey", UUID.randomUUID().toString())
        add("mode", user["mode"])
    }

    private fun users() = data.getAsJsonArray("users").map { it.asJsonObject }

    private fun corp(corpCode: String): JsonObject =
        data.getAsJsonObject("corps").getAsJsonObject(corpCode) ?: throw Failure(10001, "CORP_NOT_FOUND")

    private fun findUser(corpCode: String, loginName: String): JsonObject {
        corp(corpCode)
        return users().firstOrNull { it.str("corpCode") == corpCode && it.str("loginName") == loginName }
            ?: throw Failure(10002, "USER_NOT_FOUND")
    }

    private fun JsonObject.str(key: String) = get(key)?.takeUnless { it.isJsonNull }?.asString ?: ""

    private fun send(exchange: HttpExchange, status: Int, bytes: ByteArray) {
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
