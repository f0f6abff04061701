/*
 * Builds a GameColorScheme from the activity's color resources. Each invocation resolves every
 * color again through ContextCompat, pairs each background with its text color, and returns a new
 * scheme.
 */
package app.game.events

import androidx.core.content.ContextCompat
import com.evriren.codehackers.R
import com.evriren.codehackers.scenes.game.GameActivity

class GameColorSchemeProvider(private val activity: GameActivity) : () -> GameColorScheme {
    override fun invoke(): GameColorScheme {
        // Each pair is (background color, text color)
        val unselectedColor = ContextCompat.getColor(activity, R.color.unselectedColor) to
            ContextCompat.getColor(activity, R.color.overWhiteTextColor)
        val neutralColor = ContextCompat.getColor(activity, R.color.neutralColor) to
            ContextCompat.getColor(activity, R.color.textColor)
        val team1Color = ContextCompat.getColor(activity, R.color.team1Color) to
            ContextCompat.getColor(activity, R.color.textColor)
        // The disabled team variants differ from the team colors only in background; their text
        // color stays the same textColor.
        val team1DisabledColor = ContextCompat.getColor(activity, R.color.team1DisabledColor) to
            ContextCompat.getColor(activity, R.color.textColor)
        val team2Color = ContextCompat.getColor(activity, R.color.team2Color) to
            ContextCompat.getColor(activity, R.color.textColor)
        val team2DisabledColor = ContextCompat.getColor(activity, R.color.team2DisabledColor) to
            ContextCompat.getColor(activity, R.color.textColor)
        val hackerColor = ContextCompat.getColor(activity, R.color.badHackerColor) to
            ContextCompat.getColor(activity, R.color.textColor)

        // The arguments are positional, so they must match the constructor's parameter order;
        // swapping two of these same-typed pairs would still compile and assign colors to the
        // wrong state.
        return GameColorScheme(
            unselectedColor,
            neutralColor,
            team1Color,
            team1DisabledColor,
            team2Color,
            team2DisabledColor,
            hackerColor
        )
    }
}
