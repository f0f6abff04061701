/*
 * Configures the Anko alert offering a rewarded video. OK hands off to RewardedVideoOkAction,
 * which plays the ad if it has loaded, and Cancel only dismisses. No message or title is set here.
 */
package app.shop.ui

import com.evriren.codehackers.scenes.shop.ShopActivity
import org.jetbrains.anko.AlertBuilder

class RewardedVideoDialog(
    val activity: ShopActivity
) : (AlertBuilder<*>) -> Unit {

    override fun invoke(receiver: AlertBuilder<*>) {
        receiver.positiveButton(
            android.R.string.ok, RewardedVideoOkAction(this)
        )
        receiver.negativeButton(
            android.R.string.cancel, DismissDialogAction
        )
    }
}
