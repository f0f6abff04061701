package app.shop.ui

import com.evriren.codehackers.R
import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.appcompat.v7.AppcompatAlertBuilder

class ExplicitContentDialog(
    val host: ExplicitContentClickListener
) : (AlertBuilder<*>) -> Unit {

    /**
     * Only Continue starts the "18_plus_pack" purchase; No just dismisses. A receiver of another
     * builder type fails the cast.
     */
    override fun invoke(receiver: AlertBuilder<*>) {
        val message = host.activity.getString(R.string.explicit_content_warning)
        val builder = receiver as AppcompatAlertBuilder
        builder.message = message
        builder.positiveButton(
            R.string.continue_action, Expansion18PlusConfirmAction(this)
        )
        builder.negativeButton(
            android.R.string.no, CancelDismissAction
        )
    }
}
