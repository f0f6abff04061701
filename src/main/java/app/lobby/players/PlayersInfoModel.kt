/*
 * Keeps the lobby roster as an exposed list of players, plus two observable per-team lists built
 * from it for binding. Each mutator changes the player entries first, then resyncs the team lists
 * by hand, then calls notifyChange. A player who leaves stays in players, flagged as disconnected,
 * so a later addOrUpdatePlayer with the same userId keeps their team. The defaults seed the roster
 * with the local user, marked as game manager when this device hosts.
 */
package app.lobby.players

import androidx.databinding.ObservableArrayList
import app.base.ItemViewModel
import app.lobby.players.PlayersInfoModel.PlayerModel.Team.TEAM_1
import app.lobby.players.PlayersInfoModel.PlayerModel.Team.TEAM_2
import com.google.android.gms.common.annotation.KeepName
import com.google.gson.annotations.Expose
import com.evriren.codehackers.MainApplication

data class PlayersInfoModel(
        @Expose
        @KeepName
        val players: ArrayList<PlayerModel> = arrayListOf(
                PlayerModel(MainApplication.userId.orEmpty(), MainApplication.userName, isGameManager = MainApplication.isHost)
        )
) : ItemViewModel()
{
    data class PlayerModel(
        @Expose @KeepName
        var userId: String = "",

        @Expose @KeepName
        var userName: String = "",

        @Expose @KeepName
        var teamId: Int = 1,

        @Expose @KeepName
        var isConnected: Boolean = true,

        @Expose @KeepName
        var isGameManager: Boolean = false,

        @Expose @KeepName
        var wasGuesser: Boolean = false,

        @Expose @KeepName
        var ip: String = ""
    ) : ItemViewModel()
    {
        enum class Team(val id: Int)
        {
            NEUTRAL(0), TEAM_1(1), TEAM_2(2), BAD_HACKER(3);

            companion object
            {
                // Unknown ids fall back to TEAM_1, so fromId(7) gives TEAM_1.
                fun fromId(id: Int) = values().find { it.id == id } ?: TEAM_1
            }

            /**
             * NEUTRAL and BAD_HACKER map to TEAM_1, as TEAM_1 and TEAM_2 swap.
             */
            fun opposite(): Team
            {
                return when (this)
                {
                    TEAM_1 -> TEAM_2
                    TEAM_2 -> TEAM_1
                    else -> TEAM_1
                }
            }
        }

        val team: Team  get() = Team.fromId(teamId)

        val self get() = this

        /**
         * The host may manage any entry; a player only their own, when players may pick teams.
         */
        val canManage get() = MainApplication.isHost || (userId == MainApplication.userId && MainApplication.playersCanPickTeam)
    }

    /**
     * Built once from every player in the initial list, connected or not; later changes must be
     * mirrored here by the mutators.
     */
    val teamOnePlayers = ObservableArrayList<PlayerModel>().apply {
        addAll(players.filter { it.team == PlayerModel.Team.TEAM_1 })
    }

    val teamTwoPlayers = ObservableArrayList<PlayerModel>().apply {
        addAll(players.filter { it.team == PlayerModel.Team.TEAM_2 })
    }

    var isReady = isLocalHost

    /**
     * Equivalent to "not host, or teams balanced", so non-hosts always get true.
     */
    val canStartGame get() = (MainApplication.isHost && isTeamsBalanced.not()).not()

    fun addOrUpdatePlayer(userId: String, userName: String? = null, ip: String? = null)
    {
        // Only connected players are counted, and ties go to TEAM_1: 2 versus 2 picks TEAM_1,
        // while 2 versus 1 picks TEAM_2.
        if (players.none { it.userId == userId }) // new player, not already present
        {
            val connectedPlayers = connectedPlayers

//             add member to the team that has less players
            val team = when
            {
                (connectedPlayers.count { it.team == PlayerModel.Team.TEAM_1 } <=
                        connectedPlayers.count { it.team == PlayerModel.Team.TEAM_2 })
                -> PlayerModel.Team.TEAM_1

                else -> PlayerModel.Team.TEAM_2
            }

            // The new entry starts with a blank name unless userName is passed below, which keeps
            // it out of the team lists.
            val newPlayer = PlayerModel(userId = userId, teamId = team.id)
            players.add(newPlayer)
        }

        // Existing or just-added entries are refreshed, and a disconnected player becomes
        // connected again.
        players.find { it.userId == userId }?.let()
        {
            if (userName != null) it.userName = userName
            if (ip != null) it.ip = ip
            it.isConnected = true

            // remove players from teams
            teamOnePlayers.removeAll { it.userId == userId }
            // Removing the entry first prevents duplicates when the entry is added back.
            teamTwoPlayers.removeAll { it.userId == userId }

            // add them back to available teams
            if (it.userName.isBlank() == false)
            {
                when (it.team)
                {
                    TEAM_1 -> teamOnePlayers += it
                    TEAM_2 -> teamTwoPlayers += it
                    else -> Unit
                }
            }
        }

        notifyChange()
    }

    val connectedPlayers get() = players.filter { it.isConnected }

    val gameManagerName get() = players.find { it.isGameManager}?.userName ?: ""

    /**
     * True for 2+ against 2+, or 1 against exactly 2 either way: 1 against 2 passes, 1 against 3
     * and 1 against 1 fail.
     */
    val isTeamsBalanced
        get() = teamOnePlayers.size >= 2 && teamTwoPlayers.size >= 2
                      ||
            teamOnePlayers.size == 1 && teamTwoPlayers.size == 2
                      ||
            teamTwoPlayers.size == 1 && teamOnePlayers.size == 2

    val isLocalHost get() = MainApplication.isHost

    fun getUserName(userId: String) = players.find { it.userId == userId }?.userName ?: ""

    /**
     * Unknown ids give NEUTRAL rather than null.
     */
    fun getPlayerTeam(userId: String) = players.find { it.userId == userId }?.team ?: PlayerModel.Team.NEUTRAL

    /**
     * Replaces the whole roster, for example with a received list, and rebuilds the team lists
     * from connected players only. It then marks the model ready.
     */
    fun setPlayers(newPlayers: List<PlayerModel>)
    {
        players.clear()

        with (players)
        {
            clear()
            addAll(newPlayers)
        }

        teamOnePlayers.clear()
        teamOnePlayers.addAll(connectedPlayers.filter { it.team == PlayerModel.Team.TEAM_1 })

        teamTwoPlayers.clear()
        teamTwoPlayers.addAll(connectedPlayers.filter { it.team == PlayerModel.Team.TEAM_2 })

        isReady = true

        notifyChange()
    }

    /**
     * team is the target: its opposite is treated as the source, so passing TEAM_1 moves the
     * player to TEAM_1. With null, the player's current team is flipped. Returns the new team, or
     * null for an unknown userId or a NEUTRAL or BAD_HACKER source.
     */
    fun switchTeam(userId: String, team: PlayerModel.Team?): PlayerModel.Team?
    {
        val player = players.find { it.userId == userId } ?: return null
        var switchedTeam: PlayerModel.Team?

        val fromTeam = team?.opposite() ?: player.team

        when (fromTeam)
        {
            TEAM_2 -> {
                teamTwoPlayers.remove(player)

                player.teamId = TEAM_1.id
                // The membership check keeps a player who was already in the target list from
                // being added twice.
                if (player !in teamOnePlayers) teamOnePlayers += player

                switchedTeam = TEAM_1
            }

            TEAM_1 -> {
                teamOnePlayers.remove(player)

                player.teamId = TEAM_2.id
                if (player !in teamTwoPlayers) teamTwoPlayers += player

                switchedTeam = TEAM_2
            }

            else -> switchedTeam = null
        }

        notifyChange()

        return switchedTeam
    }

    /**
     * The entry stays in players with its team, and it loses the game manager flag, so
     * gameManagerName may become empty.
     */
    fun removePlayer(userId: String)
    {
        players.find { it.userId == userId }?.let()
        {
            it.isConnected = false  // do not remove so that we can attempt reconnect

            if (it.isGameManager)
            {
                it.isGameManager = false
            }
        }

        teamOnePlayers.removeAll { it.userId == userId }
        teamTwoPlayers.removeAll { it.userId == userId }

        notifyChange()
    }

    val self get() = this
}
