/*
 * Declares the binding base for the settings screen, with two nullable variables, an action
 * listener and a settings model, that subclasses assign through the two abstract setters.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.base.ViewActionListener;
import app.settings.ui.SettingsViewModel;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.SignInButton;

public abstract class BaseSettingsBinding extends ViewDataBinding {
    @Nullable
    public ViewActionListener listener;
    @Nullable
    public SettingsViewModel settingsState;

    /**
     * None of the view arguments are stored; only the binding component, root and local field
     * count reach the superclass.
     */
    public BaseSettingsBinding(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount, @NonNull AdView adView, @NonNull Button btnFeedback, @NonNull Button btnPrivacyPolicy, @NonNull Button btnRemoveAds, @NonNull Button btnResetConsent, @NonNull SignInButton btnSignIn, @NonNull Button btnSignOut, @NonNull LinearLayout layoutAbout, @NonNull TextView lblAppVersion, @NonNull TextView lblCredits, @NonNull TextView lblSettingsCustomMessage) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setListener(@Nullable ViewActionListener listener);

    /**
     * Implementations store the model in settingsState, not in a field named settings.
     */
    public abstract void setSettings(@Nullable SettingsViewModel settings);
}
