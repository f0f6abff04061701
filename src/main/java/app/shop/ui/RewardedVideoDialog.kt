package app.shop.ui

import com.evriren.codehackers.scenes.shop.ShopActivity

class RewardedVideoDialog(
    val activity: ShopActivity
) : (k.a.a.c_2<*>) -> Unit {

    override fun invoke(receiver: k.a.a.c_2<*>) {
        // A receiver of any other builder type throws ClassCastException here.
        val builder = receiver as k.a.a.a.a.c_2
        builder.b(
            android.R.string.ok, RewardedVideoOkAction(this)
        )
        builder.a(
            android.R.string.cancel, DismissDialogAction
        )
    }
}
