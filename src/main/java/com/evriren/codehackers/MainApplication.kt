/*
 * Application class that fixes the app language on every context it owns, keeps process-wide game,
 * session and purchase state in its companion object, and connects Google Play Billing at startup.
 * Locale handling runs first in attachBaseContext, again in onCreate through updateLocale, and on
 * every configuration change. onCreate must run setupBilling before buySku or buyPremium is
 * called, because both read the lateinit billingClient. A buy call stores onPurchaseCallback and
 * launches the billing flow; Play later reports the result to onPurchasesUpdated, which sets
 * ownership flags, invokes the callback and clears it.
 */
package com.evriren.codehackers

import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDexApplication
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import app.billing.BillingSetupListener
import app.billing.ClearCacheAction
import app.ads.AnalyticsHelper
import app.ads.AppPrefs
import app.ads.LocaleProvider
import app.connectivity.ConnectionManager
import app.lobby.players.PlayersInfoModel
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.games.SnapshotsClient
import java.util.HashMap
import java.util.Locale

class MainApplication : MultiDexApplication(), PurchasesUpdatedListener {
    /**
     * Runs before onCreate, so the language read from LocaleProvider and saved to AppPrefs is
     * already set on the context that super receives, and resources resolve in that language from
     * the first lookup.
     */
    override fun attachBaseContext(base: Context) {
        var newBase = base
        val lc = LocaleProvider(base)
        // The value is produced through lc only when lang is first read, which is the setLocale
        // call below.
        val lang by lazy(lc)

        AppPrefs(base).setLocale(lang)

        val myLocale = Locale(lang)

        Locale.setDefault(myLocale)
        val resources = base.resources
        val config = resources.configuration
        val conf = Configuration(config)
        // On API 17 and later a new configuration context replaces base; on older versions the
        // shared Resources is updated in place and the original base is passed on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            conf.setLocale(myLocale)
            newBase = base.createConfigurationContext(conf)
        } else {
            conf.locale = myLocale
            resources.updateConfiguration(conf, resources.displayMetrics)
        }

        super.attachBaseContext(newBase)
    }

    /**
     * Safe to call repeatedly: while isAdsInitialized is true, later calls do nothing.
     */
    fun initAds() {
        val consentInformation = ConsentInformation.getInstance(applicationContext)
        // Initialize ads once, unless consent is still unknown for a user in the EEA
        if ((!consentInformation.isRequestLocationInEeaOrUnknown || consentInformation.consentStatus != ConsentStatus.UNKNOWN) && !isAdsInitialized) {
            MobileAds.initialize(applicationContext, "ADMOB_APP_ID_PLACEHOLDER")
            isAdsInitialized = true
        }
    }

    /**
     * Registers this application as the PurchasesUpdatedListener, so every purchase result reaches
     * onPurchasesUpdated. billingClient is assigned before the connection starts, and the outcome
     * of the setup goes to BillingSetupListener.
     */
    fun setupBilling() {
        val builder = BillingClient.newBuilder(this)
        builder.setListener(this)
        builder.enablePendingPurchases()

        billingClient = builder.build()
        val listener = BillingSetupListener(this)
        billingClient.startConnection(listener)
    }

    /**
     * Reapplies the LocaleProvider language so that a system configuration change does not replace
     * it. Unlike attachBaseContext, both branches update the existing Resources in place.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        val lc = LocaleProvider(this)
        val lang by lazy(lc)

        AppPrefs(this).setLocale(lang)

        val myLocale = Locale(lang)
        Locale.setDefault(myLocale)
        val resources = resources
        val config = resources.configuration
        val conf = Configuration(config)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            conf.setLocale(myLocale)
            resources.updateConfiguration(conf, resources.displayMetrics)
        } else {
            conf.locale = myLocale
            resources.updateConfiguration(conf, resources.displayMetrics)
        }
    }

    /**
     * Copies the stored user id and name into the companion, connects billing, then reapplies the
     * saved locale to the base context.
     */
    override fun onCreate() {
        super.onCreate()
        MainApplication.userId  = AppPrefs(this).userId
        userName  = AppPrefs(this).userName

        setupBilling()
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        updateLocale(baseContext)
    }

    override fun onTerminate() {
        super.onTerminate()
        ConnectionManager.stopListening()
    }

    /**
     * Shared mutable state for the whole process. Fields are plain vars with no synchronization.
     */
    companion object {
        var signInAccount: GoogleSignInAccount? = null
        var snapshotsClient: SnapshotsClient? = null
        var sessionId: String? = null
        var isReady: Boolean = false
        var language = ""
            private set
        var userName = ""
        var userId: String? = null
        var gameId = ""
        var isHost: Boolean = false
        var team1Count: Int = 0
        var team2Count: Int = 0
        var playersCanPickTeam: Boolean = false
        var team: PlayersInfoModel.PlayerModel.Team = PlayersInfoModel.PlayerModel.Team.TEAM_1
        var isExpansion1Owned: Boolean = false
        var isAdult18Owned: Boolean = false
        /**
         * Assigned only in setupBilling; reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var billingClient: BillingClient
            private set
        /**
         * Keyed by SKU string. A missing key makes buySku and buyPremium log
         * BUY_PACK_INTENTION_SKU_FAIL and return without opening billing.
         */
        var skuDetails = HashMap<String, SkuDetails>()
            private set
        var isPremiumOwned: Boolean = false
        var isSubscribed: Boolean = false
        var isAdsInitialized: Boolean = false
        var wontSpend: Boolean = false
        var instructionVideoId = "u4DmbaSMdjM"
        /**
         * Set by the buy methods, invoked and then nulled by onPurchasesUpdated.
         */
        var onPurchaseCallback: (() -> Unit)? = null

        /**
         * Applies the saved app language to [baseContext]; returns the new locale,
         * or null when the current language already matches.
         */
        fun updateLocale(baseContext: Context):Locale? {
            // The configuration object comes from resources and is changed in place. Example: the
            // device language is "en" and AppPrefs holds "de", so the default locale and the
            // resources switch to Locale("de"), which is returned.
            val resources = baseContext.resources
            val configuration = resources.configuration
            val language = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                configuration.locales[0].language
            } else {
                @Suppress("DEPRECATION")
                configuration.locale.language
            }
            val appLanguage = AppPrefs(baseContext).locale
            return if(""!= appLanguage && language != appLanguage) {
                val updatedLocale = Locale(appLanguage)
                Locale.setDefault(updatedLocale)

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    configuration.setLocale(updatedLocale)
                } else {
                    @Suppress("DEPRECATION")
                    configuration.locale = updatedLocale
                }

                baseContext.resources.updateConfiguration(
                    configuration,
                    baseContext.resources.displayMetrics
                )

                updatedLocale
            } else {
                // An empty saved language, or one equal to the current language, ends here:
                // ConnectionManager listening is stopped and started again, and null is returned.
                ConnectionManager.stopListening()
                ConnectionManager.startListening()
                null
            }
        }

        /**
         * Clears only host status, session id and team counts; gameId, team and the other fields
         * keep their values.
         */
        fun resetSession() {
            isHost = false
            sessionId = null
            team1Count = 0
            team2Count = 0
        }

        /**
         * The purchase outcome arrives asynchronously in onPurchasesUpdated, not from this call.
         */
        fun buySku(activity: Activity, sku:String, callback:(() -> Unit)?, requestCode:Int? = null) {
            if (skuDetails[sku] == null) {
                AnalyticsHelper.logEvent(
                    activity.applicationContext,
                    "BUY_PACK_INTENTION_SKU_FAIL", Bundle().apply {
                        putString("PACK_SKU", sku)
                        putLong("DETAILS_AMOUNT", skuDetails.size.toLong())
                    }
                )
                return
            }

            val flowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails[sku])
                .build()

            onPurchaseCallback = callback
            // A non-null requestCode replaces the passed callback with a ClearCacheAction, so
            // callback is then never stored.
            if(requestCode != null ) {
                onPurchaseCallback = ClearCacheAction(activity.applicationContext, requestCode)
            }

            AnalyticsHelper.logEvent(
                activity.applicationContext,
                "BUY_PACK_INTENTION", Bundle().apply {
                    putString("PACK_SKU", sku)
                }
            )

            billingClient.launchBillingFlow(activity, flowParams)
        }

        /**
         * Same flow as buySku for the fixed "premium_service" SKU, with no requestCode option.
         */
        fun buyPremium(activity: Activity, callback:(() -> Unit)? = null) {
            if (skuDetails["premium_service"] == null) {
                AnalyticsHelper.logEvent(
                    activity.applicationContext,
                    "BUY_PACK_INTENTION_SKU_FAIL", Bundle().apply {
                        putString("PACK_SKU", "premium_service")
                        putLong("DETAILS_AMOUNT", skuDetails.size.toLong())
                    }
                )
                return
            }

            val flowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails["premium_service"])
                .build()

            onPurchaseCallback = callback
            AnalyticsHelper.logEvent(activity.applicationContext, "BUY_PREMIUM_INTENTION")

            billingClient.launchBillingFlow(activity, flowParams)
        }
    }

    var pendingCount  = 0


    /**
     * Only OK results are handled. Each of the three SKUs found in PURCHASED state sets its flag
     * and invokes the callback. For example, a list with both premium and expansion purchased
     * invokes the callback twice before it is cleared. A non-OK result leaves the callback stored
     * until the next buy call replaces it.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            val premiumPurchase = purchases?.find { it.sku == "premium_service" && isCompleted(it) }
            if (premiumPurchase != null) {
                isPremiumOwned = true
                onPurchaseCallback?.invoke()
            }

            val expansionPackPurchase = purchases?.find { it.sku == "expansion1_pack" && isCompleted(it) }
            if (expansionPackPurchase != null) {
                isExpansion1Owned = true
                onPurchaseCallback?.invoke()
            }

            val adult18PackPurchase = purchases?.find { it.sku == "18_plus_pack" && isCompleted(it) }
            if (adult18PackPurchase != null) {
                isAdult18Owned = true
                onPurchaseCallback?.invoke()
            }

            onPurchaseCallback = null
        }
    }

    /**
     * Pending purchases, allowed by enablePendingPurchases, are not counted, so they set no
     * ownership flag.
     */
    private fun isCompleted(purchase: Purchase): Boolean =
        purchase.purchaseState == Purchase.PurchaseState.PURCHASED
}
