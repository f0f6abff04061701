/*
 * Base of BoardRowBinding: its setters write listener and row, executeBindings reads them, and the
 * constructor passes the observed slot count through to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.base.ViewActionListener;
import app.game.events.GameViewModel;

/**
 * Holds the last listener and row set on the binding. setListener is what fills listener.
 */
public abstract class BoardRowBindingBase extends ViewDataBinding {

  public BoardRowBindingBase(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public ViewActionListener listener;

  public GameViewModel.RowModel row;
}
