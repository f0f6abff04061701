package app.shop.ui

import com.evriren.codehackers.scenes.shop.ShopActivity
import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.appcompat.v7.AppcompatAlertBuilder

class RewardedVideoDialog(
    val activity: ShopActivity
) : (AlertBuilder<*>) -> Unit {

    override fun invoke(receiver: AlertBuilder<*>) {
        // A receiver of any other builder type throws ClassCastException here.
        val builder = receiver as AppcompatAlertBuilder
        builder.positiveButton(
            android.R.string.ok, RewardedVideoOkAction(this)
        )
        builder.negativeButton(
            android.R.string.cancel, DismissDialogAction
        )
    }
}
