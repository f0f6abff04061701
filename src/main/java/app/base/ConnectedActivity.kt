/*
 * Base for screens that exchange JSON messages with other players and, when usesNsd is set, meet
 * over NSD: the host browses for the services its players register. Received text is parsed on the
 * UI thread and dispatched by onMessage(BaseMessage), which also records discovered players. A
 * main-thread handler runs two timers: a resumed player sends keep-alives, and the host drops a
 * player whose keep-alives stop. onPause cancels both, and onDestroy unsubscribes and stops NSD.
 */
package app.base

import android.content.Context
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import app.ads.GsonProvider
import app.connectivity.ConnectionManager
import app.connectivity.MessageSubscriber
import app.connectivity.message.DisconnectMessage
import app.connectivity.message.DiscoveryMessage
import app.connectivity.message.EndGameMessage
import app.connectivity.message.GameUpdateMessage
import app.connectivity.message.GuessMessage
import app.connectivity.message.JoinMessage
import app.connectivity.message.KeepAliveMessage
import app.connectivity.message.KickMessage
import app.connectivity.message.SendGuessHelpMessage
import app.connectivity.message.TeamChangeMessage
import app.lobby.players.PlayersInfoModel
import com.evriren.codehackers.MainApplication
import com.evriren.codehackers.R
import game.message.base.BaseMessage
import org.jetbrains.anko.alert
import org.jetbrains.anko.appcompat.v7.Appcompat

/**
 * A screen that talks to the other players: messages over ConnectionManager, and (when [usesNsd])
 * the lobby's NSD part: the host discovers the services its players register.
 */
abstract class ConnectedActivity : LocalizedActivity(), ViewActionListener, MessageSubscriber {

    /**
     * Shared with the runnables and timeout tasks, which add, update and remove players in it;
     * sendMessage reads addresses from it.
     */
    open val playerList: PlayersInfoModel = PlayersInfoModel()

    /** Runs after a player timed out and was removed. */
    open val onPlayerRemoved: (() -> Unit)? = null

    /** Runs on a player once the host has been found. */
    open val onHostFound: (() -> Unit)? = null

    /** Whether this screen takes part in NSD. */
    open val usesNsd: Boolean = false

    open val spinner: ProgressBar? = null

    /**
     * discovering and registered record what onCreate started, so stopNetworkServices undoes only
     * that.
     */
    var discovering = false
    var registered = false
    var nsdManager: NsdManager? = null
    val discoveryListener by lazy(NsdDiscoveryListenerFactory(this))
    val registrationListener by lazy(NsdRegistrationListenerFactory.instance)

    /**
     * At most one pending timeout per user id; PlayerTimeoutTask removes its own entry when it
     * runs, and onPause clears the map.
     */
    val pendingPlayerRemovals = HashMap<String, PlayerTimeoutTask>()
    /**
     * Main looper, so keep-alives and timeouts run on the UI thread, where the player list is
     * changed.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var exiting = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ConnectionManager.addSubscriber(this)
        if (usesNsd) {
            nsdManager = getSystemService(Context.NSD_SERVICE) as NsdManager
            if (MainApplication.isHost) {
                nsdManager?.discoverServices(SERVICE_TYPE, NsdManager.PROTOCOL_DNS_SD, discoveryListener)
                discovering = true
            } else {
                val info = NsdServiceInfo()
                info.serviceName = listOf(MainApplication.gameId, MainApplication.userId, DiscoveryMessage().payload.ip).joinToString(":")
                info.serviceType = SERVICE_TYPE
                info.port = 4444
                nsdManager?.registerService(info, NsdManager.PROTOCOL_DNS_SD, registrationListener)
                registered = true
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The host only receives keep-alives; each player's loop starts here and ends when the
        // activity pauses or setExiting(true) is called.
        if (!MainApplication.isHost) startKeepAlive()
    }

    override fun onPause() {
        // Removing every callback stops the keep-alive loop and all pending timeouts; the host
        // restarts a player's timeout only when that player's next keep-alive arrives.
        handler.removeCallbacksAndMessages(null)
        pendingPlayerRemovals.clear()
        super.onPause()
    }

    override fun onDestroy() {
        ConnectionManager.removeSubscriber(this)
        stopNetworkServices()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Until setExiting(true), back opens a dialog from MenuConfigurator instead of leaving.
        if (exiting) super.onBackPressed() else alert(Appcompat, MenuConfigurator(this)).show()
    }

    fun setExiting(exiting: Boolean) {
        this.exiting = exiting
    }

    fun hideProgress() {
        spinner?.visibility = View.GONE
    }

    open fun stopNetworkServices() {
        if (discovering) nsdManager?.stopServiceDiscovery(discoveryListener)
        if (registered) nsdManager?.unregisterService(registrationListener)
        discovering = false
        registered = false
    }

    /** Sends to every other player whose address is known; [awaitReply] shows the spinner until a reply comes. */
    fun sendMessage(message: BaseMessage, awaitReply: Boolean = false) {
        if (awaitReply) spinner?.visibility = View.VISIBLE
        // Serialized once and sent to each recipient; the current user and players without a known
        // address are skipped.
        val json = GsonProvider.gson.toJson(message)
        playerList.players.filter { it.userId != MainApplication.userId && it.ip.isNotEmpty() }
            .forEach { ConnectionManager.sendMessage(it.ip, json) }
    }

    override fun onMessage(message: String?) {
        runOnUiThread(DeliverMessageRunnable(this, message ?: return))
    }

    fun parseMessage(text: String): BaseMessage {
        // Read twice: first as a BaseMessage only for its action, then into the class that action
        // names; "kick" yields a KickMessage, and an unknown action stays a plain BaseMessage that
        // matches no branch of onMessage's when.
        val type = when (GsonProvider.gson.fromJson(text, BaseMessage::class.java).action) {
            "discovery" -> DiscoveryMessage::class.java
            "join" -> JoinMessage::class.java
            "team_change" -> TeamChangeMessage::class.java
            "send_guess" -> GuessMessage::class.java
            "send_guess_help" -> SendGuessHelpMessage::class.java
            "game_update" -> GameUpdateMessage::class.java
            "end_game" -> EndGameMessage::class.java
            "disconnect" -> DisconnectMessage::class.java
            "keep_alive" -> KeepAliveMessage::class.java
            "kick" -> KickMessage::class.java
            else -> BaseMessage::class.java
        }
        return GsonProvider.gson.fromJson(text, type)
    }

    /** A player's service name: game id, user id and address. */
    fun parseServiceInfo(name: String): Triple<String, String, String> =
        name.split(":", limit = 3).let { Triple(it[0], it.getOrElse(1) { "" }, it.getOrElse(2) { "" }) }

    /** Called from the NSD thread for discoveries, on the UI thread for everything received. */
    open fun onMessage(message: BaseMessage) {
        // Messages from other games are dropped before anything else, including the spinner
        // handling.
        if (message.gameId != MainApplication.gameId) return
        // A confirm or deny answers a sendMessage made with awaitReply, so the spinner it showed
        // is hidden.
        if (message.type == "confirm" || message.type == "deny") hideProgress()
        when (message) {
            is DiscoveryMessage -> {
                runOnUiThread(AddDiscoveredPlayerRunnable(this, message))
                // The host records itself too and replies straight to the discovered address with
                // its own DiscoveryMessage, so that player can add the host in turn.
                if (MainApplication.isHost) {
                    val own = DiscoveryMessage()
                    runOnUiThread(AddDiscoveredPlayerRunnable(this, own))
                    ConnectionManager.sendMessage(message.payload.ip, GsonProvider.gson.toJson(own))
                } else {
                    onHostFound?.let { runOnUiThread(it) }
                }
            }
            is KeepAliveMessage -> if (MainApplication.isHost) scheduleDisconnectCheck(message.userId)
            is DisconnectMessage -> if (!MainApplication.isHost) message.payload.players?.let { playerList.setPlayers(it.players) }
            is KickMessage -> if (message.isFromCurrentUser()) {
                alert(Appcompat, getString(R.string.unexpected_error), null, ErrorDialogBuilder(this)).show()
            }
        }
    }

    /** (Re)starts the wait after which a silent player is removed. */
    fun scheduleDisconnectCheck(userId: String) {
        // A repeated keep-alive cancels the previous timeout first, so each user has one deadline,
        // pushed back on every keep-alive.
        pendingPlayerRemovals[userId]?.let { handler.removeCallbacks(it) }
        val task = PlayerTimeoutTask(this, userId)
        pendingPlayerRemovals[userId] = task
        handler.postDelayed(task, DISCONNECT_TIMEOUT)
    }

    fun startKeepAlive() {
        if (exiting) return
        sendMessage(KeepAliveMessage())
        handler.postDelayed(KeepAliveRunnable(this), KEEP_ALIVE_INTERVAL)
    }

    companion object {
        /**
         * Host and players must use the same type, since players register under it and the host
         * discovers by it.
         */
        const val SERVICE_TYPE = "_codehackers._tcp."
        const val KEEP_ALIVE_INTERVAL = 5000L
        /**
         * With a keep-alive every 5000 ms, a 20000 ms timeout means a player is removed after
         * about four missed keep-alives.
         */
        const val DISCONNECT_TIMEOUT = 20000L
    }
}
