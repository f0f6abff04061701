/*
 * Exchanges single-line text messages with peers over plain TCP on port 4444. startListening
 * accepts connections on an IO coroutine and gives each one its own thread, which reads the first
 * non-blank line and passes it to every registered MessageSubscriber. stopListening sets the stop
 * flag and closes the server socket, so the blocked accept throws and the caught IOException ends
 * the loop. sendMessage opens a new connection for each message, writes one line and closes it.
 */
package app.connectivity

import android.net.TrafficStats
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.PrintWriter
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.CopyOnWriteArrayList

object ConnectionManager {

    private var stopped = false
    private val subscribers = CopyOnWriteArrayList<MessageSubscriber>()

    private var serverSocket: ServerSocket? = null

    fun addSubscriber(subscriber: MessageSubscriber) {
        // Skips duplicates so a subscriber registered twice still gets each message once.
        if (!this.subscribers.contains(subscriber)) {
            this.subscribers.add(subscriber)
        }
    }

    fun removeSubscriber(subscriber: MessageSubscriber) {
        this.subscribers.remove(subscriber)
    }

    fun startListening() {
        this.stopped = false
        CoroutineScope(Dispatchers.IO).launch {
            // Tags this thread's traffic for Android network statistics, using the thread id cut
            // to an Int.
            TrafficStats.setThreadStatsTag(Thread.currentThread().id.toInt())
            try {
                serverSocket = ServerSocket(4444)

                while (!stopped) {
                    serverSocket?.accept()?.run {
                        ClientHandler(this).run {
                            Thread(this).start()
                        }
                    }
                }
            } catch (_: IOException) {
            }
        }
    }

    fun stopListening() {
        this.stopped = true
        this.serverSocket?.close()
    }

    fun sendMessage(ipAddress: String, message: String) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val socket = Socket(InetAddress.getByName(ipAddress), 4444)
                val out = PrintWriter(socket.getOutputStream(), true)
                out.println(message)
                socket.close()
            } catch (_: IOException) {
            }
        }
    }

    private class ClientHandler(private val socket: Socket) : Runnable {
        override fun run() {
            try {
                val input = BufferedReader(InputStreamReader(socket.getInputStream()))
                val output = PrintWriter(socket.getOutputStream(), true)

                // null once the other side has closed or reset the connection without a line
                var line: String? = ""
                // Blank lines are skipped, and a read failure is turned into null so the loop ends
                // instead of the handler aborting.
                while (line?.isBlank() == true) {
                    try {
                        line = input.readLine()
                    } catch (_: IOException) {
                        line = null
                    }
                }

                if (line != null) ConnectionManager.subscribers.forEach { subscriber ->
                    subscriber.onMessage(line)
                }
            } catch (_: IOException) {
            } finally {
                socket.close()
            }
        }
    }
}
