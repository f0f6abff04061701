/*
 * Base for the game settings screen's binding: a subclass hands the views found in the layout to
 * the constructor and implements the two variable setters, which store the listener reference and
 * config model its binding pass reads.
 */
package app.databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;
import com.google.android.material.textfield.TextInputLayout;

import java.lang.ref.WeakReference;

import app.base.ViewActionListener;
import app.config.GameConfigViewModel;

/**
 * Keeps only the game id field and the team 1 word count. The ad and scroll views are accepted but
 * not stored.
 */
public abstract class GameSettingsBaseBinding extends ViewDataBinding {
  public final TextInputLayout gameIdTextInput;

  public final TextView team1WordCountText;

  /**
   * Held weakly, so the binding does not keep the listener alive. It may read null once the
   * listener is gone.
   */
  public WeakReference<ViewActionListener> baseViewRef;

  public GameConfigViewModel configModel;

  public GameSettingsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adView, TextInputLayout gameIdTextInput, ScrollView contentScrollView, TextView team1WordCountText) {
    // _localFieldCount is passed through as the number of observable slots the subclass may
    // register.
    super(_bindingComponent, _root, _localFieldCount);
    this.gameIdTextInput = gameIdTextInput;
    this.team1WordCountText = team1WordCountText;
  }

  /**
   * Setters should schedule a rebind after storing the variable.
   */
  public abstract void setBaseViewRef(WeakReference<ViewActionListener> baseViewRef);

  /**
   * Implementations receive the model whose values the settings views show.
   */
  public abstract void setConfigModel(GameConfigViewModel configModel);
}
