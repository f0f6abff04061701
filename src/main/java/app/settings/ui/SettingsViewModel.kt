/*
 * Holds the settings values: a locale string plus two vibration flags that default to true. Only
 * the two flags carry the KeepName and Expose field annotations. The locale has just @JvmField.
 */
package app.settings.ui

import app.base.ItemAction
import com.google.android.gms.common.annotation.KeepName
import com.google.gson.annotations.Expose

data class SettingsViewModel(
    @JvmField
   
    var locale: String = "",
    @field:KeepName
    @field:Expose
    @JvmField
   
    var vibrateOnTurnChange: Boolean = true,
    @field:KeepName
    @field:Expose
    @JvmField
   
    var vibrationEffects: Boolean = true
) : ItemAction()
