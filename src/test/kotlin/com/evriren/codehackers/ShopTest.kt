/*
 * Tests the shop in Robolectric: openShop builds the main menu before ShopActivity, and setPoints
 * writes points straight into shared preferences, which AppPrefs and the shop's labels then read
 * back. Dialogs are answered through confirmLatestDialog, which presses the positive button and
 * idles the looper, and purchases are granted through the billing client's
 * completePurchaseForTest.
 */
package com.evriren.codehackers

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.ads.AppPrefs
import com.evriren.codehackers.scenes.main.MainActivity
import com.evriren.codehackers.scenes.shop.ShopActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ShopTest {
    @Before
    fun reset() {
        // Ownership, sign-in and the snapshots client are static on MainApplication, so every test
        // starts with nothing owned and no one signed in.
        MainApplication.isExpansion1Owned = false
        MainApplication.isAdult18Owned = false
        MainApplication.isPremiumOwned = false
        MainApplication.signInAccount = null
        MainApplication.snapshotsClient = null
    }

    /** The main menu sets the remote-config defaults (the pack price); then the shop opens. */
    private fun openShop(): ShopActivity {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        return Robolectric.buildActivity(ShopActivity::class.java).setup().get().also { ShadowLooper.idleMainLooper() }
    }

    /**
     * commit writes synchronously, so the shop sees the new HACKER_POINTS value at once.
     */
    private fun setPoints(points: Int) = RuntimeEnvironment.getApplication()
        .getSharedPreferences("com.example.codehackers.1281998", 0).edit().putInt("HACKER_POINTS", points).commit()

    private fun tap(shop: ShopActivity, id: Int) = shop.findViewById<View>(id).performClick()

    private fun confirmLatestDialog() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun text(shop: ShopActivity, id: Int) = shop.findViewById<TextView>(id).text.toString()

    @Test
    fun videoEarnsAPointPointsUnlockAPackBillingLeavesItLocked() {
        val shop = openShop()
        tap(shop, R.id.btnEarnHackerPoints)
        // Confirming the video dialog earns exactly one point, and the label then uses the
        // singular x_hacker_point string.
        confirmLatestDialog()
        assertEquals(1, AppPrefs(shop).hackerPoints)
        assertEquals(shop.getString(R.string.x_hacker_point, "1"), text(shop, R.id.lblHackerPoints))

        // Points equal to the price: unlocking Expansion 1 spends all of them, leaving 0, and its
        // button then reads Unlocked.
        setPoints(shop.expansionPrice.toInt())
        tap(shop, R.id.btnUnlockWithHackerPoints)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnHPExpansion1).performClick()
        assertTrue(MainApplication.isExpansion1Owned)
        assertEquals(0, AppPrefs(shop).hackerPoints)
        assertEquals(shop.getString(R.string.unlocked), text(shop, R.id.btnExpansion1))

        // The 18+ pack goes through billing, which this test never completes, so the pack stays
        // locked and its button stays enabled.
        tap(shop, R.id.btnExpansion18Plus)
        confirmLatestDialog()
        assertFalse(MainApplication.isAdult18Owned)
        assertTrue(shop.findViewById<View>(R.id.btnExpansion18Plus).isEnabled)
    }

    @Test
    fun pointLabelsNextVideoTooFewPointsAndOwnedPackRows() {
        val shop = openShop()
        assertEquals(5L, shop.expansionPrice)
        fun labels(points: Int): List<String> {
            setPoints(points)
            shop.updateHackerPointsLabels()
            return listOf(text(shop, R.id.lblHackerPoints), text(shop, R.id.lblRemainingPoints))
        }
        // With the price at 5: 0 points need 5 more; 4 points need one, shown by the singular
        // string without a number; 7 points show 0, not -2.
        assertEquals(listOf(shop.getString(R.string.x_hacker_points, "0"), shop.getString(R.string.need_x_more_points_to_unlock, "5")), labels(0))
        assertEquals(listOf(shop.getString(R.string.x_hacker_points, "4"), shop.getString(R.string.need_x_more_point_to_unlock)), labels(4))
        assertEquals(listOf(shop.getString(R.string.x_hacker_points, "7"), shop.getString(R.string.need_x_more_points_to_unlock, "0")), labels(7))

        // Closing a video loads the next one: two videos in a row give two points.
        labels(0)
        repeat(2) {
            tap(shop, R.id.btnEarnHackerPoints)
            confirmLatestDialog()
        }
        assertEquals(shop.getString(R.string.x_hacker_points, "2"), text(shop, R.id.lblHackerPoints))

        // With 2 of 5 points, the unlock button opens no dialog, and a toast asks for 3 more
        // instead.
        tap(shop, R.id.btnUnlockWithHackerPoints)
        assertEquals(shop.getString(R.string.need_x_more_points_to_unlock, "3"), ShadowToast.getTextOfLatestToast())

        // Once Expansion 1 is owned through billing, the points dialog hides that pack's row and
        // keeps only the 18+ row.
        MainApplication.billingClient.completePurchaseForTest("expansion1_pack")
        setPoints(5)
        tap(shop, R.id.btnUnlockWithHackerPoints)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.hpExpansion1Container).visibility)
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.hpExpansion18PlusContainer).visibility)
    }
}
