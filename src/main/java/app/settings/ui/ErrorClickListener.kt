/*
 * Shows a toast with the unexpected-error string on each click, using the activity held by the
 * settings purchase callback.
 */
package app.settings.ui

import android.view.View
import com.evriren.codehackers.R
import org.jetbrains.anko.toast

class ErrorClickListener(
    val settings: SettingsPurchaseCallback
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val activity = settings.activity
        activity.toast(activity.getString(R.string.unexpected_error))
    }
}
