/*
 * Opens the instruction video named by MainApplication.instructionVideoId, trying the YouTube app
 * first and falling back to a web link.
 */
package app.main.prompts

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import com.evriren.codehackers.MainApplication

class LearnVideoClickAction(val owner: LearnHowToPlayAction) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        val appIntent = Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:${MainApplication.instructionVideoId}"))
        val webIntent = Intent(Intent.ACTION_VIEW,
            Uri.parse("http://www.youtube.com/watch?v=${MainApplication.instructionVideoId}"))
        // If no activity handles the vnd.youtube scheme, startActivity throws
        // ActivityNotFoundException and the web link is opened instead.
        try {
            owner.activity.startActivity(appIntent)
        } catch (ex: ActivityNotFoundException) {
            owner.activity.startActivity(webIntent)
        }
    }
}
