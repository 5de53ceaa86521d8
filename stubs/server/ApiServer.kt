// Stand-in for the app's API server, not available here: answers the calls of APIService
// from stubs/data.json and keeps every request
package stubs

import com.google.gson.*
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress

class ApiServer {
    data class Received(val path: String, val language: String?, val token: String?, val body: JsonObject)

    val data: JsonObject = JsonParser.parseString(File("stubs/data.json").readText()).asJsonObject
    val received = mutableListOf<Received>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val url = "http://127.0.0.1:${server.address.port}/api/"

    init {
        server.createContext("/api/") { exchange ->
            val headers = exchange.requestHeaders
            val request = Received(exchange.requestURI.path.substring(5), headers.getFirst("Accept-Language"), headers.getFirst("Authorization"),
                JsonParser.parseString(exchange.requestBody.reader().readText()).let { if (it.isJsonObject) it.asJsonObject else JsonObject() })
            received += request
            val (status, answer) = request.answer()
            val result = if (status == 200) mapOf("success" to true, "data" to answer)
                else mapOf("success" to false, "error" to mapOf("errorCode" to status, "message" to answer))
            val bytes = Gson().toJson(result).toByteArray()
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    private fun Received.answer(): Pair<Int, Any?> {
        val parents = data.getAsJsonArray("parents").map { it.asJsonObject }
        val parent = parents.firstOrNull { it["authToken"].asString == token }
        return when {
            token != null && parent == null -> 403 to "Your session has expired"
            path == "countries" -> 200 to data["countries"]
            path == "login" -> parents.firstOrNull { it["phoneNumber"].asString == "${body["countryCode"]?.asString}${body["phoneNumber"]?.asString}" }
                ?.let { 200 to mapOf("parentName" to it["parentName"], "parentEmail" to it["parentEmail"]) } ?: (404 to "This number is not registered")
            path == "version" -> data["version"]?.let { 200 to mapOf("versionInfo" to it, "config" to data["config"]) } ?: (404 to "No version")
            path == "technical-support" -> 200 to "Your message has been sent"
            parent == null -> 403 to "Sign in first"
            path == "device-info" -> 200 to "Device registered"
            path == "notifications" -> 200 to parent["notifications"]
            else -> 404 to "Not found"
        }
    }

    fun stop() = server.stop(0)
}
