package app.settings.ui

import android.view.View
import android.widget.Button
import app.billing.ViewIds
import b.a.a.a.B
import b.a.a.a.C
import b.a.a.a.y

class PremiumStatusCallback(
    val settings: SettingsPurchaseCallback
) : C {

    /**
     * A listed "premium_service" purchase hides the remove-ads button; otherwise, including a null
     * list, the button is wired to buy premium.
     */
    override fun a(result: y?, purchases: MutableList<B>?) {
        val premium = purchases?.firstOrNull { it.a() == "premium_service"}
        if (premium == null) {
            settings.activity.findViewById<Button>(ViewIds.btnRemoveAds).setOnClickListener(
                PremiumPurchaseClickListener(this)
            )
        } else {
            settings.activity.findViewById<Button>(ViewIds.btnRemoveAds).visibility = View.GONE
        }
    }
}
