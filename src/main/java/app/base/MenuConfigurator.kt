package app.base

import com.evriren.codehackers.R

class MenuConfigurator(private val activity: ConnectedActivity) : (org.jetbrains.anko.AlertBuilder<*>) -> Unit {
    override fun invoke(builder: org.jetbrains.anko.AlertBuilder<*>) {
        val alertBuilder = builder as org.jetbrains.anko.appcompat.v7.AppcompatAlertBuilder
        alertBuilder.positiveButton(R.string.stay, DialogDismissListener)
        alertBuilder.negativeButton(R.string.leave) {
            activity.finish()
        }
    }

}
