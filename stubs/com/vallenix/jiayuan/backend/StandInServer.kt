/*
 * Stand-in for the app's backend, which can't be reached here: a small HTTP server on the loopback
 * interface with its state in memory. It answers the ApiService endpoints with the paths,
 * parameters and JSON shapes that ApiService and the domain classes give, wrapped as FBResponse.
 * The app finds it through the system property jiayuan.service.url.
 */
package com.vallenix.jiayuan.backend

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.vallenix.jiayuan.data.remote.domain.common.FBResponse
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class StandInServer {

    /** One account. [profile] holds the profile fields under the keys the app sends. */
    class User(val uId: String, var phone: String, var passwd: String) {
        val profile = ConcurrentHashMap<String, Any>()
    }

    /** One request: its form and query parameters, its body, and the signed-in user, if any. */
    class Call(val method: String, val path: String, val params: Map<String, String>, val body: String,
               val user: User?) {
        fun param(name: String): String = params[name] ?: ""
    }

    private class Route(val public: Boolean, val handler: (Call) -> FBResponse<*>)

    val gson = Gson()
    val users = ConcurrentHashMap<String, User>()
    private val tokens = ConcurrentHashMap<String, User>()
    private val routes = ConcurrentHashMap<String, Route>()
    private val rawHandlers = CopyOnWriteArrayList<(HttpExchange) -> Boolean>()

    /** Each request as "METHOD path?query", and the lines the server writes itself (its "SMS"). */
    val log = CopyOnWriteArrayList<String>()

    private val http: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    init {
        // Each area's endpoints, from the files beside this one (one line each).
        registerAccount()
        registerHome()
        registerFillProfile()
        registerMessage()
        registerProfile()
        registerAlbum()
        registerRealName()
    }

    init {
        http.createContext("/") { exchange ->
            try {
                if (rawHandlers.none { it(exchange) }) handle(exchange)
            } finally {
                exchange.close()
            }
        }
    }

    /** The URL the server answers at, ending with "/". */
    val baseUrl get() = "http://${http.address.address.hostAddress}:${http.address.port}/"

    /** Starts the server and returns its base URL. */
    fun start(): String {
        http.start()
        return baseUrl
    }

    /** Lets [claims] answer the requests it returns true for, whole, before the routes see them. */
    fun rawHandler(claims: (HttpExchange) -> Boolean) {
        rawHandlers.add(claims)
    }

    fun stop() = http.stop(0)

    /** Adds a handler for "METHOD path"; a route that is not [public] needs a valid token. */
    fun route(method: String, path: String, public: Boolean = false, handler: (Call) -> FBResponse<*>) {
        routes["$method $path"] = Route(public, handler)
    }

    fun addUser(phone: String, passwd: String): User {
        val user = User((10000 + users.size).toString(), phone, passwd)
        users[user.uId] = user
        return user
    }

    fun userByPhone(phone: String): User? = users.values.firstOrNull { it.phone == phone }

    /** Signs [user] in and returns the token the app sends as "Authorization: VALLENIX <token>". */
    fun tokenFor(user: User): String {
        val token = UUID.randomUUID().toString()
        tokens[token] = user
        return token
    }

    private fun handle(exchange: HttpExchange) {
        val method = exchange.requestMethod
        val path = exchange.requestURI.rawPath.trimStart('/')
        val query = exchange.requestURI.rawQuery
        log.add("$method $path" + (query?.let { "?$it" } ?: ""))
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val params = HashMap<String, String>()
        parseForm(query, params)
        if (exchange.requestHeaders.getFirst("Content-Type")?.startsWith("application/x-www-form-urlencoded") == true) {
            parseForm(body, params)
        }
        val route = routes["$method $path"]
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("VALLENIX ")
        val user = token?.let { tokens[it] }
        when {
            user == null && route?.public != true -> reply(exchange, 401, fail("请先登录"))
            route == null -> reply(exchange, 404, fail("no such endpoint"))
            else -> reply(exchange, 200, route.handler(Call(method, path, params, body, user)))
        }
    }

    private fun parseForm(text: String?, into: MutableMap<String, String>) {
        text?.split('&')?.filter { it.isNotEmpty() }?.forEach {
            val pair = it.split('=', limit = 2)
            into[URLDecoder.decode(pair[0], "UTF-8")] = URLDecoder.decode(pair.getOrElse(1) { "" }, "UTF-8")
        }
    }

    private fun reply(exchange: HttpExchange, code: Int, response: FBResponse<*>) {
        val bytes = gson.toJson(response).toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    companion object {
        fun <T> ok(data: T, ext: FBResponse.Ext? = null) = FBResponse(data, FBResponse.Status(0, "成功"), ext)

        fun fail(msg: String) = FBResponse<Any?>(null, FBResponse.Status(1, msg))

        fun geeTestNeeded(msg: String) = FBResponse<Any?>(null, FBResponse.Status(2, msg))
    }
}
