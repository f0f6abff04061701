/*
 * On click, starts the premium purchase from the shop and passes an updater that marks the
 * remove-ads button unlocked.
 */
package app.shop.ui

import android.view.View
import com.evriren.codehackers.MainApplication
import com.evriren.codehackers.scenes.shop.ShopActivity

class RemoveAdsClickListener(
    val activity: ShopActivity
) : View.OnClickListener {

    override fun onClick(view: View?) {
        MainApplication.buyPremium(activity, RemoveAdsUnlockedUpdater(this))
    }
}
