/*
 * Runs the main menu screen: it binds the name field to a lazily built view model, wires the menu
 * buttons, fetches remote configuration, optionally starts an ad consent check, and schedules
 * animated background words. BaseSignInActivity handles sign-in and save loading, and it feeds
 * applySaveData, onSaveLoaded and handleSignInAccount. The entered name is written to shared
 * preferences on every stop. The same preferences file holds the flag that limits the instruction
 * video to one showing. onResume either hides the banner for premium owners or, for everyone else,
 * loads a banner and may show an interstitial.
 */
package com.evriren.codehackers.scenes.main

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.databinding.DataBindingUtil
import com.google.ads.consent.ConsentForm
import com.google.ads.consent.ConsentInformation
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.evriren.codehackers.MainApplication
import com.evriren.codehackers.R
import com.evriren.codehackers.audio.MediaHelper
import app.base.BaseSignInActivity
import app.base.ItemAction
import app.base.ViewActionListener
import com.evriren.codehackers.data.GameData
import app.databinding.BaseHomeBinding
import app.game.events.WordLoader
import app.ads.AdHelper
import app.ads.AnalyticsHelper
import app.ads.AppPrefs
import app.main.prompts.ConsentFormCallback
import app.main.prompts.ConsentUpdateCallback
import app.main.prompts.JoinGameOpener
import app.main.prompts.LearnHowToPlayAction
import app.main.prompts.MainActivityViewModel
import app.main.prompts.RemoteConfigListener
import app.main.prompts.ViewModelInitializer
import app.main.prompts.WordsUpdateLambda
import com.evriren.codehackers.views.BackgroundWordView
import org.jetbrains.anko.alert
import org.jetbrains.anko.appcompat.v7.Appcompat
import unnamed.BackgroundWordsRunnable
import unnamed.MainMenuClickListener
import java.lang.ref.WeakReference
import java.net.URL

/**
 * Acts as its own ViewActionListener, but onAction ignores every action.
 */
class MainActivity : BaseSignInActivity<GameData>(), ViewActionListener {

    val backgroundWordCount = 6
    private val saveKey: String get() = "game_save"
    /**
     * Holds a default state with both flags false until applySaveData replaces it, and
     * onSaveLoaded reads whatever is here at that point.
     */
    override var gameData = GameData(false, false)
    var signedIn = false
    private val autoSignInEnabled = true
    override fun isAutoSignInEnabled(): Boolean = autoSignInEnabled
    override fun applySaveData(data: GameData) {
        gameData = data
    }

    /**
     * Built on first access, which happens in setUpDataBinding during onCreate, so later reads of
     * model.name see the instance bound to the layout.
     */
    private val model: MainActivityViewModel by lazy(ViewModelInitializer(this))
    private var interstitialAd: InterstitialAd? = null
    /**
     * Zero means no interstitial has been shown yet, so the time check in onResume passes on the
     * first eligible resume.
     */
    private var lastInterstitialTime = 0L
    private var consentForm: ConsentForm? = null
    var pendingInstructionVideo = false

    /**
     * Stops the very first onResume after creation from showing an interstitial.
     */
    private var firstResume = true

    override fun getSnapshotName(): String {
        return saveKey
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpDataBinding()
        setupButtons()
        // The consent check runs only when MainApplication.isSubscribed is true.
        if (MainApplication.isSubscribed) {
            requestConsentStatus()
        }
        // A non-null bundle means the activity is being recreated, so the remote config fetch is
        // skipped instead of repeated.
        if (savedInstanceState == null) {
            requestRemoteConfiguration()
        }
        setupBackgroundItems()
    }

    private fun setupButtons() {
        // The create, settings, shop and how-to-play buttons share MainMenuClickListener and
        // differ only by the index 0 to 3 passed with this activity.
        findViewById<MaterialButton>(R.id.btnJoin).setOnClickListener(JoinGameOpener(this))
        findViewById<MaterialButton>(R.id.btnCreateGame).setOnClickListener(
                MainMenuClickListener(
                        0,
                        this
                )
        )
        findViewById<ImageButton>(R.id.btnSettings).setOnClickListener(
                MainMenuClickListener(
                        1,
                        this
                )
        )
        findViewById<ImageButton>(R.id.btnShop).setOnClickListener(
                MainMenuClickListener(
                        2,
                        this
                )
        )
        findViewById<ImageButton>(R.id.btnHowToPlay).setOnClickListener(
                MainMenuClickListener(
                        3,
                        this
                )
        )
    }

    private fun setUpDataBinding() {
        // Data binding inflates activity_main and returns the binding in one step, so this must
        // run before setupButtons calls findViewById.
        val binding: BaseHomeBinding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        binding.setNameState(model)
    }

    private fun setupBackgroundItems() {
        // The destroy listener holds the activity only weakly, while the four delayed runnables
        // below hold it directly until they run.
        val activityRef = WeakReference(this)
        val wordsList = WordLoader.loadWords(this)
        findViewById<BackgroundWordView>(
                R.id.backgroundView
        ).setOnWordDestroyListener(
                WordsUpdateLambda(
                        activityRef,
                        wordsList
                )
        )
        // Staggers the first four background words 500 ms apart, at 0.5, 1, 1.5 and 2 seconds, on
        // the looper of the calling thread, which here is the main thread.
        Handler().postDelayed(BackgroundWordsRunnable(0, this, wordsList), 500)
        Handler().postDelayed(BackgroundWordsRunnable(1, this, wordsList), 1000)
        Handler().postDelayed(BackgroundWordsRunnable(2, this, wordsList), 1500)
        Handler().postDelayed(BackgroundWordsRunnable(3, this, wordsList), 2000)
    }

    override fun onDestroy() {
        super.onDestroy()
        MediaHelper.stopMusic()
    }

    private fun requestRemoteConfiguration() {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // Defaults are set first so values exist before a fetch completes or if it fails, and the
        // listener runs only on success.
        remoteConfig.setDefaults(R.xml.remote_config_defaults)
        val remoteRequest = FirebaseRemoteConfig.getInstance().fetchAndActivate()
        remoteRequest.addOnSuccessListener(RemoteConfigListener(this))
    }

    override fun onResume() {
        super.onResume()
        MainApplication.resetSession()
        AnalyticsHelper.logEvent(applicationContext, "MAIN")
        if (MainApplication.isPremiumOwned) {
            AdHelper.hide(findViewById(R.id.adView))
        } else {
            // A banner loads only while the ad view is GONE, so resuming with a visible banner
            // does not reload it.
            if (findViewById<ViewGroup>(R.id.adView).visibility == View.GONE) {
                AdHelper.loadAd(findViewById(R.id.adView))
            }
            // 1000 * 60 * 60 * 60 ms is 216,000,000 ms, or 60 hours. An interstitial needs a
            // resume after the first, wontSpend set, that interval elapsed and a loaded ad from
            // setInterstitialAd.
            if (!firstResume && MainApplication.wontSpend
                    && System.currentTimeMillis() >= lastInterstitialTime + 1000 * 60 * 60 * 60) {
                if (interstitialAd?.isLoaded == true) {
                    interstitialAd?.show()
                    // The timestamp moves only when an ad actually shows, so a missing or unloaded
                    // ad leaves the next resume still eligible.
                    lastInterstitialTime = System.currentTimeMillis()
                    AnalyticsHelper.logEvent(applicationContext, "INTERSTITIAL", Bundle().apply {
                        putString("SOURCE", "MAIN")
                    })
                }
            }
        }
        firstResume = false
    }

    override fun onStop() {
        super.onStop()
        val appPrefs = AppPrefs(applicationContext)
        // This prefs file name must match the one AppPrefs reads. The name is saved every time
        // the activity stops.
        val editor = appPrefs.context
                .getSharedPreferences("com.example.codehackers.1281998", Context.MODE_PRIVATE).edit()
        editor.putString("USER_NAME", model.name)
        editor.apply()
        // The same name is also kept in MainApplication.userName for use within the running
        // process.
        MainApplication.userName = model.name
    }

    override fun onAction(v: View, viewModel: ItemAction) {
        // Nothing to handle on this screen
    }

    override fun onSaveLoaded() {
        // Ownership is OR-ed in, so a loaded save can grant a pack but never revoke one already
        // owned.
        MainApplication.isExpansion1Owned =
                MainApplication.isExpansion1Owned || gameData.hasExpansion1PackWithHPs
        MainApplication.isAdult18Owned =
                MainApplication.isAdult18Owned || gameData.has18PlusPackWithHPs
    }

    override fun handleSignInAccount(account: GoogleSignInAccount?) {
        super.handleSignInAccount(account)
        signedIn = true
        val TUTORIAL_VIDEO_SHOWN_KEY = "DID_SHOW_INSTRUCTION_VIDEO"
        val tutorialVideoShown = AppPrefs(this).context
                .getSharedPreferences("com.example.codehackers.1281998", Context.MODE_PRIVATE)
                .getBoolean(TUTORIAL_VIDEO_SHOWN_KEY, false)
        // The video opens only if it has never been shown and pendingInstructionVideo was already
        // set when sign-in completes.
        if (!tutorialVideoShown && pendingInstructionVideo) {
            launchInstructionVideo()
        }
    }

    fun triggerConsentForm() {
        var privacyUrl: URL? = null
        try {
            // If building the URL throws, privacyUrl stays null and the form is built without it.
            privacyUrl = URL("https://studio.example/CodeHackersPrivacyPolicy/")
        } catch (e: Exception) {
            // Ignored; the form is built without a privacy URL
        }
        consentForm =
                ConsentForm.Builder(this, privacyUrl).withListener(ConsentFormCallback(this))
                        .withPersonalizedAdsOption().withNonPersonalizedAdsOption().withAdFreeOption().build()
        // load() only starts loading. The built form stays in the field, which getConsentForm
        // exposes, while ConsentFormCallback receives this activity.
        consentForm?.load()
    }

    fun getConsentForm() = consentForm

    fun requestConsentStatus() {
        val consentInformation = ConsentInformation.getInstance(applicationContext)
        // Results go to ConsentUpdateCallback, which is given this activity.
        consentInformation.requestConsentInfoUpdate(
                arrayOf("pub-0000000000000000"),
                ConsentUpdateCallback(this)
        )
    }

    fun launchInstructionVideo() {
        val TUTORIAL_VIDEO_SHOWN_KEY = "DID_SHOW_INSTRUCTION_VIDEO"
        val editor = AppPrefs(this).context
                .getSharedPreferences("com.example.codehackers.1281998", Context.MODE_PRIVATE).edit()
        // The flag is saved before the dialog shows, so a later sign-in will not reopen the video
        // even if the dialog is dismissed.
        editor.putBoolean(TUTORIAL_VIDEO_SHOWN_KEY, true)
        editor.apply()
        alert(Appcompat, LearnHowToPlayAction(this)).show()
    }

    /** Returns true when a non-blank name was entered, otherwise shows an error on the field. */
    fun validateName(): Boolean {
        if (model.name.isBlank()) {
            findViewById<TextInputLayout>(R.id.nameTextInput).run {
                isErrorEnabled = true
                error = getString(R.string.complete_this_field_error)
            }
            return false
        } else {
            // Clears any error left by an earlier blank attempt.
            findViewById<TextInputLayout>(R.id.nameTextInput).isErrorEnabled = false
            return true
        }
    }

    /**
     * onResume shows only an ad passed in here, so until this is called the field is null and no
     * interstitial can appear.
     */
    fun setInterstitialAd(interstitialAd: InterstitialAd) {
        this.interstitialAd = interstitialAd
    }

}
