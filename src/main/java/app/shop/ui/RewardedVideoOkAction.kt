/*
 * Handles OK on the rewarded-video offer. If the activity's rewarded ad has loaded, the ad is
 * shown and an EARN_POINT_INTENTION analytics event is logged. Otherwise an error toast appears.
 */
package app.shop.ui

import android.content.DialogInterface
import app.ads.AnalyticsHelper
import com.evriren.codehackers.R
import org.jetbrains.anko.toast

class RewardedVideoOkAction(
    val shop: RewardedVideoDialog
) : (DialogInterface) -> Unit {

    override fun invoke(dialog: DialogInterface) {
        if (shop.activity.rewardedVideoAd.isLoaded) {
            shop.activity.rewardedVideoAd.show()
            // The event is logged as soon as show() is called, before any reward could have been
            // earned.
            AnalyticsHelper.logEvent(shop.activity, "EARN_POINT_INTENTION")
        } else {
            shop.activity.toast(R.string.unexpected_error)
        }
    }
}
