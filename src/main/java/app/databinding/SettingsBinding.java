/*
 * Connects the settings screen's language spinner and two checkboxes to a SettingsViewModel. The
 * setters store their value, set a dirty bit and request a rebind. executeBindings turns the
 * model's locale into a spinner position, copies the two vibration flags into the checkboxes, and
 * on a full rebind attaches three forwarders. User changes come back through handleItemSelected,
 * which writes the locale and then calls the listener, and through handleCheckedChanged, which
 * writes a flag without calling the listener. Only the root layout, spinner and checkboxes are
 * bound here; the other views go to the base constructor.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.AdapterViewBindingAdapter;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import app.base.ViewActionListener;
import app.settings.ui.SettingsViewModel;
import app.ui.listeners.CheckedChangeForwarder;
import app.ui.listeners.ItemSelectedForwarder;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.SignInButton;
import com.evriren.codehackers.R;

/**
 * Binds the language spinner and two checkboxes in both directions. Dirty bits: 0x1 settings, 0x2
 * listener, 0x4 full rebind. No view depends on 0x2, because the listener is read only when an item
 * is selected.
 */
public class SettingsBinding extends BaseSettingsBinding implements CheckedChangeForwarder.CheckedChangeHandler, ItemSelectedForwarder.ItemSelectedHandler {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views without binding expressions to slots 4 through 14; slots 0 to 3 hold
     * the bound root layout, spinner and checkboxes.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * These forwarders are built in the constructor and attached in executeBindings; they route
     * view events back to this class's handle methods.
     */
    public final CompoundButton.OnCheckedChangeListener mCallback4;
    public final CompoundButton.OnCheckedChangeListener mCallback5;
    public final AdapterViewBindingAdapter.OnItemSelected mCallback3;
    @NonNull
    public final Spinner languageSpinner;
    @NonNull
    public final AppCompatCheckBox vibrateOnTurnChangeCheckBox;
    @NonNull
    public final AppCompatCheckBox vibrationEffectsCheckBox;
    @NonNull
    public final ConstraintLayout rootLayout;
    public long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.btnRemoveAds, 4);
        sViewsWithIds.put(R.id.btnSignIn, 5);
        sViewsWithIds.put(R.id.btnSignOut, 6);
        sViewsWithIds.put(R.id.btnPrivacyPolicy, 7);
        sViewsWithIds.put(R.id.btnFeedback, 8);
        sViewsWithIds.put(R.id.btnResetConsent, 9);
        sViewsWithIds.put(R.id.layoutAbout, 10);
        sViewsWithIds.put(R.id.lblCredits, 11);
        sViewsWithIds.put(R.id.lblAppVersion, 12);
        sViewsWithIds.put(R.id.lblSettingsCustomMessage, 13);
        sViewsWithIds.put(R.id.adView, 14);
    }

    public SettingsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses 15 slots: 0 is rootLayout, 1 the spinner, 2 and 3 the checkboxes, and 4 to 14 the
        // views named in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private SettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, local field 0, for the settings model; the listener is not
        // observed.
        super(bindingComponent, root, 1
                , (AdView) bindings[14]
                , (Button) bindings[8]
                , (Button) bindings[7]
                , (Button) bindings[4]
                , (Button) bindings[9]
                , (SignInButton) bindings[5]
                , (Button) bindings[6]
                , (LinearLayout) bindings[10]
                , (TextView) bindings[12]
                , (TextView) bindings[11]
                , (TextView) bindings[13]
        );
        this.languageSpinner = (Spinner) bindings[1];
        this.languageSpinner.setTag(null);
        this.vibrateOnTurnChangeCheckBox = (AppCompatCheckBox) bindings[2];
        this.vibrateOnTurnChangeCheckBox.setTag(null);
        this.vibrationEffectsCheckBox = (AppCompatCheckBox) bindings[3];
        this.vibrationEffectsCheckBox.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Source ids are 1 for the spinner, 2 for vibrateOnTurnChangeCheckBox and 3 for
        // vibrationEffectsCheckBox.
        // handleCheckedChanged switches on 2 and 3.
        this.mCallback4 = new CheckedChangeForwarder(this, 2);
        this.mCallback5 = new CheckedChangeForwarder(this, 3);
        this.mCallback3 = new ItemSelectedForwarder(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setListener((ViewActionListener) variable);
        } else if (3 == variableId) {
            setSettings((SettingsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onSettingsChanged((SettingsViewModel) object, fieldId);
        }
        return false;
    }

    public final boolean onSettingsChanged(SettingsViewModel Settings, int fieldId) {
        // Only a whole-object change (field id 0) marks the settings dirty; a single-property
        // notification returns false and the views keep their values.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 alone reaches both the value block (mask 0x5) and the listener-attaching block
            // (mask 0x4).
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void setListener(@Nullable ViewActionListener listener) {
        this.listener = listener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // With only 0x2 set, the requested rebind runs executeBindings but changes no view.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setSettings(@Nullable SettingsViewModel Settings) {
        // Moves the field-0 observer to the new model so its notifyChange calls reach
        // onSettingsChanged. The checked handlers later write straight into this same object.
        updateRegistration(0, Settings);
        this.settingsState = Settings;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ViewActionListener listener = this.listener;
        boolean vibrateOnTurnChange = false;
        int languageSelection = 0;
        boolean vibrationEffects = false;
        SettingsViewModel Settings = this.settingsState;

        // With no model, the defaults give spinner position 0 and two unchecked boxes. A locale of
        // "fr" yields position 2; any locale the switch does not list keeps 0.
        if ((dirtyFlags & 0x5L) != 0 && Settings != null) {
            vibrationEffects = Settings.vibrationEffects;
            // spinner positions: 0 = en, 1 = es, 2 = fr
            switch (Settings.locale) {
                case "es":
                    languageSelection = 1;
                    break;
                case "fr":
                    languageSelection = 2;
                    break;
            }
            vibrateOnTurnChange = Settings.vibrateOnTurnChange;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The adapter calls setSelection only when the position differs, so rebinding the
            // current position does not select it again.
            AdapterViewBindingAdapter.setSelectedItemPosition(this.languageSpinner, languageSelection);
            // The checked handlers write back to these same fields.
            CompoundButtonBindingAdapter.setChecked(this.vibrateOnTurnChangeCheckBox, vibrateOnTurnChange);
            // The adapter calls setChecked only when the state differs, so rebinding a value the
            // user just set leaves the box as it is.
            CompoundButtonBindingAdapter.setChecked(this.vibrationEffectsCheckBox, vibrationEffects);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Listeners are attached only on a full rebind; each call replaces whatever listener
            // these adapters attached to the view before.
            AdapterViewBindingAdapter.setOnItemSelectedListener(this.languageSpinner, mCallback3, null, null);
            CompoundButtonBindingAdapter.setListeners(this.vibrateOnTurnChangeCheckBox, mCallback4, null);
            CompoundButtonBindingAdapter.setListeners(this.vibrationEffectsCheckBox, mCallback5, null);
        }
    }

    @Override
    public final void handleItemSelected(int sourceId, AdapterView adapterView, View view, int position, long id) {
        // localize variables for thread safety
        ViewActionListener listener = this.listener;
        SettingsViewModel Settings = this.settingsState;

        boolean settingsJavaLangObjectNull = (listener) != (null);
        // The selection is ignored unless both listener and settings are set. The locale is
        // written before the listener is told.
        if (settingsJavaLangObjectNull) {

            // The same flag variable is reused for the settings null check.
            settingsJavaLangObjectNull = (Settings) != (null);
            if (settingsJavaLangObjectNull) {

                // Maps the position back to a locale: 1 gives "es", 2 gives "fr", and any other
                // position, 0 included, gives "en". Example: choosing position 2 stores "fr".
                Settings.locale = position != 1 ? position != 2 ? "en" : "fr" : "es";
                // The listener receives the selected item's view and the whole model, not the
                // position.
                listener.onAction(view, Settings);
            }
        }
    }

    @Override
    public final void handleCheckedChanged(int sourceId, CompoundButton compoundButton, boolean isChecked) {
        // A source id that matches no case changes nothing.
        switch (sourceId) {
            case 2: {
                // localize variables for thread safety
                SettingsViewModel Settings = settingsState;
                boolean settingsJavaLangObjectNull = (Settings) != (null);
                if (settingsJavaLangObjectNull) {
                    // Only the model field changes: no listener is called and no rebind is
                    // requested, so the value waits in the model until something reads it.
                    Settings.vibrateOnTurnChange = isChecked;
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                SettingsViewModel Settings = settingsState;
                boolean settingsJavaLangObjectNull = (Settings) != (null);
                if (settingsJavaLangObjectNull) {
                    // Works as above for the second box; a null model drops the change.
                    Settings.vibrationEffects = isChecked;
                }
                break;
            }
        }
    }
}
