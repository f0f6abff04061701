/*
 * On click, shows an Appcompat-styled alert built by ExplicitContentDialog, so the
 * explicit-content warning comes before any 18+ purchase.
 */
package app.shop.ui

import android.view.View
import com.evriren.codehackers.scenes.shop.ShopActivity
import org.jetbrains.anko.alert
import org.jetbrains.anko.appcompat.v7.Appcompat

class ExplicitContentClickListener(
    val activity: ShopActivity
) : View.OnClickListener {

    override fun onClick(view: View?) {
        activity.alert(
            Appcompat, ExplicitContentDialog(this)
        ).show()
    }
}
