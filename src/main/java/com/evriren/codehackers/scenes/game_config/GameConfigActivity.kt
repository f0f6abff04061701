/*
 * Runs the game setup screen. The layout is bound to a pack model and sends taps back through
 * onAction. Confirming the configuration does four things: it saves the chosen packs as JSON in
 * shared preferences, marks this device as host, uses its first non-loopback IPv4 address as the
 * session id, and opens the lobby. Selecting one of two known packs either shows an
 * explicit-content dialog or starts a purchase, and that selection is then undone. The session is
 * reset each time the screen resumes.
 */
package com.evriren.codehackers.scenes.game_config

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.databinding.DataBindingUtil
import app.ads.AdHelper
import app.ads.AnalyticsHelper
import app.ads.AppPrefs
import app.ads.GsonProvider
import app.base.ItemAction
import app.base.LocalizedActivity
import app.base.ViewActionListener
import app.config.DefaultPacksLoader
import app.config.ExplicitContentDialog
import app.config.GameConfigViewModel
import app.config.PackSelector
import app.databinding.GameSettingsBaseBinding
import com.google.android.gms.ads.AdView
import com.google.android.material.textfield.TextInputLayout
import com.evriren.codehackers.MainApplication
import com.evriren.codehackers.R
import com.evriren.codehackers.scenes.game_lobby.GameLobbyActivity
import org.jetbrains.anko.alert
import org.jetbrains.anko.appcompat.v7.Appcompat
import java.lang.ref.WeakReference
import java.net.Inet4Address
import java.net.NetworkInterface
import java.net.SocketException

class GameConfigActivity : LocalizedActivity(), ViewActionListener {

    /**
     * Created on first access. The binding shows it, and onAction reads its expansion packs.
     */
    val model by lazy(DefaultPacksLoader(this))
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        val binding = DataBindingUtil.setContentView<GameSettingsBaseBinding>(this, R.layout.activity_game_config)
        binding.setConfigModel(model)
        // A weak reference lets the binding call onAction without keeping the activity alive.
        binding.setBaseViewRef(WeakReference<ViewActionListener>(this))

        // Sets the error text while error display is on, then switches it off so nothing is shown
        // when the screen opens.
        findViewById<TextInputLayout>(R.id.gameIdTextInput).apply {
            isErrorEnabled = true
            error = getString(R.string.complete_this_field_error)
            isErrorEnabled = false
        }

        // Load ads
        AdHelper.loadAd(findViewById<AdView>(R.id.adView))

        // Show default back button
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        AnalyticsHelper.logEvent(applicationContext, "GAME_CONFIG")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar up arrow acts like the back key. The method still returns the superclass
            // result.
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Every return to this screen, including coming back from the lobby, starts from a reset
        // session.
        MainApplication.resetSession()
    }

    override fun onAction(v: View, viewModel: ItemAction) {
        when (viewModel) {
            is GameConfigViewModel -> {
                // Update all and store
                AppPrefs(applicationContext).apply {
                    // Rebuilt from the ticked expansion packs on each confirm, never left empty.
                    // For example, with no packs ticked the list becomes ["default_pack"].
                    viewModel.selectedPacks.clear()
                    viewModel.selectedPacks.addAll(model.expansionPacks.filter { it.selected }.map { it.id }) // May end as empty
                    if (viewModel.selectedPacks.isEmpty()) {
                        viewModel.selectedPacks.add("default_pack")
                    }
                    // The whole view model is stored under "GAME_CONFIG" as Gson JSON. apply()
                    // writes it asynchronously.
                    context.getSharedPreferences("com.example.codehackers.1281998",
                        Context.MODE_PRIVATE).edit().apply {
                        putString("GAME_CONFIG", GsonProvider.gson.toJson(viewModel))
                        apply()
                    }
                }
                // Host state is set before the lobby activity is started.
                MainApplication.gameId = viewModel.gameId
                MainApplication.isHost = true
                // First non-loopback IPv4 address of this device
                var hostAddress: String? = null
                // The labeled break leaves both loops at the first matching address. If nothing
                // matches or a SocketException is thrown, hostAddress stays null.
                try {
                    val networkInterfaces = NetworkInterface.getNetworkInterfaces()
                    search@ while (networkInterfaces.hasMoreElements()) {
                        val intf = networkInterfaces.nextElement()
                        val inetAddresses = intf.inetAddresses
                        while (inetAddresses.hasMoreElements()) {
                            val inetAddress = inetAddresses.nextElement()
                            if (!inetAddress.isLoopbackAddress && inetAddress is Inet4Address) {
                                hostAddress = inetAddress.hostAddress
                                break@search
                            }
                        }
                    }
                } catch (e: SocketException) {
                }
                // This is null when no non-loopback IPv4 address was found.
                MainApplication.sessionId = hostAddress
                startActivity(Intent(this, GameLobbyActivity::class.java))
            }
            is GameConfigViewModel.ExpansionPack -> {
                // Only a tap that selects a pack does anything. Unticking returns before
                // notifyChange().
                if (!viewModel.selected) return

                // Only these two ids go on; any other pack skips straight to the deselect below.
                when (viewModel.id) {
                    "18_plus_pack" -> "18_plus_pack"
                    "expansion1_pack" -> "expansion1_pack"
                    else -> null
                }?.apply {
                    // The explicit pack opens a confirmation dialog that receives the activity,
                    // the SKU and the pack. The other pack goes directly to purchase.
                    if (this == "18_plus_pack") {
                        alert(Appcompat, ExplicitContentDialog(this@GameConfigActivity, this, viewModel)).show()
                    } else {
                        unlockPack(this, viewModel)
                    }
                }
                // Deselect
                viewModel.selected = false
                // Refreshes bound views so the pack shows as unticked again.
                viewModel.notifyChange()
            }
        }
    }

    /**
     * Starts buying the given SKU and hands buySku a PackSelector built from this activity and the
     * pack.
     */
    fun unlockPack(sku: String, item: GameConfigViewModel.ExpansionPack) {
        MainApplication.buySku(this, sku, PackSelector(this, item))
    }

}
