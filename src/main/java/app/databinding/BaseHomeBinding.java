/*
 * Declares the binding base for the home screen. It keeps the word view from its constructor and a
 * nullable name model, which subclasses set through setNameState.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.main.prompts.MainActivityViewModel;

import com.google.android.gms.ads.AdView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.evriren.codehackers.views.BackgroundWordView;

public abstract class BaseHomeBinding extends ViewDataBinding {
    @NonNull
    public final BackgroundWordView wordView;
    @Nullable
    public MainActivityViewModel nameState;

    /**
     * Of the eleven views passed in, only wordView is stored; the rest are accepted for their
     * place in the argument list and not kept here.
     */
    public BaseHomeBinding(Object _bindingComponent, View _root, int _localFieldCount, AdView adView, BackgroundWordView wordView, MaterialButton btnCreateGame, ImageButton btnHowToPlay, MaterialButton btnJoin, ImageButton btnSettings, ImageButton btnShop, LinearLayout buttonPanel, LinearLayout name, TextInputLayout nameTextInput, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.wordView = wordView;
    }

    public abstract void setNameState(@Nullable MainActivityViewModel nameState);
}
