/*
 * On click, starts the expansion1_pack purchase from the shop activity and hands over an updater
 * that marks the expansion button unlocked.
 */
package app.shop.ui

import android.view.View
import com.evriren.codehackers.MainApplication
import com.evriren.codehackers.scenes.shop.ShopActivity

class Expansion1ClickListener(
    val activity: ShopActivity
) : View.OnClickListener {

    override fun onClick(view: View?) {
        MainApplication.buySku(activity, "expansion1_pack",
            Expansion1UnlockedUpdater(this)
        )
    }
}
