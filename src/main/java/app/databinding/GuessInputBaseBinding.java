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
 * Keeps only the guess field and the hint text. The ad and scroll views are accepted but not
 * stored.
 */
public abstract class GuessInputBaseBinding extends ViewDataBinding {
  public final TextInputLayout guessLayout;

  public final TextView hintText;

  /**
   * Held weakly, so the binding does not keep the listener alive. It may read null once the
   * listener is gone.
   */
  public WeakReference<ViewActionListener> baseViewRef;

  public GameConfigViewModel helpModel;

  public GuessInputBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adView, TextInputLayout guessLayout, ScrollView contentScrollView, TextView hintText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guessLayout = guessLayout;
    this.hintText = hintText;
  }

  /**
   * Setters should schedule a rebind after storing the variable.
   */
  public abstract void setBaseViewRef(WeakReference<ViewActionListener> baseViewRef);

  public abstract void setHelpModel(GameConfigViewModel helpModel);
}
