/*
 * Click handler for the shop's earn-points control: any click opens the watch-to-earn dialog, and
 * the view argument is ignored, even when null.
 */
package app.shop.ui

import android.view.View
import com.evriren.codehackers.scenes.shop.ShopActivity

class EarnHackerPointsClickListener(
    val activity: ShopActivity
) : View.OnClickListener {

    /**
     * Delegates to the activity; this listener holds no state of its own.
     */
    override fun onClick(view: View?) {
        activity.showWatchToEarnDialog()
    }
}
