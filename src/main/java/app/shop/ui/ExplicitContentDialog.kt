/*
 * Configures the Anko alert shown by ExplicitContentClickListener with the warning message and its
 * two buttons. It passes itself to the confirm action, so the activity stays reachable through
 * host.host.
 */
package app.shop.ui

import com.evriren.codehackers.R
import org.jetbrains.anko.AlertBuilder

class ExplicitContentDialog(
    val host: ExplicitContentClickListener
) : (AlertBuilder<*>) -> Unit {

    /**
     * Only Continue starts the "18_plus_pack" purchase; No just dismisses.
     */
    override fun invoke(receiver: AlertBuilder<*>) {
        receiver.message = host.activity.getString(R.string.explicit_content_warning)
        receiver.positiveButton(
            R.string.continue_action, Expansion18PlusConfirmAction(this)
        )
        // The negative button reuses the platform's "No" string rather than an app string.
        receiver.negativeButton(
            android.R.string.no, CancelDismissAction
        )
    }
}
