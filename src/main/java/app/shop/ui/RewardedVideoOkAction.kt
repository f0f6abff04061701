package app.shop.ui

import android.content.DialogInterface
import app.ads.AnalyticsHelper
import com.evriren.codehackers.R
import h.a.da

class RewardedVideoOkAction(
    val shop: RewardedVideoDialog
) : (DialogInterface) -> Unit {

    /**
     * The ad is shown and the intention logged only when the ad has loaded; otherwise an error is
     * reported.
     */
    override fun invoke(dialog: DialogInterface) {
        if (shop.activity.rewardedVideoAd.isLoaded) {
            shop.activity.rewardedVideoAd.show()
            AnalyticsHelper.logEvent(shop.activity, "EARN_POINT_INTENTION")
        } else {
            da.a(shop.activity, R.string.unexpected_error)
        }
    }
}
