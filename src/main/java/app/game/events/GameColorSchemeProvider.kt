package app.game.events

import androidx.core.content.ContextCompat
import app.ads.AppPrefs
import com.evriren.codehackers.R
import com.evriren.codehackers.scenes.game.GameActivity

class GameColorSchemeProvider(private val activity: GameActivity) : () -> GameColorScheme {
    override fun invoke(): GameColorScheme {
        // AppPrefs is used only for its context; no stored preference changes these colors.
        val prefs = AppPrefs(activity)

        // Each pair is (background color, text color)
        val unselectedColor = ContextCompat.getColor(prefs.context, R.color.unselectedColor) to
            ContextCompat.getColor(prefs.context, R.color.overWhiteTextColor)
        // Only the unselected pair uses overWhiteTextColor; every other pair uses textColor.
        val neutralColor = ContextCompat.getColor(prefs.context, R.color.neutralColor) to
            ContextCompat.getColor(prefs.context, R.color.textColor)
        val team1Color = ContextCompat.getColor(prefs.context, R.color.team1Color) to
            ContextCompat.getColor(prefs.context, R.color.textColor)
        val team1DisabledColor = ContextCompat.getColor(prefs.context, R.color.team1DisabledColor) to
            ContextCompat.getColor(prefs.context, R.color.textColor)
        val team2Color = ContextCompat.getColor(prefs.context, R.color.team2Color) to
            ContextCompat.getColor(prefs.context, R.color.textColor)
        val team2DisabledColor = ContextCompat.getColor(prefs.context, R.color.team2DisabledColor) to
            ContextCompat.getColor(prefs.context, R.color.textColor)
        val hackerColor = ContextCompat.getColor(prefs.context, R.color.badHackerColor) to
            ContextCompat.getColor(prefs.context, R.color.textColor)

        // All arguments share the Pair type, so a swapped order still compiles; it must match the
        // constructor.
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
