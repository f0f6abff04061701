/*
 * Robolectric tests of GameLobbyActivity running over the real ConnectionManager. deliver writes
 * one JSON line to port 4444, then waits until the tap subscriber has seen it, so the lobby has
 * handled it when deliver returns. otherPhone instead takes the port away so lines the lobby sends
 * are collected. The tests cover join and team lists on both sides, message parsing, NSD
 * discovery, denied team changes, keep-alive timeouts, starting the game and the join dialog. A
 * lobby must exist before deliver, since its listener is what accepts the line, and every lobby
 * built is torn down in close().
 */
package com.evriren.codehackers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.nsd.NsdServiceInfo
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.base.ConnectedActivity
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
import app.databinding.PlayerRowBinding
import app.databinding.WaitingRoomBinding
import androidx.appcompat.app.AlertDialog
import com.evriren.codehackers.scenes.game.GameActivity
import com.evriren.codehackers.scenes.game_lobby.GameLobbyActivity
import com.evriren.codehackers.scenes.main.MainActivity
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import game.message.base.BaseMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNsdManager
import org.robolectric.shadows.ShadowToast
import java.io.Closeable
import java.io.IOException
import java.io.PrintWriter
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/**
 * Both phones share the loopback port 4444: lines the test sends reach this phone's ConnectionManager, and
 * [wire] collects every line that arrives there (or, while the test holds the port as the other phone, at the test).
 */
@RunWith(RobolectricTestRunner::class)
class LobbyTest {
    /**
     * Every lobby built, so close() can pause, stop and destroy them. closeLobby removes the
     * oldest, and the tests keep only one lobby open at a time.
     */
    private val controllers = ArrayList<ActivityController<GameLobbyActivity>>()
    /**
     * Unbounded and thread-safe: it is filled from socket threads and subscriber callbacks and
     * drained by next() on the test thread.
     */
    private val wire = LinkedBlockingQueue<String>()
    private val tap = object : MessageSubscriber {
        override fun onMessage(message: String?) { wire += message }
    }

    @Before
    fun reset() {
        // The same game id as line()'s default and the NSD names the tests treat as this game.
        MainApplication.gameId = "1234"
        actAs(host = true, userId = "host-id", name = "Hana")
    }

    @After
    fun close() {
        controllers.forEach { it.pause().stop().destroy() }
        // Removing the subscriber keeps one test's lines out of the next test's queue.
        ConnectionManager.removeSubscriber(tap)
    }

    private fun actAs(host: Boolean, userId: String, name: String) {
        MainApplication.isHost = host
        MainApplication.userId = userId
        MainApplication.userName = name
    }

    private fun lobby(): GameLobbyActivity {
        val a = Robolectric.buildActivity(GameLobbyActivity::class.java).setup().also { controllers += it }.get()
        ShadowLooper.idleMainLooper()
        ConnectionManager.removeSubscriber(tap)
        // Removing before adding keeps the subscriber registered only once when a second lobby is
        // built.
        ConnectionManager.addSubscriber(tap) // after the lobby, so a tapped line has reached the lobby too
        return a
    }

    /**
     * Tears down the current lobby so the same test can build one for the other role.
     */
    private fun closeLobby() = controllers.removeAt(0).pause().stop().destroy()

    private fun binding(a: GameLobbyActivity) =
        a.findViewById<ViewGroup>(android.R.id.content).getChildAt(0).getTag(androidx.databinding.library.R.id.dataBinding) as WaitingRoomBinding

    /**
     * Child 1 of each player row is the name TextView.
     */
    private fun names(rows: ViewGroup) = (0 until rows.childCount).map { ((rows.getChildAt(it) as ViewGroup).getChildAt(1) as TextView).text.toString() }
    private fun teams(a: GameLobbyActivity) = binding(a).let { listOf(names(it.team1PlayersContainer), names(it.team2PlayersContainer)) }

    /** Sends one line to this phone, as the other phone does, and lets the lobby handle it. */
    private fun deliver(line: String) {
        // Connecting is retried every 50 ms for up to 20 seconds, while the listener may not be
        // bound yet or the port is being handed back from otherPhone.
        val end = System.currentTimeMillis() + 20000
        while (true) {
            try {
                // One connection carries exactly one line; the PrintWriter auto-flushes on
                // println.
                Socket("127.0.0.1", 4444).use { PrintWriter(it.getOutputStream(), true).println(line) }
                break
            } catch (e: IOException) {
                if (System.currentTimeMillis() > end) throw e
                Thread.sleep(50)
            }
        }
        // Lines that arrived earlier are skipped until this one shows up, and idling then runs the
        // UI work the lobby posted for it.
        while (next() != line) Unit
        ShadowLooper.idleMainLooper()
    }

    /**
     * Waits at most 5 seconds for a line and fails the test otherwise.
     */
    private fun next(): String = wire.poll(5, TimeUnit.SECONDS) ?: throw AssertionError("no line arrived")

    /** The next line of [action] that arrived, as JSON. */
    private fun next(action: String): JsonObject {
        // Skips lines with any other action. A line that is not a JSON object throws.
        while (true) JsonParser.parseString(next()).asJsonObject.let { if (it["action"].asString == action) return it }
    }

    /** Plays the other phone: takes port 4444 from this phone's listener (given back on close); lines sent to 127.0.0.1 go to [wire]. */
    private fun otherPhone(): Closeable {
        val end = System.currentTimeMillis() + 20000
        var server: ServerSocket? = null
        while (server == null) {
            // stopListening is called on every attempt, so the bind can succeed once the lobby's
            // listener has let go of the port.
            ConnectionManager.stopListening()
            try { server = ServerSocket(4444) } catch (e: IOException) { if (System.currentTimeMillis() > end) throw e; Thread.sleep(50) }
        }
        // Accepts connections one at a time and keeps the first line of each. Closing the server
        // makes accept() throw, which ends the loop.
        val accepting = thread(isDaemon = true) {
            try { while (true) server.accept().use { wire += it.getInputStream().bufferedReader().readLine() } } catch (_: IOException) {}
        }
        // The port is free only once the accepting thread has left accept().
        return Closeable { server.close(); accepting.join(); ConnectionManager.startListening() }
    }

    /**
     * Stores the raw JSON as the game config, so the test controls exactly which fields are
     * present.
     */
    private fun saveConfig(json: String) = RuntimeEnvironment.getApplication()
        .getSharedPreferences("com.example.codehackers.1281998", Context.MODE_PRIVATE).edit().putString("GAME_CONFIG", json).commit()

    /**
     * payload is inserted as raw JSON, and no value is escaped, so arguments must not contain
     * quotes.
     */
    private fun line(userId: String, type: String, action: String, payload: String, gameId: String = "1234") =
        """{"userId":"$userId","gameId":"$gameId","type":"$type","action":"$action","payload":$payload}"""

    /**
     * Calls the single discovery listener registered for the service type with a service whose
     * name is gameId:userId:ip, the form the tests use.
     */
    private fun nsdFound(a: ConnectedActivity, name: String) = Shadow.extract<ShadowNsdManager>(a.nsdManager)
        .getDiscoveryListeners(ConnectedActivity.SERVICE_TYPE)!!.single().onServiceFound(NsdServiceInfo().apply { serviceName = name })

    @Test
    fun hostListsJoiningPlayersAndSwitchesTeamsAndPlayerTakesTheHostsList() {
        val host = lobby()
        // A joining player is listed in team 2, with the host alone in team 1.
        deliver(line("p2", "request", "join", """{"userName":"Bob"}"""))
        assertEquals(listOf(listOf("Hana"), listOf("Bob")), teams(host))
        // A phone that leaves before sending a line, or whose connection resets, ends its handler without an error
        val errors = ArrayList<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // Uncaught exceptions from the connection threads are collected here instead of ending the
        // run, and the previous handler is restored afterwards.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> errors += e }
        // The first socket closes without sending anything. The second uses linger 0, so closing
        // it resets the connection.
        Socket("127.0.0.1", 4444).close()
        Socket("127.0.0.1", 4444).apply { setSoLinger(true, 0) }.close()
        // A join for another game id, delivered to make sure the earlier connections have been
        // handled.
        deliver(line("p3", "request", "join", """{"userName":"Cid"}""", gameId = "9999"))
        // Waits until no thread is running a ClientHandler frame, so every handler has ended
        // before the errors list is checked.
        assertTrue(awaitUntil { Thread.getAllStackTraces().keys.none { t -> t.stackTrace.any { it.className.endsWith("\$ClientHandler") } } })
        Thread.setDefaultUncaughtExceptionHandler(handler)
        assertEquals(listOf<Throwable>(), errors)
        deliver(line("p2", "request", "team_change", """{"team":2}"""))
        // After the team change request, both players are listed in team 1 and team 2 is empty.
        assertEquals(listOf(listOf("Hana", "Bob"), listOf()), teams(host))

        closeLobby()
        actAs(host = false, userId = "p2", name = "Bob")
        val player = lobby()
        // As a player, the lobby shows the spinner until the host's list arrives.
        assertEquals(View.VISIBLE, player.findViewById<View>(R.id.loadingSpinner).visibility)
        deliver(line("host-id", "confirm", "join", """{"playersCanPickTeam":true,"players":[
            {"userId":"host-id","userName":"Hana","teamId":1,"isConnected":true,"isGameManager":true},
            {"userId":"p2","userName":"Bob","teamId":2,"isConnected":true}]}""".replace(Regex("\\s*\n\\s*"), "")))
        assertEquals(listOf(listOf("Hana"), listOf("Bob")), teams(player))
        // The host's team change can arrive after a list that already has it
        deliver(line("host-id", "confirm", "team_change", """{"userId":"p2","team":2}"""))
        assertEquals(listOf(listOf("Hana"), listOf("Bob")), teams(player))
        // The host's list hides the spinner and names the game manager.
        assertEquals(View.GONE, player.findViewById<View>(R.id.loadingSpinner).visibility)
        assertEquals("Hana", binding(player).gameManagerNameText.text.toString())
    }

    @Test
    fun messagesAreParsedByTheirAction() {
        val a = lobby()
        mapOf("discovery" to DiscoveryMessage::class, "join" to JoinMessage::class, "team_change" to TeamChangeMessage::class,
            "send_guess" to GuessMessage::class, "send_guess_help" to SendGuessHelpMessage::class,
            "game_update" to GameUpdateMessage::class, "end_game" to EndGameMessage::class, "disconnect" to DisconnectMessage::class,
            "keep_alive" to KeepAliveMessage::class, "kick" to KickMessage::class, "send_message" to BaseMessage::class, "dance" to BaseMessage::class)
            .forEach { (action, type) -> assertEquals(action, type.java, a.parseMessage(line("p2", "request", action, "{}"))::class.java) }
        val join = a.parseMessage(line("p2", "request", "join", """{"userName":"Bob"}""")) as JoinMessage
        // The envelope fields and the payload are filled from the line.
        assertEquals(listOf("p2", "1234", "Bob"), listOf(join.userId, join.gameId, join.payload.userName))
    }

    @Test
    fun nsdFindsOnlyPlayersOfThisGameAndBothSidesLearnTheOthersAddress() {
        val phone = otherPhone()
        val host = lobby()
        nsdFound(host, "9999:p3:127.0.0.1")
        nsdFound(host, "1234:p2:127.0.0.1")
        // Only the service named with game id 1234 is added; the 9999 one is ignored. The new
        // player keeps the IP taken from the service name.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("host-id", "p2"), host.playerList.players.map { it.userId })
        assertEquals("127.0.0.1", host.playerList.players[1].ip)
        // The host answers a found player with a discovery message carrying its own user id and
        // the game id.
        val reply = next("discovery")
        assertEquals(listOf("host-id", "1234"), listOf(reply["userId"].asString, reply["gameId"].asString))
        closeLobby()
        // A join line also reaches the collected lines when the host lobby closes, and it is
        // consumed before the port is given back.
        next("join")
        phone.close()

        actAs(host = false, userId = "p2", name = "Bob")
        val player = lobby()
        val service = Shadow.extract<ShadowNsdManager>(player.nsdManager).getRegisteredServiceInfo(player.registrationListener)
        // The player registers its service under gameId:userId, and parseServiceInfo gives those
        // two parts back.
        assertEquals("1234:p2", player.parseServiceInfo(service!!.serviceName).let { "${it.first}:${it.second}" })
        deliver(line("host-id", "request", "discovery", """{"ip":"127.0.0.1"}"""))
        // A discovery request is answered with a join request carrying the player's name. It
        // arrives here because the IP given is this phone's loopback.
        val join = next("join")
        assertEquals(listOf("p2", "request", "Bob"), listOf(join["userId"].asString, join["type"].asString, join["payload"].asJsonObject["userName"].asString))
        assertEquals(View.VISIBLE, player.findViewById<View>(R.id.loadingSpinner).visibility)
        closeLobby()
        next("join")
    }

    @Test
    fun teamChangesAreDeniedWhenPlayersMayNotPickTeams() {
        // Only playersCanPickTeam is set, so players may not change teams.
        saveConfig("""{"playersCanPickTeam":false}""")
        val host = lobby()
        deliver(line("p2", "request", "join", """{"userName":"Bob"}"""))
        deliver(line("p2", "request", "team_change", """{"team":2}"""))
        // The player's own team change request is ignored, and the player stays in team 2.
        assertEquals(listOf(listOf("Hana"), listOf("Bob")), teams(host))
        val bobRow = binding(host).team2PlayersContainer.getChildAt(0).getTag(androidx.databinding.library.R.id.dataBinding) as PlayerRowBinding
        bobRow.leftButton.performClick()
        // The host's arrow on the player's row shows a toast instead of moving the player.
        assertEquals(host.getString(R.string.cant_change_teams_message), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf(listOf("Hana"), listOf("Bob")), teams(host))

        closeLobby()
        actAs(host = false, userId = "p2", name = "Bob")
        val player = lobby()
        deliver(line("host-id", "deny", "team_change", """{"userId":"p3","message":"Not you"}"""))
        deliver(line("host-id", "deny", "team_change", """{"userId":"p2","message":"Teams are fixed"}"""))
        assertEquals("Teams are fixed", ShadowToast.getTextOfLatestToast())
        // Of the two denies, only the one for this phone's own id shows a toast. The count of 2 is
        // that toast plus the host's earlier one.
        assertEquals(2, ShadowToast.shownToastCount())
    }

    @Test
    fun hostDropsPlayersThatStopSendingKeepAlives() {
        val host = lobby()
        deliver(line("p2", "request", "join", """{"userName":"Bob"}"""))
        // 15 seconds pass, then a keep-alive arrives, then 15 more; the player is still listed 30
        // seconds after joining.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS)
        deliver(line("p2", "instant", "keep_alive", "{}"))
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS)
        assertEquals(listOf(listOf("Hana"), listOf("Bob")), teams(host))

        val phone = otherPhone()
        // With the other phone holding the port, finding p2 gives the host its IP, so later
        // messages to it are collected.
        nsdFound(host, "1234:p2:127.0.0.1")
        next("discovery")
        // 10 more seconds make 25 since the last keep-alive, and the player is dropped from the
        // team lists.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS)
        assertEquals(listOf(listOf("Hana"), listOf()), teams(host))
        val payload = next("disconnect")["payload"].asJsonObject
        // The disconnect message sent out marks the second player as not connected and carries the
        // game config.
        assertFalse(payload["players"].asJsonObject["players"].asJsonArray[1].asJsonObject["isConnected"].asBoolean)
        assertTrue(payload["gameConfig"].asJsonObject.has("rows"))
        closeLobby()
        next("join")
        phone.close()
    }

    @Test
    fun theGameStartsOnEveryPhoneAndTheLobbyTakesThePlayersBack() {
        val host = lobby()
        val start = binding(host).startButton
        deliver(line("p2", "request", "join", """{"userName":"Bob"}"""))
        // With one other player the start button is visible but disabled; a third player enables
        // it.
        assertEquals(listOf(View.VISIBLE, false), listOf(start.visibility, start.isEnabled))
        deliver(line("p3", "request", "join", """{"userName":"Cid"}"""))
        assertTrue(start.isEnabled)
        start.performClick()
        val game = shadowOf(host).nextStartedActivityForResult.intent
        assertEquals(GameActivity::class.java.name, game.component!!.className)
        // The game is started for a result, with all 3 players in playersInfo.
        assertEquals(3, JsonParser.parseString(game.getStringExtra("playersInfo")).asJsonObject["players"].asJsonArray.size())
        // The game's result replaces the lobby's list, so the team lists show the returned teams.
        shadowOf(host).receiveResult(game, Activity.RESULT_OK, Intent().putExtra("playersInfo", """{"players":[
            {"userId":"host-id","userName":"Hana","teamId":1,"isConnected":true,"isGameManager":true},
            {"userId":"p2","userName":"Bob","teamId":1,"isConnected":true}]}"""))
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(listOf("Hana", "Bob"), listOf()), teams(host))

        closeLobby()
        actAs(host = false, userId = "p2", name = "Bob")
        val player = lobby()
        assertEquals(View.GONE, binding(player).startButton.visibility)
        deliver(line("host-id", "instant", "game_update", """{"gameState":{}}"""))
        // On a player's phone, a game update from the host starts the game with the state passed
        // as gameModel.
        assertTrue(shadowOf(player).nextStartedActivityForResult.intent.hasExtra("gameModel"))
        player.onBackPressed()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(player.isFinishing)
    }

    @Test
    fun joinDialogNeedsAGameIdAndOpensTheLobbyAsPlayer() {
        val main = startMainMenu().get()
        main.findViewById<TextInputLayout>(R.id.nameTextInput).editText!!.setText("Bob")
        main.findViewById<View>(R.id.btnJoin).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.btnJoinGame).performClick()
        // Joining with an empty game id shows the field error and starts nothing.
        assertEquals(main.getString(R.string.complete_this_field_error), dialog.findViewById<TextInputLayout>(R.id.txtGameIdInput).error)
        assertEquals(null, shadowOf(main).nextStartedActivity)
        dialog.findViewById<TextView>(R.id.txtGameId).text = "5678"
        dialog.findViewById<View>(R.id.btnJoinGame).performClick()
        // A filled id is stored as the session's game id with isHost false, and the lobby is
        // opened.
        assertEquals(listOf("5678", false), listOf(MainApplication.gameId, MainApplication.isHost))
        assertEquals(GameLobbyActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
