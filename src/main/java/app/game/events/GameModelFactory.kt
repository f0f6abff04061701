/*
 * Produces the activity's GameViewModel in one of two ways. When the intent carries a "gameModel"
 * JSON extra, it parses that extra and applies it to a fresh model built with the local color
 * scheme. Otherwise it starts a new game: it puts this device on the smaller team and picks a
 * guess helper for each team. It then copies the limits, word counts and visibility rules from the
 * game config. The new-game path changes shared state: the team counts in MainApplication and the
 * players' wasGuesser flags. The JSON path touches neither.
 */
package app.game.events

import app.ads.GsonProvider
import app.lobby.players.PlayersInfoModel
import com.evriren.codehackers.MainApplication
import com.evriren.codehackers.scenes.game.GameActivity

class GameModelFactory(private val activity: GameActivity) : () -> GameViewModel {
    override fun invoke(): GameViewModel {
        val modelJson = activity.intent.getStringExtra("gameModel")

        return if (modelJson == null) {
            val teamType: Int
            // A tie goes to team 1: counts 2 and 2 make team 1 reach 3, and counts 3 and 2 send
            // the device to team 2.
            if (MainApplication.team1Count <= MainApplication.team2Count) {
                MainApplication.team1Count = MainApplication.team1Count + 1

                teamType = PlayersInfoModel.PlayerModel.Team.TEAM_1.id
            } else {
                MainApplication.team2Count = MainApplication.team2Count + 1

                teamType = PlayersInfoModel.PlayerModel.Team.TEAM_2.id
            }
            // Unless the guesser is random, prefer players who have not been the guesser yet
            val team1CandidatesWithoutGuessers =
                if (activity.gameConfig.randomGuesser || activity.playerList.teamOnePlayers.none { !it.wasGuesser }) {
                    activity.playerList.teamOnePlayers
                } else {
                    activity.playerList.teamOnePlayers.filter { !it.wasGuesser }
                }
            // random() throws NoSuchElementException if the team has no players at all. The pick is
            // marked, so the next game prefers another player.
            val team1GuesserId = team1CandidatesWithoutGuessers.random().apply { wasGuesser = true }.userId

            // Team two follows the same rotation rule, independently of team one.
            val team2CandidatesWithoutGuessers =
                if (activity.gameConfig.randomGuesser || activity.playerList.teamTwoPlayers.none { !it.wasGuesser }) {
                    activity.playerList.teamTwoPlayers
                } else {
                    activity.playerList.teamTwoPlayers.filter { !it.wasGuesser }
                }
            val team2GuesserId = team2CandidatesWithoutGuessers.random().apply { wasGuesser = true }.userId

            GameViewModel(
                teamType,
                team1GuessHelperId = team1GuesserId,
                team2GuessHelperId = team2GuesserId,
                remainingTeam1Words = activity.gameConfig.team1WordAmount,
                remainingTeam2Words = activity.gameConfig.team2WordAmount,
                guessHelpTimeLimit = activity.gameConfig.guessHelpTimeLimit,
                guessHelpWordAmount = activity.gameConfig.maxGuessHelpWordAmount,
                colorScheme = activity.gameColorScheme,
                teamsCanSeeOtherTeam = activity.gameConfig.teamsCanSeeOtherTeam,
                teamsCanSeeNeutral = activity.gameConfig.teamsCanSeeNeutral,
                teamsCanSeeBadHackers = activity.gameConfig.teamsCanSeeBadHackers,
                isThreePlayerVariant = activity.playerList.teamOnePlayers.size + activity.playerList.teamTwoPlayers.size == 3
            )
        } else {
            // The model is built with this activity's color scheme, and the values parsed from
            // JSON are then applied to it through updateFrom.
            GameViewModel(colorScheme = activity.gameColorScheme).also {
                // Gson throws a JsonSyntaxException here if the extra is malformed JSON.
                val newModel = GsonProvider.gson.fromJson(modelJson, GameViewModel::class.java)

                it.updateFrom(newModel)
            }
        }
    }
}
