package app.settings.ui

import app.base.ItemAction
import com.google.android.gms.common.annotation.KeepName
import com.google.gson.annotations.Expose

/**
 * Only the two vibration flags carry Expose and KeepName; locale has neither.
 */
data class SettingsViewModel(
    var locale: String = "",
    @field:KeepName
    @field:Expose
    var vibrateOnTurnChange: Boolean = true,
    @field:KeepName
    @field:Expose
    var vibrationEffects: Boolean = true
) : ItemAction()
