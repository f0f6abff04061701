/*
 * Holds mutable color pairs, background then text, for unselected, neutral, team, disabled-team
 * and hacker entries.
 */
package app.game.events

data class GameColorScheme(
    var unselectedColor: Pair<Int, Int>,
    var neutralColor: Pair<Int, Int>,
    var team1Color: Pair<Int, Int>,
    var team1DisabledColor: Pair<Int, Int>,
    var team2Color: Pair<Int, Int>,
    var team2DisabledColor: Pair<Int, Int>,
    var hackerColor: Pair<Int, Int>
)
