/*
 * Runs the settings screen: it binds a view model from a lazy initializer into the layout, asks
 * Play Billing for one in-app product, hooks five buttons to one click-listener type told apart by
 * an index, and loads a banner ad. Whether the sign-in or sign-out button shows depends on the
 * app-wide `MainApplication.signInAccount`. Leaving by the back key or by the up arrow first
 * writes the view model as JSON into shared preferences. A locale change that reaches `onAction`
 * is stored, applied to the application and then the activity is recreated.
 */
package com.evriren.codehackers.scenes.settings

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import androidx.databinding.DataBindingUtil
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetailsParams
import com.google.android.gms.ads.AdView
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.SignInButton
import com.evriren.codehackers.MainApplication
import com.evriren.codehackers.R
import app.base.BaseSignInActivity
import app.base.ItemAction
import app.base.ViewActionListener
import com.evriren.codehackers.data.GameData
import app.databinding.BaseSettingsBinding
import app.ads.AdHelper
import app.ads.AnalyticsHelper
import app.ads.GsonProvider
import app.ads.AppPrefs
import app.settings.ui.AppPrefsProvider
import app.settings.ui.SettingsPurchaseCallback
import app.settings.ui.SettingsViewModel
import app.settings.ui.SettingsViewModelInitializer
import unnamed.SettingsClickListener

class SettingsActivity : BaseSignInActivity<GameData>(), ViewActionListener {
    private val saveName = "game_save"
    private var autoSignInEnabled = false
    override var gameData = GameData(false, false)

    /**
     * The provider receives this activity and builds the preferences on first access, so nothing
     * is read before something uses it.
     */
    internal val appPrefs by lazy(AppPrefsProvider(this))
    /**
     * The view model is created lazily the first time it is read, which happens when `onCreate`
     * hands it to the binding.
     */
    private val model by lazy(SettingsViewModelInitializer(this))

    override fun onBackPressed() {
        // Persist the current settings before leaving the screen
        val prefs = AppPrefs(this)
        // Mode 0 is `MODE_PRIVATE`, and `apply()` writes the whole model under "SETTINGS" in the
        // background without blocking the return to the previous screen.
        val editor = prefs.context.getSharedPreferences("com.example.codehackers.1281998", 0).edit()
        editor.putString("SETTINGS", GsonProvider.gson.toJson(model))
        editor.apply()
        // The save runs before `super`, because the default back handling finishes the activity.
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<BaseSettingsBinding>(this, R.layout.activity_settings)
        binding.setSettings(model)
        binding.setListener(this)
        loadSkuDetails()
        // All five buttons get the same listener class, each with a distinct index and this
        // activity, so the index alone picks the action.
        findViewById<Button>(R.id.btnPrivacyPolicy).setOnClickListener(SettingsClickListener(0, this))
        findViewById<Button>(R.id.btnResetConsent).setOnClickListener(SettingsClickListener(1, this))
        findViewById<Button>(R.id.btnFeedback).setOnClickListener(SettingsClickListener(2, this))
        findViewById<SignInButton>(R.id.btnSignIn).setOnClickListener(SettingsClickListener(3, this))
        findViewById<Button>(R.id.btnSignOut).setOnClickListener(SettingsClickListener(4, this))
        // A null account shows only sign-in, and any account shows only sign-out, so exactly one
        // of the two is visible.
        findViewById<SignInButton>(R.id.btnSignIn).visibility =
            if (MainApplication.signInAccount == null) View.VISIBLE else View.GONE
        findViewById<Button>(R.id.btnSignOut).visibility =
            if (MainApplication.signInAccount == null) View.GONE else View.VISIBLE
        AdHelper.loadAd(findViewById<AdView>(R.id.adView))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        AnalyticsHelper.logEvent(applicationContext, "SETTINGS")
    }

    /**
     * Query Google Play for SKUs and details.
     */
    private fun loadSkuDetails() {
        // Only one product id is queried, as an in-app (non-subscription) item.
        val skuList = listOf("premium_service")
        val params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(BillingClient.SkuType.INAPP)
        // The result comes back later on `SettingsPurchaseCallback`, which holds this activity.
        MainApplication.billingClient.querySkuDetailsAsync(
            params.build(),
            SettingsPurchaseCallback(this)
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The up arrow goes through `onBackPressed` so that it saves the settings too, then
            // reports the item as handled.
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getSnapshotName() = saveName

    /**
     * autoSignInEnabled is never set to true in this class, so this always returns false.
     */
    override fun isAutoSignInEnabled() = autoSignInEnabled

    override fun handleSignInAccount(signedInAccount: GoogleSignInAccount?) {
        super.handleSignInAccount(signedInAccount)

        // After the base class has handled the account, the buttons switch to the signed-in
        // layout.
        findViewById<SignInButton>(R.id.btnSignIn).visibility = View.GONE
        findViewById<Button>(R.id.btnSignOut).visibility = View.VISIBLE
    }

    override fun onAction(view: View, viewModel: ItemAction) {
        if (viewModel is SettingsViewModel) {
            val currentLocale = appPrefs.locale
            // The work only runs when the locale actually changes. For example, a stored "en" with
            // the model at "de" stores "de", updates the app and recreates the screen; equal
            // values do nothing, which avoids pointless recreation.
            if (currentLocale != viewModel.locale) {
                appPrefs.setLocale(viewModel.locale)
                MainApplication.updateLocale(baseContext)
                recreate()
            }
        }
    }
}
