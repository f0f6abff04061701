package app.shop.ui

import android.view.View
import com.evriren.codehackers.scenes.shop.ShopActivity
import h.a.da

class ExplicitContentClickListener(
    val activity: ShopActivity
) : View.OnClickListener {

    /**
     * Opens ExplicitContentDialog first, so an 18+ purchase needs an explicit confirmation.
     */
    override fun onClick(view: View?) {
        (da.a(
            activity, k.a.a.a.a.e_2.a, ExplicitContentDialog(this)
        ) as k.a.a.a.a.c_2).a()
    }
}
