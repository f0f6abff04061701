/*
 * Abstract base for the switch-row binding, holding the listener and expansion pack that the
 * subclass binds and reads in callbacks.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.base.ViewActionListener;
import app.config.GameConfigViewModel;

public abstract class SwitchBindingBase extends ViewDataBinding {

  public SwitchBindingBase(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public ViewActionListener listener;

  public GameConfigViewModel.ExpansionPack switchItem;
}
