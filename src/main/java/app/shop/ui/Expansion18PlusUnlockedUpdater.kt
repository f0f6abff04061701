/*
 * Marks the shop's 18+ expansion button as unlocked: its label becomes the unlocked string and it
 * is disabled. The activity is reached through the parent.host.host chain of objects.
 */
package app.shop.ui

import com.google.android.material.button.MaterialButton
import com.evriren.codehackers.R

class Expansion18PlusUnlockedUpdater(
    val parent: Expansion18PlusConfirmAction
) : () -> Unit {

    override fun invoke() {
        parent.host.host.activity.findViewById<MaterialButton>(R.id.btnExpansion18Plus).text =
            parent.host.host.activity.getString(R.string.unlocked)
        parent.host.host.activity.findViewById<MaterialButton>(R.id.btnExpansion18Plus).isEnabled =
            false
    }
}
