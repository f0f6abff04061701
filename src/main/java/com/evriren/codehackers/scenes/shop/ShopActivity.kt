/*
 * Runs the shop screen, where players unlock content packs or remove ads, either by purchase or
 * with hacker points earned by watching rewarded videos. `onCreate` sets up the buttons, the
 * banner ad and a rewarded ad, reads the cloud save when a snapshots client exists, and logs an
 * event. For each of the three items, an owned flag on `MainApplication` turns the button into a
 * disabled "unlocked" label; otherwise a click listener holding this activity is attached. The
 * point balance lives in shared preferences, and the labels show it together with the shortfall
 * against the expansion price. For rewards, the dialog registers this activity as listener, each
 * reward adds one point, and closing the ad loads the next one.
 */
package com.evriren.codehackers.scenes.shop

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAdListener
import com.google.android.material.button.MaterialButton
import com.evriren.codehackers.MainApplication
import com.evriren.codehackers.R
import app.base.BaseSignInActivity
import app.base.ItemAction
import app.base.ViewActionListener
import com.evriren.codehackers.data.GameData
import app.ads.AdHelper
import app.ads.AnalyticsHelper
import app.ads.AppPrefs
import app.shop.ui.Expansion1ClickListener
import app.shop.ui.ExplicitContentClickListener
import app.shop.ui.HackerPointPriceProvider
import app.shop.ui.HackerPointsSpendClickListener
import app.shop.ui.RemoveAdsClickListener
import app.shop.ui.RewardedVideoAdProvider
import app.shop.ui.RewardedVideoDialog
import app.shop.ui.EarnHackerPointsClickListener
import org.jetbrains.anko.alert
import org.jetbrains.anko.appcompat.v7.Appcompat
import org.jetbrains.anko.toast
import kotlin.math.max

class ShopActivity : BaseSignInActivity<GameData>(), ViewActionListener, RewardedVideoAdListener {
    private val saveName = "game_save"
    private var autoSignInEnabled = false
    override var gameData = GameData(false, false)

    /**
     * The lazy provider creates the rewarded ad bound to this activity on first use.
     */
    val rewardedVideoAd by lazy(RewardedVideoAdProvider(this))
    /**
     * The price comes from a lazy initializer object and is subtracted from a `Long` balance
     * below.
     */
    val expansionPrice by lazy(HackerPointPriceProvider)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shop)
        setupExpansionButtons()
        AdHelper.loadAd(findViewById<AdView>(R.id.adView))

        loadRewardedVideoAd()
        // Reads the signed-in save first, so a pack unlocked here is saved along with the earlier ones.
        if (MainApplication.snapshotsClient != null) loadSnapshotBytes()

        AnalyticsHelper.logEvent(applicationContext, "SHOP")
        setupExpansionButtons()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onDestroy() {
        // The rewarded ad is released while the activity still exists, before `super` tears it
        // down.
        rewardedVideoAd.destroy(this)
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The screen is finished, but control still falls through to `super` for the return
            // value.
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun loadRewardedVideoAd() {
        val adRequest = AdRequest.Builder().build()
        // The ad unit id is read from string resources.
        rewardedVideoAd.loadAd(resources.getString(R.string.admob_hacker_points_video_id), adRequest)
    }

    override fun getSnapshotName() = saveName

    override fun isAutoSignInEnabled() = autoSignInEnabled

    private fun setupExpansionButtons() {
        if (MainApplication.isExpansion1Owned) {
            with(findViewById<MaterialButton>(R.id.btnExpansion1)) {
                text = getString(R.string.unlocked)
                isEnabled = false
            }
        } else {
            findViewById<MaterialButton>(R.id.btnExpansion1).setOnClickListener(Expansion1ClickListener(this))
        }
        if (MainApplication.isAdult18Owned) {
            with(findViewById<MaterialButton>(R.id.btnExpansion18Plus)) {
                text = getString(R.string.unlocked)
                isEnabled = false
            }
        } else {
            findViewById<MaterialButton>(R.id.btnExpansion18Plus).setOnClickListener(ExplicitContentClickListener(this))
        }
        if (MainApplication.isPremiumOwned) {
            with(findViewById<MaterialButton>(R.id.btnRemoveAds)) {
                text = getString(R.string.unlocked)
                isEnabled = false
            }
        } else {
            findViewById<MaterialButton>(R.id.btnRemoveAds).setOnClickListener(RemoveAdsClickListener(this))
        }
        // The earn and spend buttons get listeners whatever the ownership flags say.
        findViewById<MaterialButton>(R.id.btnEarnHackerPoints).setOnClickListener(EarnHackerPointsClickListener(this))
        findViewById<MaterialButton>(R.id.btnUnlockWithHackerPoints).setOnClickListener(
            HackerPointsSpendClickListener(
                this
            )
        )

        updateHackerPointsLabels()
    }

    fun updateHackerPointsLabels() {
        // Converting to `Long` lets the balance be subtracted from the price without a type
        // mismatch.
        val hackerPoints = AppPrefs(this).hackerPoints.toLong()
        // Exactly one point uses the singular string, and every other count, including 0, uses the
        // plural.
        findViewById<TextView>(R.id.lblHackerPoints).text = if (hackerPoints == 1L) {
            getString(R.string.x_hacker_point, hackerPoints.toString())
        } else {
            getString(R.string.x_hacker_points, hackerPoints.toString())
        }

        // For example, with a price of 10 and 3 points this gives 7. With 12 points the result is
        // -2, which is clamped to 0.
        val remaining = max(0L, (expansionPrice - hackerPoints))
        // The singular text for exactly one remaining point takes no number argument.
        findViewById<TextView>(R.id.lblRemainingPoints).text = if (remaining == 1L) {
            getString(R.string.need_x_more_point_to_unlock)
        } else {
            getString(R.string.need_x_more_points_to_unlock, remaining.toString())
        }
    }

    override fun onAction(view: View, viewModel: ItemAction) {
    }

    fun showWatchToEarnDialog() {
        // Registering the listener here makes the reward and close callbacks come back to this
        // activity.
        rewardedVideoAd.rewardedVideoAdListener = this@ShopActivity

        // The dialog only appears for an ad that has already loaded; otherwise the user just gets
        // a toast.
        if (rewardedVideoAd.isLoaded) {
            alert(
                Appcompat,
                getString(R.string.watch_to_earn_hacker_points),
                getString(R.string.earn_now),
                RewardedVideoDialog(this)
            ).show()
        } else {
            toast(R.string.unexpected_error)
        }
    }

    override fun onRewardedVideoAdClosed() {
        // A shown rewarded ad cannot be played again, so a new one is requested for the next
        // dialog.
        loadRewardedVideoAd()
    }

    override fun onRewarded(reward: RewardItem?) {
        val prefs = AppPrefs(this)
        val editor = prefs.context.getSharedPreferences("com.example.codehackers.1281998", 0).edit()
        // Each reward adds exactly one point and ignores the reward item's amount. For example, 4
        // points become 5, and then the labels are refreshed.
        editor.putInt("HACKER_POINTS", prefs.hackerPoints + 1)
        editor.apply()
        updateHackerPointsLabels()
    }

    /**
     * Only the close and reward callbacks do any work; this one and the ones below do nothing.
     */
    override fun onRewardedVideoAdLeftApplication() {

    }

    override fun onRewardedVideoAdFailedToLoad(p0: Int) {

    }

    override fun onRewardedVideoAdOpened() {
    }

    override fun onRewardedVideoStarted() {
    }

    override fun onRewardedVideoAdLoaded() {
    }

    override fun onRewardedVideoCompleted() {
    }
}
