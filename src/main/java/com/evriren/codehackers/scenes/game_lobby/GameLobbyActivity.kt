/*
 * Runs the lobby where players gather on the local network before a game. The host accepts join
 * and team-change requests, while clients apply the host's confirmations. Incoming messages reach
 * onMessage, and each branch updates the shared playerList, which the layout is bound to. Starting
 * a game unsubscribes from ConnectionManager, sets returningFromGame and launches GameActivity
 * with request code 1212. onResume then subscribes again, and onActivityResult restores the player
 * list from the returned JSON. Ads are set up from remote config in onCreate, and the interstitial
 * is only considered on later resumes.
 */
package com.evriren.codehackers.scenes.game_lobby

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.evriren.codehackers.MainApplication
import com.evriren.codehackers.R
import app.base.ConnectedActivity
import app.base.ItemAction
import app.databinding.WaitingRoomBaseBinding
import app.connectivity.ConnectionManager
import app.connectivity.message.GameUpdateMessage
import app.connectivity.message.JoinMessage
import app.connectivity.message.TeamChangeMessage
import game.message.base.BaseMessage
import com.evriren.codehackers.scenes.game.GameActivity
import app.config.GameConfigViewModel
import app.ads.AdHelper
import app.ads.AnalyticsHelper
import app.ads.GsonProvider
import app.lobby.players.LobbyPlayersSender
import app.lobby.players.LoadingSpinnerProvider
import app.lobby.players.LobbyConfigProvider
import app.lobby.players.PlayersInfoModel

class GameLobbyActivity : ConnectedActivity() {
    /**
     * Built lazily on first use. Its values feed the analytics event and decide whether players
     * may change teams.
     */
    val gameConfig: GameConfigViewModel by lazy(LobbyConfigProvider(this))

    override val spinner: ProgressBar by lazy(LoadingSpinnerProvider(this))

    override val usesNsd = true

    override val onPlayerRemoved = LobbyPlayersSender(this)

    /**
     * When a host is found, a join request carrying the local user name is sent.
     */
    override val onHostFound: () -> Unit = {
        sendMessage(JoinMessage(payload = JoinMessage.JoinPayload(userName = MainApplication.userName)), true)
    }

    /**
     * Copied from the "lobby_interstitial" remote flag in onCreate and checked again in onResume.
     */
    private var interstitialEnabled = false
    /**
     * Stays null unless the flag is on, the user is marked wontSpend and premium is not owned, so
     * onResume shows nothing in that case.
     */
    private var interstitialAd: InterstitialAd? = null
    /**
     * Cleared at the end of the first onResume, so the interstitial can only appear on a later
     * resume.
     */
    private var firstResume = true
    /**
     * Set just before GameActivity starts, because the lobby has removed itself as a subscriber.
     * The next onResume re-adds it once and then resets this.
     */
    private var returningFromGame = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<WaitingRoomBaseBinding>(this, R.layout.activity_game_lobby).also { binding ->
            binding.setPlayersInfo(playerList)
            binding.setBaseView(this)
        }

        // Only the host hides the spinner at creation; a client leaves it showing here.
        if (MainApplication.isHost) {
            hideProgress()
        }

        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // "yes" loads the banner unconditionally. "yes_wont_spend" loads it only when
        // MainApplication.wontSpend.
        if (remoteConfig.getString("lobby_ads") == "yes") {
            AdHelper.loadAd(findViewById<AdView>(R.id.adView))
        } else if (remoteConfig.getString("lobby_ads") == "yes_wont_spend" && MainApplication.wontSpend) {
            AdHelper.loadAd(findViewById<AdView>(R.id.adView))
        }

        remoteConfig.getBoolean("lobby_interstitial").also { enabled ->
            interstitialEnabled = enabled
            if (enabled && MainApplication.wontSpend && !MainApplication.isPremiumOwned) {
                interstitialAd = AdHelper.createInterstitial(this,
                    getString(R.string.admob_game_lobby_activity_interstitial))
            }
        }

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
        }

        // Integer settings are widened to Long, and each Boolean is stored as 1 or 0. For example,
        // randomGuesser = true is logged as RANDOM_GUESSER = 1.
        AnalyticsHelper.logEvent(applicationContext, "GAME_LOBBY", Bundle().apply {
            putLong("GUESS_HELP_TIME_LIMIT", gameConfig.guessHelpTimeLimit.toLong())
            putLong("ROWS", gameConfig.rows.toLong())
            putLong("COLUMNS", gameConfig.columns.toLong())
            putLong("TEAM1_WORD_AMOUNT", gameConfig.team1WordAmount.toLong())
            putLong("TEAM2_WORD_AMOUNT", gameConfig.team2WordAmount.toLong())
            putLong("BAD_HACKER_AMOUNT", gameConfig.badHackerAmount.toLong())
            putLong("RANDOM_GUESSER", if (gameConfig.randomGuesser) 1L else 0L)
            putLong("PLAYERS_CAN_PICK_TEAM", if (gameConfig.playersCanPickTeam) 1L else 0L)
            putLong("TEAMS_CAN_SEE_OTHER_TEAM", if (gameConfig.teamsCanSeeOtherTeam) 1L else 0L)
            putLong("TEAMS_CAN_SEE_NEUTRAL", if (gameConfig.teamsCanSeeNeutral) 1L else 0L)
            putLong("TEAMS_CAN_SEE_BAD_HACKERS", if (gameConfig.teamsCanSeeBadHackers) 1L else 0L)
            putLong("MAX_GUESS_HELP_WORD_AMOUNT", gameConfig.maxGuessHelpWordAmount.toLong())
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up arrow is handled like the back button, and the call still falls
            // through to super.
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // This undoes the removeSubscriber done before a game was launched, so lobby messages
        // arrive again.
        if (returningFromGame) {
            ConnectionManager.addSubscriber(this)
            returningFromGame = false
        }

        // The interstitial is only shown when coming back to the lobby, not when it is first opened
        if (!MainApplication.isPremiumOwned && !firstResume && MainApplication.wontSpend && interstitialEnabled) {
            if (interstitialAd?.isLoaded == true) {
                interstitialAd?.show()
                AnalyticsHelper.logEvent(applicationContext, "INTERSTITIAL", Bundle().apply {
                    putString("SOURCE", "LOBBY")
                })
            }
        }
        firstResume = false
    }

    /**
     * Stops discovery if it is running. Only a non-host unregisters its service, so a host keeps
     * its registration. A join request with the local user name is then sent.
     */
    override fun stopNetworkServices() {
        if (discovering) {
            nsdManager?.stopServiceDiscovery(discoveryListener)
            discovering = false
        }
        if (!MainApplication.isHost && registered) {
            nsdManager?.unregisterService(registrationListener)
            registered = false
        }

        val message = JoinMessage(payload = JoinMessage.JoinPayload(userName = MainApplication.userName))
        sendMessage(message)
    }

    /**
     * Tapping the list model starts the game with no prior game state. Tapping a player asks to
     * switch that player's team.
     */
    override fun onAction(view: View, viewModel: ItemAction) {
        when (viewModel) {
            is PlayersInfoModel -> {
                ConnectionManager.removeSubscriber(this)
                returningFromGame = true
                GameActivity.startGame(this, playerList, null, 1212)
            }
            is PlayersInfoModel.PlayerModel -> {
                val message = TeamChangeMessage(userId = viewModel.userId, type = "request")

                // The host decides locally, with ownRequest true, so a refusal becomes a toast. A
                // client sends the request to the host instead.
                if (MainApplication.isHost) {
                    handleTeamChangeRequest(message, true)
                }
                else {
                    sendMessage(message)
                }
            }
        }
    }

    override fun onMessage(message: BaseMessage) {
        super.onMessage(message)
        when (message) {
            is JoinMessage -> {
                when (message.type) {
                    "request" -> {
                        // Only the host answers, and only for its own game id. After recording the
                        // player, it broadcasts a "confirm" with the full player list and the
                        // team-pick rule. It then schedules a disconnect check for the joining
                        // user.
                        if (MainApplication.isHost && message.gameId == MainApplication.gameId) {
                            playerList.addOrUpdatePlayer(message.userId, message.payload.userName)

                            val messageBack = JoinMessage(gameId =  MainApplication.gameId,
                                    type ="confirm",
                                    payload = JoinMessage.JoinPayload(players = playerList.players, playersCanPickTeam = gameConfig.playersCanPickTeam))
                            sendMessage(messageBack)

                            scheduleDisconnectCheck(message.userId)
                        }
                    }
                    "confirm" -> {
                        // A client replaces its whole list with the host's list and stores
                        // playersCanPickTeam globally.
                        if (!MainApplication.isHost && message.gameId == MainApplication.gameId) {
                            MainApplication.playersCanPickTeam = message.payload.playersCanPickTeam
                            playerList.setPlayers(message.payload.players)
                        }
                    }
                }
            }
            is TeamChangeMessage -> {
                when (message.type) {
                    "request" -> {
                        // Every received request is passed on, and handleTeamChangeRequest itself
                        // drops it unless this device is the host of that game.
                        handleTeamChangeRequest(message,false)
                    }
                    "confirm" -> {
                        if (!MainApplication.isHost && message.gameId == MainApplication.gameId) {
                            // The team arrives as the id the host sent from newTeam.id, and fromId
                            // turns it back into a Team.
                            val team = PlayersInfoModel.PlayerModel.Team.fromId(message.payload.team)
                            playerList.switchTeam(message.payload.userId, team)
                        }
                    }
                    "deny" -> {
                        // A refused request tells the asking player why.
                        if (message.payload.userId == MainApplication.userId) {
                            Toast.makeText(this, message.payload.message, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
            is GameUpdateMessage -> {
                when (message.type) {
                    "instant" -> {
                        // A host-pushed "instant" update starts the game the same way as a local
                        // tap. The difference is that the received gameState is passed instead of
                        // null.
                        ConnectionManager.removeSubscriber(this)
                        returningFromGame = true
                        GameActivity.startGame(this, playerList, message.payload.gameState, 1212)
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful result for request code 1212 that carries data is used. The
        // "playersInfo" extra is parsed by Gson into PlayersInfoModel, and only its players are
        // copied into the list.
        if (requestCode == 1212 && resultCode == Activity.RESULT_OK && data != null) {
            playerList.setPlayers(GsonProvider.gson.fromJson(data.getStringExtra("playersInfo"), PlayersInfoModel::class.java).players)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Host-only: requests from another game id are ignored. ownRequest is true when the host
     * taps a player in its own lobby. A refusal is then a local toast rather than a "deny"
     * message.
     */
    private fun handleTeamChangeRequest(message: TeamChangeMessage, ownRequest: Boolean) {
        if (MainApplication.isHost && message.gameId == MainApplication.gameId) {

            // With team picking off, no switch happens. The host gets a toast, and another player
            // gets a "deny" holding the same string.
            if (!gameConfig.playersCanPickTeam) {
                if (ownRequest) {
                    Toast.makeText(this, R.string.cant_change_teams_message, Toast.LENGTH_SHORT).show()
                }
                else {
                    // The deny carries no game id, and the client-side deny branch matches on
                    // userId alone.
                    val messageBack = TeamChangeMessage(type ="deny",
                            payload = TeamChangeMessage.TeamChangePayload(message.userId, message = getString(R.string.cant_change_teams_message)))
                    sendMessage(messageBack)
                }
                return
            }

            // A "confirm" is broadcast only when switchTeam returns a team. Its id is sent as
            // the team value.
            playerList.switchTeam(message.userId, null)?.let { newTeam ->
                val messageBack = TeamChangeMessage(gameId =  MainApplication.gameId,
                        type ="confirm",
                        payload = TeamChangeMessage.TeamChangePayload(message.userId, team = newTeam.id))
                sendMessage(messageBack)
            }
        }
    }
}
