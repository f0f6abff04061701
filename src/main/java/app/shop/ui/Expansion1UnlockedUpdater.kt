/*
 * Marks the first expansion's shop button as unlocked by setting its label to the unlocked string
 * and disabling it. The activity is reached through the click listener that created the updater.
 */
package app.shop.ui

import com.google.android.material.button.MaterialButton
import com.evriren.codehackers.R

class Expansion1UnlockedUpdater(
    val clickHost: Expansion1ClickListener
) : () -> Unit {

    override fun invoke() {
        clickHost.activity.findViewById<MaterialButton>(R.id.btnExpansion1).text =
            clickHost.activity.getString(R.string.unlocked)
        clickHost.activity.findViewById<MaterialButton>(R.id.btnExpansion1).isEnabled =
            false
    }
}
