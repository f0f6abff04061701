/*
 * Marks the shop's remove-ads button as unlocked: its label becomes the unlocked string and it is
 * disabled. The button is looked up again for each change.
 */
package app.shop.ui

import com.google.android.material.button.MaterialButton
import com.evriren.codehackers.R

class RemoveAdsUnlockedUpdater(
    val host: RemoveAdsClickListener
) : () -> Unit {

    override fun invoke() {
        host.activity.findViewById<MaterialButton>(R.id.btnRemoveAds).text =
            host.activity.getString(R.string.unlocked)
        host.activity.findViewById<MaterialButton>(R.id.btnRemoveAds).isEnabled = false
    }
}
