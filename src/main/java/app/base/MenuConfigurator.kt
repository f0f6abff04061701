/*
 * Fills an Anko alert with two buttons: stay, handled by DialogDismissListener, and leave, which
 * finishes the activity passed in.
 */
package app.base

import com.evriren.codehackers.R

class MenuConfigurator(private val activity: ConnectedActivity) : (org.jetbrains.anko.AlertBuilder<*>) -> Unit {
    override fun invoke(builder: org.jetbrains.anko.AlertBuilder<*>) {
        builder.positiveButton(R.string.stay, DialogDismissListener)
        builder.negativeButton(R.string.leave) {
            activity.finish()
        }
    }

}
