// Stand-in for the signage back office, which cannot be had here: a plain server on one port that
// pairs devices, answers them with the schedule an operator writes, serves media files, and pushes
// the operator's changes over Socket.IO. It is not a rebuild of the real back office.
package com.tv.backoffice

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.socket.engineio.server.EngineIoServer
import io.socket.engineio.server.EngineIoWebSocket
import io.socket.socketio.server.SocketIoServer
import io.socket.socketio.server.SocketIoSocket
import jakarta.servlet.http.HttpServlet
import jakarta.servlet.http.HttpServletRequest
import jakarta.servlet.http.HttpServletResponse
import org.eclipse.jetty.ee10.servlet.DefaultServlet
import org.eclipse.jetty.ee10.servlet.ServletContextHandler
import org.eclipse.jetty.ee10.servlet.ServletHolder
import org.eclipse.jetty.ee10.websocket.server.JettyServerUpgradeRequest
import org.eclipse.jetty.ee10.websocket.server.JettyWebSocketServlet
import org.eclipse.jetty.ee10.websocket.server.JettyWebSocketServletFactory
import org.eclipse.jetty.ee10.websocket.server.config.JettyWebSocketServletContainerInitializer
import org.eclipse.jetty.server.Server
import org.eclipse.jetty.server.ServerConnector
import org.eclipse.jetty.util.resource.ResourceFactory
import org.eclipse.jetty.websocket.api.Callback
import org.eclipse.jetty.websocket.api.Session
import org.json.JSONObject
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import kotlin.random.Random

/**
 * The operator's schedule file holds `defaultComposition` and `composition` in the app's model
 * shape; media files are served from [media] under the paths that the schedule's urls use.
 */
class BackOffice(private val scheduleFile: File, media: File, port: Int) {

    private class Device(val token: String, val code: String) {
        @Volatile
        var verified = false
    }

    private val devices = ConcurrentHashMap<String, Device>()
    private val sockets = ConcurrentHashMap<String, SocketIoSocket>()
    private val engineIo = EngineIoServer()
    private val server = Server()

    @Volatile
    private var schedule = readSchedule()

    init {
        SocketIoServer(engineIo).namespace("/").on("connection") { args ->
            val socket = args[0] as SocketIoSocket
            val token = socket.initialQuery["deviceToken"]
            if (token != null) {
                sockets[token] = socket
                socket.on("disconnect") { sockets.remove(token, socket) }
            }
        }
        val connector = ServerConnector(server)
        connector.host = "127.0.0.1"
        connector.port = port
        server.addConnector(connector)

        val context = ServletContextHandler()
        context.contextPath = "/"
        context.baseResource = ResourceFactory.of(context).newResource(media.absoluteFile.toPath())
        context.addServlet(ServletHolder(DeviceServlet()), "/device/auth/add")
        context.addServlet(ServletHolder(EngineIoServlet(engineIo)).apply { isAsyncSupported = true }, "/socket.io/*")
        context.addServlet(ServletHolder("media", MediaServlet()), "/")
        JettyWebSocketServletContainerInitializer.configure(context, null)
        server.handler = context
    }

    /** Starts the server and answers the port it listens on. */
    fun start(): Int {
        server.start()
        return (server.connectors[0] as ServerConnector).localPort
    }

    fun stop() {
        server.stop()
        engineIo.shutdown()
    }

    /** Carries out one operator line: `verify CODE`, `push` or `drop CODE`; answers what it did. */
    fun command(line: String): String {
        val words = line.trim().split(Regex("\\s+"))
        val device = devices.values.find { it.code == words.getOrNull(1) }
        return when {
            words[0] == "push" -> {
                schedule = readSchedule()
                sockets.forEach { (token, socket) -> socket.send("receiveContent", event(token)) }
                "schedule re-read, receiveContent sent to ${sockets.keys}"
            }
            words[0] == "verify" && device != null -> {
                device.verified = true
                sockets[device.token]?.send("receiveComposition", event(device.token))
                "device ${device.token} verified"
            }
            words[0] == "drop" && device != null -> {
                device.verified = false
                sockets[device.token]?.send("disconnectDevice", event(device.token))
                "device ${device.token} dropped"
            }
            words[0] == "verify" || words[0] == "drop" -> "no device has pairing code ${words.getOrNull(1)}"
            else -> "commands: verify CODE | push | drop CODE"
        }
    }

    private fun event(token: String) = JSONObject(mapOf("deviceToken" to token))

    private fun readSchedule(): JsonObject = JsonParser.parseString(scheduleFile.readText()).asJsonObject

    private fun newCode(): String {
        var code: String
        do {
            code = Random.nextInt(100000, 1000000).toString()
        } while (devices.values.any { it.code == code })
        return code
    }

    private inner class DeviceServlet : HttpServlet() {
        override fun doPost(request: HttpServletRequest, response: HttpServletResponse) {
            val token = request.getParameter("deviceToken")
            val answer = JsonObject()
            if (token.isNullOrEmpty()) {
                response.status = 400
                answer.addProperty("message", "deviceToken is required")
                answer.addProperty("statusCode", 400)
            } else {
                val device = devices.computeIfAbsent(token) {
                    Device(token, newCode()).also { println("device $token got pairing code ${it.code}") }
                }
                val data = JsonObject()
                data.addProperty("_id", token)
                data.addProperty("deviceToken", token)
                data.addProperty("deviceCode", device.code)
                data.addProperty("isVerified", device.verified)
                if (device.verified) {
                    data.add("defaultComposition", schedule.get("defaultComposition"))
                    data.add("composition", schedule.get("composition"))
                }
                answer.add("data", data)
                answer.addProperty("message", if (device.verified) "Device verified" else "Device not verified")
                answer.addProperty("statusCode", 200)
            }
            response.contentType = "application/json"
            response.writer.write(answer.toString())
        }
    }

    private class MediaServlet : DefaultServlet() {
        override fun service(request: HttpServletRequest, response: HttpServletResponse) {
            println("GET ${request.requestURI} ${request.getHeader("Range") ?: ""}".trim())
            super.service(request, response)
        }
    }

    /** Socket.IO's Engine.IO on Jetty: upgrade requests become WebSockets, the rest is polling. */
    private class EngineIoServlet(private val engineIo: EngineIoServer) : JettyWebSocketServlet() {
        override fun configure(factory: JettyWebSocketServletFactory) {
            factory.setCreator { request, _ -> EngineIoSocket(engineIo, request) }
        }

        override fun service(request: HttpServletRequest, response: HttpServletResponse) {
            if (request.getHeader("Upgrade") != null) {
                super.service(request, response)
            } else {
                engineIo.handleRequest(request, response)
            }
        }
    }

    class EngineIoSocket(private val engineIo: EngineIoServer, request: JettyServerUpgradeRequest) :
        EngineIoWebSocket(), Session.Listener.AutoDemanding {
        private val query = request.parameterMap.mapValues { it.value.first() }
        private val headers = request.headers
        private var session: Session? = null

        override fun getQuery() = query

        override fun getConnectionHeaders() = headers

        override fun write(message: String) {
            session?.sendText(message, Callback.NOOP)
        }

        override fun write(message: ByteArray) {
            session?.sendBinary(ByteBuffer.wrap(message), Callback.NOOP)
        }

        override fun close() {
            session?.close()
        }

        override fun onWebSocketOpen(session: Session) {
            this.session = session
            engineIo.handleWebSocket(this)
        }

        override fun onWebSocketText(message: String) {
            emit("message", message)
        }

        override fun onWebSocketBinary(payload: ByteBuffer, callback: Callback) {
            emit("message", ByteArray(payload.remaining()).also { payload.get(it) })
            callback.succeed()
        }

        override fun onWebSocketClose(statusCode: Int, reason: String?) {
            emit("close")
        }

        override fun onWebSocketError(cause: Throwable) {
            emit("error", "write error", cause.message)
        }
    }
}

/** `BackOffice <schedule.json> <media folder> [port]`: then one operator command a line on stdin. */
fun main(args: Array<String>) {
    val office = BackOffice(File(args[0]), File(args[1]), args.getOrNull(2)?.toInt() ?: 8080)
    println("back office on http://127.0.0.1:${office.start()}/ - commands: verify CODE | push | drop CODE")
    generateSequence(::readLine).filter { it.isNotBlank() }.forEach { println(office.command(it)) }
    office.stop()
}
