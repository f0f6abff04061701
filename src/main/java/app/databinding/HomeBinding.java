/*
 * Binds the home screen's name field to a MainActivityViewModel in both directions. setNameState
 * registers and stores the model and requests a rebind. executeBindings copies the model's name
 * into nameInput. On a full rebind it also attaches a text watcher that forwards each edit to
 * handleTextChanged, which passes the new text to the model's setName. Dirty bits are 0x1 name
 * model and 0x4 full rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.base.ViewActionListener;
import app.main.prompts.MainActivityViewModel;
import app.ui.listeners.TextChangedForwarder;

import com.google.android.gms.ads.AdView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.evriren.codehackers.R;
import com.evriren.codehackers.views.BackgroundWordView;

public class HomeBinding extends BaseHomeBinding implements TextChangedForwarder.TextChangedHandler {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that have no binding expressions to binding slots 2 through 11; slots
     * 0 and 1 are the bound word view and name input.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextViewBindingAdapter.OnTextChanged mCallback2;
    @NonNull
    public final TextInputEditText nameInput;
    public long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.btnHowToPlay, 2);
        sViewsWithIds.put(R.id.btnShop, 3);
        sViewsWithIds.put(R.id.btnSettings, 4);
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.name, 6);
        sViewsWithIds.put(R.id.nameTextInput, 7);
        sViewsWithIds.put(R.id.buttonPanel, 8);
        sViewsWithIds.put(R.id.btnJoin, 9);
        sViewsWithIds.put(R.id.btnCreateGame, 10);
        sViewsWithIds.put(R.id.adView, 11);
    }

    public HomeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private HomeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast index matches sViewsWithIds, for example btnJoin in slot 9 and adView in slot
        // 11; slot 0 is the word view.
        super(bindingComponent, root, 1
                , (AdView) bindings[11]
                , (BackgroundWordView) bindings[0]
                , (MaterialButton) bindings[10]
                , (ImageButton) bindings[2]
                , (MaterialButton) bindings[9]
                , (ImageButton) bindings[4]
                , (ImageButton) bindings[3]
                , (LinearLayout) bindings[8]
                , (LinearLayout) bindings[6]
                , (TextInputLayout) bindings[7]
                , (TextView) bindings[5]
        );
        this.wordView.setTag(null);
        // nameInput is slot 1 and is kept in this class rather than passed to the base.
        this.nameInput = (TextInputEditText) bindings[1];
        this.nameInput.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Source id 1 is passed back to handleTextChanged, which does not read it.
        this.mCallback2 = new TextChangedForwarder(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            // accepted but not stored; only its type is checked
            ViewActionListener baseView = (ViewActionListener) variable;
        } else if (3 == variableId) {
            setNameState((MainActivityViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onNameStateChanged((MainActivityViewModel) object, fieldId);
        }
        return false;
    }

    public final boolean onNameStateChanged(MainActivityViewModel nameState, int fieldId) {
        // Only a whole-object change (field id 0) marks the name dirty; single-property
        // notifications return false.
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
            // 0x4 alone reaches both the text block (mask 0x5) and the watcher block (mask 0x4).
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void setNameState(MainActivityViewModel NameState) {
        // Moves the field-0 observer to the new model so its notifyChange calls reach
        // onNameStateChanged.
        updateRegistration(0, NameState);
        this.nameState = NameState;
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
        MainActivityViewModel nameState = this.nameState;
        String nameStateName = null;
        // 0x5 is the name model bit plus the full-rebind bit. With a null model the name stays
        // null and the field is cleared.
        if ((dirtyFlags & 0x5L) != 0) {
            if (nameState != null) {
                nameStateName = nameState.name;
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The adapter skips setText when the field already shows the same characters, so a
            // name that came from typing is not written back and the cursor stays put.
            TextViewBindingAdapter.setText(this.nameInput, nameStateName);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Installed only on a full rebind. The adapter tracks the watcher it added, so a
            // repeat call replaces that watcher instead of adding a second one.
            TextViewBindingAdapter.setTextWatcher(this.nameInput, null, mCallback2, null, null);
        }
    }

    @Override
    public final void handleTextChanged(int sourceId, CharSequence text, int start, int before, int count) {
        // localize variables for thread safety
        MainActivityViewModel nameState = this.nameState;
        // With no model set, edits are dropped; nothing stores the text elsewhere.
        boolean nameStateJavaLangObjectNull = (nameState) != (null);
        if (nameStateJavaLangObjectNull) {
            nameState.setName(text);
        }
    }
}
