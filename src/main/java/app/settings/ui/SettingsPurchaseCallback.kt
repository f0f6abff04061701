package app.settings.ui

import android.widget.Button
import app.billing.ViewIds
import b.a.a.a.E
import b.a.a.a.G
import b.a.a.a.y
import com.evriren.codehackers.MainApplication
import com.evriren.codehackers.scenes.settings.SettingsActivity

class SettingsPurchaseCallback(
    val activity: SettingsActivity
) : G {

    /**
     * Owned "inapp" purchases are queried only when "premium_service" is among the returned
     * details; a null or empty list counts as unavailable.
     */
    override fun a(result: y?, details: List<E>?) {
        val premium = details?.firstOrNull { it.a() == "premium_service" }
        if (premium != null) {
            MainApplication.accessor.billingClient.a(
                "inapp", PremiumStatusCallback(this)
            )
        } else {
            // Premium product is not available, so the button only reports an error
            activity.findViewById<Button>(ViewIds.btnRemoveAds).setOnClickListener(
                ErrorClickListener(this)
            )
        }
    }
}
