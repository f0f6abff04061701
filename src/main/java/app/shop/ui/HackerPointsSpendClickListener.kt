/*
 * Lets the player spend saved hacker points on an expansion instead of paying. With enough points,
 * it shows a custom dialog with a spend button for each expansion not yet owned, priced at
 * activity.expansionPrice. Otherwise it shows a toast with how many points are still missing.
 */
package app.shop.ui

import android.view.View
import android.widget.LinearLayout
import app.ads.AppPrefs
import com.google.android.material.button.MaterialButton
import com.evriren.codehackers.MainApplication
import com.evriren.codehackers.R
import com.evriren.codehackers.scenes.shop.ShopActivity
import org.jetbrains.anko.appcompat.v7.Appcompat
import org.jetbrains.anko.toast
import unnamed.ExpansionUnlockListener
import kotlin.math.max

class HackerPointsSpendClickListener(
    val activity: ShopActivity
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // The balance is read from AppPrefs on every click, so the check uses the current stored
        // value.
        val hackerPoints = AppPrefs(activity).hackerPoints
        // Equality is enough: 50 points against a price of 50 opens the dialog.
        if (hackerPoints >= activity.expansionPrice) {
            val alertView =
                activity.layoutInflater.inflate(R.layout.alert_spend_hacker_points,
                    null,
                    false
                )
            val builder = Appcompat(activity)
            builder.customView = alertView
            // The shown dialog is passed below to each ExpansionUnlockListener, so show() has to
            // come before the rows are wired.
            val dialog = builder.show()
            // An owned expansion has its whole row hidden. If both expansions are owned, the
            // dialog still opens, just with no rows.
            if (MainApplication.isExpansion1Owned) {
                alertView.findViewById<LinearLayout>(R.id.hpExpansion1Container).visibility =
                    View.GONE
            } else {
                alertView.findViewById<MaterialButton>(R.id.btnHPExpansion1).text =
                    activity.getString(R.string.spend_x_points, activity.expansionPrice.toString())
                // The first argument, 0 here and 1 for the 18+ row, is what tells the two rows
                // apart for ExpansionUnlockListener.
                alertView.findViewById<MaterialButton>(R.id.btnHPExpansion1).setOnClickListener(
                    ExpansionUnlockListener(0, alertView, this, dialog)
                )
            }
            if (MainApplication.isAdult18Owned) {
                alertView.findViewById<LinearLayout>(R.id.hpExpansion18PlusContainer).visibility =
                    View.GONE
            } else {
                alertView.findViewById<MaterialButton>(R.id.btnHPExpansion18Plus).text =
                    activity.getString(R.string.spend_x_points, activity.expansionPrice.toString())
                alertView.findViewById<MaterialButton>(R.id.btnHPExpansion18Plus).setOnClickListener(
                    ExpansionUnlockListener(1, alertView, this, dialog)
                )
            }
        } else {
            // The shortfall is price minus points. With a price of 50 and 49 points, the shortfall
            // is exactly 1, and the singular string is used without any number.
            activity.toast(
                if (activity.expansionPrice - hackerPoints == 1L) {
                    activity.getString(R.string.need_x_more_point_to_unlock)
                } else {
                    // With 30 points against a price of 50, the plural string receives "20".
                    activity.getString(
                        R.string.need_x_more_points_to_unlock,
                        max(0L, activity.expansionPrice - hackerPoints).toString()
                    )
                }
            )
        }
    }
}
